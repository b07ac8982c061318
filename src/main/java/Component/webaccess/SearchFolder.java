package Component.webaccess;

import Component.ComponentBase;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Builds a folder search request from the HTTP parameters and turns the server's reply into JSON.
 * initializeObject must run first, because it assigns the request, session and sessionBean fields
 * that the other two methods read. generateInputXml then stores the request XML in inputXml, and
 * generateOutputParameterlist sends that XML and builds a JSON array from the response.
 */
public class SearchFolder extends ComponentBase{
	
	/**
	 * Set by generateInputXml to "Y" when a data class was chosen and to "N" otherwise.
	 * generateOutputParameterlist reads it to decide whether each folder in the JSON carries a
	 * FieldArray.
	 */
	String dataAlsoFlagFinal=""; 
	@Override
	public void generateInputXml() throws Exception {
		DMSInputXml dmsinputxml = new DMSInputXml();
		
		String incSubFolders = request.getParameter("incsubfolder");
		String strLookInFolder = request.getParameter("LookInFolder");
		String dateInputFormat = "";
		try{
			// Takes the date input format from the "genRSB" resource bundle in the session. If
			// that fails for any reason (no attribute, wrong type, missing key), it falls back to
			// DD/MM/YYYY. The format is used only to convert the bounds of a Between range on a
			// date field of the data class.
			dateInputFormat = ((ResourceBundle) session.getAttribute("genRSB")).getString("DateFormatIP");
		}catch(Exception e){
			dateInputFormat = "DD/MM/YYYY";
		}
		String name = request.getParameter("Name");
		String ownerName = request.getParameter("Owner");
		// previous has the form "<count>#<unit>", for example "2#Week(s)". "N" or an empty value
		// turns this mode off.
		String previous = URLDecoder.decode(request.getParameter("previous"));
		String between = request.getParameter("between");
		String dateCriteria =request.getParameter("dateCriterion");
		request.getParameter("dateTo");
		String dataclass =request.getParameter("dataClassName");
		String ddCriteria = request.getParameter("dataClassFields");
		String sortDDTField =  request.getParameter("sortDDTField");
		request.getParameter("CurrentBatch");
		String orderBy = request.getParameter("OrderBy");
		request.getParameter("SortOrder");
		request.getParameter("PrevDocIndex");
	
		String dataAlsoFlag = "N";
		String dataclassIndex ="";
		String dataclassName ="";
		String dataDefCriterion = "";
		
		// dataclass has the form "Name#Index", so "Invoice#12" gives the name "Invoice" and the
		// index "12". A value with no '#' makes substring(0, -1) throw
		// StringIndexOutOfBoundsException.
		if(dataclass!=null && !dataclass.equals("")){
			dataclassName = dataclass.substring(0, dataclass.indexOf("#"));
			dataclassIndex = dataclass.substring(dataclass.indexOf("#") + 1);
			dataAlsoFlag ="Y";
			//If dataclasstype is not null
			String dataDefCriteria = "";
			// StringTokenizer for parsing Index&OpType
			StringTokenizer stFirst = new StringTokenizer(ddCriteria,
					"\u0018");
			while (stFirst.hasMoreTokens()) {
				//StringTokenizer for parsing individual values
				String token = stFirst.nextToken();

				StringTokenizer stSecond = new StringTokenizer(token,
						"\u0017");
				// Each pass reads six fields, so a token with fewer fields throws
				// NoSuchElementException. A token with twelve fields yields two criteria.
				while (stSecond.hasMoreTokens()) {
					stSecond.nextToken();
					String indexId = stSecond.nextToken();
					String indexType = stSecond.nextToken();
					String operator = stSecond.nextToken();
					
					//"contains": Perform a partial string match
					//"equals": Perform an exact string match
					if (operator.equalsIgnoreCase("contains")) {
						operator = "like";
					} else if (operator.equalsIgnoreCase("equals")) {
						operator = "=";
					} else if (operator.equalsIgnoreCase("NotEquals")) {
						operator = "<>";
					}else if (operator.equalsIgnoreCase("Less Than") || operator.equalsIgnoreCase("LessThan")) {
						operator = "<=";
					} else if (operator.equalsIgnoreCase("Greater Than") || operator.equalsIgnoreCase("GreaterThan")) {
						operator = ">=";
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

					// if the value is a date, convert it into yyyy-
					// mm-dd format and then search
					if (indexType.equalsIgnoreCase("D")
						&& !indexVal.equalsIgnoreCase("*")){
					    //Tokenize the input date string assuming DD/MM/YYYY                            			
					    StringTokenizer stFirst1 = new StringTokenizer(indexVal, "/");		
					    // Between values are not converted here, because they hold two bounds that
					    // are handled further down. For other operators a value such as "7/4/YYYY"
					    // becomes "YYYY-04-07": the day goes through parseInt, so "07" and "7"
					    // both end up as "07".
					    if(!operator.equalsIgnoreCase("Between")){
							String day = Integer.parseInt(stFirst1.nextToken()) + "";
							String month = stFirst1.nextToken();
							String year = stFirst1.nextToken();
							if (day.length() == 1) {
								day = "0" + day;
							}	 
							if (month.length() == 1) {
								month = "0" + month;
							}
				
							indexVal = (year + "-" + month + "-" + day);
					    }
					}

					 // A partial match on a string field is written as wildcards in the value, so
					 // "abc" becomes "*abc*". The next step then sends the operator as "=".
					 if (operator.equalsIgnoreCase("like")) {
					 	if (!indexVal.equals("*")) { 
							if (indexType.equalsIgnoreCase("S")) {
								indexVal = "*" + indexVal + "*";
							}
						}
					}

					if (operator.equalsIgnoreCase("like")) {
						operator = "=";
					}
					
					// The sixth field is the join condition, which links this criterion to the
					// next one.
					String joinCondition = stSecond.nextToken();
					
					if (operator.equals("Between") && indexVal.indexOf("\u0016")!=-1 && !indexVal.substring(0,indexVal.indexOf("\u0016")).equals("") && 
							!indexVal.substring(0,indexVal.indexOf("\u0016")).equals("\u0015"))
					{
						String val1 = indexVal.substring(0,indexVal.indexOf("\u0016"));
						// For date fields each bound is converted with the configured input
						// format, not with the fixed D/M/Y split used above.
						if(indexType.equalsIgnoreCase("d"))
							val1 = EWUtility.convertDate(val1, dateInputFormat);
						String oper = ">=";
						dataDefCriteria += dmsinputxml.getDataDefCriteriaXml(dataclassIndex, indexId, oper, val1, "AND");
						
						val1 = indexVal.substring(indexVal.indexOf("\u0016")+1,indexVal.length());
						if(indexType.equalsIgnoreCase("d"))
							val1 = EWUtility.convertDate(val1, dateInputFormat);
						oper = "<=";
					
						dataDefCriteria += dmsinputxml.getDataDefCriteriaXml(dataclassIndex,
								indexId, oper, val1, joinCondition);						
						
					}
					else
						dataDefCriteria += dmsinputxml
							.getDataDefCriteriaXml(dataclassIndex,
									indexId, operator, indexVal,
									joinCondition);
				}
			}
			// If the loop produced no criteria, dataDefCriterion is null. Otherwise the criteria
			// are wrapped in one criterion element for the data class index.
			if(dataDefCriteria.equals(""))
				dataDefCriterion = null;
			else
				dataDefCriterion = dmsinputxml.getDataDefCriterionXml(dataclassIndex,
						dataDefCriteria);
			if(dataclass.equalsIgnoreCase("None#0"))
				dataDefCriteria = dmsinputxml.getDataDefXml("0");
		}	
		
		String dataFieldIndex = "";
		// Used only when sorting on a data class field.
		String selectedDataDefIndex= dataclassIndex; 
		// sorting on a data class field: the field index is passed separately
		if(sortDDTField.equalsIgnoreCase("Y"))
		{
			// When sorting on a data class field, the field index travels in the last argument
			// (dataFieldIndex) and the order-by argument is sent empty. sortDDTField must be
			// present, because equalsIgnoreCase is called on it.
			dataFieldIndex = orderBy;
			orderBy ="";
		}
		String strDataDefListXml = "";
		// The data definition list is sent only when a data class was chosen; otherwise an empty
		// string is passed.
		if(dataclass!=null && !dataclass.equalsIgnoreCase("")){
			strDataDefListXml = dmsinputxml.getDataDefXml(dataclassIndex);

		}

		String crdate_criteria = "";
		String acdate_criteria = "";
		String revdate_criteria = "";
		// Builds one date filter string of the form "OP,from,to". Both between and previous must
		// be present. Previous mode is checked first, so it wins when both are set.
		if(!between.equalsIgnoreCase("") || !previous.equalsIgnoreCase("")){
		String finalDateFrom = "";
		String finalDateTo = "";
		String dateOp = "BETWEEN";
		
			// In previous mode the end date is dateTo (D/M/Y) and the start date is that end date
			// minus the count of units. For example, "2#Week(s)" with dateTo "20/6/YYYY" gives a
			// start of "6/6/YYYY". An unknown unit leaves the start equal to dateTo.
			if(!previous.equalsIgnoreCase("") && !previous.equalsIgnoreCase("N")){
				String tempDate = request.getParameter("dateTo");
				finalDateTo = tempDate;
	
				int ind = tempDate.indexOf('/');
				int tempDay = Integer.parseInt(tempDate.substring(0, ind));
				int ind1 = tempDate.indexOf('/', ind + 1);
				int tempMonth = Integer.parseInt(tempDate.substring(ind + 1, ind1));
				int tempYear = Integer.parseInt(tempDate.substring(ind1 + 1,
						tempDate.length()));
	
				GregorianCalendar gt = null;
				// GregorianCalendar months count from 0, which is why 1 is subtracted here and
				// added back when the date is formatted below.
				gt = new GregorianCalendar(tempYear, tempMonth-1, tempDay);
	
				String before = previous.substring(0, previous.indexOf("#"));
	
				String after = previous.substring(previous.indexOf("#") + 1);
	
				int no = Integer.parseInt(before);
	
				if (after.equalsIgnoreCase("day(s)")) {
					gt.add (Calendar.DATE,-no);
				}
	
				if (after.equalsIgnoreCase("Week(s)")) {
					gt.add (Calendar.DATE,-no*7);
				}
	
				if (after.equalsIgnoreCase("month(s)")) {
					gt.add (Calendar.MONTH,-no);
				}
				finalDateFrom = gt.get(Calendar.DAY_OF_MONTH) + "/"
						+ (gt.get (Calendar.MONTH)+1) + "/"
						+ gt.get (Calendar.YEAR);
			} else if(!between.equalsIgnoreCase("") && !between.equalsIgnoreCase("N")) {
				// between has the form "from#to". A from of "<=" keeps only the upper bound. A
				// from of ">=" moves the date from the to part into from and keeps only the lower
				// bound.
				finalDateFrom = between.substring(0, between.indexOf("#"));
				finalDateTo = between.substring(between.indexOf("#") + 1);
				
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
				dateOp = "BETWEEN";
			} else {
				finalDateFrom = "";
				finalDateTo = "";
			}
	
			// DD/MM/YYYY
			String fdateTo = "";
			String fdateFrom = "";
			
			// Both dates are rewritten from D/M/Y to YYYY-MM-DD, with day and month padded to two
			// digits, as in the data class conversion above.
			if (!finalDateTo.equals("")) {
				StringTokenizer stFirst = new StringTokenizer(finalDateTo, "/");
				String day = Integer.parseInt(stFirst.nextToken()) + "";
				String month = stFirst.nextToken();
				String year = stFirst.nextToken();
	
				if (day.length() == 1) {
					day = "0" + day;
				}	 
				if (month.length() == 1) {
					month = "0" + month;
				}
	
				fdateTo = (year + "-" + month + "-" + day);
			}
	
			if (!finalDateFrom.equals("")) {
				StringTokenizer stFirst = new StringTokenizer(finalDateFrom, "/");
				String day = Integer.parseInt(stFirst.nextToken()) + "";
				String month = stFirst.nextToken();
				String year = stFirst.nextToken();
	
				if (day.length() == 1) {
					day = "0" + day;
				}
	
				if (month.length() == 1) {
					month = "0" + month;
				}
	
				fdateFrom = (year + "-" + month + "-" + day);
			}
			
			String date = "";
			
			// The lower bound is given the time 00:00:01 and the upper bound 23:59:59. A two-week
			// range therefore becomes "BETWEEN,YYYY-06-06 00:00:01,YYYY-06-20 23:59:59".
			if(dateOp.equalsIgnoreCase("BETWEEN"))
				date = dateOp +","+ fdateFrom +" "+"00:00:01"+","+fdateTo +" "+"23:59:59";
			else if(dateOp.equals(">="))
				date = dateOp +","+ fdateFrom +" "+"00:00:01";
			else if(dateOp.equals("<="))
				date = dateOp +","+ fdateTo +" "+"23:59:59"; 
			// The filter is cleared only when both dates are empty. A BETWEEN with one empty side
			// is sent as built.
			if(fdateFrom.equalsIgnoreCase("") && fdateTo.equalsIgnoreCase(""))
				date = "";
		
			// dateCriterion decides which of the creation, modified or accessed filters receives
			// the date string. An unrecognised value leaves all three empty. A missing value
			// defaults to Modified.
			if(dateCriteria != null && !dateCriteria.equalsIgnoreCase(""))
			{				
				//Creation
				
				if(dateCriteria.equalsIgnoreCase("Creation"))
				{
					crdate_criteria = date;
				}
				//Modified
				else if(dateCriteria.equalsIgnoreCase("Modified"))
				{
					revdate_criteria = date;
				}
				//Accessed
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
	
		// Paging sets the first record to batchSize * (batch - 1) + 1. With a batch size of 50 and
		// CurrentBatch 3, the search starts at record 101.
		String strstartfrom = "1";
		String strnumberofrecordstofetch = "";
		
		int currBatch = 1;
		if (request.getParameter("CurrentBatch") != null) {
			currBatch = Integer
					.parseInt(request.getParameter("CurrentBatch"));
		}
		strnumberofrecordstofetch = request
				.getParameter("noOfRecToFetch");
		// A missing or "undefined" page size falls back to the session's search batch size. The
		// value must parse as an int whenever CurrentBatch is greater than 1.
		if (strnumberofrecordstofetch == null
				|| "undefined".equals(strnumberofrecordstofetch))
			strnumberofrecordstofetch = sessionBean
					.getSearchBatchSize();
		if (currBatch > 1) {
			int sFrom = Integer.parseInt(strnumberofrecordstofetch)
					* (currBatch - 1) + 1;
			strstartfrom = String.valueOf(sFrom);
		}

		String strIncludeTrashFlag = "N";
		// Trash is included whenever the look-in folder string contains the user's trash folder id
		// as a substring.
		if (strLookInFolder.indexOf(sessionBean.getLoggedInUser()
				.getTrashFolderId()) != -1) {
			strIncludeTrashFlag = "Y";
		}
		//if looking in whole cabinet then passed folder index will be groupid/cabinet index.

		if(strLookInFolder.indexOf(sessionBean.getCabinetName())!=-1){
			// A search over the whole cabinet is sent with folder "0", and sub-folders are always
			// included, whatever incsubfolder said.
			strLookInFolder = dmsinputxml.getLookInFolderXml("0");
			incSubFolders="Y";
		}
		else{
			strLookInFolder = dmsinputxml.getLookInFolderXml(strLookInFolder);
		}

		String lookInFolderList =strLookInFolder; 
		dmsinputxml.getObjectTypeXml("17");

		// Copies the flag into the field so that generateOutputParameterlist can read it after
		// this method returns.
		dataAlsoFlagFinal= dataAlsoFlag;
		// There are three request variants. Sorting on a data class field sends the data class
		// index and the field index. With a data class and no such sort, a "Y" flag is sent.
		// Without a data class, an "N" flag is sent.
		if(sortDDTField.equalsIgnoreCase("Y")){
			inputXml =dmsinputxml.getSearchFolderXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(), 
					lookInFolderList, incSubFolders, name, ownerName, crdate_criteria, "",acdate_criteria,revdate_criteria, 
					strDataDefListXml, dataDefCriterion, "0",
					"","O",strstartfrom ,strnumberofrecordstofetch ,orderBy ,request.getParameter("SortOrder") ,"Y","G",strIncludeTrashFlag,"Y","Y",selectedDataDefIndex,dataFieldIndex);		
		
		}
		else if(dataAlsoFlagFinal=="Y")
		{
			inputXml =dmsinputxml.getSearchFolderXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(), 
					lookInFolderList, incSubFolders, name, ownerName, crdate_criteria, "",acdate_criteria,revdate_criteria, 
					strDataDefListXml, dataDefCriterion, "0",
					"","O",strstartfrom ,strnumberofrecordstofetch ,orderBy ,request.getParameter("SortOrder") ,"Y","G",strIncludeTrashFlag,"Y","Y","");		
		}
		else if(dataAlsoFlagFinal=="N")
		{
			inputXml =dmsinputxml.getSearchFolderXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(), 
					lookInFolderList, incSubFolders, name, ownerName, crdate_criteria, "",acdate_criteria,revdate_criteria, 
					strDataDefListXml, dataDefCriterion, "0",
					"","O",strstartfrom ,strnumberofrecordstofetch ,orderBy ,request.getParameter("SortOrder") ,"Y","G",strIncludeTrashFlag,"Y","N","");		
    	
		}
		// A report request replaces the inputXml built above, including the sort-by-field variant.
		// It uses the overload with the extra flag and the trailing 0, and the flag is "Y" or "N"
		// according to the data class choice.
		String generateReport = request.getParameter("GenerateReport");
		if(generateReport==null) generateReport="";
		if(generateReport.equalsIgnoreCase("true"))
		{
			if(dataAlsoFlagFinal=="Y")
			{
				inputXml=dmsinputxml.getSearchFolderXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(), lookInFolderList, incSubFolders, name, ownerName, crdate_criteria,"", acdate_criteria, revdate_criteria, strDataDefListXml, dataDefCriterion, "0","", "O",strstartfrom ,strnumberofrecordstofetch,orderBy,request.getParameter("SortOrder") ,"Y","G",strIncludeTrashFlag,"Y","Y","Y",0);			
			}
			else
			{
				inputXml=dmsinputxml.getSearchFolderXml(sessionBean.getCabinetName(),sessionBean.getUserDbId(), lookInFolderList, incSubFolders, name, ownerName, crdate_criteria,"", acdate_criteria, revdate_criteria, strDataDefListXml, dataDefCriterion, "0","", "O",strstartfrom ,strnumberofrecordstofetch,orderBy,request.getParameter("SortOrder") ,"Y","G",strIncludeTrashFlag,"Y","Y","N",0);			
			}
		}
		
	}
	
	
	@Override
	public String generateOutputParameterlist() throws Exception {
		String outputxml = "";
		DMSXmlList doclist1;
		DMSXmlResponse xmlResponse = new DMSXmlResponse();
		new JSONObject();
		JSONObject jsonObject;
		JSONArray jsonArray = new JSONArray();
		
		// This is read from the same request as in generateInputXml, so the output shape matches
		// the request that was sent.
		String generateReport = request.getParameter("GenerateReport");
		if(generateReport==null) generateReport="";
		// Only the known Full Text Search and SQL error texts are turned into readable exceptions.
		// Any other EWException is rethrown as it is.
		try {
				// Sends the XML built by generateInputXml through the session bean and parses the
				// reply.
				outputxml = sessionBean.execute(inputXml);
				xmlResponse = new DMSXmlResponse(outputxml);
		} catch (EWException excp) {
			String errStr = excp.getMessage();
			// map known Full Text Search / SQL errors to readable messages
			if(errStr.indexOf("not available.")!=-1 || errStr.indexOf("Cannot use a CONTAINS or FREETEXT")!=-1) 
				throw new EWException("FTS Service not Currently Available. Please try after some Time");
			if(errStr.indexOf("query contained only ignored words")!=-1)
				throw new EWException("Extraneous (noise) words such as a, and, is, or the do not help Full Text Search. Click Help for details.");
			if(errStr.indexOf("[ODBC SQL Server Driver][SQL Server]Syntax error")!=-1)
				throw new EWException("Invalid Search Condition");
			throw excp;
		}
		
		
		// A Status of "0" means success. Any other status is thrown as an EWException carrying the
		// response's Error text and the status parsed as an int.
		if (xmlResponse.getVal("Status").equals("0")) {
			if(generateReport.equalsIgnoreCase("true"))
			{
				// A report reply is a one-element array that holds only the report file name.
				jsonObject = new JSONObject();
				jsonObject.put("ReportFileName", xmlResponse.getVal("ReportFileName"));
				jsonArray.put(jsonObject);
				return jsonArray.toString();
			}
			else
			{
				// The result array starts with one object holding TotalNoOfRecords and
				// noOfRecordsFetched, followed by one object for each Folder element. The list is
				// rewound before the loop, and skip at the end of each pass moves to the next
				// Folder.
				doclist1 = xmlResponse.createList("Folders", "Folder");
				jsonObject = new JSONObject();
				jsonObject.put("TotalNoOfRecords", xmlResponse.getVal("TotalNoOfRecords"));
				jsonObject.put("noOfRecordsFetched", xmlResponse.getVal("noOfRecordsFetched"));
				jsonArray.put(jsonObject);
				doclist1.reInitialize();
				
				while (doclist1.hasMoreElements()) {
					// Without a data class, every folder object has NoOfFields 0 and no
					// FieldArray.
					if(dataAlsoFlagFinal != "Y")
					{
						jsonObject=new JSONObject();
						jsonObject.put("FolderIndex", doclist1.getVal("FolderIndex"));
						jsonObject.put("FolderName", doclist1.getVal("FolderName"));
						jsonObject.put("RevisedDateTime", doclist1.getVal("RevisedDateTime"));
						jsonObject.put("CreationDateTime", doclist1.getVal("CreationDateTime"));
						jsonObject.put("AccessDateTime", doclist1.getVal("AccessDateTime"));
						jsonObject.put("Owner", doclist1.getVal("Owner"));
						jsonObject.put("DataDefName", doclist1.getVal("DataDefName"));
						jsonObject.put("LoginUserRights", doclist1.getVal("LoginUserRights"));
						jsonObject.put("FolderPath", doclist1.getVal("FolderPath"));
						jsonObject.put("AccessType", doclist1.getVal("AccessType"));
						jsonObject.put("ParentFolderIndex", doclist1.getVal("ParentFolderIndex"));
						jsonObject.put("NoOfFields", 0);
						jsonObject.put("ImageVolumeIndex", doclist1.getVal("ImageVolumeIndex"));
						jsonObject.put("FolderLock",doclist1.getVal("FolderLock"));
						jsonObject.put("ISSecureFlag",doclist1.getVal("ISSecureFlag"));
						System.out.println("##########Recived1: "+doclist1.getVal("ISSecureFlag"));
						jsonArray.put(jsonObject);
						
					}
					else
					{
						int i=0;
						JSONArray jsonFieldArray =new JSONArray();
						jsonObject=new JSONObject();
						
						jsonObject.put("FolderIndex", doclist1.getVal("FolderIndex"));
						jsonObject.put("FolderName", doclist1.getVal("FolderName"));
						jsonObject.put("RevisedDateTime", doclist1.getVal("RevisedDateTime"));
						jsonObject.put("CreationDateTime", doclist1.getVal("CreationDateTime"));
						jsonObject.put("AccessDateTime", doclist1.getVal("AccessDateTime"));
						jsonObject.put("Owner", doclist1.getVal("Owner"));
						jsonObject.put("DataDefName", doclist1.getVal("DataDefName"));
						jsonObject.put("LoginUserRights", doclist1.getVal("LoginUserRights"));
						jsonObject.put("FolderPath", doclist1.getVal("FolderPath"));
						jsonObject.put("AccessType", doclist1.getVal("AccessType"));
						jsonObject.put("ParentFolderIndex", doclist1.getVal("ParentFolderIndex"));
						jsonObject.put("FolderLock",doclist1.getVal("FolderLock"));
						// DataDefinition is itself parsed as an XML response. Each Field becomes
						// an object with FieldName, FieldValue, FieldIndex and FieldType, and i
						// counts them for NoOfFields.
						String DataDefinition = doclist1.getVal("DataDefinition");
						DMSXmlResponse fieldResponse=new DMSXmlResponse();
						fieldResponse= new DMSXmlResponse(DataDefinition);
						DMSXmlList doclist2 =fieldResponse.createList("Fields","Field");
						while (doclist2.hasMoreElements()) {
							
							JSONObject jsonFieldObject=new JSONObject();
							i=i+1;
							jsonFieldObject.put("FieldName", doclist2.getVal("IndexName"));
							jsonFieldObject.put("FieldValue", doclist2.getVal("IndexValue"));
							jsonFieldObject.put("FieldIndex", doclist2.getVal("IndexId"));
							jsonFieldObject.put("FieldType", doclist2.getVal("IndexType"));
							jsonFieldArray.put(jsonFieldObject);
							doclist2.skip();
						}
						jsonObject.put("FieldArray", jsonFieldArray);
						jsonObject.put("NoOfFields", i);
						jsonObject.put("ImageVolumeIndex", doclist1.getVal("ImageVolumeIndex"));
						jsonObject.put("ISSecureFlag",doclist1.getVal("ISSecureFlag"));
						System.out.println("##########Recived2: "+doclist1.getVal("ISSecureFlag"));
	
						jsonArray.put(jsonObject);
						
						
					}
					doclist1.skip();
					
				}
				
			}
			return jsonArray.toString();
		}
		else
			throw new EWException(xmlResponse.getVal("Error"), Integer.parseInt(xmlResponse.getVal("Status")));
	
	}
	

	@Override
	public void initializeObject(HttpServletRequest request,EWSessionBean sessionBean, HttpSession session) throws Exception {
		// Stores the request, session bean and session that generateInputXml and
		// generateOutputParameterlist read later.
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		String optionalparam = request.getParameter("OptionalParameters");
		// OptionalParameters is a comma-separated list, so "a,b" adds "a" and "b" to
		// requiredParameters. A missing value, an empty one or the literal "null" adds nothing.
		if (optionalparam != null && !optionalparam.equalsIgnoreCase("null") && !optionalparam.equals("") ) {
			StringTokenizer optionalTokenizer = new StringTokenizer(optionalparam,",");
			while(optionalTokenizer.hasMoreElements()) {
				this.requiredParameters.add((String)optionalTokenizer.nextElement());
			}
		}
		
	}

}
