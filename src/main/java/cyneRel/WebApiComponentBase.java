package cyneRel;

import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Base of the classes WebApiControllerServlet runs by the name in requestCall; besides the request,
 * the session bean and the session they get the application configuration XML.
 */
public abstract class WebApiComponentBase {
	protected HttpServletRequest request = null;
	protected HttpSession session = null;
	protected EWSessionBean sessionBean = null;
	protected String inputXml = null;
	protected String appConfigurationXml = "";
	protected Vector requiredParameters = new Vector();

	public WebApiComponentBase() {
	}

	public abstract void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session, String appConfigurationXml) throws Exception;

	public abstract void generateInputXml() throws Exception;

	public abstract String generateOutputParameterlist() throws Exception;
}
