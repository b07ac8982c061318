/*
 * Modifies an existing data class identified by the DataDefIndex parameter. initializeObject
 * stores the request, session bean and session and gathers optional parameter names.
 * generateInputXml normalizes the comment, decodes the '@'-separated FieldValue into field XML
 * fragments as the add flow does, and stores a change-data-definition request in inputXml.
 * generateOutputParameterlist executes it and reports a localized success message as JSON. The
 * three methods must run in that order.
 */
package Component.DataClass;

import Component.ComponentBase;

import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ChangeDataClassProperty extends ComponentBase {

	DMSInputXml dmsInputXml = new DMSInputXml();

	@Override
	public void generateInputXml() throws Exception {
		String strDataDefId = request.getParameter("DataDefIndex");
		String strDataDefName = request.getParameter("DataDefName");

		String strDataDefComment = request.getParameter("Comment");
		// Carriage-return/line-feed pairs in the comment become spaces; a missing comment or the
		// literal text "null" is then sent as an empty string.
		if (strDataDefComment != null) {
			strDataDefComment = sessionBean.Replace(strDataDefComment, "\r\n", " ");
		}

		if (strDataDefComment == null || strDataDefComment.equals("null") || strDataDefComment.equals("")) {
			strDataDefComment = "";
		}

		String strFieldValue = request.getParameter("FieldValue");

		String mandatory = "";
		String unique = "";
		String usefulInfo = "";

		String val = "";
		String indexId = "";
		String indexName = "";
		String indexType = "";
		String indexLength = "";

		String indexFlag = "";
		String valueExist = "";
		String index = "";
		String indexAttribute = "";
		String fieldXml = "";

		// Same seven-token field format as AddDataClass, except that the last token is read as
		// valueExist.
		StringTokenizer st = new StringTokenizer(strFieldValue, "@");
		while (st.hasMoreTokens()) {
			index = st.nextToken();
			StringTokenizer st1 = new StringTokenizer(index, "$");
			while (st1.hasMoreTokens()) {

				val = st1.nextToken();
				// Flag codes use the same binary-digit table: for example, 1011 gives attribute
				// 1+4=5 with useful info Y. An unlisted code keeps the previous field's values.
				int token = Integer.parseInt(val);
				switch (token) {
				case 0:
					indexAttribute = "0";
					usefulInfo = "N";
					break;
				case 1:
					indexAttribute = "0";
					usefulInfo = "Y";
					break;
				case 10:
					indexAttribute = "4";
					usefulInfo = "N";
					break;
				case 11:
					indexAttribute = "4";
					usefulInfo = "Y";
					break;
				case 100:
					indexAttribute = "2";
					usefulInfo = "N";
					break;
				case 101:
					indexAttribute = "2";
					usefulInfo = "Y";
					break;
				case 110:
					indexAttribute = "6";
					usefulInfo = "N";
					break;
				case 111:
					indexAttribute = "6";
					usefulInfo = "Y";
					break;
				case 1000:
					indexAttribute = "1";
					usefulInfo = "N";
					break;
				case 1001:
					indexAttribute = "1";
					usefulInfo = "Y";
					break;
				case 1010:
					indexAttribute = "5";
					usefulInfo = "N";
					break;
				case 1011:
					indexAttribute = "5";
					usefulInfo = "Y";
					break;
				case 1100:
					indexAttribute = "3";
					usefulInfo = "N";
					break;
				case 1101:
					indexAttribute = "3";
					usefulInfo = "Y";
					break;
				case 1110:
					indexAttribute = "7";
					usefulInfo = "N";
					break;
				case 1111:
					indexAttribute = "7";
					usefulInfo = "Y";
					break;
				}

				indexId = st1.nextToken();
				indexName = st1.nextToken();
				indexType = st1.nextToken();

				// Localized type names from adminGenRSB map to I, D, F, L or S; unmatched names
				// stay as typed.
				if (indexType.equalsIgnoreCase(((ResourceBundle) session.getAttribute("adminGenRSB")).getString("Integer"))) {
					indexType = "I";
				} else if (indexType.equalsIgnoreCase(((ResourceBundle) session.getAttribute("adminGenRSB")).getString("Date"))) {
					indexType = "D";
				} else if (indexType.equalsIgnoreCase(((ResourceBundle) session.getAttribute("adminGenRSB")).getString("Float"))) {
					indexType = "F";
				} else if (indexType.equalsIgnoreCase(((ResourceBundle) session.getAttribute("adminGenRSB")).getString("Long"))) {
					indexType = "L";
				} else if (indexType.equalsIgnoreCase(((ResourceBundle) session.getAttribute("adminGenRSB")).getString("Text"))) {
					indexType = "S";
				}

				indexLength = st1.nextToken();
				indexFlag = st1.nextToken();
				valueExist = st1.nextToken();

			}

			indexFlag = indexFlag.substring(0, 1);
			// Unlike AddDataClass, this passes an empty string in the slot where that class passes
			// the pickable token, and appends valueExist as a tenth argument.
			fieldXml += dmsInputXml.getDataDefFieldXml(indexId, indexName, indexType, indexLength, indexAttribute, usefulInfo, "255", indexFlag, "", valueExist);

		}

		DMSXmlList fieldList = null;

		inputXml = dmsInputXml.getChangeDataDefinitionXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), strDataDefId, strDataDefName, strDataDefComment, "G", null, null, fieldXml, null);

	}

	@Override
	public java.lang.String generateOutputParameterlist() throws Exception {
		JSONObject jsonObject = new JSONObject();
		String retChangeDataDefinitionXml = "";

		try {
			// A failing execute stores the exception message under Status, and processing
			// continues with retChangeDataDefinitionXml still empty.
			retChangeDataDefinitionXml = sessionBean.execute(inputXml);
		} catch (Exception e) {
			jsonObject.put("Status", e.getMessage());
		}

		DMSXmlResponse xmlChangeDataDefinitionResponse = new DMSXmlResponse(retChangeDataDefinitionXml);

		// On status 0, an audit entry is written from the request's index and name, and Status is
		// set to the localized DataClass_Modified_Successfully text, replacing any earlier value.
		// For any other status nothing is added, so the result can be {}.
		if (xmlChangeDataDefinitionResponse.getVal("Status").equals("0")) {

			sessionBean.generateAuditTrail("112", "C", request.getParameter("DataDefIndex"), "D", "-1", "", request.getParameter("DataDefName"));

			jsonObject.put("Status", ((ResourceBundle) session.getAttribute("adminGenRSB")).getString("DataClass_Modified_Successfully"));

		}

		return jsonObject.toString();
	}

	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session) throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;

		String optionalParam = this.request.getParameter("OptionalParameters");
		// OptionalParameters such as "a,b" adds "a" and "b" to requiredParameters; null, "null" in
		// any case, or empty adds nothing.
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
			StringTokenizer str = new StringTokenizer(optionalParam, ",");
			while (str.hasMoreElements())
				requiredParameters.add((String) str.nextElement());
		}

	}
}
