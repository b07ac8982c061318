/*
 * Builds a document search request from HTTP request parameters, runs it through the session bean
 * and returns the results as a JSON array string. initializeObject must run first, because it
 * stores the request, session bean and session that the other two methods read. generateInputXml
 * then turns data class, global index, date, size, folder and paging criteria into XML fragments
 * with DMSInputXml and assigns the combined request to inputXml. It also sets the ftsFlag and
 * dataAlsoFlagFinal fields. generateOutputParameterlist executes inputXml and uses those two
 * fields to decide what each result object holds, so it must be called after generateInputXml on
 * the same instance.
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

/**
 * ComponentBase subclass whose two instance fields carry decisions from the request-building step
 * to the response-conversion step.
 */
public class SearchDocumentOP extends ComponentBase {
	
	/**
	 * Flag to see if data definition information needs to be fetched along with the properties
	 */
	String dataAlsoFlagFinal = "";	
	/**
	 * Flag to differentiate FTS and other search conditions. When set, rank and text values are added to each search result.
	 */
	String ftsFlag = "";
	
	@Override
	public void generateInputXml() throws Exception {
		DMSInputXml dmsinputxml = new DMSInputXml();
		String incReferences = request.getParameter("increferences");
		String incSubFolders = request.getParameter("incsubfolder");
		String strLookInFolder = request.getParameter("LookInFolder");
		String dateInputFormat = "";
		// The date input format comes from the "genRSB" resource bundle in the session; any
		// failure (missing attribute, missing key, wrong type) falls back to DD/MM/YYYY, which is
		// only used to convert Between bounds on date data class fields.
		try {
			dateInputFormat = ((ResourceBundle) (this.session
					.getAttribute("genRSB"))).getString("DateFormatIP");
		}
		catch (Exception e) {
			dateInputFormat = "DD/MM/YYYY";
		}
		
		String name = request.getParameter("Name");
		String Size = request.getParameter("Size");
		// A missing Size is normalised to "" so the size filter near the end can call
		// equalsIgnoreCase without a null check.
		if (Size == null) {
			Size = "";
		}
		String Type = request.getParameter("Type");
		String ownerName = request.getParameter("Owner");
		String previous = request.getParameter("previous");
		String between = request.getParameter("between");
		String dateCriteria = request.getParameter("dateCriterion");

		String dataclass = request.getParameter("dataClassName");
		String ddCriteria = request.getParameter("dataClassFields");
		String giCriteria = request.getParameter("globalIndexFields");
		// A missing globalIndexFields is normalised to "" for the same reason, so the global index
		// block can test it with equals.
		if (giCriteria == null) {
			giCriteria = "";
		}
		String searchFTS = request.getParameter("searchFTS");

		//Used if FTS criteria is specified
		if (searchFTS != null && !searchFTS.equals("")) {
			ftsFlag = "Y";
		}
		
		String currBatch = request.getParameter("CurrentBatch");
		String orderBy = request.getParameter("OrderBy");
		String numberOfRecToFetch = request.getParameter("noOfRecToFetch");
		String sortOrder = request.getParameter("SortOrder");
		String strPDI = request.getParameter("PrevDocIndex");
		String sortDDTField = request.getParameter("sortDDTField");
		if (orderBy == "") {
			throw new EWException(
					"Order By was sent incorrectly in searchDocumentOP", -90001);
		}

		// An OrderBy containing "DF" marks a sort on a data class field: only the text before "DF"
		// is kept, e.g. "12DF" gives orderBy "12" and sortDDTField "Y", and further down that
		// value moves into dataFieldIndex.
		if (orderBy.indexOf("DF") != -1) {
			orderBy = orderBy.substring(0, orderBy.indexOf("DF"));
			sortDDTField = "Y";
		}
		
		// Without a data class these defaults hold: no data definitions are requested and the
		// class index passed on is "0".
		String dataAlsoFlag = "N";
		String dataDefCriteria = "";
		String dataclassIndex = "0";
		String dataclassName = "";
		String oper = "";
		String dataDefCriterion = "";
		if (!dataclass.equals("") && dataclass != null) {
			// dataClassName has the form name#index, e.g. "Orders#5" gives name "Orders" and index
			// "5"; a value without "#" makes indexOf return -1 and substring throw.
			dataclassName = dataclass.substring(0, dataclass.indexOf("#"));
			dataclassIndex = dataclass.substring(dataclass.indexOf("#") + 1);
			dataAlsoFlag = "Y";

			StringTokenizer stFirst = new StringTokenizer(ddCriteria, "\u0018");
			while (stFirst.hasMoreTokens()) {
				String token = stFirst.nextToken();
				StringTokenizer stSecond = new StringTokenizer(token, "\u0017");
				while (stSecond.hasMoreTokens()) {
					stSecond.nextToken();
					String indexId = stSecond.nextToken();
					String indexType = stSecond.nextToken();
					String operator = stSecond.nextToken();

					// Maps UI operator words to the symbols used in the criteria XML; any operator
					// not listed passes through unchanged. "Less Than" becomes a strict "<", while
					// "lt" and "gt" become the inclusive "<=" and ">=".
					if (operator.equalsIgnoreCase("Contains")) {
						operator = "like";
					} else if (operator.equalsIgnoreCase("equals")) {
						operator = "=";
					} else if (operator.equalsIgnoreCase("Less Than")
							|| operator.equalsIgnoreCase("LessThan")) {
						operator = "<";
					} else if (operator.equalsIgnoreCase("Greater Than")
							|| operator.equalsIgnoreCase("GreaterThan")) {
						operator = ">";
					} else if (operator.equalsIgnoreCase("bt")) {
						operator = "Between";
					} else if (operator.equalsIgnoreCase("NotEquals")) {
						operator = "<>";
					} else if (operator.equalsIgnoreCase("lt")) {
						operator = "<=";
					} else if (operator.equalsIgnoreCase("gt")) {
						operator = ">=";
					} else if(operator.equalsIgnoreCase("IsNull")){
						operator = "NotNull";
					}
					
					
					String indexVal = "";
					indexVal = stSecond.nextToken();
					
					
					if (indexVal.equals("\u0015")	|| indexVal.equals("\u0015\u0016")) {
						indexVal = "*";
					}
					
					// Single-value date fields are reordered from day/month/year to year-month-day
					// with zero padding, so "3/7/2021" becomes "2021-07-03". The day is parsed as
					// an int first, so "03" and "3" both end up as "03". Between dates are left
					// alone here and converted per bound below.
					if (indexType.equalsIgnoreCase("D") && (!indexVal.equalsIgnoreCase("*")) && (!operator.equalsIgnoreCase("Between"))) {
						StringTokenizer stFirst1 = new StringTokenizer(indexVal, "/");
						String day = Integer.parseInt(stFirst1.nextToken())	+ "";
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
					
					// For "like" on string fields a trailing "*" is appended, e.g. "abc" becomes
					// "abc*"; a bare "*" is not doubled.
					if(operator.equalsIgnoreCase("NotNull")){
						indexVal = "**";
					}
					else if(operator.equalsIgnoreCase("like") && !indexVal.equals("*") && indexType.equalsIgnoreCase("S")){
							indexVal = indexVal + "*";
					}
					
					// The join condition is the last token of each field and must be read after
					// the value.
					String joinCondition = stSecond.nextToken();
					
					
					if (operator.equalsIgnoreCase("Between")
							&& (indexVal.indexOf("\u0016") != -1)
							&& !(indexVal.substring(0, indexVal
									.indexOf("\u0016")).equals(""))
							&& !(indexVal.substring(0, indexVal
									.indexOf("\u0016")).equals("\u0015"))) {
						
						String Val1 = indexVal.substring(0, indexVal.indexOf("\u0016"));
						if (indexType.equalsIgnoreCase("d")) {
							
							Val1 = EWUtility.convertDate(Val1,
									dateInputFormat);
						}

						oper = ">=";
						dataDefCriteria = dataDefCriteria
								+ dmsinputxml.getDataDefCriteriaXml(dataclassIndex, indexId, oper,
												Val1, "AND");
						Val1 = indexVal.substring(indexVal.indexOf("\u0016") + 1,	indexVal.length());
						if (indexType.equalsIgnoreCase("d")) {
							Val1 = EWUtility.convertDate(Val1,
									dateInputFormat);
						}
						oper = "<=";
						dataDefCriteria = dataDefCriteria
								+ dmsinputxml.getDataDefCriteriaXml(dataclassIndex, indexId, oper,
												Val1, joinCondition);

					} else {
						dataDefCriteria = dataDefCriteria + dmsinputxml.getDataDefCriteriaXml(dataclassIndex, indexId, operator, indexVal,	joinCondition);

					}

				}
			}
			
			// The class "None#0" throws away any accumulated field criteria and uses the data
			// definition fragment for index "0" instead.
			if (dataclass.equalsIgnoreCase("None#0")) {
				dataDefCriteria = dmsinputxml.getDataDefXml("0");
			}

			// With no field criteria, dataDefCriterion is null and is passed to the search XML as
			// null; otherwise the fragments are wrapped together with the class index.
			if (dataDefCriteria.equals("")) {
				dataDefCriterion = null;
			} else {
				dataDefCriterion = dmsinputxml.getDataDefCriterionXml(dataclassIndex, dataDefCriteria);
			}

		}
		String dataFieldIndex = "";
		// selectedDataDefIndex stays "0" when no data class was given; it is only sent in the
		// extended search call.
		String selectedDataDefIndex = dataclassIndex;
		// Sorting on a data class field: the field index is passed separately
		if(sortDDTField.equalsIgnoreCase("Y")){
			// When sorting on a data class field, the field index travels in dataFieldIndex and
			// the ordinary orderBy is blanked.
			dataFieldIndex = orderBy;
			orderBy = "";
		}
		
		String strDataDefListXml = "";
		// The data definition list is requested whenever any data class is given, including
		// "None#0".
		if (!(dataclass.equalsIgnoreCase("")) && dataclass != null) {
			strDataDefListXml = dmsinputxml.getDataDefXml(dataclassIndex);
		}

		

		String giCriteriaXml = "";
		// Global index criteria are separated by "$", and each one's parts by "#": cabinet name,
		// id, type, operator, then optional values. E.g. "cab#7#S#contains#abc" gives operator "="
		// with value "*abc*". StringTokenizer skips empty tokens, so an empty part shifts every
		// later position.
		if (!(giCriteria.equals("")) && giCriteria != null) {
			StringTokenizer strFirst = new StringTokenizer(giCriteria, "$");
			

			while (strFirst.hasMoreTokens()) {
				String token = strFirst.nextToken();
				StringTokenizer strSecond = new StringTokenizer(token, "#");
				while (strSecond.hasMoreTokens()) {
					boolean isBetween = false;
					boolean isContains = false;
					String joinCondition = "";					
					String giOperator1= "";					
					String ginewvalue= "";
					String giValue= "";
					
					
					
					
					String cabinetName = strSecond.nextToken();
					String giId = strSecond.nextToken();
					String giType = strSecond.nextToken();
					String giOperator = strSecond.nextToken();
					if (giOperator.equalsIgnoreCase("equals")) {
						giOperator = "=";
					} else if (giOperator.equalsIgnoreCase("less than")) {
						// "less than" and "greater than" map to the inclusive "<=" and ">=",
						// unlike the data class mapping above.
						giOperator = "<=";
					} else if (giOperator.equalsIgnoreCase("greater than")) {
						giOperator = ">=";
					}else if(giOperator.equalsIgnoreCase("between")){
						// Between takes two values. "cab#7#N#between#5#9" gives ">= 5" joined by
						// AND and then "<= 9" with no join. With no values at all, the lower bound
						// stays "" and the upper bound becomes "*".
						if(strSecond.hasMoreTokens()){
							 giValue		= strSecond.nextToken();
							 giOperator		= ">=";	
							 giOperator1	="<=";							 
							 isBetween		= true;
							 joinCondition	= "AND";
						}
						else{
							giOperator		= ">=";	
							giOperator1		= "<=";							 
							isBetween		= true;
							joinCondition	= "";
						}
					}else if (giOperator.equalsIgnoreCase("contains")) {
						giOperator = "=";
						isContains = true;
					}	
					// A missing value becomes the wildcard "*"; for contains it is then wrapped as
					// "***".
					if (strSecond.hasMoreTokens()) {
						ginewvalue = strSecond.nextToken();
					} else {
						ginewvalue = "*";
					}	
					
					if (isContains) {
						ginewvalue = "*" + ginewvalue + "*";
					}
					
					if(!isBetween){
						giCriteriaXml = giCriteriaXml
								+ dmsinputxml.getGlobIdCriteriaXml(giType, giId, giOperator, ginewvalue,	joinCondition);
					}
					else{
						giCriteriaXml = giCriteriaXml
								+ dmsinputxml.getGlobIdCriteriaXml(giType, giId, giOperator, giValue,	joinCondition);
						giCriteriaXml = giCriteriaXml
								+ dmsinputxml.getGlobIdCriteriaXml(giType, giId, giOperator1, ginewvalue,	"");
					}
				}

			}
		} else {
			giCriteria = "";
		}

		String crdate_criteria = "";
		String acdate_criteria = "";
		String revdate_criteria = "";
		// The date filter runs when either "between" or "previous" is non-empty; both parameters
		// must be present, since a null would throw on equalsIgnoreCase. "previous" takes priority
		// over "between".
		if (!between.equalsIgnoreCase("") || !previous.equalsIgnoreCase("")) {
			String finalDateFrom = "";
			String finalDateTo = "";
			String dateOp = "BETWEEN";
			if (!previous.equalsIgnoreCase("")
					&& !previous.equalsIgnoreCase("N")) {
				// previous has the form count#unit, with unit day(s), week(s) or month(s), and is
				// counted back from dateTo given as day/month/year. E.g. a dateTo on day 15 with
				// "2#week(s)" moves the start 14 days back to day 1 of the same month. An unknown
				// unit leaves the start equal to dateTo.
				String tempDate = request.getParameter("dateTo");
				
				finalDateTo = tempDate;
				
				int ind = tempDate.indexOf('/');
				int tempDay = Integer.parseInt(tempDate.substring(0, ind));
				
				int ind1 = tempDate.indexOf('/', ind + 1);
				int tempMonth = Integer
						.parseInt(tempDate.substring(ind + 1, ind1));
				
				int tempYear = Integer.parseInt(tempDate.substring(ind1 + 1,
						tempDate.length()));
				
				
				//create a Gregorian Calender using date
				GregorianCalendar gt = null;
				gt = new GregorianCalendar(tempYear, tempMonth - 1, tempDay);
				String before = previous.substring(0, previous.indexOf("#"));
				String after = previous.substring(previous.indexOf("#") + 1);
				
				int no = Integer.parseInt(before);
				
				if (after.equalsIgnoreCase("day(s)")) {
					gt.add(Calendar.DATE, -no);
				}
				if (after.equalsIgnoreCase("week(s)")) {
					gt.add(Calendar.DATE, -no * 7);
				}
				if (after.equalsIgnoreCase("month(s)")) {
					gt.add(Calendar.MONTH, -no);
				}
				finalDateFrom = gt.get(Calendar.DATE) + "/"
						+ (gt.get(Calendar.MONTH) + 1) + "/"
						+ gt.get(Calendar.YEAR);
			} else if (!between.equalsIgnoreCase("")
					&& !between.equalsIgnoreCase("N")) {
				// between has the form from#to. A "from" of "<=" keeps only the upper bound, and
				// ">=" moves the second part into the lower bound, so ">=#d/m/y" becomes an
				// open-ended start. Anything else is a full range.
				finalDateFrom = between.substring(0, between.indexOf("#"));
				finalDateTo = between.substring(between.indexOf("#") + 1);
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
			} else {
				finalDateFrom = "";
				finalDateTo = "";
			}
			String date = "";
			String fdateTo = "";
			String fdateFrom = "";

			// Both bounds are converted from day/month/year to zero-padded year-month-day, the
			// same way as the data class dates.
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
				fdateTo = year + "-" + month + "-" + day;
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
				fdateFrom = year + "-" + month + "-" + day;
			}
			
			// The result is an operator followed by comma-separated timestamps, e.g.
			// "BETWEEN,<from> 00:00:01,<to> 23:59:59", or a one-sided ">=" or "<=" form. When both
			// bounds are empty, the date is cleared.
			if (dateOp.equalsIgnoreCase("BETWEEN")) {
				date = dateOp + "," + fdateFrom + " 00:00:01," + fdateTo
						+ " 23:59:59";
			} else if (dateOp.equals(">=")) {
				date = dateOp + "," + fdateFrom + " 00:00:01";
			} else if (dateOp.equals("<=")) {
				date = dateOp + "," + fdateTo + " 23:59:59";
			}

			if (fdateFrom.equalsIgnoreCase("") && fdateTo.equalsIgnoreCase("")) {
				date = "";
			}
			
			// dateCriterion chooses which of the creation, modified or accessed filters gets the
			// range; a missing value defaults to Modified, and an unrecognised value leaves all
			// three empty.
			if (dateCriteria != null && !dateCriteria.equalsIgnoreCase("")) {
				if (dateCriteria.equalsIgnoreCase("Creation")) {
					crdate_criteria = date;
				} else if (dateCriteria.equalsIgnoreCase("Modified")) {
					revdate_criteria = date;
				} else if (dateCriteria.equalsIgnoreCase("Accessed")) {
					acdate_criteria = date;
				}
			} else {
				dateCriteria = "Modified";
				revdate_criteria = date;
			}
		}

		// A missing value, "null" or "N" for increferences becomes "B"; any other value is passed
		// through as given.
		if (incReferences == null || (incReferences.equalsIgnoreCase("null"))
				|| incReferences.equalsIgnoreCase("N")) {
			incReferences = "B";
		}
		
		// Paging computes startFrom = batch size × (batch − 1) + 1, so 20 records in batch 3
		// starts at 41. A batch size of "0" is replaced by the session's search batch size, and
		// when the batch is above 1 the size must be numeric.
		int currBatch_int = 1;
		if(request.getParameter("CurrentBatch")!=null)
			currBatch_int = Integer.parseInt(request.getParameter("CurrentBatch"));
		
		// Defaults to start from first document
		String startFrom = "1";
		if( (numberOfRecToFetch != null) && (numberOfRecToFetch.equalsIgnoreCase("0"))){
			numberOfRecToFetch	= sessionBean.getSearchBatchSize();
		}
		if (currBatch_int > 1) {
			int sFrom = ((Integer.parseInt(numberOfRecToFetch)) * (currBatch_int - 1)) + 1;
			startFrom = String.valueOf(sFrom);
		}
		
		// strIncludeSystemFolder is two characters: the first is "Y" when LookInFolder contains
		// the trash folder id and the second when it contains the inbox id, so searching only
		// trash gives "YN". Both tests are substring matches.
		String strIncludeSystemFolder = "";
		//for trash folder
		 if(strLookInFolder.indexOf(sessionBean.getLoggedInUser().getTrashFolderId()) == -1 )
		{
			strIncludeSystemFolder = "N";
		}
		else
		{
			strIncludeSystemFolder = "Y";
		}
		//for inbox folder
		if(strLookInFolder.indexOf(sessionBean.getLoggedInUser().getInboxFolderId()) == -1 )
		{
			strIncludeSystemFolder = strIncludeSystemFolder + "N";
		}
		else
		{
			strIncludeSystemFolder = strIncludeSystemFolder + "Y";
		}

		// A LookInFolder that contains the cabinet name, or is "0", searches from "0" with
		// subfolders forced on.
		if(strLookInFolder.indexOf(sessionBean.getCabinetName())!= -1
			|| strLookInFolder.equalsIgnoreCase("0"))
		{
			strLookInFolder = "0";
			incSubFolders = "Y";
		}
		
		String lookInFolderList = dmsinputxml.getLookInFolderXml(strLookInFolder);

		// The same nine object types are requested for every search, whatever the other criteria
		// are.
		String objectTypeList = dmsinputxml.getObjectTypeXml("1");
		objectTypeList = objectTypeList + dmsinputxml.getObjectTypeXml("2");
		objectTypeList = objectTypeList + dmsinputxml.getObjectTypeXml("8");
		objectTypeList = objectTypeList + dmsinputxml.getObjectTypeXml("11");
		objectTypeList = objectTypeList + dmsinputxml.getObjectTypeXml("13");
		objectTypeList = objectTypeList + dmsinputxml.getObjectTypeXml("14");
		objectTypeList = objectTypeList + dmsinputxml.getObjectTypeXml("15");
		objectTypeList = objectTypeList + dmsinputxml.getObjectTypeXml("16");
		objectTypeList = objectTypeList + dmsinputxml.getObjectTypeXml("17");
		// Size "all" or empty sends no size filter; "2000" becomes ">=,1024000"; any other value
		// must be numeric and is multiplied by 1024 as an upper bound, e.g. "500" becomes
		// "<=,512000".
		if (Size.equalsIgnoreCase("all") || Size.equalsIgnoreCase("")) {
			Size = null;
		} else {
			if (!Size.equals("2000")) {
				Size = "<=," + (Integer.parseInt(Size) * 1024);
			} else {
				Size = ">=,1024000";
			}
		}
		// Copied into the field so generateOutputParameterlist knows whether each result carries a
		// data definition to expand.
		dataAlsoFlagFinal = dataAlsoFlag;
		// Both calls are identical except that the extended form also passes selectedDataDefIndex
		// and dataFieldIndex, which carry the data class field to sort on.
		if(sortDDTField.equalsIgnoreCase("Y")){
			inputXml = dmsinputxml.getSearchDocumentExtXml(
					sessionBean.getCabinetName(), sessionBean.getUserDbId(), lookInFolderList, incSubFolders, name,
					ownerName, "Y", searchFTS, "N", crdate_criteria, "", acdate_criteria, 
					revdate_criteria, strDataDefListXml, dataDefCriterion, "0", "", "N", "", giCriteriaXml,
					incReferences, request.getParameter("SortOrder"), String.valueOf(sessionBean.getMainGroupId()), startFrom, 
					numberOfRecToFetch, orderBy, null, null, null,
					null, "", "Y", "", objectTypeList, dataAlsoFlag,
					Size, Type,  "", "Y", "Y", strPDI,
					strIncludeSystemFolder, selectedDataDefIndex, dataFieldIndex);
		}
		else{
			inputXml = dmsinputxml.getSearchDocumentExtXml(
					sessionBean.getCabinetName(), sessionBean.getUserDbId(), lookInFolderList, incSubFolders, name,
					ownerName, "Y", searchFTS, "N", crdate_criteria, "", acdate_criteria, 
					revdate_criteria, strDataDefListXml, dataDefCriterion, "0", "", "N", "", giCriteriaXml,
					incReferences, request.getParameter("SortOrder"), String.valueOf(sessionBean.getMainGroupId()), startFrom, 
					numberOfRecToFetch, orderBy, null, null, null,
					null, "", "Y", "", objectTypeList, dataAlsoFlag,
					Size, Type,  "", "Y", "Y", strPDI,
					strIncludeSystemFolder);
		}
		
	
	}
	/**
	 * Executes inputXml through the session bean. On Status "0" it returns a JSON array whose
	 * first element holds TotalNoOfRecords and noOfRecordsFetched, followed by one object per
	 * search result.
	 */
	@Override
	public String generateOutputParameterlist() throws Exception {
		String outputxml = "";
		DMSXmlResponse xmlResponse = new DMSXmlResponse();
		
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		Map searchDataClassFields = null;
		
		outputxml = sessionBean.execute(inputXml);
		xmlResponse = new DMSXmlResponse(outputxml);
		
		if (xmlResponse.getVal("Status").equals("0")) {

			String selectedDataClassFields = request.getParameter("selectedDataClassFields");
			selectedDataClassFields = "";
			String dataClassIndex;
			String dataClassInfo[];
			Vector<String> dataFields;
			String dataClassFields[];
			
			boolean flag =false;
			
			if (selectedDataClassFields != null && !selectedDataClassFields.equals("")) {
				flag = true;
				searchDataClassFields = new HashMap();
				int counter = 0;
				if (selectedDataClassFields.indexOf("$") != -1) {
					 dataClassFields = selectedDataClassFields.split("\\$");
					for (int i = 0; i < dataClassFields.length; i++) {
						if (!dataClassFields.equals("")) {
							 dataClassInfo = dataClassFields[i].split("#");
							dataClassIndex = dataClassInfo[1];
							 dataFields = new Vector<String>();
							for (int j = 2; j < dataClassInfo.length; j = j + 3) {
								dataFields.add(dataClassInfo[j + 1]);
							}
							searchDataClassFields.put(dataClassIndex,dataFields);
						}
					}
				} else {
					dataClassInfo = selectedDataClassFields.split("#");
					dataClassIndex = dataClassInfo[1];
					dataFields = new Vector<String>();
					for (int j = 2; j < dataClassInfo.length; j = j+3) {
						dataFields.add(dataClassInfo[j + 1]);
					}
					searchDataClassFields.put(dataClassIndex, dataFields);
				}
			}
			// The summary object is added first, so document entries start at array index 1.
			JSONObject jsonObject1 = new JSONObject();
			 jsonObject1.put("TotalNoOfRecords",xmlResponse.getVal("TotalNoOfRecords"));			 
			 jsonObject1.put("noOfRecordsFetched",xmlResponse.getVal("noOfRecordsFetched"));			 
			 jsonArray.put(jsonObject1);
			DMSXmlList docList = xmlResponse.createList("SearchResults", "SearchResult");
			while (docList.hasMoreElements()) {
				// Document size is converted to KB by the session bean once per result and shared
				// by both result shapes.
				String docSize = sessionBean.getSizeInKB(docList.getVal("DocumentSize"));
				// Results take one of two shapes depending on dataAlsoFlagFinal. The plain shape
				// has DocOrderNo, NoOfFields 0 and, for full-text searches, Rank and TextValue.
				// The data shape has OrderBy, a FieldArray and a field count, with no Rank or
				// TextValue.
				if (dataAlsoFlagFinal != "Y") {
					JSONObject jsonObject2 = new JSONObject();
					jsonObject2.put("DocumentName",docList.getVal("DocumentName"));
					jsonObject2.put("DocumentIndex",docList.getVal("DocumentIndex"));
					jsonObject2.put("RevisedDateTime",docList.getVal("RevisedDateTime"));
					jsonObject2.put("CreationDateTime",docList.getVal("CreationDateTime"));
					jsonObject2.put("AccessDateTime",docList.getVal("AccessDateTime"));
					jsonObject2.put("DocumentSize",docSize);
					jsonObject2.put("ParentFolderIndex",docList.getVal("ParentFolderIndex"));
					jsonObject2.put("CreatedByAppName",docList.getVal("CreatedByAppName").toUpperCase());
					jsonObject2.put("NoOfPages",docList.getVal("NoOfPages"));
					jsonObject2.put("Owner",docList.getVal("Owner"));
					jsonObject2.put("DocOrderNo",docList.getVal("DocOrderNo"));
					jsonObject2.put("OwnerIndex",docList.getVal("OwnerIndex"));					
					if (ftsFlag.equalsIgnoreCase("Y")) {
						jsonObject2.put("Rank",docList.getVal("Rank"));
						jsonObject2.put("TextValue",docList.getVal("TextValue"));
					}
					// IsOwner compares the result's Owner with the logged-in user name, ignoring
					// case.
					String strIsOwner = "N";					
					if((docList.getVal("Owner")).equalsIgnoreCase(sessionBean.getLoggedInUser().getUserName())){
						strIsOwner = "Y";
					}
					jsonObject2.put("IsOwner",strIsOwner);
					
					// IsCheckoutBy is "Y" when the current user is the recorded checkout user or
					// the owner, whatever the CheckoutStatus is.
					String strIsCheckoutBy = "";
					strIsCheckoutBy = "N";					
					String strDocCheckoutBy = docList.getVal("CheckoutBy");
					if(strDocCheckoutBy.equalsIgnoreCase(sessionBean.getLoggedInUser().getUserName()) || strIsOwner.equalsIgnoreCase("Y"))
					{
						strIsCheckoutBy = "Y";
					}
					jsonObject2.put("IsCheckoutBy",strIsCheckoutBy);
					jsonObject2.put("DataDefName",docList.getVal("DataDefName"));
					jsonObject2.put("LoginUserRights",docList.getVal("LoginUserRights"));
					jsonObject2.put("CheckoutStatus",docList.getVal("CheckoutStatus"));
					// The checkout user is only reported when CheckoutStatus is "Y"; otherwise
					// "None" is sent.
					if(docList.getVal("CheckoutStatus").equalsIgnoreCase("Y")){
						jsonObject2.put("CheckoutBy",docList.getVal("CheckoutBy"));
					}
					else{
						jsonObject2.put("CheckoutBy","None");
					}
					jsonObject2.put("ReferenceFlag",docList.getVal("ReferenceFlag"));
					jsonObject2.put("ISIndex",docList.getVal("ISIndex"));
					jsonObject2.put("DocumentVersionNo",docList.getVal("DocumentVersionNo"));
					jsonObject2.put("DocumentType",docList.getVal("DocumentType"));
					jsonObject2.put("ISSecureFlag",docList.getVal("ISSecureFlag"));
					jsonObject2.put("NoOfFields",0);
					jsonArray.put(jsonObject2);
				} else {
					int i = 0;
					JSONArray jsonFieldArray = new JSONArray();
					JSONObject jsonObject3 = new JSONObject();
					jsonObject3.put("DocumentName",docList.getVal("DocumentName"));
					jsonObject3.put("DocumentIndex",docList.getVal("DocumentIndex"));
					jsonObject3.put("RevisedDateTime",docList.getVal("RevisedDateTime"));
					jsonObject3.put("CreationDateTime",docList.getVal("CreationDateTime"));
					jsonObject3.put("AccessDateTime",docList.getVal("AccessDateTime"));
					jsonObject3.put("DocumentSize",docSize);
					jsonObject3.put("ParentFolderIndex",docList.getVal("ParentFolderIndex"));
					jsonObject3.put("CreatedByAppName",docList.getVal("CreatedByAppName").toUpperCase());
					jsonObject3.put("NoOfPages",docList.getVal("NoOfPages"));
					jsonObject3.put("Owner",docList.getVal("Owner"));
					jsonObject3.put("OrderBy",docList.getVal("OrderBy"));
							
					jsonObject3.put("OwnerIndex",docList.getVal("OwnerIndex"));
					jsonObject3.put("DataDefName",docList.getVal("DataDefName"));
					jsonObject3.put("LoginUserRights",docList.getVal("LoginUserRights"));
					jsonObject3.put("CheckoutStatus",docList.getVal("CheckoutStatus"));
					jsonObject3.put("ISIndex",docList.getVal("ISIndex"));
					jsonObject3.put("ISSecureFlag",docList.getVal("ISSecureFlag"));
					jsonObject3.put("DocumentVersionNo",docList.getVal("DocumentVersionNo"));
					jsonObject3.put("ReferenceFlag",docList.getVal("ReferenceFlag"));
					String strIsOwner = "N";
					if((docList.getVal("Owner")).equalsIgnoreCase(sessionBean.getLoggedInUser().getUserName())){
						strIsOwner = "Y";
					}
					jsonObject3.put("IsOwner",strIsOwner);
					
					String strIsCheckoutBy = "";
					String strDocCheckoutBy = docList.getVal("CheckoutBy");
					strIsCheckoutBy = "N";
					if(strDocCheckoutBy.equalsIgnoreCase(sessionBean.getLoggedInUser().getUserName()) || strIsOwner.equalsIgnoreCase("Y"))
					{
						strIsCheckoutBy = "Y";
					}
					jsonObject3.put("IsCheckoutBy",strIsCheckoutBy);
					if(docList.getVal("CheckoutStatus").equalsIgnoreCase("Y")){
						jsonObject3.put("CheckoutBy",docList.getVal("CheckoutBy"));
					}
					else{
						jsonObject3.put("CheckoutBy","None");
					}
					
					jsonObject3.put("DocumentType",docList.getVal("DocumentType"));

					// Each result's DataDefinition is itself an XML document, parsed with its own
					// DMSXmlResponse to list its Fields. Every field becomes an object with name,
					// value, id and type.
					String dataDefinition = docList.getVal("DataDefinition");
					String dataDefIndex = docList.getVal("DataDefIndex");
					DMSXmlList docList1;					
					DMSXmlResponse fieldResponse = new DMSXmlResponse();
					fieldResponse = new DMSXmlResponse(dataDefinition);
					docList1 = fieldResponse.createList("Fields", "Field");
					while (docList1.hasMoreElements()) {
						JSONObject jsonobject4 = new JSONObject();
						if (flag && searchDataClassFields.size()>0) {
							if(searchDataClassFields.containsKey(dataDefIndex)){
								Vector fieldObject1 = (Vector)searchDataClassFields.get(dataDefIndex);
								if(fieldObject1.contains(docList1.getVal("IndexId"))){
									i++;
									jsonobject4.put("FieldName",docList1.getVal("IndexName"));
									jsonobject4.put("FieldValue",docList1.getVal("IndexValue"));
									jsonobject4.put("FieldIndex",docList1.getVal("IndexId"));
									jsonobject4.put("FieldType",docList1.getVal("IndexType"));
									jsonFieldArray.put(jsonobject4);
								}
							}
							else{
								i++;
								jsonobject4.put("FieldName",docList1.getVal("IndexName"));
								jsonobject4.put("FieldValue",docList1.getVal("IndexValue"));
								jsonobject4.put("FieldIndex",docList1.getVal("IndexId"));
								jsonobject4.put("FieldType",docList1.getVal("IndexType"));
								jsonFieldArray.put(jsonobject4);
							}							
						} else {
							// i counts the field objects appended, so NoOfFields equals the length
							// of FieldArray.
							i++;
							jsonobject4.put("FieldName",docList1.getVal("IndexName"));
							jsonobject4.put("FieldValue",docList1.getVal("IndexValue"));
							jsonobject4.put("FieldIndex",docList1.getVal("IndexId"));
							jsonobject4.put("FieldType",docList1.getVal("IndexType"));
							jsonFieldArray.put(jsonobject4);							
						}
						
						// skip moves the field list to its next element; the loop test only checks
						// for remaining elements, so without it the loop would not advance.
						docList1.skip();
					}
					jsonObject3.put("FieldArray",jsonFieldArray);
					jsonObject3.put("NoOfFields",i);
					jsonArray.put(jsonObject3);
				}
				// Advances to the next search result in the same way.
				docList.skip();
			}
			return jsonArray.toString();
		} else {
			// A non-zero status is thrown as an EWException with the response's Error text, using
			// the status parsed as an int as the code.
			throw new EWException(xmlResponse.getVal(  "Error"), Integer.parseInt(xmlResponse.getVal("Status")));
		}

	}

	/**
	 * Stores the request, session bean and session that both other methods read, so it must run
	 * before them. A comma-separated OptionalParameters value adds each name to the inherited
	 * requiredParameters; null, "null" or empty adds nothing.
	 */
	@Override
	public void initializeObject(HttpServletRequest p_request,
			EWSessionBean p_sessionBean, HttpSession p_session) throws Exception {
		this.request	= p_request;
		this.sessionBean= p_sessionBean;
		this.session	= p_session;
		
		String optionalParam 	= request.getParameter("OptionalParameters");
		
		if ((optionalParam != null) && (!optionalParam.equalsIgnoreCase("null")) && (!optionalParam.equals("")))
		{
			StringTokenizer str 	= new StringTokenizer(optionalParam,",");

			while(str.hasMoreElements())
			requiredParameters.add((String)str.nextElement());
		}
	}

}
