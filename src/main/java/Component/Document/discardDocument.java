/*
 * Moves one document from a source folder into a destination folder holding a subfolder with the
 * same name as the source folder. generateInputXml first reads the source folder's name. It then
 * asks for a folder of that name under the destination. If that lookup fails with error -50017, it
 * creates the folder by copying the source folder's data class and fields. It then builds the move
 * request into inputXml. generateOutputParameterlist runs that move and reports the outcome as
 * JSON. initializeObject must run before both.
 */
package Component.Document;

import Component.ComponentBase;

import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class discardDocument extends ComponentBase{
	
	
	public void generateInputXml() throws Exception{		
		DMSInputXml dmsInputXml = new DMSInputXml();
		String docId = request.getParameter("docId");
		String fromFolderID = request.getParameter("fromId");
		String parentFoldId = request.getParameter("parentFolderIndex");
		String destFoldId = request.getParameter("toId");
		// The document entry carries both the document index and its parent folder index, with
		// markup characters escaped. An absent parameter passes null through escapeXml, so string
		// concatenation inserts the text "null".
		String documentList="<Document><DocumentIndex>" + escapeXml(docId) + "</DocumentIndex><ParentFolderIndex>" + escapeXml(parentFoldId) + "</ParentFolderIndex></Document>";
		
		String ipXmlParentFolderName = "";
		String retXmlParentFolderName = "";
		String locale = "";
		DMSXmlResponse outputXmlParentFolderName;
		String parentFolderName = "";		
		
		// The "N" flag fetches only what is needed to read FolderName. The "Y" call in the error
		// branch is the one that reads the data class and fields.
		ipXmlParentFolderName= dmsInputXml.getGetFolderPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), locale, fromFolderID, "N");
		retXmlParentFolderName = sessionBean.execute(ipXmlParentFolderName);
		outputXmlParentFolderName = new DMSXmlResponse(retXmlParentFolderName);
		parentFolderName = outputXmlParentFolderName.getVal("FolderName");
		
		
		 // The lookup searches under the destination (toId) for a folder named like the source
		 // folder.
		 String ipXmlIdForName = dmsInputXml.getGetFolderIdForNameXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), destFoldId, parentFolderName);
		 String retXmlIdForName = "";

		 try{	 
		 retXmlIdForName = sessionBean.execute(ipXmlIdForName);
		 }catch(EWException e){
			 // Error -50017 is treated as "no such folder under the destination". The folder is
			 // then created by copying the source folder's data class and fields, and the move
			 // goes to the new folder. Any other EWException is rethrown.
			 if (e.getErrorCode() == -50017)
			 {		
				 String ipXmlFolderProp = dmsInputXml.getGetFolderPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), locale, fromFolderID, "Y");
				 String retXmlFolderProp = sessionBean.execute(ipXmlFolderProp);
				 DMSXmlResponse outputXmlFolderProp = new DMSXmlResponse(retXmlFolderProp);
							 
				 String dataDefName = "<dataDefName>";
				 dataDefName += outputXmlFolderProp.getVal("DataDefName");
				 dataDefName += "</dataDefName>";
				 String fieldsXml = dataDefName;
				 fieldsXml += "<Fields>";
				 fieldsXml += outputXmlFolderProp.getVal("Fields");
				 fieldsXml += "</Fields>";
				 
				 // The new folder gets the source folder's name, image volume, data-class name and
				 // field values, and the logged-in user's index is passed in the call.
				 String ipXmlAddFolder = dmsInputXml.getAddFolderXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), destFoldId, parentFolderName, "", "S", outputXmlFolderProp.getVal("ImageVolumeIndex"), "G", "", "","Y", "", String.valueOf(sessionBean.getLoggedInUser().userIndex), "", "", "", "Y", "Y", "", "255", "", "", "Y", "", fieldsXml);
				 String retXmlAddFolder = sessionBean.execute(ipXmlAddFolder);
				 DMSXmlResponse outputXmlAddFolder = new DMSXmlResponse(retXmlAddFolder);
				 // Here the move target is the FolderIndex from the add-folder reply, not from the
				 // name lookup.
				 inputXml = dmsInputXml.getMoveDocumentExt(sessionBean.getCabinetName(), sessionBean.getUserDbId(), documentList, outputXmlAddFolder.getVal("FolderIndex"), "", "", "Y", "N");
				 
			 }
			 else
			 {
				 throw e;
			 }
		 }
			 // After the -50017 branch, retXmlIdForName is still the empty string. The move XML is
			 // rebuilt with the looked-up FolderIndex only when this reply's Status is "0".
			 DMSXmlResponse outputXmlIdForName = new DMSXmlResponse(retXmlIdForName);
			 if(outputXmlIdForName.getVal("Status").equalsIgnoreCase("0"))
			 {
				 inputXml= dmsInputXml.getMoveDocumentExt(sessionBean.getCabinetName(), sessionBean.getUserDbId(), documentList, outputXmlIdForName.getVal("FolderIndex"), "", "", "Y", "N");
			 }		 	 
	}
	
	// Escapes XML markup characters in request values placed into the document list
	private static String escapeXml(String value) {
		// Null is returned as is. Ampersands are replaced first so the entities added for < and >
		// are not escaped a second time: "a<b&c" becomes "a&lt;b&amp;c".
		if (value == null)
			return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	public String generateOutputParameterlist() throws Exception{
		String retXml = "";
		try{
			retXml = sessionBean.execute(inputXml);
		}catch(EWException ex){
			// Error 50015 is reported in two ways: as a thrown EWException code here, and as a
			// reply Status string below. Both give the same ErrorCode/Status JSON, and any other
			// exception is rethrown.
			if (ex.getErrorCode() == 50015) {		
				 JSONObject json = new JSONObject();		
				 json.put("ErrorCode", ex.getErrorCode());
				 json.put("Status", "Error:");				 
				 return json.toString();
			}		
			else{
				throw ex;
			}
		}		
		DMSXmlResponse outputXml = new DMSXmlResponse(retXml);
		if(outputXml.getVal("Status").equalsIgnoreCase("50015")){
				
				 JSONObject json = new JSONObject();				 
				 json.put("ErrorCode", outputXml.getVal("Status"));
				 json.put("Status", "Error:");					
				 return json.toString();
		}
		// Other non-zero statuses are prefixed with "Error:" ahead of the server's Error text.
		if (!outputXml.getVal("Status").equalsIgnoreCase("0"))
			return new JSONObject().put("Status", "Error:" + outputXml.getVal("Error")).toString();
		else
		return new JSONObject().put("Success", "Document Discarded Successfully").toString();
		

		}
	
	public void initializeObject(HttpServletRequest request, 
								 EWSessionBean sessionBean, 
								 HttpSession session)throws Exception{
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
