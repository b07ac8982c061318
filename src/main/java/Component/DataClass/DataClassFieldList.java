/*
 * Lists the fields of one data class, chosen by the dataClassId request parameter, as a JSON
 * array. generateInputXml builds a get-data-definition-property request into inputXml.
 * generateOutputParameterlist must run after it; it executes the request and copies each returned
 * Field's values under client-facing keys.
 */
package Component.DataClass;

import Component.ComponentBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class DataClassFieldList extends ComponentBase {

	@Override
	public void generateInputXml() throws Exception {
		DMSInputXml dmsInputXml = new DMSInputXml();
		inputXml = dmsInputXml.getGetDataDefPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), request.getParameter("dataClassId"));
	}

	@Override
	public String generateOutputParameterlist() throws Exception {
		String dataClassList = "";
		JSONObject statusMessage = new JSONObject();
		DMSXmlResponse dataClassListResponse;
		try {
			dataClassList = sessionBean.execute(inputXml);
			dataClassListResponse = new DMSXmlResponse(dataClassList);
		} catch (Exception e) {
			// An execution or parse failure returns {"Status": <exception message>} at once.
			statusMessage.put("Status", e.getMessage());
			return statusMessage.toString();
		}

		// The reply's status is not checked; when no Fields/Field list is present, the fixed
		// message {"Message":"No Dataclass created"} is returned.
		DMSXmlList dmsxmlList = dataClassListResponse.createList("Fields", "Field");

		if (dmsxmlList != null) {
			JSONArray jsonArray = new JSONArray();
			dmsxmlList.reInitialize(true);
			while (dmsxmlList.hasMoreElements(true)) {
				JSONObject jsonObject = new JSONObject();
				// Keys are renamed from the reply: IndexName becomes FieldName, IndexId becomes
				// FieldIndex, Pickable becomes ValueExist and RightsCheckFlag becomes CheckFlag.
				jsonObject.put("FieldName", dmsxmlList.getVal("IndexName"));
				jsonObject.put("FieldIndex", dmsxmlList.getVal("IndexId"));
				jsonObject.put("FieldType", dmsxmlList.getVal("IndexType"));
				jsonObject.put("FieldLength", dmsxmlList.getVal("IndexLength"));
				jsonObject.put("ValueExist", dmsxmlList.getVal("Pickable"));
				jsonObject.put("FieldFlag", dmsxmlList.getVal("IndexFlag"));
				jsonObject.put("CheckFlag", dmsxmlList.getVal("RightsCheckFlag"));
				jsonArray.put(jsonObject);
				dmsxmlList.skip(true);
			}
			return jsonArray.toString();

		} else
			return "{\"Message\":\"No Dataclass created\"}";

	}

	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session) throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;

		String optionalParam = this.request.getParameter("OptionalParameters");
		// Comma-separated names are added to the inherited requiredParameters; null, empty or
		// "null" values are ignored.
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
			StringTokenizer str = new StringTokenizer(optionalParam, ",");
			while (str.hasMoreElements())
				requiredParameters.add((String) str.nextElement());
		}

	}
}
