/*
 * Returns the fields of one data definition taken from an XML response cached in the session; no
 * server request is made. It finds the definition whose DataDefIndex equals the DataClassIndex
 * request parameter and emits one JSON object per field. It then appends the definition's name and
 * comment as two separate trailing objects. An unloaded cache, a missing list or an index with no
 * match gives {"Message":"Not Ready"}, and a matched definition without fields gives the plain
 * text "No Fields".
 */
package Component.DataClass;

import Component.ComponentBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class FetchDataFieldsFromXML extends ComponentBase {
	@Override
	public void generateInputXml() throws Exception {

	}

	@Override
	public String generateOutputParameterlist() throws Exception {
		DMSXmlList xmlListFromFile = null;

		String dataDefIndex = "";
		dataDefIndex = request.getParameter("DataClassIndex");
		System.out.println("The data class index is " + dataDefIndex);
		String isXmlDataLoaded = (String) session.getAttribute("isXmlDataLoaded");
		// Goes on only when the session flag "isXmlDataLoaded" equals "Y", ignoring case.
		if (!(isXmlDataLoaded == null || !isXmlDataLoaded.equalsIgnoreCase("Y"))) {
			DMSXmlResponse xmlResp = (DMSXmlResponse) session.getAttribute("DataClassXmlFile");
			if (xmlResp != null) {
				xmlListFromFile = xmlResp.createList("DataDefinitions", "DataDefinition");
			}
			if (xmlListFromFile != null) {

				// Look up the requested data definition by its index
				xmlListFromFile.reInitialize();
				while (xmlListFromFile.hasMoreElements()) {
					System.out.println("In the data clsss index is " + xmlListFromFile.getVal("DataDefIndex"));
					// If DataClassIndex is absent, dataDefIndex is null and this call throws
					// NullPointerException.
					if (dataDefIndex.equals(xmlListFromFile.getVal("DataDefIndex"))) {
						System.out.println("In the if loop of DI");
						// The field list sits inside the matched definition, not at the top of the
						// response.
						DMSXmlList fieldList = xmlListFromFile.createList("Fields", "Field");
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
								jsonArray.put(jsonObject);
								// Advancing at the end of the body is what ends this loop; without
								// it the loop would not stop.
								fieldList.skip(true);
							}
							// Name and comment are separate objects after the fields, so a client
							// reads them from the last two elements.
							jsonArray.put(new JSONObject().put("DataClassName", xmlListFromFile.getVal("DataDefName")));
							jsonArray.put(new JSONObject().put("Comment", xmlListFromFile.getVal("Comment")));
							return jsonArray.toString();
						} else {
							return "No Fields";
						}
					}
					// Reached only when there is no match, because a match always returns.
					xmlListFromFile.skip();
				}
			} else {
				JSONObject notReady = new JSONObject();
				notReady.put("Message", "Not Ready");
				return notReady.toString();
			}
		} else {
			JSONObject notReady = new JSONObject();
			notReady.put("Message", "Not Ready");
			return notReady.toString();
		}
		// Reached when the whole list was walked without a matching index.
		JSONObject notReady = new JSONObject();
		notReady.put("Message", "Not Ready");
		return notReady.toString();
	}

	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session)
			throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		String optionalParam = this.request.getParameter("OptionalParameters");
		if ((optionalParam != null && !optionalParam.equalsIgnoreCase("null")) && !optionalParam.equals("")) {
			for (StringTokenizer tokenizer = new StringTokenizer(optionalParam, ","); tokenizer.hasMoreElements(); requiredParameters
					.add((String) tokenizer.nextElement()));
		}
	}

}
