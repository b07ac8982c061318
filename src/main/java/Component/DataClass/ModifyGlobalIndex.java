/*
 * Sends a change to a global index field, built from request parameters, and reports the result as
 * {"Status": text}. generateInputXml keeps the field id and name in fields because
 * generateOutputParameterlist needs them for the audit trail. On server status "0", an audit entry
 * is written and the success text comes from the "adminGenRSB" resource bundle in the session.
 * Otherwise the status holds the exception message or the server's error.
 */
package Component.DataClass;

import Component.ComponentBase;

import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ModifyGlobalIndex extends ComponentBase {
	DMSInputXml dmsInputXml = new DMSInputXml();

	/**
	 * Set in generateInputXml and read after success to fill the audit entry.
	 */
	String indexId = "";
	String indexName = "";

	@Override
	public void generateInputXml() throws Exception {

		indexId = request.getParameter("FieldIndex");
		indexName = request.getParameter("FieldName");
		String indexLength = request.getParameter("FieldLength");
		String indexType = request.getParameter("FieldType");
		String pickable = request.getParameter("Pickable");
		String checkFlag = request.getParameter("CheckFlag");
		String fieldFlag = request.getParameter("FieldFlag");

		inputXml = dmsInputXml.getModifyGlobalIndexXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), indexId,
				indexName, indexType, indexLength, null, fieldFlag, pickable, checkFlag);
	}

	@Override
	public String generateOutputParameterlist() throws Exception {
		JSONObject jsonObject = new JSONObject();

		String retChangeDataDefinitionXml = "";

		try {
			retChangeDataDefinitionXml = sessionBean.execute(inputXml);
			System.out.println(retChangeDataDefinitionXml);
		} catch (Exception e) {
			// Does not return. The reply stays "", parsing goes on, and this message is kept
			// because the Error text is only written when no Status exists yet.
			jsonObject.put("Status", e.getMessage());
		}

		DMSXmlResponse xmlChangeDataDefinitionResponse = new DMSXmlResponse(retChangeDataDefinitionXml);

		if (xmlChangeDataDefinitionResponse.getVal("Status").equals("0")) {
			// Written only when the server reports "0", using the id and name kept from
			// generateInputXml.
			sessionBean.generateAuditTrail("115", "C", indexId, "G", "-1", "", indexName);
			// If "adminGenRSB" is not in the session, getString is called on null and throws
			// NullPointerException.
			jsonObject.put("Status",
					((ResourceBundle) session.getAttribute("adminGenRSB")).getString("DataClass_Field_Successfully"));
		} else if (!jsonObject.has("Status")) {
			jsonObject.put("Status", xmlChangeDataDefinitionResponse.getVal("Error"));
		}
		// On a non-zero server status with no exception, this returns the server's error text, not a
		// success message.
		return jsonObject.toString();
	}

	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session)
			throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		// The comma-separated names, with the literal "null" treated as absent, are added to
		// requiredParameters in order.
		String optionalParam = this.request.getParameter("OptionalParameters");
		if ((optionalParam != null && !optionalParam.equalsIgnoreCase("null")) && !optionalParam.equals("")) {
			for (StringTokenizer tokenizer = new StringTokenizer(optionalParam, ","); tokenizer.hasMoreElements(); requiredParameters
					.add((String) tokenizer.nextElement()));
		}
	}

}
