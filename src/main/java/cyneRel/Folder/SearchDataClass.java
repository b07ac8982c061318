/*
 * Finds a folder in a cabinet by the values of its data class fields and returns it as JSON.
 * generateInputXml copies the cabinet, user database id, data class name and a JSON text of field
 * values from the request into fields. generateOutputParameterlist then resolves the class name to
 * its index and builds criterion XML. That XML is either the index alone or, from
 * getDataFieldCriteriaXml, one equality condition per matching field, and searchFolderDataClass
 * sends it as a folder search. The fields carry state between these calls, and strInputXml and
 * strOutputXml are reused for every server round trip.
 */
package cyneRel.Folder;

import org.json.JSONException;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSCallBroker;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import cyneRel.WebApiComponentBase;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SearchDataClass extends WebApiComponentBase{
String cabinetName="";
String userdbid = "";
String dataFieldsValueList ="";
String dataClassName = "";
String strInputXml = "";
String strOutputXml = "";
String sDataDefId="";
String sDataDefCriterionXml="";
String IndexId = "";
String IndexType="";
String folderId="";
String folderName="";
String jsonString = "";
String parentFolderIndex="";
String volumeId = "";
DMSInputXml inputXml = new DMSInputXml();

public void generateInputXml() throws Exception
{
	cabinetName = request.getParameter("cabinetName");
	userdbid = request.getParameter("userdbid");
	dataClassName = request.getParameter("dcName");
	dataFieldsValueList = request.getParameter("dcfieldNameAndValues");
}

public String generateOutputParameterlist() throws Exception
{
	strInputXml = inputXml.getGetDataDefIdForNameXml(cabinetName, userdbid, dataClassName);
	// Every server call here sends request XML to the same local host and port in UTF-8 and
	// returns the reply XML for DMSXmlResponse to parse.
	strOutputXml = DMSCallBroker.execute(strInputXml,"127.0.0.1",3333,"UTF-8",0,true);
	DMSXmlResponse dataDefIdResponse = new DMSXmlResponse(strOutputXml);
	// Status 0 means the name resolved; any other status is thrown as the server's Error text,
	// which the servlet returns as Status.
	if(dataDefIdResponse.getVal("Status").equals("0"))
	{
		sDataDefId = dataDefIdResponse.getVal("DataDefIndex");
		if(dataFieldsValueList == null)
		{
			sDataDefCriterionXml = "<DataDefinitions><DataDefIndex>"+sDataDefId+"</DataDefIndex></DataDefinitions>";
		}
		else
		{
			sDataDefCriterionXml =	getDataFieldCriteriaXml();
		}
		jsonString = searchFolderDataClass(sDataDefCriterionXml);
		return jsonString;
	}
	else
	{
		throw new Exception(dataDefIdResponse.getVal("Error"));
	}
}

/**
 * Reads the class's field definitions and adds one equality condition for each field whose
 * IndexName is exactly a key of the JSON. Keys that name no field are ignored, and conditions
 * follow the server's field order, not the JSON order.
 */
private String getDataFieldCriteriaXml() throws Exception
{
	try {
		JSONObject jsonObj = new JSONObject(dataFieldsValueList);
		strInputXml = inputXml.getGetDataDefPropertyXml(cabinetName, userdbid, sDataDefId);
		strOutputXml = DMSCallBroker.execute(strInputXml,"127.0.0.1",3333,"UTF-8",0,true);
		DMSXmlResponse dataDefpropResponse = new DMSXmlResponse(strOutputXml);
		String sParamValue = "";
		boolean bDataClassFlag = false;
		if(dataDefpropResponse.getVal("Status").equals("0"))
		{
			DMSXmlList fieldsList = dataDefpropResponse.createList("Fields","Field");
			fieldsList.reInitialize(true);
			while(fieldsList.hasMoreElements(true))
			{
				if(jsonObj.has(fieldsList.getVal("IndexName")))
				{
					IndexId = fieldsList.getVal("IndexId");
					IndexType = fieldsList.getVal("IndexType");
					sParamValue = jsonObj.getString(fieldsList.getVal("IndexName"));
					// Date values must be MM/DD/YYYY and are reordered to YYYY-MM-DD, so parts
					// a/b/c become c-a-b; only the count of three parts is checked.
					if(IndexType.equalsIgnoreCase("D"))
					{
						String[] date = sParamValue.split("/");
						if(date.length == 0 || date.length != 3)
							throw new Exception("Please Enter the Valid Date Format(MM/DD/YYYY).");
						sParamValue = date[2]+"-"+date[0]+"-"+date[1];
					}
					// The first match opens the DataDefCriterion wrapper and its first
					// DataDefCriteria, and each later match closes the previous one with an AND
					// join before opening its own. For fields A then B: Criteria A with AND, then
					// Criteria B with an empty join.
					if(bDataClassFlag)
					{
						sDataDefCriterionXml = sDataDefCriterionXml + "<JoinCondition>AND</JoinCondition></DataDefCriteria>";
						sDataDefCriterionXml = sDataDefCriterionXml + "<DataDefCriteria><DataDefIndex>"+ sDataDefId +"</DataDefIndex><IndexId>"+ IndexId +"</IndexId><Operator>=</Operator><IndexValue>"+ escapeXml(sParamValue) +"</IndexValue>";
					}
					else
						sDataDefCriterionXml = "<DataDefCriterion><DataDefCriteria><DataDefIndex>"+ sDataDefId +"</DataDefIndex><IndexId>"+ IndexId +"</IndexId><Operator>=</Operator><IndexValue>"+ escapeXml(sParamValue) +"</IndexValue>";
					bDataClassFlag = true;
				}
				fieldsList.skip(true);
			}
			// The last condition gets an empty join and the wrapper is closed. If no key matched,
			// nothing is added and the field's earlier value is returned, empty on a fresh
			// instance.
			if(bDataClassFlag && !sDataDefCriterionXml.equals(""))
			{
				sDataDefCriterionXml = sDataDefCriterionXml + "<JoinCondition></JoinCondition></DataDefCriteria></DataDefCriterion>";
			}
		}
		else
		{
			throw new Exception(dataDefpropResponse.getVal("Error"));
		}
	} catch (JSONException e) {
		e.printStackTrace();
		throw e;
	}
	return sDataDefCriterionXml;
}

private String searchFolderDataClass(String dataDefCriterionXml) throws JSONException
{
DMSXmlResponse searchFolderDCResp = null;
// The request looks in folder 0 including subfolders and fetches one record from position 1. The
// criterion XML goes in as is because its values were escaped when it was built.
strInputXml ="<?xml version=\"1.0\"?><NGOSearchFolder_Input><Option>NGOSearchFolder</Option><CabinetName>"+escapeXml(cabinetName)+"</CabinetName><UserDBId>"+escapeXml(userdbid)+"</UserDBId><StartFrom>1</StartFrom><NoOfRecordsToFetch>1</NoOfRecordsToFetch><LookInFolder>0</LookInFolder><IncludeSubFolder>Y</IncludeSubFolder>"+dataDefCriterionXml+"<ReferenceFlag>B</ReferenceFlag><OrderBy>4</OrderBy><SortOrder>D</SortOrder><SearchScope>0</SearchScope><PreviousList></PreviousList><FolderType>G</FolderType><IncludeTrashFlag>N</IncludeTrashFlag></NGOSearchFolder_Input>";
try {
	strOutputXml = DMSCallBroker.execute(strInputXml,"127.0.0.1",3333,"UTF-8",0,true);	
	searchFolderDCResp = new DMSXmlResponse(strOutputXml);
	if(searchFolderDCResp.getVal("Error")!="")
	{
		return new JSONObject().put("Status", searchFolderDCResp.getVal("Error")).toString();
	}
} catch (IOException e) {
	e.printStackTrace();
}
JSONObject jsonObject = new JSONObject();
DMSXmlList dmsfolderXmlList = searchFolderDCResp.createList("Folders", "Folder");
dmsfolderXmlList.reInitialize(true);
// Every folder writes the same four keys, so the JSON holds only the last folder's values; with
// one record requested that is at most one folder, and none gives {}.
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

// Escapes XML special characters in values placed into request XML
private static String escapeXml(String value)
{
	// Null passes through. The ampersand is replaced first so entities added by later replacements
	// are not escaped again; a<b&c becomes a&lt;b&amp;c.
	if(value == null)
		return null;
	return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
}

/**
 * Keeps the request context in base-class fields, then splits OptionalParameters on commas into
 * requiredParameters. An absent or empty value, or the text null in any case, adds nothing; a,b
 * adds a and b.
 */
@Override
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
