package Component;

import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Base of the classes ControllerServlet runs by the name in requestCall: it hands them the
 * request, the session bean and the session, then asks for the input XML and the JSON answer.
 */
public abstract class ComponentBase {
	protected HttpServletRequest request = null;
	protected HttpSession session = null;
	protected EWSessionBean sessionBean = null;
	protected String inputXml = null;
	protected Vector requiredParameters = new Vector();

	public ComponentBase() {
	}

	public abstract void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session) throws Exception;

	public abstract void generateInputXml() throws Exception;

	public abstract String generateOutputParameterlist() throws Exception;
}
