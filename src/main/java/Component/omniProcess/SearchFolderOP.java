/*
 * Builds a folder search request from HTTP request parameters, runs it through the session bean
 * and turns the reply into a JSON array string. initializeObject must run first, because it sets
 * the request, session bean and session that the other two methods read. generateInputXml then
 * turns the look-in folder, name, owner, date range, data class criteria, paging and sort
 * parameters into XML and stores it in the inherited inputXml. It also records in
 * dataAlsoFlagFinal whether a data class was chosen. generateOutputParameterlist executes inputXml
 * and uses that flag to decide whether each folder in the reply gets its data class fields listed.
 */
package Component.omniProcess;

import Component.ComponentBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SearchFolderOP extends ComponentBase{
	
	/**
	 * Written by generateInputXml as "Y" when a dataClassName parameter was given and "N"
	 * otherwise. generateOutputParameterlist reads it later, so both calls must be made on the
	 * same instance and in that order.
	 */
	String dataAlsoFlagFinal = "";

	/**
	 * Returns nothing: the search XML is left in inputXml, and dataAlsoFlagFinal is set as a side
	 * effect.
	 */
	@Override
	public void generateInputXml() throws Exception{
		
		DMSInputXml dmsinputxml = new DMSInputXml();
		String incSubFolders = request.getParameter("incsubfolder");
		String strLookInFolder = request.getParameter("LookInFolder");
		String name = request.getParameter("Name");
		String ownerName = request.getParameter("Owner");
		String dateInputFormat = "";
		try
		{
			// The date input format comes from the genRSB resource bundle held in the session. Any
			// failure, such as a missing attribute or key, falls back to DD/MM/YYYY. The format is
			// only used to convert the two bounds of a Between criterion on a date field.
			dateInputFormat = ((ResourceBundle) session.getAttribute("genRSB")).getString("DateFormatIP");
		}
		catch(Exception e)
		{
			dateInputFormat = "DD/MM/YYYY";
		}
		
		String previous = request.getParameter("previous");
		String between = request.getParameter("between");
		String dateCriteria = request.getParameter("dateCriterion");
		String dateTo = request.getParameter("dateTo");
		String dataclass = request.getParameter("dataClassName");
		String ddCriteria = request.getParameter("dataClassFields");
		String sortDDTField = request.getParameter("sortDDTField");
		String currentBatch = request.getParameter("CurrentBatch");
		String orderBy = request.getParameter("OrderBy");
		if(orderBy == "")
		{
			throw new EWException("Order By was sent incorrectly in searchFolderOP",-90001);
		}
		String sortOrder = request.getParameter("SortOrder");
		String prevDocIndex= request.getParameter("PrevDocIndex");
		
		// An OrderBy containing "DF" names a data class field rather than a folder property. Only
		// the text before "DF" is kept and field sorting is forced on, so "12DF" becomes "12",
		// which later moves into dataFieldIndex.
		if(orderBy.indexOf("DF") != -1)
		{
			orderBy = orderBy.substring(0, orderBy.indexOf("DF"));
			sortDDTField = "Y";
		}

		String dataAlsoFlag = "N";
		String dataclassIndex = "";
		String dataclassName = "";
		String dataDefCriterion = "";
		if(dataclass != null && !dataclass.equals(""))
		{
			// dataClassName must look like "name#index", so "Invoice#5" gives name "Invoice" and
			// index "5". A value without '#' makes indexOf return -1 and substring throw.
			dataclassName = dataclass.substring(0, dataclass.indexOf("#"));
			dataclassIndex = dataclass.substring(dataclass.indexOf("#") + 1);
			dataAlsoFlag = "Y";
			String oper = "";

			String dataDefCriteria = "";
			StringTokenizer stFirst = new StringTokenizer(ddCriteria, "\u0018");
			while (stFirst.hasMoreTokens()) {
			
				String token = stFirst.nextToken();
				StringTokenizer stSecond = new StringTokenizer(token, "\u0017");
				while (stSecond.hasMoreTokens()) {
					stSecond.nextToken(); // token id

					String indexId = stSecond.nextToken(); // index id
					String indexType = stSecond.nextToken(); // index type
					String operator = stSecond.nextToken();

					// UI operator names are mapped onto query operators, and any name not listed
					// passes through unchanged. "bt" becomes "Between" and is split into two
					// bounds further down.
					if (operator.equalsIgnoreCase("contains")) {
						operator = "like";
					} else if (operator.equalsIgnoreCase("equals")) {
						operator = "=";
					} else if (operator.equalsIgnoreCase("Less Than")
							|| operator.equalsIgnoreCase("LessThan")) {
						operator = "<=";
					} else if (operator.equalsIgnoreCase("Greater Than")
							|| operator.equalsIgnoreCase("GreaterThan")) {
						operator = ">=";
					} else if (operator.equalsIgnoreCase("NotEquals")) {
						operator = "<>";
					} else if (operator.equalsIgnoreCase("bt")) {
						operator = "Between";
					} else if (operator.equalsIgnoreCase("lt")) {
						operator = "<";
					} else if (operator.equalsIgnoreCase("gt")) {
						operator = ">";
					}

					String indexVal = stSecond.nextToken();

					if (indexVal.equals("\u0015")
							|| indexVal.equals("\u0015\u0016")) {
						indexVal = "*";
					}

					// A single date value in day/month/year form becomes year-month-day with
					// two-digit day and month, so "5/3/2021" becomes "2021-03-05". Only the day
					// goes through parseInt, so "05" becomes "5" and is padded back to "05"; a
					// non-numeric day throws.
					if (indexType.equalsIgnoreCase("D")
							&& !indexVal.equalsIgnoreCase("*")
							&& !operator.equalsIgnoreCase("Between")) {
						StringTokenizer stFirst1 = new StringTokenizer(indexVal,"/");
						String day = Integer.parseInt(stFirst1.nextToken())+"";
						String month = stFirst1.nextToken();
						String year = stFirst1.nextToken();
						if (day.length() == 1) {
							day = "0" + day;
						}
						if (month.length() == 1) {
							month = "0" + month;
						}
						indexVal = year + "-" + month + "-" + day;
					}
					
					// For string fields compared with like, a trailing "*" is added, so "abc"
					// matches values that start with "abc".
					if (operator.equalsIgnoreCase("like") && !indexVal.equals("*") && indexType.equalsIgnoreCase("S")) 
					{
						indexVal = indexVal + "*";
					}

					String joinCondition = stSecond.nextToken();
						
						
					if ((operator.equals("Between") && indexVal.indexOf(String.valueOf('\u0016')) != -1)
							&& !((indexVal.substring(0,	indexVal.indexOf(String.valueOf('\u0016')))).equals(""))
							&& !((indexVal.substring(0, indexVal.indexOf(String.valueOf('\u0016'))))).equals(String.valueOf('\u0015'))) {

						String Val1 = indexVal.substring(0, indexVal.indexOf(String.valueOf('\u0016')));
	
						if(indexType.equalsIgnoreCase("d")){
							Val1 = EWUtility.convertDate(Val1, dateInputFormat);
						}
											
						oper = ">=";
						dataDefCriteria += dmsinputxml.getDataDefCriteriaXml(dataclassIndex, indexId, oper, Val1, "AND");
						
						Val1 = indexVal.substring(indexVal.indexOf(String.valueOf('\u0016')) + 1, indexVal.length());
						
						if(indexType.equalsIgnoreCase("d")){
							Val1 = EWUtility.convertDate(Val1, dateInputFormat);
						}
						oper = "<=";
						dataDefCriteria += dmsinputxml.getDataDefCriteriaXml(dataclassIndex, indexId, oper, Val1, joinCondition);
					} else {
						dataDefCriteria += dmsinputxml.getDataDefCriteriaXml(dataclassIndex, indexId, operator, indexVal, joinCondition);
					}
					}
			}
			// The "None#0" data class discards any criteria gathered above and uses the data
			// definition XML for index "0" in their place.
			if (dataclass.equalsIgnoreCase("None#0")) {
				dataDefCriteria = dmsinputxml.getDataDefXml("0");
			}

			// When no criteria were produced, dataDefCriterion stays null and is passed to the
			// search XML as null.
			if (dataDefCriteria.equals("")) {
			dataDefCriterion = null;
			} else {
			dataDefCriterion = dmsinputxml.getDataDefCriterionXml(dataclassIndex, dataDefCriteria);
			}
		}
		
		String dataFieldIndex = "";
		String selectedDataDefIndex = dataclassIndex;
		// When sorting by a data class field, the field index moves into dataFieldIndex and
		// orderBy is blanked. The first search call below then sorts by that field together with
		// selectedDataDefIndex.
		if(sortDDTField.equalsIgnoreCase("Y"))
		{
			dataFieldIndex = orderBy;
			orderBy = "";
		}

		String strDataDefListXml = "";		
		if(dataclass!=null && !dataclass.equalsIgnoreCase(""))
		{
			strDataDefListXml = dmsinputxml.getDataDefXml(dataclassIndex);	
		}
		
		String crdate_criteria = "";
		String acdate_criteria = "";
		String revdate_criteria = "";
		
		// A date filter is built only when between or previous is non-empty; both parameters must
		// be present, since a null here throws.
		if(!between.equalsIgnoreCase("") || !previous.equalsIgnoreCase(""))
		{
			String finalDateFrom = "";
			String finalDateTo = "";
			String dateOp = "BETWEEN";
			// previous is "count#unit", counted back from dateTo, which is given as
			// day/month/year. For dateTo "15/3/2021" and previous "2#week(s)", the calendar moves
			// back 14 days, giving from "1/3/2021" and to "15/3/2021". Units other than day(s),
			// week(s) or month(s) leave from equal to dateTo. GregorianCalendar months start at 0,
			// hence the -1 here and the +1 when formatting.
			if(!previous.equalsIgnoreCase("") && !previous.equalsIgnoreCase("N"))
			{
				String tempDate = dateTo = request.getParameter("dateTo");
				finalDateTo = tempDate;
				int ind = tempDate.indexOf('/');
				int tempDay = Integer.parseInt(tempDate.substring(0,ind));
				int ind1 = tempDate.indexOf('/',ind+1);
				int tempMonth = Integer.parseInt(tempDate.substring(ind+1,ind1));
				int tempYear = Integer.parseInt(tempDate.substring(ind1+1,tempDate.length()));
				
				GregorianCalendar gt=null;
				gt = new GregorianCalendar(tempYear,tempMonth-1,tempDay);

				String before = previous.substring(0,previous.indexOf("#"));
				String after = previous.substring(previous.indexOf("#")+1);
								
				int no = Integer.parseInt(before);

				if(after.equalsIgnoreCase("day(s)")){
					gt.add(Calendar.DATE,-no);
				}
				if(after.equalsIgnoreCase("week(s)")){
					gt.add(Calendar.DATE,-no*7);
				}
				if(after.equalsIgnoreCase("month(s)")){
					gt.add(Calendar.MONTH,-no);
				}
				finalDateFrom =  gt.get(Calendar.DAY_OF_MONTH)+"/"+(gt.get(Calendar.MONTH)+1)+"/"+ gt.get(Calendar.YEAR);
				
				dateOp = "BETWEEN";
			}
			else if(!between.equalsIgnoreCase("") && !between.equalsIgnoreCase("N"))
			{
				// between is "from#to", where a from of "<=" or ">=" marks an open range.
				// "<=#1/2/2021" keeps only the upper date. ">=#1/2/2021" moves the date into
				// finalDateFrom and leaves finalDateTo empty.
				finalDateFrom = between.substring(0,between.indexOf("#"));
				finalDateTo = between.substring(between.indexOf("#")+1);
				if(finalDateFrom.equals("<="))
				{
					dateOp = finalDateFrom;
					finalDateFrom = "";
				}
				else if(finalDateFrom.equals(">="))
				{
					dateOp = finalDateFrom;
					finalDateFrom = finalDateTo;
					finalDateTo = "";
				}
				else
				{
					dateOp = "BETWEEN";
				}
			}
			else
			{
				finalDateFrom = "";
				finalDateTo = "";
			}
			
			String fdateTo = "";
			String fdateFrom = "";
			
			// Both bounds get the same day/month/year to year-month-day conversion used for single
			// date fields.
			if(!finalDateTo.equals(""))
			{
				StringTokenizer stFirst = new StringTokenizer(finalDateTo,"/");
				String day = Integer.parseInt(stFirst.nextToken())+"";
				String month = stFirst.nextToken();
				String year = stFirst.nextToken();
				if(day.length() == 1)
					day = "0"+day;
				if(month.length() == 1)
					month = "0"+month;
				fdateTo = year+"-"+month+"-"+day;
			}
			if(!finalDateFrom.equals(""))
			{
				StringTokenizer stFirst = new StringTokenizer(finalDateFrom,"/");
				String day = Integer.parseInt(stFirst.nextToken())+"";
				String month = stFirst.nextToken();
				String year = stFirst.nextToken();
				if(day.length() == 1)
					day = "0"+day;
				if(month.length() == 1)
					month = "0"+month;
				fdateFrom = year+"-"+month+"-"+day;
			}
			
			// The criterion is the operator followed by comma-separated bounds, with times added
			// to cover whole days, e.g. "BETWEEN,2021-03-01 00:00:01,2021-03-15 23:59:59". When
			// both dates are empty, no date filter is sent.
			String date = "";
			if(dateOp.equalsIgnoreCase("BETWEEN"))
			{
				date = dateOp+","+fdateFrom+" 00:00:01"+","+fdateTo+" 23:59:59";
			}
			else if(dateOp.equals(">="))
			{
				date = dateOp+","+fdateFrom+" 00:00:01";
			}
			else if(dateOp.equals("<="))
			{
				date = dateOp+","+fdateTo+" 23:59:59";
			}
			
			if(fdateFrom.equalsIgnoreCase("") && fdateTo.equalsIgnoreCase(""))
				date = "";

			// The date string goes to one of the creation, modified or accessed criteria. When
			// dateCriterion is absent it goes to modified; an unrecognised dateCriterion value
			// drops it.
			if(dateCriteria!=null && !dateCriteria.equalsIgnoreCase(""))
			{
				if(dateCriteria.equalsIgnoreCase("Creation"))
				{
					crdate_criteria = date;
				}
				else if(dateCriteria.equalsIgnoreCase("Modified"))
				{
					revdate_criteria = date;
				}
				else if(dateCriteria.equalsIgnoreCase("Accessed"))
				{
					acdate_criteria = date;
				}
			}
			else
			{
				dateCriteria = "Modified";
				revdate_criteria = date;
			}
		}
		
		// The first record of the batch is batch size × (batch − 1) + 1, so batch 3 with 50
		// records per fetch starts at record 101. When noOfRecToFetch is missing or "undefined",
		// the session's search batch size is used instead.
		int currBatch = 1;
		if(request.getParameter("CurrentBatch") != null)
			currBatch = Integer.parseInt(request.getParameter("CurrentBatch"));
		String startFrom = "1";
		String numberOfRecToFetch = request.getParameter("noOfRecToFetch");
		
		if(numberOfRecToFetch == null || "undefined".equals(numberOfRecToFetch))
		{
			numberOfRecToFetch = sessionBean.getSearchBatchSize();
		}
		
		if(currBatch > 1)
		{
			int sFrom = Integer.parseInt(numberOfRecToFetch) * (currBatch - 1) + 1;
			startFrom = String.valueOf(sFrom);
		}
		String strIncludeTrashFlag = "N";
		// Trash results are included when the look-in value contains the logged-in user's trash
		// folder id.
		if(strLookInFolder.indexOf(sessionBean.getLoggedInUser().getTrashFolderId())!=-1)
		{
			strIncludeTrashFlag = "Y";
		}
		// When the look-in value contains the cabinet name, the search starts from folder "0" and
		// subfolders are forced on.
		if(strLookInFolder.indexOf(sessionBean.getCabinetName()) != -1)
		{
			strLookInFolder = dmsinputxml.getLookInFolderXml("0");
			incSubFolders = "Y";
		}
		else
		{
			strLookInFolder = dmsinputxml.getLookInFolderXml(strLookInFolder);
		}
		
		String lookInFolderList = strLookInFolder;
		String objectTypeXml = dmsinputxml.getObjectTypeXml("17");
		dataAlsoFlagFinal = dataAlsoFlag;

		// The three calls differ only in their trailing arguments. The field-sort call passes "Y"
		// whatever the data flag, and adds selectedDataDefIndex and dataFieldIndex. Without field
		// sort, the data flag is passed as "Y" or "N" with an empty data def index.
		if(sortDDTField.equalsIgnoreCase("Y"))
		{
			inputXml = dmsinputxml.getSearchFolderXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), lookInFolderList, incSubFolders, name, ownerName, crdate_criteria, "", acdate_criteria,
					revdate_criteria, strDataDefListXml, dataDefCriterion, "0","", "O", startFrom, numberOfRecToFetch, orderBy, request.getParameter("SortOrder"), "Y", "G", strIncludeTrashFlag, "Y", "Y", selectedDataDefIndex, dataFieldIndex);
		}
		else if(dataAlsoFlagFinal == "Y")
		{
			inputXml = dmsinputxml.getSearchFolderXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), lookInFolderList, incSubFolders, name, ownerName, crdate_criteria, "", acdate_criteria,
					revdate_criteria, strDataDefListXml, dataDefCriterion, "0","", "O", startFrom, numberOfRecToFetch, orderBy, request.getParameter("SortOrder"), "Y", "G", strIncludeTrashFlag, "Y", "Y", "");
		}
		else if(dataAlsoFlagFinal == "N")
		{
			inputXml = dmsinputxml.getSearchFolderXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), lookInFolderList, incSubFolders, name, ownerName, crdate_criteria, "", acdate_criteria,
					revdate_criteria, strDataDefListXml, dataDefCriterion, "0","", "O", startFrom, numberOfRecToFetch, orderBy, request.getParameter("SortOrder"), "Y", "G", strIncludeTrashFlag, "Y", "N", "");
		}
		
		
	}

	/**
	 * Must follow generateInputXml, since it executes inputXml and reads dataAlsoFlagFinal. The
	 * returned JSON array starts with an object holding TotalNoOfRecords and noOfRecordsFetched,
	 * followed by one object per folder.
	 */
	@Override
	public String generateOutputParameterlist() throws EWException, Exception
	{
		String outputxml = "";
		DMSXmlResponse xmlResponse = new DMSXmlResponse();
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		Map searchDataClassFields = null;
		outputxml = sessionBean.execute(inputXml);
		xmlResponse = new DMSXmlResponse(outputxml);
		if (xmlResponse.getVal("Status").equals("0"))
		{
			String selectedDataClassFields =  request.getParameter("selectedDataClassFields");
			selectedDataClassFields = "";
			boolean flag = false;
			if(selectedDataClassFields!=null && !selectedDataClassFields.equals(""))
			{
				flag = true;
				searchDataClassFields = new HashMap();
				int counter = 0;
				if (selectedDataClassFields.indexOf("$") != -1) 
				{
					String[] dataClassFields = selectedDataClassFields.split("\\$");
					for (int i = 0; i < dataClassFields.length; i++) 
					{
						if (!dataClassFields.equals("")) 
						{
							String[] dataClassInfo = dataClassFields[i].split("#");
							String dataClassIndex = dataClassInfo[1];
							Vector dataFields = new Vector();
							for (int j = 2; j < dataClassInfo.length;j= j + 3) 
							{
								dataFields.add(dataClassInfo[j + 1]);
							}
							searchDataClassFields.put(dataClassIndex,dataFields);
						}
					}
				}
				else
				{
					String[] dataClassInfo = selectedDataClassFields.split("#");
					String dataClassIndex = dataClassInfo[1];
					Vector dataFields = new Vector();
					for (int j = 2; j < dataClassInfo.length;j= j + 3) 
					{
						dataFields.add(dataClassInfo[j + 1]);
					}
					searchDataClassFields.put(dataClassIndex,dataFields);
				}
			}
			
			// The loop stops on hasMoreElements, and the only call that changes the list position
			// is skip() at the end of each pass.
			DMSXmlList folderList = xmlResponse.createList("Folders", "Folder");
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("TotalNoOfRecords", xmlResponse.getVal("TotalNoOfRecords"));
			jsonObject1.put("noOfRecordsFetched", xmlResponse.getVal("noOfRecordsFetched"));
			jsonArray.put(jsonObject1);
			for(folderList.reInitialize();folderList.hasMoreElements();)
			{
				// Without a data class, each folder gets a fixed set of properties and NoOfFields
				// 0. With a data class, the folder's data definition fields are added as
				// FieldArray, and NoOfFields is the number of fields added.
				if(dataAlsoFlagFinal != "Y")
				{
					jsonObject = new JSONObject();
					jsonObject.put("FolderIndex", folderList.getVal("FolderIndex"));
					jsonObject.put("FolderName", folderList.getVal("FolderName"));
					jsonObject.put("RevisedDateTime", folderList.getVal("RevisedDateTime"));
					jsonObject.put("CreationDateTime", folderList.getVal("CreationDateTime"));
					jsonObject.put("AccessDateTime", folderList.getVal("AccessDateTime"));
					jsonObject.put("Owner", folderList.getVal("Owner"));
					jsonObject.put("DataDefName", folderList.getVal("DataDefName"));
					jsonObject.put("LoginUserRights", folderList.getVal("LoginUserRights"));
					jsonObject.put("FolderPath", folderList.getVal("FolderPath"));
					jsonObject.put("ParentFolderIndex", folderList.getVal("ParentFolderIndex"));
					jsonObject.put("ISSecureFlag", folderList.getVal("ISSecureFlag"));
					jsonObject.put("NoOfFields", 0);
					jsonArray.put(jsonObject);
				}
				else
				{
					int i = 0;
					JSONArray jsonFieldArray = new JSONArray();
					jsonObject = new JSONObject();
					jsonObject.put("FolderIndex", folderList.getVal("FolderIndex"));
					jsonObject.put("FolderName", folderList.getVal("FolderName"));
					jsonObject.put("RevisedDateTime", folderList.getVal("RevisedDateTime"));
					jsonObject.put("CreationDateTime", folderList.getVal("CreationDateTime"));
					jsonObject.put("AccessDateTime", folderList.getVal("AccessDateTime"));
					jsonObject.put("Owner", folderList.getVal("Owner"));
					jsonObject.put("DataDefName", folderList.getVal("DataDefName"));
					jsonObject.put("LoginUserRights", folderList.getVal("LoginUserRights"));
					jsonObject.put("FolderPath", folderList.getVal("FolderPath"));
					jsonObject.put("ParentFolderIndex", folderList.getVal("ParentFolderIndex"));
					jsonObject.put("ISSecureFlag", folderList.getVal("ISSecureFlag"));
					
					// DataDefinition carries nested XML for the folder's data class. It is parsed
					// as a separate response so its Field entries can be walked with their own
					// cursor.
					String dataDefinition = folderList.getVal("DataDefinition");
					String dataDefIndex = folderList.getVal("DataDefIndex");
					DMSXmlResponse fieldResponse = new DMSXmlResponse();
					fieldResponse = new DMSXmlResponse(dataDefinition);
					DMSXmlList docList1 =  fieldResponse.createList("Fields", "Field");
					for(;docList1.hasMoreElements();)
					{
						JSONObject jsonFieldObject = new JSONObject();
						if(flag && searchDataClassFields.size()>0)
						{
							if(searchDataClassFields.containsKey(dataDefIndex))
							{
								Vector fieldObject = (Vector)searchDataClassFields.get(dataDefIndex);
								if(fieldObject.contains(docList1.getVal("IndexId")))
								{
									++i;
									jsonFieldObject.put("FieldName", docList1.getVal("IndexName"));
									jsonFieldObject.put("FieldValue", docList1.getVal("IndexValue"));
									jsonFieldObject.put("FieldIndex", docList1.getVal("IndexId"));
									jsonFieldObject.put("FieldType", docList1.getVal("IndexType"));
									jsonFieldArray.put(jsonFieldObject);
								}
							}
							else
							{
								++i;
								jsonFieldObject.put("FieldName", docList1.getVal("IndexName"));
								jsonFieldObject.put("FieldValue", docList1.getVal("IndexValue"));
								jsonFieldObject.put("FieldIndex", docList1.getVal("IndexId"));
								jsonFieldObject.put("FieldType", docList1.getVal("IndexType"));
								jsonFieldArray.put(jsonFieldObject);
							}
						}
						else
						{
							++i;
							jsonFieldObject.put("FieldName", docList1.getVal("IndexName"));
							jsonFieldObject.put("FieldValue", docList1.getVal("IndexValue"));
							jsonFieldObject.put("FieldIndex", docList1.getVal("IndexId"));
							jsonFieldObject.put("FieldType", docList1.getVal("IndexType"));
							jsonFieldArray.put(jsonFieldObject);
						}
						docList1.skip();
					}
					jsonObject.put("FieldArray", jsonFieldArray);
					jsonObject.put("NoOfFields", i);
					jsonArray.put(jsonObject);
				}
				folderList.skip();
			}
			return jsonArray.toString();	
		}
		else
		{
			// A non-zero status becomes an EWException carrying the reply's Error text and the
			// status as its code; a status that is not numeric throws NumberFormatException
			// instead.
			throw new EWException(xmlResponse.getVal("Error"), Integer.parseInt(xmlResponse.getVal("Status")));
		}
	}

	/**
	 * Sets the request, session bean and session used by the other methods, so it must run before
	 * them. OptionalParameters is split on commas and each piece is appended to
	 * requiredParameters. A null, "null" (in any case) or empty value adds nothing.
	 */
	@Override
	public void initializeObject(HttpServletRequest objreq, EWSessionBean objEWSessionBean,HttpSession objSession) throws Exception 
	{
		request = objreq;
		sessionBean = objEWSessionBean;
		session = objSession;
		String optionalParam = request.getParameter("OptionalParameters");
		if (optionalParam != null && !optionalParam.equalsIgnoreCase("null")&& !optionalParam.equals("")) 
		{
			StringTokenizer paramTokens = new StringTokenizer(optionalParam, ",");
			while (paramTokens.hasMoreElements()) 
			{
				requiredParameters.add((String) paramTokens.nextElement());
			}
		}
	}
}
