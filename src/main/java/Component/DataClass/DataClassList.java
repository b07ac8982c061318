/*
 * Fetches the data classes of the cabinet as a JSON array of names and indexes. generateInputXml
 * fixes every list option. generateOutputParameterlist executes the stored inputXml, so it must
 * follow generateInputXml. initializeObject supplies the request, session bean and session that
 * both rely on.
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

public class DataClassList extends ComponentBase {
	@Override
	public void generateInputXml() throws Exception {
		DMSInputXml dmsInputXml = new DMSInputXml();

		String orderBy = "2";
		String sortOrder = "A";
		// prevIndex stays 0 and at most 5000 records are asked for, so only the first batch from
		// the start is requested; no later page is fetched.
		String prevIndex = "0";
		String lastSortField = null;
		String noOfRecordsToFetch = "5000";
		String type = "G";
		String groupId = "0";
		inputXml = dmsInputXml.getGetDataDefListExtXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), orderBy, sortOrder, prevIndex, lastSortField, noOfRecordsToFetch, type, groupId);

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
			statusMessage.put("Status", e.getMessage());
			return statusMessage.toString();
		}

		DMSXmlList dmsxmlList = dataClassListResponse.createList("DataDefinitions", "DataDefinition");

		// With a DataDefinitions list, each entry becomes {DataDefName, DataDefIndex}. Without
		// one, the answer is {"Message":"No Dataclass created"}, and a failed execute answers
		// {"Status": <message>}.
		if (dmsxmlList != null) {
			JSONArray jsonArray = new JSONArray();
			dmsxmlList.reInitialize(true);
			while (dmsxmlList.hasMoreElements(true)) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("DataDefName", dmsxmlList.getVal("DataDefName"));
				jsonObject.put("DataDefIndex", dmsxmlList.getVal("DataDefIndex"));
				jsonArray.put(jsonObject);
				dmsxmlList.skip(true);
			}
			return jsonArray.toString();

		} else {
			statusMessage.put("Message", "No Dataclass created");
			return statusMessage.toString();
		}

	}

	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session) throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;

		String optionalParam = this.request.getParameter("OptionalParameters");
		// Optional parameter names are split on commas; consecutive commas add no empty name.
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) {
			StringTokenizer str = new StringTokenizer(optionalParam, ",");
			while (str.hasMoreElements())
				requiredParameters.add((String) str.nextElement());
		}

	}
}
