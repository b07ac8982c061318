/*
 * Moves a folder under a new parent and reports the outcome as JSON. generateInputXml reads the
 * source, target and parent ids from the request, records the destination in the HTTP session and
 * builds the move request. generateOutputParameterlist then executes that request, so
 * initializeObject and generateInputXml must run first, in that order.
 */
package Component.Folder;

import Component.ComponentBase;

import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class moveFolder extends ComponentBase {

	@Override
	public void generateInputXml() throws Exception {
		DMSInputXml dmsInputXml = new DMSInputXml();
		String fromID = request.getParameter("fromId");
		String toId = request.getParameter("toId");
		String parentId = request.getParameter("parentId");
		// destinationFolderPath is always overwritten, even with null, while destinationFolderId
		// changes only when a non-empty folderPath is supplied.
		session.setAttribute("destinationFolderPath", request.getParameter("folderPath"));
		if (request.getParameter("folderPath") != null && !request.getParameter("folderPath").equals("")) {
			session.setAttribute("destinationFolderId", request.getParameter("toId"));
		}
		inputXml = dmsInputXml.getMoveFolderXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "", fromID, toId,
				parentId, "y", "255", "N");
	}

	@Override
	public String generateOutputParameterlist() throws Exception {
		String retXml = "";
		try {
			retXml = sessionBean.execute(inputXml);
		} catch (EWException ex) {
			// Error code -50124 becomes a JSON reply carrying that code, and any other EWException
			// propagates to the caller.
			if (ex.getErrorCode() == -50124) {
				JSONObject json = new JSONObject();
				json.put("ErrorCode", "-50124");
				json.put("Status", "Error:");
				return json.toString();
			} else {
				throw ex;
			}
		}
		DMSXmlResponse outputXml = new DMSXmlResponse(retXml);
		// A reply status other than "0" is reported together with the reply's Error text.
		if (!outputXml.getVal("Status").equalsIgnoreCase("0")) {
			return new JSONObject().put("Status", "Error:" + outputXml.getVal("Error")).toString();
		} else
			return new JSONObject().put("Success", "Folder filed successfully").toString();
	}

	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session)
			throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		String optionalParam = this.request.getParameter("OptionalParameters");
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
			StringTokenizer str = new StringTokenizer(optionalParam, ",");
			while (str.hasMoreElements()) {
				requiredParameters.add((String) str.nextElement());
			}
		}
	}
}
