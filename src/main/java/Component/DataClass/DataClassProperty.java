/*
 * Returns the full properties of one data class, chosen by the DataClassIndex request parameter,
 * as a JSON array. generateInputXml stores a get-data-definition-property request in inputXml.
 * generateOutputParameterlist then executes it, checks the reply status, and emits one object per
 * field followed by the class name and comment.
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

public class DataClassProperty extends ComponentBase {

	DMSInputXml dmsInputXml = new DMSInputXml();

	@Override
	public void generateInputXml() throws Exception {

		String dataClassIndex = request.getParameter("DataClassIndex");

		inputXml = dmsInputXml.getGetDataDefPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), dataClassIndex);

	}

	@Override
	public String generateOutputParameterlist() throws Exception {
		String retFieldXml = "";
		try {
			retFieldXml = sessionBean.execute(inputXml);
		} catch (Exception e) {
			// An execution failure is returned as the text "Status":"<message>", built by string
			// concatenation without enclosing braces.
			return "\"Status\":\"" + e.getMessage() + "\"";
		}
		DMSXmlResponse xmlFieldListResponse = new DMSXmlResponse(retFieldXml);
		// Any status other than 0 returns {"Status": <reply Error>} before the field list is read.
		if (!xmlFieldListResponse.getVal("Status").equalsIgnoreCase("0")) {
			JSONObject error= new JSONObject();
			error.put("Status", xmlFieldListResponse.getVal("Error"));
			return error.toString();
		}
		DMSXmlList fieldList = xmlFieldListResponse.createList("Fields", "Field");

		if (fieldList != null) {
			JSONArray jsonArray = new JSONArray();
			fieldList.reInitialize(true);
			while (fieldList.hasMoreElements(true)) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("IndexId", fieldList.getVal("IndexId"));
				jsonObject.put("IndexName", fieldList.getVal("IndexName"));
				jsonObject.put("IndexType", fieldList.getVal("IndexType"));
				jsonObject.put("IndexFlag", fieldList.getVal("IndexFlag"));
				jsonObject.put("IndexAttribute", fieldList.getVal("IndexAttribute"));
				jsonObject.put("UsefulInfoFlag", fieldList.getVal("UsefulInfoFlag"));
				jsonObject.put("IndexLength", fieldList.getVal("IndexLength"));
				jsonObject.put("ValueExist", fieldList.getVal("Pickable"));
				jsonObject.put("CheckFlag", fieldList.getVal("RightsCheckFlag"));

				jsonArray.put(jsonObject);

				fieldList.skip(true);
			}

			// The last two array entries are not fields: for a class with three fields the array
			// has five elements, ending with {DataClassName} and {Comment}.
			jsonArray.put(new JSONObject().put("DataClassName", xmlFieldListResponse.getVal("DataDefName")));
			jsonArray.put(new JSONObject().put("Comment", xmlFieldListResponse.getVal("Comment")));
			return jsonArray.toString();

		} else {
			// With no Fields list, the plain text No Fields is returned, not JSON.
			return "No Fields";
		}

	}

	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session) throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;

		String optionalParam = this.request.getParameter("OptionalParameters");
		// Names in OptionalParameters, split on commas, are added to requiredParameters unless the
		// value is null, empty or "null".
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
			StringTokenizer str = new StringTokenizer(optionalParam, ",");
			while (str.hasMoreElements())
				requiredParameters.add((String) str.nextElement());
		}

	}

}
