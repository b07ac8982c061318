/*
 * Looks up the System_Criteria folder by name, lists its subfolders, and sorts each one into JSON
 * arrays by its CriterionType field or its Comment. It then returns the one array chosen by the
 * request's "type" parameter. generateInputXml must run before generateOutputParameterlist: it
 * executes the name lookup itself and leaves the folder-list request in the shared inputXml field,
 * which the output method then executes. initializeObject must run first of all, since it stores
 * the request, session bean and session that both other methods read.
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

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 
 *	Component for fetching the list of configurations and criteria stored under System_Criteria
 *
 */
public class configListSnap extends ComponentBase
{
	@Override
	public void generateInputXml() throws Exception
	{

	
		DMSInputXml dmsInputXml = new DMSInputXml();
		
		// First request: resolve the System_Criteria folder name to an index. Unlike most
		// requests, it is executed right here rather than by generateOutputParameterlist.
		inputXml		  = dmsInputXml.getGetIDFromNameXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "F","System_Criteria", "0");
		String FolderIndex ="";
		 String FoldIndex="";
	try {
		
	
	  FolderIndex = sessionBean.execute(inputXml);
		}catch (EWException e) 
		{
		// Error code -50017 is rethrown as -90004 with a message saying the default folders are
		// not created; any other EWException propagates unchanged.
		if (e.getErrorCode() == -50017) 
		{
		   throw new EWException("Default Folders Not Created", -90004, e);
		}
		else
			throw e;
		}
	finally {
			// The finally block runs whether or not the lookup threw, reading ObjectIndex from the
			// lookup response; if the lookup threw, the exception still propagates after this
			// block.
			DMSXmlResponse	FolderId = new DMSXmlResponse(FolderIndex);
		    FoldIndex	= FolderId.getVal("ObjectIndex");
		 // Replaces inputXml with the folder-list request for the resolved index; "100" sits where
		 // folderList passes the record count, and "A" where it passes the sort order.
		 inputXml			= dmsInputXml.getGetFolderListExtXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(),
													sessionBean.getCurrentDateTime(), FoldIndex, "", "", "100", "2", "Y", "N", "A", null,"W");
		}
	}

	@Override
	public String generateOutputParameterlist() throws Exception 
	{
		String configList="";
		String criterionType="";
		String criterionCategory="";
		
		JSONObject jsonObject=new JSONObject();
		try {
			// Executes the folder-list request left in inputXml by generateInputXml.
			configList = sessionBean.execute(inputXml);
		} catch (EWException e) 
			{
	// -50017 maps to -90004 (configurations not created) and -50018 maps to -50002 (insufficient
	// rights); other codes propagate as they are.
	if (e.getErrorCode() == -50017) 
	{
	throw new EWException("Default Configurations Not Created", -90004, e);
	}
	else if(e.getErrorCode() == -50018)
	{
	  throw new EWException("Insufficient Rights for this operation", -50002, e);
	}
	else
		throw e;
	}
		
		DMSXmlResponse ConfigListResponse = new DMSXmlResponse(configList);
		// A null list skips all JSON building and returns the fixed message string at the end.
		DMSXmlList dmsxmlList = ConfigListResponse.createList("Folders", "Folder");

		if(dmsxmlList != null)
		{
			JSONArray jsonArray1=new JSONArray();
			JSONArray jsonArray2=new JSONArray();
			JSONArray jsonArraySetting=new JSONArray();
			JSONArray jsonArrayReports=new JSONArray();
			JSONArray jsonArraySnapshot=new JSONArray();
			
			dmsxmlList.reInitialize(true);
			
			while(dmsxmlList.hasMoreElements(true))
			{
				JSONObject jsonConfigObject=new JSONObject();
				JSONObject jsonAllObject2=new JSONObject();
				JSONObject jsonDesktopObject=new JSONObject();
				JSONObject jsonReportObject=new JSONObject();
				JSONObject jsonSnapshotObject=new JSONObject();
				
				// Each folder's Fields content is wrapped in a Fields root, so it can be parsed as
				// its own response and walked as Field entries.
				String fieldList = "<Fields>"+dmsxmlList.getVal("Fields")+"</Fields>";
			
				DMSXmlResponse FieldListResponse = new DMSXmlResponse(fieldList);
				DMSXmlList dmsXmlList = FieldListResponse.createList("Fields", "Field");
				dmsXmlList.reInitialize(true);
				
				// Scans the folder's index fields and matches names case-insensitively; if a name
				// repeats, the last value wins.
				while(dmsXmlList.hasMoreElements(true))
				{
					String fieldValue = dmsXmlList.getVal("IndexName");
					if(dmsXmlList.getVal("IndexName").equalsIgnoreCase("CriterionType"))
					{
						criterionType = dmsXmlList.getVal("IndexValue");
					}	
					if(dmsXmlList.getVal("IndexName").equalsIgnoreCase("CriterionCategory"))
					{
						criterionCategory = dmsXmlList.getVal("IndexValue");
					}	
					dmsXmlList.skip(true);
				}
				
								
			
				// A folder can land in several arrays: for example, CriterionType "SnapShot" goes
				// into jsonArraySnapshot and also into jsonArray2, because the exclusion test
				// below does not list SnapShot or Configuration.
				if(criterionType.equalsIgnoreCase("Configuration"))
				{	
					jsonConfigObject.put("FolderName", dmsxmlList.getVal("FolderName"));
					jsonConfigObject.put("FolderId", dmsxmlList.getVal("FolderIndex"));
					jsonConfigObject.put("ParentFolderIndex", dmsxmlList.getVal("ParentFolderIndex"));
					jsonArray1.put(jsonConfigObject);
				}
				if(!(criterionType.equalsIgnoreCase("OPConfiguration") || criterionType.equalsIgnoreCase("OPCriteria") || criterionType.equalsIgnoreCase("DesktopSettings") || criterionType.equalsIgnoreCase("ReportConfiguration")))
				{
					
					jsonAllObject2.put("FolderName", dmsxmlList.getVal("FolderName"));
					jsonAllObject2.put("FolderId", dmsxmlList.getVal("FolderIndex"));
					jsonAllObject2.put("ParentFolderIndex", dmsxmlList.getVal("ParentFolderIndex"));	
					jsonArray2.put(jsonAllObject2);
				}
				// Desktop settings are picked by the folder's Comment, not by CriterionType, so
				// the folder must also carry that Comment to appear here.
				if(dmsxmlList.getVal("Comment").equalsIgnoreCase("DesktopSettings"))
				{
					
					jsonDesktopObject.put("FolderName", dmsxmlList.getVal("FolderName"));
					jsonDesktopObject.put("FolderId", dmsxmlList.getVal("FolderIndex"));
					jsonDesktopObject.put("ParentFolderIndex", dmsxmlList.getVal("ParentFolderIndex"));	
					jsonArraySetting.put(jsonDesktopObject);
				}
				
				if(criterionType.equalsIgnoreCase("ReportConfiguration"))
				{	
					jsonReportObject.put("FolderName", dmsxmlList.getVal("FolderName"));
					jsonReportObject.put("FolderId", dmsxmlList.getVal("FolderIndex"));
					jsonReportObject.put("ParentFolderIndex", dmsxmlList.getVal("ParentFolderIndex"));
					jsonArrayReports.put(jsonReportObject);
				}
				if(criterionType.equalsIgnoreCase("SnapShot"))
				{	
					jsonSnapshotObject.put("FolderName", dmsxmlList.getVal("FolderName"));
					jsonSnapshotObject.put("FolderId", dmsxmlList.getVal("FolderIndex"));
					jsonSnapshotObject.put("ParentFolderIndex", dmsxmlList.getVal("ParentFolderIndex"));
					jsonArraySnapshot.put(jsonSnapshotObject);
				}
				
		
				
				dmsxmlList.skip(true);
			}
			// Matches "type" case-insensitively; any value other than the four named ones returns
			// jsonArray2, which holds every folder not of the four excluded types.
			if(request.getParameter("type").equalsIgnoreCase("Configuration"))
			{
				
				return jsonArray1.toString();
			}
			else if(request.getParameter("type").equalsIgnoreCase("DesktopSettings"))
			{
				return jsonArraySetting.toString(); 
			}
			else if(request.getParameter("type").equalsIgnoreCase("ReportConfiguration"))
			{
				return jsonArrayReports.toString(); 
			}
			
			else if(request.getParameter("type").equalsIgnoreCase("SnapShot"))
			{
				return jsonArraySnapshot.toString(); 
			}
			else
				
				return jsonArray2.toString(); 
		}
		else
			return "{Message:No Defined Configurations or Criteria}";
	}

	/**
	 * Splits OptionalParameters on commas into requiredParameters; a missing value, an empty value
	 * or the literal "null" adds nothing.
	 */
	@Override
	public void initializeObject(HttpServletRequest request,EWSessionBean sessionBean, HttpSession session) throws Exception
	{
		this.request		  = request;
		this.sessionBean 	  = sessionBean;
		this.session		  = session;
		String optionalParam = this.request.getParameter("OptionalParameters");
		if(optionalParam != null && !optionalParam.equalsIgnoreCase("null") && !optionalParam.equals(""))
		{
			StringTokenizer str	 = new StringTokenizer(optionalParam, ",");
			while(str.hasMoreElements())
			{
				requiredParameters.add((String)str.nextElement());
			}
		}
	}
	
	

}
