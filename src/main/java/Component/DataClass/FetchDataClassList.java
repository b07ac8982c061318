/*
 * Builds a paged request for the list of data definitions and turns the reply into a JSON array.
 * The reply comes either from the server or from an XML response cached in the session.
 * generateInputXml reads the paging and sort parameters and stores the chosen fetch direction in
 * prevOrNext1 and sortOrder. generateOutputParameterlist reads those fields to pick the walk
 * direction, so it must run after generateInputXml, and both need the request, session and session
 * bean stored by initializeObject. When FromFile is "Y", no request is built and the list is read
 * from the session attribute "DataClassXmlFile".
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

public class FetchDataClassList extends ComponentBase {
	DMSInputXml dmsInputXml = new DMSInputXml();

	/**
	 * Fetch direction chosen in generateInputXml: "A" or "D", or any other non-empty BatchOption
	 * value passed through unchanged.
	 */
	String prevOrNext1 = "";

	String sortOrder = "";

	/**
	 * Stays true unless the fetch direction differs from the sort order. In that case every list
	 * is walked with false.
	 */
	boolean isAscending = true;

	@Override
	public void generateInputXml() throws Exception {

		// A missing parameter, or the literal text "undefined", falls back to a default: index
		// "0", no sort field, batch "100" and sort "A".
		String prevIndex = request.getParameter("PrevIndex");
		if (prevIndex == null || prevIndex.equals("undefined")) {
			prevIndex = "0";
		}

		String lastSortFld = request.getParameter("LastSortField");
		if (lastSortFld == null || lastSortFld.equalsIgnoreCase("undefined")) {
			lastSortFld = "";
		}

		String batchSize = request.getParameter("BatchSize");
		if (batchSize == null || batchSize.equals("undefined")) {
			batchSize = "100";
		}

		sortOrder = request.getParameter("SortOrder");
		if (sortOrder == null || sortOrder.equals("undefined")) {
			sortOrder = "A";
		}

		String prevOrNext = request.getParameter("BatchOption");

		// Paging back fetches against the sort order and paging forward fetches with it. For
		// example, SortOrder "A" gives "D" for "Prev" and "A" for "Next", and with SortOrder "D"
		// both become "D" since only "A" keeps "A" on "Next". With no BatchOption the sort order
		// is used as it is.
		if (!(prevOrNext == null || prevOrNext.equals(""))) {
			if (prevOrNext.equals("Prev")) {
				if (sortOrder.equals("D")) {
					prevOrNext = "A";
				} else {
					prevOrNext = "D";
				}
			} else if (prevOrNext.equals("Next")) {
				if (sortOrder.equals("A")) {
					prevOrNext = "A";
				} else {
					prevOrNext = "D";
				}
			}
		} else {
			prevOrNext = sortOrder;
		}
		prevOrNext1 = prevOrNext;
		String groupIndex = "0";
		String type = "G";

		String option = "";
		option = request.getParameter("FromFile");
		if (option == null || option.equals("")) {
			option = "N";
		}

		// Only "N" builds a request. For any other FromFile value inputXml is left as it was and
		// the output step reads the session instead.
		if (option.equals("N")) {
			inputXml = dmsInputXml.getGetDataDefListExtXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "2",
					prevOrNext, prevIndex, lastSortFld, batchSize, type, groupIndex);

		}
	}

	@Override
	public String generateOutputParameterlist() throws Exception {

		String retFieldXml = "";
		DMSXmlList xmlListFromFile = null;
		String option = request.getParameter("FromFile");
		if (option == null || option.equals("")) {
			option = "N";
		}

		// Together with the next check, this covers the two mismatched cases. For example, "Prev"
		// on an ascending sort fetched "D", so isAscending becomes false.
		if (prevOrNext1.equals("D") && sortOrder.equals("A")) {
			isAscending = false;
		}

		if (prevOrNext1.equals("A") && sortOrder.equals("D")) {
			isAscending = false;
		}

		// With "Y" in any case, nothing is executed. If the session flag "isXmlDataLoaded" is not
		// "Y", the result is {"Message":"Not Ready"}.
		if (option.equalsIgnoreCase("Y")) {
			String isXmlDataLoaded = (String) session.getAttribute("isXmlDataLoaded");
			if (!(isXmlDataLoaded == null || !isXmlDataLoaded.equalsIgnoreCase("Y"))) {
				DMSXmlResponse xmlResp = (DMSXmlResponse) session.getAttribute("DataClassXmlFile");
				if (xmlResp != null) {
					xmlListFromFile = xmlResp.createList("DataDefinitions", "DataDefinition");
				}
				if (xmlListFromFile != null) {
					JSONArray jsonArray = new JSONArray();
					for (xmlListFromFile.reInitialize(isAscending); xmlListFromFile.hasMoreElements(isAscending); xmlListFromFile
							.skip(isAscending)) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("DataDefName", xmlListFromFile.getVal("DataDefName"));
						jsonObject.put("DataDefIndex", xmlListFromFile.getVal("DataDefIndex"));
						jsonObject.put("Comment", xmlListFromFile.getVal("Comment"));
						jsonArray.put(jsonObject);
					}
					// The cached path ends the array with an object holding only TotalNoOfRecords.
					// The server path below also adds noOfRecordsFetched.
					jsonArray.put(new JSONObject().put("TotalNoOfRecords", xmlResp.getVal("TotalNoOfRecords")));
					return jsonArray.toString();
				}
			} else {
				JSONObject notReady = new JSONObject();
				notReady.put("Message", "Not Ready");
				return notReady.toString();

			}
		} else

		{
			try {
				retFieldXml = sessionBean.execute(inputXml);
			} catch (Exception e) {
				return "\"Status\":\"" + e.getMessage() + "\"";

			}
		}

		DMSXmlResponse xmlDataClassResponse = new DMSXmlResponse(retFieldXml);
		// Status "0" means success and gives the definitions, or "No Fields" when the list is
		// null. Any other status returns {"Status": <Error text>}.
		if (xmlDataClassResponse.getVal("Status").equalsIgnoreCase("0")) {
			DMSXmlList list = xmlDataClassResponse.createList("DataDefinitions", "DataDefinition");
			if (list != null) {
				JSONArray jsonArray = new JSONArray();
				for (list.reInitialize(isAscending); list.hasMoreElements(isAscending); list.skip(isAscending)) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("DataDefName", list.getVal("DataDefName"));
					jsonObject.put("DataDefIndex", list.getVal("DataDefIndex"));
					jsonObject.put("Comment", list.getVal("Comment"));
					jsonArray.put(jsonObject);

				}
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("TotalNoOfRecords", xmlDataClassResponse.getVal("TotalNoOfRecords"));
				jsonObject.put("noOfRecordsFetched", xmlDataClassResponse.getVal("noOfRecordsFetched"));
				jsonArray.put(jsonObject);
				return jsonArray.toString();
			}
		} else {
			JSONObject error = new JSONObject();
			error.put("Status", xmlDataClassResponse.getVal("Error"));
			return error.toString();
		}
		return "No Fields";
	}

	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session)
			throws Exception {
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		// OptionalParameters is a comma-separated list, and the literal "null" counts as absent.
		// For example, "a,b" adds "a" and then "b" to requiredParameters.
		String optionalParam = this.request.getParameter("OptionalParameters");
		if ((optionalParam != null && !optionalParam.equalsIgnoreCase("null")) && !optionalParam.equals("")) {
			for (StringTokenizer tokenizer = new StringTokenizer(optionalParam, ","); tokenizer.hasMoreElements(); requiredParameters
					.add((String) tokenizer.nextElement()));
		}
	}

}
