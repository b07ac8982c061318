/*
 * Fetches the pick-list entries of one data field with object type "p". It returns a one-element
 * JSON array holding the entries, the field name and the field type. Each entry is joined as index
 * and value. generateInputXml must run before generateOutputParameterlist, which executes the
 * request it built. A failed call or a non-zero status returns {"Status": message}.
 */
package Component.DataClass;

import Component.ComponentBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class FetchPicklistValueIndex extends ComponentBase {

	DMSInputXml dmsInputXml = new DMSInputXml();

	@Override
	public void generateInputXml() throws Exception {
		String dataclassIndex = request.getParameter("DataClassIndex");
		String objectType = "p";
		String dataFieldId = request.getParameter("dataFieldId");
		inputXml = dmsInputXml.getGetPickList(sessionBean.getCabinetName(), sessionBean.getUserDbId(), dataclassIndex,
				objectType, dataFieldId, "*", "0", "100");
	}

	@Override
	public String generateOutputParameterlist() throws Exception {
		String outputXml = "";
		String retFieldValues = "";
		JSONObject error = new JSONObject();
		try {
			outputXml = sessionBean.execute(inputXml);
		} catch (Exception e) {
			error.put("Status", e.getMessage());
			return error.toString();
		}

		DMSXmlResponse xmlResponse = new DMSXmlResponse(outputXml);
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		if (xmlResponse.getVal("Status").equalsIgnoreCase("0")) {
			DMSXmlList valueList = xmlResponse.createList("Fields", "PickListValue");
			// With no braces, the loop is the body of this if; the trimming below runs either way.
			if (valueList != null)
				// Each entry is written as "index#value"
				for (valueList.reInitialize(); valueList.hasMoreElements(); valueList.skip()) {
					// For example, entries (1, Red) and (2, Blue) build "1#Red,2#Blue,", which the
					// trim below turns into "1#Red,2#Blue".
					retFieldValues = retFieldValues + valueList.getVal("PickListIndex") + "#";
					retFieldValues = retFieldValues + valueList.getVal("FieldValue") + ",";
				}

			// No entries leave the string empty, so lastIndexOf gives -1 and the result is "".
			int index = retFieldValues.lastIndexOf(",");
			if (index == -1)
				retFieldValues = "";
			else
				retFieldValues = retFieldValues.substring(0, index);

			String dataFieldName = xmlResponse.getVal("FieldName");
			String dataFieldType = xmlResponse.getVal("FieldType");

			jsonObject.put("DataFieldValueList", retFieldValues);
			jsonObject.put("DataFieldName", dataFieldName);
			jsonObject.put("DataFieldType", dataFieldType);
			jsonArray.put(jsonObject);
			return jsonArray.toString();
		} else {

			error.put("Status", xmlResponse.getVal("Error"));
			return error.toString();
		}
	}

	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session)
			throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
	}

}
