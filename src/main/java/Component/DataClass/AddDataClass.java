/*
 * Creates a new data class from request parameters. initializeObject stores the request, session
 * bean and session and collects optional parameter names. generateInputXml decodes the
 * '@'-separated FieldValue parameter into per-field XML fragments and wraps them in an
 * add-data-definition request held in inputXml. generateOutputParameterlist executes that request
 * through the session bean and turns the reply into a JSON status string. The methods must run in
 * that order, since each reads the fields the previous one set.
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

public class AddDataClass extends ComponentBase {

	/**
	 * Builds the outer add-data-definition request; the per-field fragments come from the separate
	 * instance dix.
	 */
	DMSInputXml dmsInputXml = new DMSInputXml();
	DMSInputXml dix = new DMSInputXml();
	/**
	 * Pickable token of the most recently parsed field; as instance state it keeps its value
	 * between fields and between calls.
	 */
	String strPickable = "";

	@Override
	public void generateInputXml() throws Exception {

		String strDataDefName = request.getParameter("DataDefName");
		String strDataDefComment = request.getParameter("Comment");
		String strFieldValue = request.getParameter("FieldValue");
		String type = "G";
		String mandatory = "";
		String unique = "";
		String usefulInfo = "";
		String val = "";
		String indexId = "";
		String indexName = "";
		String indexType = "";
		String indexLength = "";

		String indexFlag = "";
		String value = "";
		String index = "";
		String indexAttribute = "";
		String fieldXml = "";

		// Each '@' segment describes one field as seven '$'-separated tokens: flag code, id, name,
		// type name, length, flag text and pickable value. StringTokenizer collapses adjacent
		// delimiters, so an empty token shifts later values left, and a segment with fewer than
		// seven tokens makes nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(strFieldValue, "@");
		while (st.hasMoreTokens()) {
			val = st.nextToken();
			StringTokenizer st1 = new StringTokenizer(val, "$");
			while (st1.hasMoreTokens()) {

				value = st1.nextToken();
				// The code reads as four binary digits: the first three weigh 1, 2 and 4 into
				// indexAttribute, and the last sets usefulInfo to Y or N. For example, 1101 gives
				// 1+2=3 and Y, and 0110 parses to 110, giving 6 and N. An unlisted code leaves
				// both values as they were for the previous field, and a non-numeric code throws
				// NumberFormatException.
				int token = Integer.parseInt(value);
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

				// The type token is matched case-insensitively against localized names from the
				// session's adminGenRSB bundle and reduced to a one-letter code; a token that
				// matches none is passed on unchanged.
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
				strPickable = st1.nextToken();

			}
			// Only the first character of the flag text is sent.
			indexFlag = indexFlag.substring(0, 1);
			fieldXml += dix.getDataDefFieldXml(indexId, indexName, indexType, indexLength, indexAttribute, usefulInfo, "255", indexFlag, strPickable);

		}
		inputXml = dmsInputXml.getAddDataDefinitionXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), null, strDataDefName, strDataDefComment, null, type, null, null, fieldXml);

	}

	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session) throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		String optionalParam = this.request.getParameter("OptionalParameters");
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
			StringTokenizer str = new StringTokenizer(optionalParam, ",");
			while (str.hasMoreElements())
				requiredParameters.add((String) str.nextElement());
		}

	}

	@Override
	public String generateOutputParameterlist() throws Exception {
		String retCreateDataDefinitionXml = "";
		JSONObject statusMessage = new JSONObject();
		DMSXmlResponse xmlAddDataClassResponse;
		try {
			retCreateDataDefinitionXml = sessionBean.execute(inputXml);
			xmlAddDataClassResponse = new DMSXmlResponse(retCreateDataDefinitionXml);
		} 
                catch (Exception e) {
			statusMessage.put("Status", e.getMessage());
			return statusMessage.toString();
		}
		// Status 0 writes an audit entry from the reply's index and name, then answers, for
		// example, {"Status":"Success,Index=12"}. Any other status returns the reply's Error
		// value, and an execution or parse failure has already returned the exception message.
		if (xmlAddDataClassResponse.getVal("Status").equals("0")) {
			sessionBean.generateAuditTrail("110", "C", xmlAddDataClassResponse.getVal("DataDefIndex")+"", "D", "-1",
					"", xmlAddDataClassResponse.getVal("DataDefName")+"");
			statusMessage.put("Status", "Success,Index="+xmlAddDataClassResponse.getVal("DataDefIndex"));

		} else {
			statusMessage.put("Status", xmlAddDataClassResponse.getVal("Error"));
		}

		return statusMessage.toString();
	}
}
