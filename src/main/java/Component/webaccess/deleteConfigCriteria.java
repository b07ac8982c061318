/*
 * Deletes the folder given by the foldId request parameter from the parent given by parentId, and
 * reports the outcome as JSON. initializeObject must run first to supply the request and session
 * bean. generateInputXml then stores the delete request in inputXml, which
 * generateOutputParameterlist executes.
 */
package Component.webaccess;

import Component.ComponentBase;

import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class deleteConfigCriteria extends ComponentBase {

	@Override
	public void generateInputXml() throws Exception 
	{
		DMSInputXml dmsInputXml = new DMSInputXml();
		String folderIndex= request.getParameter("foldId");
		String parentFolderIndex = request.getParameter("parentId");
		inputXml		  = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "F","System_Criteria", "0");
		inputXml = dmsInputXml.getDeleteFolderXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(),folderIndex,"Y",parentFolderIndex,"Y");
	}

	@Override
	public String generateOutputParameterlist() throws Exception 
	{
		String deleteFold = "";
		JSONObject statusMessage = new JSONObject();
		try
		{
			deleteFold = sessionBean.execute(inputXml);
			DMSXmlResponse xmlresponse = new DMSXmlResponse(deleteFold);
		}
		catch(Exception e)
		{
			statusMessage.put("Status", e.getMessage());
			return statusMessage.toString();
		}
		DMSXmlResponse xmlresponse = new DMSXmlResponse(deleteFold);
		// A response Status other than "0" is thrown as an Exception carrying the response's Error
		// text, so this kind of failure propagates, unlike failures thrown by execute.
		if (!xmlresponse.getVal("Status").equals("0")) 
		{
			 throw new Exception(xmlresponse.getVal("Error"));
		}
		// Success returns a JSON object with a single Success message.
		return new JSONObject().put("Success", "Search Condition Deleted Successfully").toString();
		
	}
	
	@Override
	public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session) throws Exception
	{
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		String optionalParam = this.request.getParameter("OptionalParameters");
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals(""))
		{
			StringTokenizer str = new StringTokenizer(optionalParam, ",");
			while (str.hasMoreElements()) {
				requiredParameters.add((String) str.nextElement());
			}
		}
	}

}
