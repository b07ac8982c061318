/*
 * Sends one request to the document server to set the field order of a data class, then turns the
 * reply into a one-key JSON status string. Callers must run initializeObject first, then
 * generateInputXml, then generateOutputParameterlist, because the last two read the request,
 * session bean and inputXml fields that the earlier calls fill in.
 */
package Component.DataClass;

import Component.ComponentBase;

import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SetDataclassFieldOrder extends ComponentBase{
	
	DMSInputXml dmsInputXml = new DMSInputXml();
	public void generateInputXml() throws Exception{
		String dataFieldOrder = request.getParameter("DataFieldOrder");	
		String dataclassIndex = request.getParameter("DataclassIndex");	
		// DataFieldOrder is passed through exactly as the client sent it, with no parsing or
		// checking here.
		inputXml = dmsInputXml.setDataClassFieldOrder(sessionBean.getCabinetName(), sessionBean.getUserDbId(), dataclassIndex, dataFieldOrder);
	}
	
	public String generateOutputParameterlist() throws Exception{
		String OrderdataXml="";	
		JSONObject jsonObject=new JSONObject();
		try{
			OrderdataXml = sessionBean.execute(inputXml);
		}catch(Exception e){
			jsonObject.put("Status",e.getMessage());
			return jsonObject.toString();
		}		
		DMSXmlResponse xmlOrderdataResponse = new DMSXmlResponse(OrderdataXml);
		// A reply status of "0" counts as success. Any other value makes the server's Error text
		// the Status.
		if(xmlOrderdataResponse.getVal("Status").equals("0"))
		{
			// The session must hold a ResourceBundle under "adminGenRSB". If that attribute is
			// absent, the cast gives null and getString throws a NullPointerException.
			jsonObject.put("Status",((ResourceBundle)session.getAttribute("adminGenRSB")).getString("Success_Field_Order"));
			return jsonObject.toString();
		}
		else{
			jsonObject.put("Status",xmlOrderdataResponse.getVal("Error"));
			return jsonObject.toString();
		}
		
	}
	
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session)throws Exception{
		this.request =request;
		this.sessionBean =sessionBean;
		this.session=session;
	}
}
