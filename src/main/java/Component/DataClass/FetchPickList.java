/*
 * Lists every field of a data class, each with its pick-list values. generateInputXml builds a
 * request for the data-definition properties, and generateOutputParameterlist executes it. Then,
 * for each returned field, the output step builds and runs a second pick-list request, writing it
 * over inputXml. That means calling the output step again without generateInputXml repeats only
 * the last pick-list request. Each array element holds the field's name, index, type and
 * comma-joined values.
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

public class FetchPickList extends ComponentBase {

	DMSInputXml dmsInputXml = new DMSInputXml();

	@Override
	public void generateInputXml() throws Exception {
		String dataclassIndex = request.getParameter("DataClassIndex");
		inputXml = dmsInputXml.getGetDataDefPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(),
				dataclassIndex);

	}

	@Override
	public String generateOutputParameterlist() throws Exception {
		String outputXml = "";
		String returnXml = "";

		String datafieldName = "";
		String datafieldId = "";
		String dataclassIndex = request.getParameter("DataClassIndex");
		JSONObject error = new JSONObject();
		try {
			outputXml = sessionBean.execute(inputXml);
		} catch (Exception e) {
			error.put("Status", e.getMessage());
			return error.toString();
		}

		DMSXmlResponse xmlFieldPickListRes = new DMSXmlResponse(outputXml);

		if (xmlFieldPickListRes.getVal("Status").equalsIgnoreCase("0")) {
			DMSXmlList fieldlist = xmlFieldPickListRes.createList("Fields", "Field");

			JSONArray jsonArray = new JSONArray();
			for (fieldlist.reInitialize(); fieldlist.hasMoreElements(); fieldlist.skip()) {
				JSONObject jsonObject = new JSONObject();
				// Reset for each field so values don't carry over from the previous one.
				String retFieldValues = "";

				datafieldName = fieldlist.getVal("IndexName");
				datafieldId = fieldlist.getVal("IndexId");
				// Read from the request on every pass, so all fields use the same object type.
				String objectType = request.getParameter("objectType");
				String datafieldType = fieldlist.getVal("IndexType");
				jsonObject.put("DataFieldName", datafieldName);
				jsonObject.put("DataFieldIndex", datafieldId);
				jsonObject.put("DataFieldType", datafieldType);

				// Fetch the pick list values of this field
				inputXml = dmsInputXml.getGetPickList(sessionBean.getCabinetName(), sessionBean.getUserDbId(),
						dataclassIndex, objectType, datafieldId, "*", "0", "10");
				// A failed pick-list call drops the fields already collected and returns only
				// {"Status": message}.
				try {
					returnXml = sessionBean.execute(inputXml);
				} catch (Exception e) {
					error.put("Status", e.getMessage());
					return error.toString();
				}
				// Only the value list is read from this reply. When it has no FieldValue list, the
				// field gets an empty DataFieldValueList.
				DMSXmlResponse xmlPickListResponse = new DMSXmlResponse(returnXml);
				DMSXmlList fieldValueList = xmlPickListResponse.createList("Fields", "FieldValue");
				if (fieldValueList != null) {
					for (fieldValueList.reInitialize(); fieldValueList.hasMoreElements(); fieldValueList.skip()) {
						retFieldValues = retFieldValues + fieldValueList.getVal("FieldValue") + ",";
					}
				}
				// Trims the trailing comma. For example, "a,b," becomes "a,b", and no values give
				// "".
				int index = retFieldValues.lastIndexOf(",");
				if (index == -1)
					retFieldValues = "";
				else {
					retFieldValues = retFieldValues.substring(0, index);
				}
				jsonObject.put("DataFieldValueList", retFieldValues);
				jsonArray.put(jsonObject);
			}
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
