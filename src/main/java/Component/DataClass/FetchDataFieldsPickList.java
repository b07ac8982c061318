/*
 * Fetches the pick-list values of one data field with object type "D". It returns a one-element
 * JSON array holding the values joined by commas and the field's name and type. generateInputXml
 * builds the request from DataClassIndex and dataFieldId, and generateOutputParameterlist executes
 * it, so the two must run in that order. A failed call or a non-zero status comes back as
 * {"Status": message}.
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

public class FetchDataFieldsPickList extends ComponentBase {

	DMSInputXml dmsInputXml = new DMSInputXml();

	@Override
	public void generateInputXml() throws Exception {

		String dataclassIndex = request.getParameter("DataClassIndex");
		String objectType = "D";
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

		DMSXmlResponse xmlFieldPickListRes = new DMSXmlResponse(outputXml);

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		if (xmlFieldPickListRes.getVal("Status").equalsIgnoreCase("0")) {
			DMSXmlList fieldValueList = xmlFieldPickListRes.createList("Fields", "FieldValue");
			if (fieldValueList != null) {
				for (fieldValueList.reInitialize(); fieldValueList.hasMoreElements(); fieldValueList.skip()) {
					// Each value is followed by a comma, so a value that itself holds a comma
					// can't be told apart from two values.
					retFieldValues = retFieldValues + fieldValueList.getVal("FieldValue") + ",";
				}
			}
			// Drops the trailing comma. For example, values x and y build "x,y," and become "x,y";
			// with no values lastIndexOf gives -1 and the list is "".
			int index = retFieldValues.lastIndexOf(",");
			if (index == -1)
				retFieldValues = "";
			else
				retFieldValues = retFieldValues.substring(0, index);
			// Name and type come from the top of the response, not from the list entries.
			String dataFieldName = xmlFieldPickListRes.getVal("FieldName");
			String dataFieldType = xmlFieldPickListRes.getVal("FieldType");

			jsonObject.put("DataFieldValueList", retFieldValues);
			jsonObject.put("DataFieldName", dataFieldName);
			jsonObject.put("DataFieldType", dataFieldType);
			jsonArray.put(jsonObject);
			return jsonArray.toString();
		}

		else {
			error.put("Status", xmlFieldPickListRes.getVal("Error"));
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
