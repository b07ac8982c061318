/*
 * Fetches the data-class properties of one document and returns them as JSON. generateInputXml
 * builds the property request from DocIndex with the document/folder flag set to "Y".
 * generateOutputParameterlist then runs that request and flattens the DataDefinition/Field list
 * into a JSON array. initializeObject must be called first, because it stores the request, session
 * bean and session that both later methods read.
 */
package Component.Document;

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

public class DocumentPropertyNew extends ComponentBase{
	DMSInputXml dmsInputXml = new DMSInputXml();
	public void generateInputXml() throws Exception{
		String docIndex = request.getParameter("DocIndex");	
		request.getParameter("DocName");
		String docOrFolder= "Y";
		inputXml =dmsInputXml.getGetDocumentPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(),"", docIndex, docOrFolder , "");
	} 
	public String generateOutputParameterlist() throws Exception{
		String responsexml= "";
		JSONObject json = new JSONObject();
		DMSXmlResponse response = null;
		try{
			responsexml = sessionBean.execute(inputXml);
			response = new DMSXmlResponse(responsexml);
		
		}catch(Exception e){
			// An exception from the call or from parsing the reply becomes a Status object, and no
			// array is built.
			json.put("Status", e.getMessage());
			return json.toString();
		}
		// A null list is the only branch that gives the no-data-class message. A non-null list
		// always yields an array whose first element is the header.
		DMSXmlList datalist = response.createList("DataDefinition", "Field");
		System.out.println(datalist+"\n\n"+response);
		if (datalist != null) {
			JSONArray jsonarray = new JSONArray();
			JSONObject header = new JSONObject();
			header.put("DataDefIndex", response.getVal("DataDefIndex"));
			header.put("DataDefName", response.getVal("DataDefName"));
			header.put("ISIndex", response.getVal("ISIndex"));
			jsonarray.put(header);
			// Each loop pass reads the current Field node and then advances with skip(true). The
			// flag passed to reInitialize, hasMoreElements and skip is always true, so all three
			// use the same direction.
			datalist.reInitialize(true);
			while(datalist.hasMoreElements(true)){
				JSONObject item = new JSONObject();
				item.put("IndexId", datalist.getVal("IndexId"));
				item.put("IndexName", datalist.getVal("IndexName"));
				item.put("IndexValue", datalist.getVal("IndexValue"));
				item.put("IndexType", datalist.getVal("IndexType"));
				jsonarray.put(item);
				datalist.skip(true);
				}
				
				return jsonarray.toString();
						
			
		}
		// This value is a JSON object with a single Message key, unlike the array returned above.
		return "{\"Message\":\"No Dataclass is associated with document\"}";
		
	}
	
	
	public void initializeObject(HttpServletRequest httpservletrequest,
			EWSessionBean ewsessionbean, HttpSession httpsession)
			throws Exception {
		request = httpservletrequest;
		sessionBean = ewsessionbean;
		session = httpsession;
		// OptionalParameters is a comma-separated list added to the inherited requiredParameters
		// collection. A missing value, an empty string or the literal text "null" (in any letter
		// case) adds nothing. For example, "A,B" adds "A" and "B".
		String reqParams = request.getParameter("OptionalParameters");
		if (reqParams != null && !reqParams.equalsIgnoreCase("null")
				&& !reqParams.equals("")) {
			StringTokenizer st = new StringTokenizer(reqParams, ",");
			while (st.hasMoreElements()) {
				requiredParameters.add((String) st.nextElement());
			}
		}
	}
	
	

}
