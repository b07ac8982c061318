/*
 * Updates the data-class field values of one document. generateInputXml parses the packed
 * fieldList parameter into per-field XML and wraps it in the data-class and change-property
 * request. generateOutputParameterlist sends that request and maps the reply status to a JSON
 * message. initializeObject has to run first so that the request and session bean are set.
 */
package Component.Document;

import Component.ComponentBase;

import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class changeDocumentProperty extends ComponentBase{
	
	
	public void generateInputXml() throws Exception{	
		DMSInputXml dmsInputXml = new DMSInputXml();		
		String dataDefName = null;		
		String docId = null;
		String dataDefXml = "";		
		String fieldList = "";
		String fieldValues = null;
		
		String indexValue = "";
		String indexType = "";
		String indexId = "";
		String indexName = "";
		String indexXml = "";
		StringTokenizer st1;
		StringTokenizer stfList ;
		
		
		// Field(s) List
		fieldValues = request.getParameter("fieldList");
		request.getParameter("datadefIndex");
		
		// Name of the Data Class
		dataDefName = request.getParameter("dataDefName");		
		docId = request.getParameter("documentIndex");
		
		// Fields are separated by char 22, the parts of one field by char 21
		st1 = new StringTokenizer(fieldValues, "" + ((char) 22));
		while (st1.hasMoreElements()) {
			String dataLine = st1.nextToken().trim();
			// Each field line is expected to hold four parts in this order: name, id, type, value.
			StringTokenizer st2 = new StringTokenizer(dataLine, "" + ((char) 21));	
			
		try{					
			indexName = st2.nextToken().trim();
			indexId = st2.nextToken().trim();
			indexType = st2.nextToken().trim();			
			indexValue = st2.nextToken().trim();
			// For type "D" (in any letter case), the value is read as day/month/year and rebuilt
			// as year-month-day. Integer.parseInt drops a leading zero from the day only, so
			// "07/03/Y" becomes "Y-03-7". A day that is not a number throws a
			// NumberFormatException out of this method.
			if (indexType.equalsIgnoreCase("D")) {
				stfList = new StringTokenizer(indexValue, "/");
				String day = Integer.parseInt(stfList.nextToken()) + "";
				String month = stfList.nextToken();
				String year = stfList.nextToken();
				indexValue = year + "-" + month + "-" + day;									
			}
		}catch(NoSuchElementException nse){
			indexValue="";
		}		
		
		indexXml = dmsInputXml.getChangeDocPropFieldXml(indexId, indexType, indexValue);
		// Field XML fragments are joined in the order they were received, then placed under the
		// data-class name.
		fieldList = fieldList + indexXml;	
		}
		
		
		 dataDefXml = dmsInputXml.getChangeDocPropDataDefXml(dataDefName, fieldList);
		 // The only request values supplied are the cabinet, user DB id, main group id, document
		 // id and data-class XML; every other property argument is null.
		 inputXml =  dmsInputXml.getChangeDocumentPropertyXml(sessionBean.getCabinetName(), 
				 sessionBean.getUserDbId(), String.valueOf(sessionBean.getMainGroupId()), 
				 docId, null, null, null, null, null, null, null, null, 
				 null, null, null, null, null, null, null, null, 
				 null, null, null, null, null, null, null, null, 
				 dataDefXml, null, null, null);
	}
	

	public String generateOutputParameterlist() throws Exception{
		
		String retXml = sessionBean.execute(inputXml);
		DMSXmlResponse outputXml = new DMSXmlResponse(retXml);
		
		// Any reply status other than "0" returns the server's Error text under Status, not under
		// Success.
		if (!outputXml.getVal("Status").equalsIgnoreCase("0")) 
			return new JSONObject().put("Status", outputXml.getVal("Error")).toString();	
		
		return new JSONObject().put("Success", "Document Property Modified Successfully").toString();
		
		}
	
	public void initializeObject(HttpServletRequest request, 
								 EWSessionBean sessionBean, 
								 HttpSession session)throws Exception
	{
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		
		String optionalParam = this.request.getParameter("OptionalParameters");
		
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null")&&!optionalParam.equals("")) {			
			StringTokenizer str = new StringTokenizer(optionalParam, ",");
			while (str.hasMoreElements())
				requiredParameters.add((String) str.nextElement());
		}
		
	}
}
