/*
 * Lists the configuration or criteria folders of one type as a JSON array. generateInputXml
 * resolves three things in a fixed order: the System_Criteria folder under root index "0", the
 * System_Config data definition inside it, and that definition's CriterionType field id. It then
 * stores a folder-search request matching the requested type in inputXml.
 * generateOutputParameterlist runs the search and turns each returned folder into a JSON object,
 * skipping two built-in search folders and tagging report folders. initializeObject supplies the
 * request and session bean both steps rely on, so it must come first.
 */
package Component.webaccess;

import Component.ComponentBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class configList extends ComponentBase
{
	
	/**
	 * Sends a name-to-id lookup and returns the ObjectIndex of the response. The fieldtype
	 * argument is "F" for the folder lookup and "X" for the data definition lookup, as used by
	 * generateInputXml.
	 */
	public String getIDforName(String cabinetName,String sessionId,String fieldtype, String name, String parentIndex ) throws EWException, IOException
	{
		String ipXml="";
		DMSInputXml dmsInputXml= new DMSInputXml();
		ipXml=dmsInputXml.getGetIDFromNameXml(cabinetName,sessionId, fieldtype, name, parentIndex);
		String opXml=sessionBean.execute(ipXml);
		DMSXmlResponse xmlResponse= new DMSXmlResponse(opXml);
		return xmlResponse.getVal("ObjectIndex");
		
	}
	
	/**
	 * Also writes the shared inputXml field, which generateInputXml overwrites afterwards. It
	 * returns the IndexId of the first field named CriterionType, or "" when none exists or the
	 * field list is absent.
	 */
	public String getCriterionFieldID(String dataDefIndex) throws EWException, IOException{
		DMSInputXml dmsInputXml= new DMSInputXml();
		String criterionFieldId="";
		inputXml=dmsInputXml.getGetDataDefPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), dataDefIndex);
		String opXml=sessionBean.execute(inputXml);
		
		DMSXmlResponse xmlResponse= new DMSXmlResponse(opXml);
		DMSXmlList fieldList=xmlResponse.createList("Fields","Field");
		if(fieldList != null)
		{
			fieldList.reInitialize(true);
			while(fieldList.hasMoreElements(true))
			{
				if(fieldList.getVal("IndexName").equalsIgnoreCase("CriterionType"))
				{
					criterionFieldId=fieldList.getVal("IndexId");
					break;
				}
				fieldList.skip(true);
			}
		}
		return criterionFieldId;
	}

	/**
	 * criteriaType must not be null, because equals is called on it. The search looks inside
	 * folderIndex including subfolders and asks for the first 20 records.
	 */
	public String getCriteraXml(String dataDefIndex,String indexId, String folderIndex, String criteriaType)throws EWException{
		
		StringBuffer xmlBuffer = new StringBuffer();
		
		xmlBuffer.append("<NGOSearchFolder_Input><Option>NGOSearchFolder</Option>");
		xmlBuffer.append("<CabinetName>"+sessionBean.getCabinetName()+"</CabinetName>");
		xmlBuffer.append("<UserDBId>"+sessionBean.getUserDbId()+"</UserDBId>");
		xmlBuffer.append("<LookInFolder>"+folderIndex+"</LookInFolder><IncludeSubFolder>Y</IncludeSubFolder>");
		xmlBuffer.append("<DataAlsoFlag>Y</DataAlsoFlag><Name></Name><CreationDateRange></CreationDateRange><ExpiryDateRange></ExpiryDateRange><AccessDateRange></AccessDateRange><RevisedDateRange></RevisedDateRange>");
		
		if(criteriaType.equals("Criteria")){
			// For "Criteria", two conditions joined by OR match folders typed either Criteria or
			// Criterion, and the results are further limited by Owner to the logged-in user's
			// name.
			xmlBuffer.append("<DataDefCriterion><DataDefCriteria><DataDefIndex>"+dataDefIndex+"</DataDefIndex><IndexId>"+indexId+"</IndexId><Operator>=</Operator><IndexValue>"+criteriaType+"</IndexValue><JoinCondition>OR</JoinCondition></DataDefCriteria>");
			xmlBuffer.append("<DataDefCriteria><DataDefIndex>"+dataDefIndex+"</DataDefIndex><IndexId>"+indexId+"</IndexId><Operator>=</Operator><IndexValue>Criterion</IndexValue><JoinCondition>OR</JoinCondition></DataDefCriteria></DataDefCriterion>");
			xmlBuffer.append("<Owner>"+sessionBean.getLoggedInUser().userName+"</Owner>");
		}else{
			// Other types go through XML escaping and form a single condition. For example, A&B is
			// sent as A&amp;B, and no Owner element is added.
			String escapedType=criteriaType.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
			xmlBuffer.append("<DataDefCriterion><DataDefCriteria><DataDefIndex>"+dataDefIndex+"</DataDefIndex><IndexId>"+indexId+"</IndexId><Operator>=</Operator><IndexValue>"+escapedType+"</IndexValue><JoinCondition>OR</JoinCondition></DataDefCriteria></DataDefCriterion>");
		}
		
		xmlBuffer.append("<SearchScope>0</SearchScope><PrevFolderList></PrevFolderList><ReferenceFlag>O</ReferenceFlag><StartFrom>1</StartFrom><NoOfRecordsToFetch>20</NoOfRecordsToFetch><OrderBy>2</OrderBy><SortOrder>A</SortOrder>");
		xmlBuffer.append("<MaximumHitCountFlag>Y</MaximumHitCountFlag><FolderType>W</FolderType><IncludeTrashFlag>N</IncludeTrashFlag><ReportFlag>N</ReportFlag><ShowPath>Y</ShowPath></NGOSearchFolder_Input>");
		return xmlBuffer.toString();
	}
	@Override
	public void generateInputXml() throws EWException, IOException {
		// The lookups depend on each other: the folder index scopes the data definition lookup,
		// and the definition index feeds the field-id lookup and the search.
		String criteriaFolderId=getIDforName(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "F", "System_Criteria", "0");
		String configDataDefIndex=getIDforName(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "X", "System_Config", criteriaFolderId);
		String criterionFieldId=getCriterionFieldID(configDataDefIndex);
		// The request parameter type selects the criterion value searched for.
		inputXml=getCriteraXml(configDataDefIndex, criterionFieldId, criteriaFolderId, request.getParameter("type"));
	}
	@Override
	public String generateOutputParameterlist()throws Exception {
		String outputXml="";
		// Runs inputXml as prepared by generateInputXml. Execution errors propagate unchanged.
		outputXml=sessionBean.execute(inputXml);
		DMSXmlResponse xmlResponse =  new DMSXmlResponse(outputXml);
		DMSXmlList folderList=xmlResponse.createList("Folders","Folder");
		if(folderList != null)
		{ JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject;
			folderList.reInitialize(true);		
			while(folderList.hasMoreElements(true))
			{
				// Folders named Advanced Document Search or Advanced Folder Search, compared
				// without regard to case, are skipped. skip(true) must still run before continue,
				// or the loop would not advance.
				if((folderList.getVal("FolderName").equalsIgnoreCase("Advanced Document Search")) || (folderList.getVal("FolderName").equalsIgnoreCase("Advanced Folder Search"))){
					folderList.skip(true);
					continue;
				}
				jsonObject = new JSONObject();
					
				jsonObject.put("FolderName",folderList.getVal("FolderName"));
				jsonObject.put("FolderId",folderList.getVal("FolderIndex"));
				jsonObject.put("ParentFolderIndex", folderList.getVal("ParentFolderIndex"));
				//For Report Types
				if(folderList.getVal("Comment").equalsIgnoreCase("ReportConfiguration")){
					jsonObject.put("ReportType","R");
				}
				if(folderList.getVal("Comment").equalsIgnoreCase("SnapShot")){
					jsonObject.put("ReportType","S");
				}		
				jsonArray.put(jsonObject);
				folderList.skip(true);
				
			}
			System.out.println("JSPON ARRAY   "+jsonArray.toString()+"   JSON ARRAY");
			return jsonArray.toString();
			
		}
		// Returned only when the response has no Folders list. A list with no usable folders
		// instead yields an empty array, "[]".
		return "{Message:No Defined Configurations or Criteria}";
	
	}

	@Override
	public void initializeObject(HttpServletRequest request,
			EWSessionBean sessionBean, HttpSession session) throws Exception {
		this.request=request;
		this.sessionBean=sessionBean;
		this.session=session;
		// Comma-separated optional parameter names go into requiredParameters. An absent value, an
		// empty string or the text "null" adds nothing.
		String optionalParam=request.getParameter("OptionalParameters");
		if(optionalParam!=null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")){
			StringTokenizer tokenizer=new StringTokenizer(optionalParam,",");
			while(tokenizer.hasMoreElements()){
				requiredParameters.add((String)tokenizer.nextElement());
			}
		}
	}

	
}
