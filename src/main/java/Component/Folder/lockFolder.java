/*
 * Locks a folder for the current user after checking who holds it, and returns a JSON status.
 * generateInputXml does nothing, so generateOutputParameterlist drives the whole flow. It reads
 * the lock holder through getFolProp and refuses when another user holds the folder. Otherwise it
 * may release the lock with unlockObject and then sends a lock request. initializeObject must run
 * first to set the request, session bean and session.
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

public class lockFolder extends ComponentBase {
	@Override
	public void generateInputXml() throws Exception {
	}

	@Override
	public String generateOutputParameterlist() throws Exception {
		DMSInputXml inputXml = new DMSInputXml();
		String lockbyuser = "";
		// getFolProp returns "" when the holder is the logged-in user, and otherwise returns the
		// LockByUser value. Any non-empty value other than "null" stops here with a message naming
		// that holder.
		lockbyuser = getFolProp(sessionBean, request.getParameter("folderIndex"));
		if (!lockbyuser.equalsIgnoreCase("") && !lockbyuser.equalsIgnoreCase("null")) {
			JSONObject jsonObject = new JSONObject();
			return jsonObject.put("Status", "Folder in use by " + lockbyuser).toString();
		}
		// A release request with lock type "N" is sent first only for an empty result. A "null"
		// result goes straight to locking.
		if (lockbyuser.equalsIgnoreCase(""))
			unlockObject(sessionBean, "N", "F", request.getParameter("folderIndex"));
		// The local inputXml here is a request builder, not the inherited request field. This is
		// the same call unlockObject makes, but with lock type "Y".
		String strLockObjectInputXml = inputXml.getProcessLocksXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "",
				"", "Y", "F", request.getParameter("folderIndex"));
		String retLockObjectXml = "";
		DMSXmlResponse xmlResponse = null;
		retLockObjectXml = sessionBean.execute(strLockObjectInputXml);
		xmlResponse = new DMSXmlResponse(retLockObjectXml);
		// A lock reply whose status is not 0 is reported as an error, not as success.
		if (!xmlResponse.getVal("Status").equalsIgnoreCase("0"))
			return new JSONObject().put("Status", "Error:" + xmlResponse.getVal("Error")).toString();
		JSONObject jsonObject = new JSONObject();
		return jsonObject.put("Success", "Folder locked Successfully").toString();
	}
	
	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session) throws Exception {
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

	/**
	 * Fetches the folder's properties and compares LockByUser with the logged-in user's name. If
	 * execute throws, the exception is dropped and an empty reply is parsed.
	 */
	public String getFolProp(EWSessionBean sessionBean, String folId) throws EWException {
		String lockbyuser = "";
		DMSXmlResponse DataDefXmlResponse = null;
		DMSInputXml inputXml = new DMSInputXml();
		String infolPropXml = inputXml.getGetFolderPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "",
				folId, "N");
		String retFolPropXml = "";

		try {
			retFolPropXml = sessionBean.execute(infolPropXml);
		} catch (Exception e) {
		}
		DataDefXmlResponse = new DMSXmlResponse(retFolPropXml);
		if (DataDefXmlResponse.getVal("LockByUser").equals(sessionBean.getLoggedInUser().getUserName()))
			lockbyuser = "";
		else if (DataDefXmlResponse.getVal("LockByUser").equalsIgnoreCase(null))
			lockbyuser = "unlocked";
		else
			lockbyuser = DataDefXmlResponse.getVal("LockByUser");
		return lockbyuser;
	}

	/**
	 * Sends a process-locks request for the given lock type, object type and id. The reply is not
	 * inspected, so a failed release surfaces only if execute throws.
	 */
	public void unlockObject(EWSessionBean sessionBean, String strLockType, String strObjectType, String strObjectId)
			throws Exception {
		DMSInputXml inputXml = new DMSInputXml();
		String strLockObjectInputXml = inputXml.getProcessLocksXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "",
				"", strLockType, strObjectType, strObjectId);

		String retLockObjectXml = "";
		retLockObjectXml = sessionBean.execute(strLockObjectInputXml);
	}
}
