/*
 * Builds a document search request from the parameters of a search form, runs it against the DMS
 * server and returns the hits as a JSON array string. initializeObject must run first, because it
 * stores the request, session bean and HTTP session that both other methods read. generateInputXml
 * then turns the parameters into fragments through DMSInputXml and joins them into the inherited
 * inputXml. generateOutputParameterlist executes that XML and converts the response into JSON. Two
 * fields carry state between these steps: the data class flag and the full text flag, both set
 * while the input is built and read when the output is shaped.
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
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SearchDocument extends ComponentBase{	
/**
 * Copied from dataAlsoFlag at the end of generateInputXml, so it holds "Y" once a data class was
 * chosen; generateOutputParameterlist reads it to pick the row shape.
 */
String dataAlsoFlagFinal = "";
/**
 * Set to "Y" whenever the searchFTS parameter is non-empty, and nothing here sets it back; while
 * it is "Y", output rows also carry Rank and TextValue.
 */
String ftsFlag="";
  /**
   * Reads the search form parameters and builds keyword, data class, global index, date, size,
   * folder and paging criteria. It passes them to one of three getSearchDocumentExtXml calls and
   * stores the result in inputXml. The previous, between, sortDDTField, Size and LookInFolder
   * parameters must be present, because they are dereferenced without a null check.
   */
  @Override
  public void generateInputXml()throws Exception {		
		DMSInputXml dmsinputxml= new DMSInputXml();
		String incReferences = request.getParameter("increferences");
		String incSubFolders = request.getParameter("incsubfolder");
		String strLookInFolder = request.getParameter("LookInFolder");
		String name = request.getParameter("Name");		
		String Size = request.getParameter("Size");
		String Type = request.getParameter("Type");
		String ownerName = request.getParameter("Owner");
		String keywords = request.getParameter("keyword");
		String keywordList = "";
		/*
		 * donot Fetch KeywordXml if keywords is empty
		 */
		if (keywords != null && !keywords.equals("")) {
			// Comma-separated keywords are each wrapped in "*" before conversion, so "alpha,beta"
			// yields keyword XML for "*alpha*" followed by "*beta*". Only the plain search call
			// below passes this list; the sorted and report calls send an empty keyword list
			// instead.
			StringTokenizer  stKeywords = new StringTokenizer(keywords,",");
			while (stKeywords.hasMoreTokens()) {
				String token = "*"+stKeywords.nextToken()+"*";
				keywordList += dmsinputxml.getKeywordXml(token);
			}
		}
	
		// The relative-date value is URL-decoded here, because it arrives in the form count#unit
		// and is split on "#" further down.
		String previous = URLDecoder.decode( request.getParameter("previous") );
		String between = request.getParameter("between");
		String dateCriteria = request.getParameter("dateCriterion");
		String dataclass = request.getParameter("dataClassName");
		String ddCriteria = request.getParameter("dataClassFields");
		String giCriteria = request.getParameter("globalIndexFields");		
		String searchFTS = request.getParameter("searchFTS");
		if(searchFTS != null && !searchFTS.equals("")){
			ftsFlag = "Y";
		}
		String enableThes = request.getParameter("enableThesaurus");
		boolean enableThesaurus = false; 
		if (enableThes == null) enableThes="";
		// The thesaurus is used only when the flag equals "Y" ignoring case; an absent parameter
		// counts as "".
		if (enableThes.equalsIgnoreCase("Y"))enableThesaurus = true; 
		
		String dateInputFormat="";
		// Any failure while reading the session bundle "genRSB" or its DateFormatIP key falls back
		// to "DD/MM/YYYY". This format is used only when the bounds of a data class Between range
		// are converted.
		try {
			dateInputFormat = ((ResourceBundle)session.getAttribute("genRSB")).getString("DateFormatIP");
		} catch (Exception exc) {
			dateInputFormat="DD/MM/YYYY";
		}
		
		request.getParameter("CurrentBatch");
		
		String orderBy = request.getParameter("OrderBy");
		
		String numberOfRecToFetch = request.getParameter("noOfRecToFetch");
		
		String sortOrder = request.getParameter("SortOrder");
		String strPDI = request.getParameter("PrevDocIndex");
		String sortDDTField = request.getParameter("sortDDTField");
		// These defaults hold when no data class is chosen: data is not fetched, the index is "0"
		// and the criterion stays empty.
		String dataAlsoFlag = "N";
		String dataclassIndex = "0";
		String dataclassName = "";
		String dataDefCriterion="";
		// The data class arrives as name#index, so "Invoice#12" gives the name "Invoice" and the
		// index "12". The value must contain "#", or the substring calls throw.
		if (dataclass != null && !dataclass.equals("")) {
			dataclassName = dataclass.substring(0, dataclass.indexOf("#"));
			dataclassIndex = dataclass.substring(dataclass.indexOf("#") + 1);
			dataAlsoFlag = "Y";
			String dataDefCriteria = "";
			StringTokenizer st = new StringTokenizer(ddCriteria, "\u0018");
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				StringTokenizer stSecond = new StringTokenizer(token, "\u0017");
				while (stSecond.hasMoreTokens()) {
					stSecond.nextToken();
					String indexId = stSecond.nextToken();
					String indexType = stSecond.nextToken();					
					String operator = stSecond.nextToken();
						// Form operator names are mapped to query operators, and names that are
						// not listed pass through unchanged. Here "Less Than" and "Greater Than"
						// become the inclusive "<=" and ">=", while "lt" and "gt" stay strict.
						// "IsNull" is renamed to "NotNull" and handled below.
						if (operator.equalsIgnoreCase("Contains")){operator = "like";
					} else if(operator.equalsIgnoreCase("equals")){operator = "=";			
					} else if(operator.equalsIgnoreCase("Less Than") ||
							operator.equalsIgnoreCase("LessThan")){operator = "<=";
					} else if	(operator.equalsIgnoreCase("Greater Than") ||
							operator.equalsIgnoreCase("GreaterThan")){operator = ">=";
					} else if(operator.equalsIgnoreCase("NotEquals")){operator = "<>";   
					} else if(operator.equalsIgnoreCase("bt") ||
							operator.equalsIgnoreCase("Between")){operator = "Between";
					} else if(operator.equalsIgnoreCase("lt")){operator = "<";
					} else if(operator.equalsIgnoreCase("gt")){operator = ">";
					} else if(operator.equalsIgnoreCase("IsNull")){operator = "NotNull";}
					String indexVal = "";
			        indexVal = stSecond.nextToken();
					// Either of these marker values is replaced by the wildcard "*", which also
					// keeps it out of the date reformatting below.
					if (indexVal.equals("\u0015") || indexVal.equals("\u0015\u0016")) indexVal = "*";
					/*converting dd/mm/yyyy to YYYY-MM-DD for DATE type */
					if (indexType.equalsIgnoreCase("D") && (!indexVal.equalsIgnoreCase("*")) && (!operator.equalsIgnoreCase("Between"))) {		
						StringTokenizer stFirst = new StringTokenizer(indexVal, "/");
						String day = (Integer.parseInt(stFirst.nextToken()))+"";
						String month = stFirst.nextToken();
						String year = stFirst.nextToken();
						if (day.length() == 1) day= "0"+day; 
						if (month.length() == 1) month = "0"+month; 
						indexVal = year+"-"+month+"-"+day; 
					}
					/* operator "IsNull" is used to check a not null condition */   
					if (operator.equalsIgnoreCase("NotNull")) {
						indexVal = "**";
					} else if (operator.equalsIgnoreCase("like")){
						if (!indexVal.equals("*") && indexType.equalsIgnoreCase("S"))
							indexVal = indexVal + "*";		
					}
	
					String joinCondition = stSecond.nextToken();
					if (operator.equalsIgnoreCase("Between") && 
							indexVal.indexOf("\u0016") != -1 && 
							!indexVal.substring(0, indexVal.indexOf("\u0016")).equals("") && 
							!indexVal.substring(0, indexVal.indexOf("\u0016")).equals("\u0015")) {
						String Val1 = indexVal.substring(0, indexVal.indexOf("\u0016"));
						if (indexType.equalsIgnoreCase("d")) {
							Val1 = EWUtility.convertDate(Val1, dateInputFormat);
						}
						String oper = ">=";
						dataDefCriteria = dataDefCriteria + dmsinputxml.getDataDefCriteriaXml(dataclassIndex, indexId, oper, Val1, "AND");
						Val1 = indexVal.substring(indexVal.indexOf("\u0016") + 1, indexVal.length());
						if (indexType.equalsIgnoreCase("d")) {
							Val1 = EWUtility.convertDate(Val1, dateInputFormat);
						}
						oper = "<=";
						dataDefCriteria = dataDefCriteria + dmsinputxml.getDataDefCriteriaXml(dataclassIndex, indexId, oper, Val1, joinCondition);			
					} else {
						dataDefCriteria = dataDefCriteria + dmsinputxml.getDataDefCriteriaXml(dataclassIndex, indexId, operator, indexVal, joinCondition);
					}
				}
			}
			// For the special class "None#0", any criteria built above are discarded and replaced
			// with the data definition XML for index "0".
			if(dataclass.equalsIgnoreCase("None#0")){
				dataDefCriteria = dmsinputxml.getDataDefXml("0");
				}
			// When no criteria were built, the search receives a null data definition criterion
			// instead of an empty wrapper.
			if (dataDefCriteria.equals("")) {
				dataDefCriterion = null;
				
			} else {
				dataDefCriterion = dmsinputxml.getDataDefCriterionXml(dataclassIndex, dataDefCriteria);
			}
		}
		
		String dataFieldIndex = "";
		String selectedDataDefIndex = dataclassIndex;
		// With sortDDTField "Y", the OrderBy value is taken as a data field index to sort on, so
		// orderBy is cleared and the sorted search call below is chosen.
		if(sortDDTField.equalsIgnoreCase("Y")){
		   dataFieldIndex = orderBy;
		   orderBy = "";
		}
		String strDataDefListXml = "";
		// The data definition list is requested only when a data class was given, matching the
		// flag set above.
		if (dataclass != null && !dataclass.equalsIgnoreCase("")) {
		 strDataDefListXml = dmsinputxml.getDataDefXml(dataclassIndex);
		}
		
		String giCriteriaXml = "";
		String date1 = "";
		String date2 = "";
		// Global index criteria are records separated by "$", and each record's tokens are
		// separated by "#". The tokens are an ignored token, the id, the type, the operator, then
		// either one value or, for between, a lower and an upper value.
		if (giCriteria != null && !giCriteria.equals("")) {		
			StringTokenizer strFirst = new StringTokenizer(giCriteria, "$");
			int count = strFirst.countTokens();
			int i = 0;
			while (strFirst.hasMoreTokens()) {
						
				String token = strFirst.nextToken();
				StringTokenizer strSecond = new StringTokenizer(token, "#");
				while (strSecond.hasMoreTokens()) {
					i++;
					boolean isBetween = false;
					boolean isContains = false;
					String joinCondition = "";
					// The join depends on the position of the record. With three "$" records,
					// passes 1 and 2 get "AND" and pass 3 gets "". A single record gets "" because
					// count equals i.
					if (count > 1 && count != i) {
						joinCondition = "AND";
					} else if (count == i) {
						joinCondition = "";
					}
					
		
					String giOperator1 = "";
					String ginewvalue = "";
					strSecond.nextToken();
					String giValue = "";
					String giId = strSecond.nextToken();
					String giType = strSecond.nextToken();
					String giOperator = strSecond.nextToken();
					// Unlike the data class mapping, "less than" and "greater than" become the
					// strict "<" and ">" here. "contains" becomes "=" with the value wrapped in
					// "*" further down.
					if (giOperator.equalsIgnoreCase("equals")) {
						giOperator = "=";
					} else if (giOperator.equalsIgnoreCase("less than") ||
							giOperator.equalsIgnoreCase("lessthan")){
						giOperator = "<";
					} else if (giOperator.equalsIgnoreCase("greater than") || 
							giOperator.equalsIgnoreCase("gt")||
							giOperator.equalsIgnoreCase("GreaterThan")) {
						giOperator = ">";
					} else if (giOperator.equalsIgnoreCase("between")) {
				
						// A between with a further token takes that token as the lower bound and
						// joins its two halves with AND. Without one, the lower bound stays "" and
						// the first half gets no join.
						if (strSecond.hasMoreTokens()) {
							giValue = strSecond.nextToken();
							giOperator = ">=";
							giOperator1 = "<=";
							isBetween = true;
							joinCondition = "AND";
						} else {
							giOperator = ">=";
							giOperator1 = "<=";
							isBetween = true;
							joinCondition = "";
						}
					} else if (giOperator.equalsIgnoreCase("contains")) {
						giOperator = "=";
						isContains = true;
					}
					
					// A criterion with no value token searches the wildcard "*".
					if (strSecond.hasMoreTokens()) {
						ginewvalue = strSecond.nextToken();
					} else {
						ginewvalue = "*";
					}
					// A "contains" criterion, mapped to "=" above, sends its value wrapped in "*".
					if (isContains) {
						ginewvalue = "*" + ginewvalue + "*";
					}
					
					/*formatting Date if datatype is date because in DMSXML the date format required is mm/dd/yyyy */
					if (isBetween) {
						// Between dates are reordered from day/month/year to month/day/year by
						// slicing at the first and last "/", so "5/3/Y" becomes "3/5/Y".
						if (giType.equalsIgnoreCase("D"))
					     {
							if(!giValue.equals("")){
						    	String tempDate = giValue.substring(0, giValue.indexOf("/"));
								String tempMonth = giValue.substring(giValue.indexOf("/") + 1,giValue.lastIndexOf("/"));
								String tempYear = giValue.substring(giValue.lastIndexOf("/") + 1);
								date1 = tempMonth + "/" + tempDate + "/" + tempYear;							
							}
							if(!ginewvalue.equals("")){
						
							    String tempDate = ginewvalue.substring(0, ginewvalue.indexOf("/"));
								String tempMonth = ginewvalue.substring(ginewvalue.indexOf("/") + 1,ginewvalue.lastIndexOf("/"));
								String tempYear = ginewvalue.substring(ginewvalue.lastIndexOf("/") + 1);
								date2 = tempMonth + "/" + tempDate + "/" + tempYear;							
							}
							giValue = date1; 
							ginewvalue = date2;    
					    }
						// A between range adds two criteria: the lower bound with the computed
						// join, then the upper bound with the join of its position in the list.
						giCriteriaXml += dmsinputxml.getGlobIdCriteriaXml(giType, giId, giOperator, giValue, joinCondition);
						giCriteriaXml += dmsinputxml.getGlobIdCriteriaXml(	
								giType, giId, giOperator1, ginewvalue, (count > 1 && count != i) ? "AND" : "");
					} else {
				
						// A single global index date is reordered the same way to month/day/year
						// unless it is empty or the wildcard "*".
						if (giType.equalsIgnoreCase("D")) {
							if(!ginewvalue.equals("") && (!ginewvalue.equals("*"))){
								String tempDate = ginewvalue.substring(0, ginewvalue.indexOf("/"));
								String tempMonth = ginewvalue.substring(ginewvalue.indexOf("/") + 1, ginewvalue.lastIndexOf("/"));
								String tempYear = ginewvalue.substring(ginewvalue.lastIndexOf("/") + 1);
								date2 = tempMonth + "/" + tempDate + "/" + tempYear;
								ginewvalue = date2;
							}
						}
						giCriteriaXml += dmsinputxml.getGlobIdCriteriaXml(giType, giId, giOperator, ginewvalue, joinCondition);
						
					}
				}
			}
		} else {
			giCriteria = "";		
		}
		
		String crdate_criteria = "";
		String acdate_criteria = "";
		String revdate_criteria = "";
		
		// The date block runs when either the relative period or the explicit range was sent. A
		// value of "N" means not used, so both strings must be non-null.
		if (!between.equalsIgnoreCase("") || !previous.equalsIgnoreCase("")) {
			String finalDateFrom = "";
			String finalDateTo = "";
			String dateOp = "BETWEEN";		
			// A relative period counts back from dateTo, which is given as day/month/year. For
			// example, "2#week(s)" subtracts 14 days from dateTo, and a unit that is not
			// recognised leaves the start equal to dateTo. The start is rebuilt without padding,
			// and the padding is added below.
			if (!previous.equalsIgnoreCase("") && !previous.equalsIgnoreCase("N")) {
				String tempDate = request.getParameter("dateTo");
				finalDateTo = tempDate;
				int ind = tempDate.indexOf('/');
				int tempDay = Integer.parseInt(tempDate.substring(0, ind));
				int ind1 = tempDate.indexOf('/', ind + 1);
				int tempMonth = Integer.parseInt(tempDate.substring(ind + 1, ind1));
				int tempYear = Integer.parseInt(tempDate.substring(ind1 + 1, tempDate .length()));
		
				GregorianCalendar gt = null;
				gt = new GregorianCalendar(tempYear, tempMonth - 1, tempDay);
				String before = previous.substring(0, previous.indexOf("#"));
				String after = previous.substring(previous.indexOf("#") + 1);
				int no = Integer.parseInt(before);
		
				if (after.equalsIgnoreCase("day(s)"))
					gt.add(Calendar.DAY_OF_MONTH, -no);
		
				if (after.equalsIgnoreCase("week(s)"))
					gt.add(Calendar.DATE, -no * 7);
		
				if (after.equalsIgnoreCase("month(s)"))
					gt.add(Calendar.MONTH, -no);
		
				finalDateFrom = gt.get(Calendar.DATE) + "/"
						+ (gt.get(Calendar.MONTH) + 1) + "/"
						+ gt.get(Calendar.YEAR);
		
			} else if(!between.equalsIgnoreCase("") && !between.equalsIgnoreCase("N")) {
				// The explicit range is sent as from#to. A from of "<=" keeps only the upper
				// bound. A from of ">=" moves the to value into the lower bound, so ">=#X"
				// searches from X onward. Anything else is a two-sided BETWEEN.
				finalDateFrom = between
						.substring(0, between.indexOf("#"));
				finalDateTo = between
						.substring(between.indexOf("#") + 1);
				if (finalDateFrom.equals("<=")) {
					dateOp = finalDateFrom;
					finalDateFrom = "";
				} else if (finalDateFrom.equals(">=")) {
					dateOp = finalDateFrom;
					finalDateFrom = finalDateTo;
					finalDateTo = "";
				} else {
					dateOp = "BETWEEN";
				}
			} else{
				finalDateFrom = "";
				finalDateTo = "";
			}
			String fdateTo="";
			String fdateFrom="";
			// Both bounds are normalised from day/month/year to zero-padded year-month-day, in the
			// same way as the data class dates.
			if (!finalDateTo.equals("")) {
				StringTokenizer stFirst = new StringTokenizer(finalDateTo, "/");
				String day = (Integer.parseInt(stFirst.nextToken()))+"";
				String month = stFirst.nextToken();
				String year = stFirst.nextToken();
				if (day.length() == 1) day= "0"+day; 
				if (month.length() == 1) month = "0"+month; 
				fdateTo = year+"-"+month+"-"+day;
			}
			if (!finalDateFrom.equals("")) {
				StringTokenizer stFirst = new StringTokenizer(finalDateFrom, "/");
				String day = (Integer.parseInt(stFirst.nextToken()))+"";
				String month = stFirst.nextToken();
				String year = stFirst.nextToken();
				if (day.length() == 1) day= "0"+day; 
				if (month.length() == 1) month = "0"+month; 
				fdateFrom = year+"-"+month+"-"+day;
			}
			String date = "";
			// The criterion string is operator,bound[,bound], with lower bounds starting at
			// 00:00:01 and upper bounds ending at 23:59:59. For example, BETWEEN yields
			// "BETWEEN,from 00:00:01,to 23:59:59".
			if(dateOp.equalsIgnoreCase("BETWEEN")){
				date = dateOp+","+fdateFrom+" 00:00:01"+","+fdateTo+" 23:59:59";
			}
			else if(dateOp.equals(">=")){
				date = dateOp+","+fdateFrom+" 00:00:01";
			}
			else if(dateOp.equals("<=")){
				date = dateOp+","+fdateTo+" 23:59:59";
			}
			
			// When neither bound survived, the date criterion is dropped entirely.
			if(fdateFrom.equalsIgnoreCase("") && fdateTo.equalsIgnoreCase("")){ date = ""; }
			/*
			 * setting date_criteria "creation" , "last modified" , "last accessed" 
			 */
			if (dateCriteria != null && !dateCriteria.equalsIgnoreCase("")) {
				if(dateCriteria.equalsIgnoreCase("Creation")){
					crdate_criteria = date ;
				}  else if(dateCriteria.equalsIgnoreCase("Modified")){
					revdate_criteria = date;
				} else if(dateCriteria.equalsIgnoreCase("Accessed")){
					acdate_criteria = date ;
				}
			} else {
				// With no date criterion chosen, the range applies to the modified date.
				dateCriteria = "Modified";
				revdate_criteria = date;
			}
			
		}
		
		
		// A references flag that is absent, the text "null" or "N" is sent as "B".
		if (incReferences == null || incReferences.equalsIgnoreCase("null")
				|| incReferences.equalsIgnoreCase("N")) {
			incReferences = "B";
		}
		
	    /*
		 * Getting Current Batch for multiple batches
		 */
		int currBatch = 1;
		// Batches count from 1, and a non-numeric CurrentBatch throws.
		if (request.getParameter("CurrentBatch")!= null)
			currBatch = Integer.parseInt(request.getParameter("CurrentBatch"));
		
		String startFrom = "1";
		// A fetch size of "0" means the session's search batch size is used.
		if (numberOfRecToFetch != null && numberOfRecToFetch.equalsIgnoreCase("0")) {
			numberOfRecToFetch = sessionBean.getSearchBatchSize();
		}
		
		// The starting record is size × (batch − 1) + 1, so batch 3 with 50 per batch starts at
		// 101. This needs a numeric fetch size whenever the batch is above 1.
		if (currBatch > 1) {
			int sFrom = ((Integer.parseInt(numberOfRecToFetch)) * (currBatch - 1)) + 1;
			startFrom = String.valueOf(sFrom);
		}
	
		// The flag has two characters: the first is "Y" when the folder list contains the trash
		// folder id, and the second is "Y" when it contains the inbox id. For example, an
		// inbox-only search gives "NY". Both checks are plain substring tests on the parameter
		// string.
		String strIncludeSystemFolder = "NN";	
		if (strLookInFolder.indexOf(sessionBean.getLoggedInUser().getTrashFolderId()) == -1 )
			{
			strIncludeSystemFolder = "N";
			}
		else
			{
			strIncludeSystemFolder = "Y";
			}
		if (strLookInFolder.indexOf(sessionBean.getLoggedInUser().getInboxFolderId()) == -1 )
			{
			strIncludeSystemFolder += "N";
			}
		else
			{
			strIncludeSystemFolder += "Y";
			}
		
		/*
		 * search all the Folders and SubFolders irrespective of whether the
		 * Subfolder Option is checked when the whole cabinet is selected
		 */		
		if(strLookInFolder.indexOf(sessionBean.getCabinetName())!=-1 ||
				strLookInFolder.equalsIgnoreCase("0")){
			strLookInFolder = "0";
			incSubFolders = "Y";
		}
		String lookInFolderList = dmsinputxml.getLookInFolderXml(strLookInFolder);
		// The same ten object type codes are requested on every search.
		String objectTypeList = dmsinputxml.getObjectTypeXml("1");
		objectTypeList += dmsinputxml.getObjectTypeXml("2");
		objectTypeList += dmsinputxml.getObjectTypeXml("8");
		objectTypeList += dmsinputxml.getObjectTypeXml("11");
		objectTypeList += dmsinputxml.getObjectTypeXml("13");
		objectTypeList += dmsinputxml.getObjectTypeXml("14");
		objectTypeList += dmsinputxml.getObjectTypeXml("15");
		objectTypeList += dmsinputxml.getObjectTypeXml("16");
		objectTypeList += dmsinputxml.getObjectTypeXml("17");
		objectTypeList += dmsinputxml.getObjectTypeXml("20");
		
		// "all" or "" sends no size filter, and "2000" sends ">=,1024000". Any other value is
		// multiplied by 1024 as an upper bound, so "500" gives "<=,512000". A non-numeric value
		// throws.
		if(!(Size.equalsIgnoreCase("all")) && !(Size.equalsIgnoreCase(""))){
			if(!(Size.equals("2000"))){
				Size = "<=,"+(Integer.parseInt(Size) * 1024);
			}        
			else{ 
			     Size = ">=,1024000";
			}
		}
		else
		{
			Size = null;
		}
		
		dataAlsoFlagFinal = dataAlsoFlag;
		//Update the FetchRecordStatus Flag from iniFile
		String recordAlsoFlag = "";
		// Record status is fetched only when the cabinet's FetchRecordStatus ini value is exactly
		// "Y"; the check is case-sensitive and the default is "N".
		recordAlsoFlag = EWSessionBean.getIniValue(sessionBean.getCabinetName(), "FetchRecordStatus", "N");
		boolean enableRecordAlsoFlag = false;
		if(recordAlsoFlag.equals("Y"))
		{
			enableRecordAlsoFlag = true;
		}
		else
		{
			enableRecordAlsoFlag = false;
		}
		String generateReport = request.getParameter("GenerateReport");
		if(generateReport == null) generateReport="";
		// The sorted form uses the overload that takes the data class index and the sort field,
		// with no keywords. The plain form sends the keyword list. Because the report check runs
		// afterwards, a GenerateReport of "true" replaces either result with a report request that
		// has no previous index and no keywords.
		if (sortDDTField.equalsIgnoreCase("Y")){
			inputXml = dmsinputxml.getSearchDocumentExtXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), 
					lookInFolderList, incSubFolders, name, ownerName, "Y", searchFTS, "N", crdate_criteria, "", 
					acdate_criteria, revdate_criteria, strDataDefListXml, dataDefCriterion, "0", "", "N",
					"", giCriteriaXml, incReferences, sortOrder, 
					String.valueOf(sessionBean.getMainGroupId()), startFrom, numberOfRecToFetch, 
					orderBy, null, null, null, null, "", "Y", "", objectTypeList, dataAlsoFlag, Size, Type, "", "Y", "Y", strPDI, 
					strIncludeSystemFolder, selectedDataDefIndex, dataFieldIndex, enableThesaurus, enableRecordAlsoFlag,"","","");
		}
		else{
		inputXml = dmsinputxml.getSearchDocumentExtXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), lookInFolderList, 
				incSubFolders, name, ownerName, "Y", searchFTS, "N", 
				crdate_criteria, "", acdate_criteria, revdate_criteria, strDataDefListXml, dataDefCriterion, "0", "", "N", keywordList, 
				giCriteriaXml, incReferences, sortOrder, String.valueOf(sessionBean.getMainGroupId()), 
				startFrom, numberOfRecToFetch, orderBy, null, null, null, null, "", "Y", "", objectTypeList, dataAlsoFlag, 
				Size, Type, "", "Y", "Y", strPDI, strIncludeSystemFolder, enableThesaurus, enableRecordAlsoFlag); }
		if(generateReport.equalsIgnoreCase("true")){
			inputXml = dmsinputxml.getSearchDocumentExtXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(),
					lookInFolderList, incSubFolders, name, ownerName, "Y", searchFTS,
					"N", crdate_criteria, "", acdate_criteria, revdate_criteria,
					strDataDefListXml, dataDefCriterion, "0", "", "N", "", giCriteriaXml, incReferences, sortOrder,
					String.valueOf(sessionBean.getMainGroupId()), startFrom, 
					numberOfRecToFetch, orderBy, null, null, null, null, "", "Y", "",
					objectTypeList, dataAlsoFlag, Size, Type, "", "Y", "Y", "", 
					strIncludeSystemFolder, null, null, "Y", enableThesaurus, enableRecordAlsoFlag, "", "", "");
		}
		
	}
 /**
  * Executes inputXml through the session bean and returns a JSON array. For a report, the array
  * holds only the report file name. Otherwise it holds a counts object followed by one object per
  * hit. It depends on generateInputXml having run on the same object.
  */
 @Override
 public String generateOutputParameterlist() throws Exception {
	   	String outputxml = "";
		
		DMSXmlResponse xmlResponse = new DMSXmlResponse();
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		
		String generateReport = request.getParameter("GenerateReport");
		if(generateReport == null) generateReport="";
		
		try{
			outputxml = sessionBean.execute( inputXml );
			xmlResponse = new DMSXmlResponse( outputxml );
		}
		catch ( EWException excp ){
			String errStr = excp.getMessage();
			if ( errStr.indexOf( "not available." ) == -1 && errStr.indexOf( "Cannot use a CONTAINS or FREETEXT" ) == -1 ) {
				if ( errStr.indexOf( "query contained only ignored words" ) == -1 && errStr.indexOf( "Syntax error in search condition" ) == -1 ) {
					if ( errStr.indexOf( "[ODBC SQL Server Driver][SQL Server]Syntax error" ) != -1 )
						throw new EWException("Invalid Search Condition");
					throw new EWException(excp.getMessage());
				}
				else
					throw new EWException("The specified search criteria is not supported at present. Please click Help to see the supported search criteria.");				    
			}
			else
				throw new EWException("FTS Service not Currently Available. Please try after some Time");
		}
		
		// Only status "0" counts as success. Any other status is thrown with the server's Error
		// text and its numeric status, and a non-numeric status throws NumberFormatException
		// instead.
		if ( xmlResponse.getVal( "Status" ).equals("0") ) {
			if(generateReport.equalsIgnoreCase("true")){
				JSONObject jsonObject1 = new JSONObject();
				jsonObject1.put("ReportFileName", xmlResponse.getVal("ReportFileName"));
				jsonArray.put(jsonObject1);
			}
			else {
				// The counts object is always placed first in the array, so callers read the
				// totals from index 0 and the documents from index 1 onward.
				JSONObject jsonObject1 = new JSONObject();
				jsonObject1.put("TotalNoOfRecords", xmlResponse.getVal("TotalNoOfRecords"));
				jsonObject1.put("noOfRecordsFetched", xmlResponse.getVal("noOfRecordsFetched"));
				jsonArray.put(jsonObject1);
				DMSXmlList docList = xmlResponse.createList("SearchResults", "SearchResult");
				while( docList.hasMoreElements() ) {
					String docSize  = sessionBean.getSizeInKB( docList.getVal( "DocumentSize" ) );
					// The first branch emits a flat row with DocOrderNo, the full-text rank when
					// ftsFlag is "Y", and NoOfFields 0. The second branch emits OrderBy instead
					// and adds a FieldArray parsed from the row's own data definition.
					if(dataAlsoFlagFinal!="Y"){
						JSONObject jsonObject2 = new JSONObject();
						
						jsonObject2.put("DocumentName", docList.getVal("DocumentName"));
						jsonObject2.put("DocumentIndex", docList.getVal("DocumentIndex"));
						jsonObject2.put("RevisedDateTime", docList.getVal("RevisedDateTime"));
						jsonObject2.put("Author", docList.getVal("Author"));
						jsonObject2.put("CreationDateTime", docList.getVal("CreationDateTime"));
						jsonObject2.put("AccessDateTime", docList.getVal("AccessDateTime"));
						jsonObject2.put("DocumentSize", docSize);
						jsonObject2.put("ParentFolderIndex", docList.getVal("ParentFolderIndex"));
						jsonObject2.put("CreatedByAppName", docList.getVal("CreatedByAppName").toUpperCase());
						jsonObject2.put("NoOfPages", docList.getVal("NoOfPages"));
						jsonObject2.put("Owner", docList.getVal("Owner"));
						jsonObject2.put("DocOrderNo", docList.getVal("DocOrderNo"));
						jsonObject2.put("OwnerIndex", docList.getVal("OwnerIndex"));
						if(ftsFlag.equalsIgnoreCase("Y")){
							jsonObject2.put("Rank", docList.getVal("Rank"));
							jsonObject2.put("TextValue", docList.getVal("TextValue"));
						}
						String strIsOwner = "N";
						// Ownership is a case-insensitive match of the row's Owner against the
						// logged-in user name.
						if(docList.getVal("Owner").equalsIgnoreCase(sessionBean.getLoggedInUser().getUserName()))
							{
								strIsOwner = "Y";
							}
					
						jsonObject2.put("IsOwner", strIsOwner);
						String strIsCheckoutBy = "";
						strIsCheckoutBy = "N";
						String strDocCheckoutBy = docList.getVal("CheckoutBy");
						// IsCheckoutBy is "Y" when the logged-in user checked the document out, or
						// owns it.
						if(strDocCheckoutBy.equalsIgnoreCase(sessionBean.getLoggedInUser().getUserName()) || (strIsOwner.equalsIgnoreCase("Y")))
						{
							strIsCheckoutBy = "Y";
						}
						jsonObject2.put("IsCheckoutBy", strIsCheckoutBy);
						
						jsonObject2.put("DataDefName", docList.getVal("DataDefName"));
						jsonObject2.put("LoginUserRights", docList.getVal("LoginUserRights"));
						jsonObject2.put("CheckoutStatus", docList.getVal("CheckoutStatus"));
						// CheckoutBy is reported only for checked-out documents; otherwise it is
						// "None".
						if(docList.getVal("CheckoutStatus").equalsIgnoreCase("Y"))
							jsonObject2.put("CheckoutBy", docList.getVal("CheckoutBy"));
						else jsonObject2.put("CheckoutBy", "None");
						jsonObject2.put("ReferenceFlag", docList.getVal("ReferenceFlag"));
						jsonObject2.put("ISIndex", docList.getVal("ISIndex"));
						jsonObject2.put("DocumentVersionNo", docList.getVal("DocumentVersionNo"));
						jsonObject2.put("DocumentType", docList.getVal("DocumentType"));
						// Only an exact RecordFlag of "Y" marks the row as "Record"; any other
						// value reports "Document".
						if(docList.getVal("RecordFlag").equals("Y"))
							jsonObject2.put("RecordStatus","Record");
						else jsonObject2.put("RecordStatus","Document");
						jsonObject2.put("ISSecureFlag", docList.getVal("ISSecureFlag"));
						jsonObject2.put("NoOfFields", 0);
						
						jsonArray.put(jsonObject2);
					}
					
					else{
						int i=0;
						JSONArray jsonFieldArray = new JSONArray();
						JSONObject jsonObject2 = new JSONObject();
					jsonObject2.put("DocumentName", docList.getVal("DocumentName"));
					jsonObject2.put("DocumentIndex", docList.getVal("DocumentIndex"));
					jsonObject2.put("RevisedDateTime", docList.getVal("RevisedDateTime"));
					jsonObject2.put("Author", docList.getVal("Author"));
					jsonObject2.put("CreationDateTime", docList.getVal("CreationDateTime"));
					jsonObject2.put("AccessDateTime", docList.getVal("AccessDateTime"));
					jsonObject2.put("DocumentSize", docSize);
					jsonObject2.put("ParentFolderIndex", docList.getVal("ParentFolderIndex"));
					jsonObject2.put("CreatedByAppName", docList.getVal("CreatedByAppName").toUpperCase());
					jsonObject2.put("NoOfPages", docList.getVal("NoOfPages"));
					jsonObject2.put("Owner", docList.getVal("Owner"));
					jsonObject2.put("OrderBy", docList.getVal("OrderBy"));
					jsonObject2.put("OwnerIndex", docList.getVal("OwnerIndex"));
					jsonObject2.put("DataDefName", docList.getVal("DataDefName"));
					jsonObject2.put("LoginUserRights", docList.getVal("LoginUserRights"));
					jsonObject2.put("CheckoutStatus", docList.getVal("CheckoutStatus"));
					jsonObject2.put("ISIndex", docList.getVal("ISIndex"));
					jsonObject2.put("DocumentVersionNo", docList.getVal("DocumentVersionNo"));
					jsonObject2.put("ReferenceFlag", docList.getVal("ReferenceFlag"));
					
					String strIsOwner = "N";
					if(docList.getVal("Owner").equalsIgnoreCase(sessionBean.getLoggedInUser().getUserName()))
						{
							strIsOwner = "Y";
						}
				
					jsonObject2.put("IsOwner", strIsOwner);
					String strIsCheckoutBy = "";
					String strDocCheckoutBy = docList.getVal("CheckoutBy");
					strIsCheckoutBy = "N";
					if(strDocCheckoutBy.equalsIgnoreCase(sessionBean.getLoggedInUser().getUserName()) || (strIsOwner.equalsIgnoreCase("Y")))
						{
							strIsCheckoutBy = "Y";
						}
					jsonObject2.put("IsCheckoutBy", strIsCheckoutBy);
					if(docList.getVal("CheckoutStatus").equalsIgnoreCase("Y"))
						jsonObject2.put("CheckoutBy", docList.getVal("CheckoutBy"));
					else jsonObject2.put("CheckoutBy", "None");
					jsonObject2.put("DocumentType", docList.getVal("DocumentType"));
					jsonObject2.put("ISSecureFlag", docList.getVal("ISSecureFlag"));
					if(docList.getVal("RecordFlag").equals("Y"))
						jsonObject2.put("RecordStatus","Record");
					else jsonObject2.put("RecordStatus","Document");
					
						// Each row's DataDefinition is parsed as its own response, and every Field
						// becomes a name, value, index and type object. The counter i ends equal
						// to the FieldArray length, and that count is reported as NoOfFields.
						String dataDefinition = docList.getVal("DataDefinition");
						DMSXmlResponse fieldResponse = new DMSXmlResponse();
						fieldResponse = new DMSXmlResponse( dataDefinition );
						DMSXmlList docList1 = fieldResponse.createList("Fields", "Field");
						while(docList1.hasMoreElements()){
							JSONObject jsonFieldObject = new JSONObject();
							i++;
							jsonFieldObject.put("FieldName", docList1.getVal("IndexName")); 
							jsonFieldObject.put("FieldValue", docList1.getVal("IndexValue"));
							jsonFieldObject.put("FieldIndex", docList1.getVal("IndexId"));
							jsonFieldObject.put("FieldType", docList1.getVal("IndexType"));
							jsonFieldArray.put(jsonFieldObject);
							docList1.skip();
						}
						jsonObject2.put("FieldArray", jsonFieldArray);
						jsonObject2.put("NoOfFields", i);
						jsonArray.put(jsonObject2);
					}
					
					docList.skip();
				}
				
			}
			return jsonArray.toString();
		} else {
			throw new EWException(xmlResponse.getVal("Error"),Integer.parseInt( xmlResponse.getVal( "Status" ) ));
		}
		}
 /**
  * Stores the request, session bean and HTTP session used by both other methods. A comma-separated
  * OptionalParameters value is appended token by token to requiredParameters, while an absent,
  * empty or "null" value adds nothing.
  */
 @Override
 public void initializeObject(HttpServletRequest request,EWSessionBean sessionBean,HttpSession session)throws Exception
	{
		this.request = request;
		this.sessionBean = sessionBean;
		this.session = session;
		String optionalParam=this.request.getParameter("OptionalParameters");
		if(optionalParam!=null &&!optionalParam.equalsIgnoreCase("null") && !optionalParam.equals("")){
			StringTokenizer str=new StringTokenizer(optionalParam,",");
			while(str.hasMoreElements()){
				requiredParameters.add((String)str.nextElement());
			}
		}
	}
}
