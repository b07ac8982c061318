/*
 * Searches a cabinet for a folder by name and returns the match as JSON. generateInputXml copies
 * the cabinet, user database id and name from the request. generateOutputParameterlist builds the
 * search request with DMSInputXml helpers, sends it and turns the Folder entries of the reply into
 * JSON.
 */
package cyneRel.Folder;

import org.json.JSONObject;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import cyneRel.WebApiComponentBase;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SearchFolderName extends WebApiComponentBase {
	
	String cabinetName="";
	String userdbid = "";
	String strName ="";
	String folderName="";
	String folderId="";
	String parentFolderIndex="";
	String volumeId = "";
	
 public void generateInputXml() throws Exception{
     
     cabinetName = request.getParameter("cabinetName");
	 userdbid = request.getParameter("userdbid");
	 strName = request.getParameter("strName");    
 }
 public String generateOutputParameterlist() throws Exception{
		String ipxml = "";
		String outXml = "";
		String lookinFolderXML = "";
		DMSXmlResponse xmlResp = null;
		DMSInputXml ipFolderNameXml = new DMSInputXml();
		lookinFolderXML = ipFolderNameXml.getLookInFolderXml("0");
		// Besides cabinet and user, the name is the only value taken from the request; the
		// remaining positional arguments are fixed.
		ipxml= ipFolderNameXml.getSearchFolderXml(cabinetName, userdbid, lookinFolderXML, "Y", strName,null, null, null, null, null, null, null, null, null, null, "0", "1", "1", "A", null);
		try
		{
			outXml = DMSCallBroker.execute(ipxml,"127.0.0.1",3333,"UTF-8",0,true);	
			xmlResp = new DMSXmlResponse(outXml) ;
			// A server error is returned as a Status JSON object instead of an exception.
			if(xmlResp.getVal("Error")!="")
			{
				return new JSONObject().put("Status", xmlResp.getVal("Error")).toString();
			}
		}
		catch(Exception ex) 
		{
			// Any failure while sending or parsing becomes this one fixed message, so the
			// servlet's Status never shows the underlying cause.
			throw new Exception("Error in connecting to cabinet");
		}
		JSONObject jsonObject = new JSONObject();
		DMSXmlList dmsfolderXmlList = xmlResp.createList("Folders", "Folder");
		dmsfolderXmlList.reInitialize(true);
		// Each folder overwrites the same four keys, so only the last folder's values are
		// returned, and {} when none matched.
		while (dmsfolderXmlList.hasMoreElements(true)) {
			folderName = dmsfolderXmlList.getVal("FolderName");
			folderId = dmsfolderXmlList.getVal("FolderIndex");
			volumeId = dmsfolderXmlList.getVal("ImageVolumeIndex");
			parentFolderIndex = dmsfolderXmlList.getVal("ParentFolderIndex");
			jsonObject.put("FolderName",folderName);
			jsonObject.put("FolderIndex", folderId);
			jsonObject.put("ParentFolderIndex", parentFolderIndex);
			jsonObject.put("ImageVolumeIndex",volumeId);
			dmsfolderXmlList.skip(true);
		}
		
		return jsonObject.toString();
	 }
 /**
  * Same setup as the other components: keeps the context, then adds each comma-separated
  * OptionalParameters entry to requiredParameters unless the value is absent, empty or the text
  * null.
  */
 public void initializeObject(HttpServletRequest request, EWSessionBean sessionBean, HttpSession session, String appConfigurationXml) throws Exception 
 {
     this.request = request;
     this.sessionBean = sessionBean;
     this.session = session;
     this.appConfigurationXml = appConfigurationXml;
     String optionalParam = this.request.getParameter("OptionalParameters");
     if (optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")) 
     {
         StringTokenizer str = new StringTokenizer(optionalParam, ",");
         while (str.hasMoreElements()) 
         {
             requiredParameters.add((String) str.nextElement());
         }
     }
 }
}
