package com.garlevel.dmsapi;

import java.io.Serializable;
import java.util.StringTokenizer;

public class DMSInputXml implements Serializable {

	String inputXml;
	String fieldXml;


	public String getPickListMapXml(String cabinetName, String strUserDbId,
			String strParentListIndex, String strFieldIndex,
			String strNoOfRecordsToFetch, String strStartFrom) {

		final String startCallName = "NGOGetPickListMap";

		//start call name.
		appendStartCallName(startCallName);
		this.appendConnectInfo(cabinetName, strUserDbId);

		appendTagAndValue("ParentPicklistIndex", strParentListIndex);
		appendTagAndValue("FieldIndex", strFieldIndex);
		appendTagAndValue("NoOfRecordsToFetch", strNoOfRecordsToFetch);
		appendTagAndValue("StartFrom", strStartFrom);

		//end of call name.
		appendEndCallName(startCallName);

		return inputXml;
	}

	/**
	 * This Function Generates the setPickListMapXml Input XML.
	 * 
	 * 
	 * @return The generated input XML.
	 */
	public String setPickListMapXml(String cabinetName, String strUserDbId,
			String strParentListIndex, String strChildListIndex,
			String strParentFieldIndex, String strChildFieldIndex,
			String strOperation) {

		String startCallName = "NGOSetPickListMap";

		appendStartCallName(startCallName);
		this.appendConnectInfo(cabinetName, strUserDbId);

		appendTagAndValue("ParentPicklistIndex", strParentListIndex);
		appendTagAndValue("ChildPicklistIndexList", strChildListIndex);
		appendTagAndValue("ParentFieldIndex", strParentFieldIndex);
		appendTagAndValue("FieldIndex", strChildFieldIndex);
		appendTagAndValue("Operation", strOperation);

		appendEndCallName(startCallName);
		return inputXml;
	}

	private void appendGlobalIndexProperty(String indexId, String strIndexName,
			String cIndexType, String nIndexLength, String indexValue,
			String strIndexFlag, String strRightsCheckFlag, String strPickable) {
		inputXml = inputXml + "<Field>";

		indexValue = getConvertDate(cIndexType, indexValue);
		appendTagAndValue("IndexId", indexId);
		appendTagAndValue("IndexName", strIndexName);
		appendTagAndValue("IndexType", cIndexType);
		appendTagAndValue("IndexLength", nIndexLength);
		appendTagAndValue("IndexValue", indexValue);
		appendTagAndValue("IndexFlag", strIndexFlag);
		appendTagAndValue("RightsCheckFlag", strRightsCheckFlag);
		appendTagAndValue("Pickable", strPickable);

		inputXml = inputXml + "</Field>";
	}

	public String getDataDefFieldXml(String indexId, String strIndexName,
			String strIndexType, String strIndexLength,
			String strIndexAttribute, String strUsefulInfoFlag,
			String strUsefulInfoSize, String strIndexFlag, String strPickable) {
		inputXml = "<Field>";

		appendTagAndValue("IndexId", indexId);
		appendTagAndValue("IndexName", strIndexName);
		appendTagAndValue("IndexType", strIndexType);
		appendTagAndValue("IndexLength", strIndexLength);
		appendTagAndValue("IndexAttribute", strIndexAttribute);
		appendTagAndValue("UsefulInfoFlag", strUsefulInfoFlag);
		appendTagAndValue("UsefulInfoSize", strUsefulInfoSize);
		appendTagAndValue("IndexFlag", strIndexFlag);
		appendTagAndValue("Pickable", strPickable);

		inputXml = inputXml + "</Field>";

		return inputXml;
	}

	/**
	 * Function to set the Password Expiry Mail Flag
	 * 
	 * 
	 * @return Input XML
	 */

	public String setPasswordExpiryMailFlag(String strCabinetName,
			String strUserDBId, String strPasswdExpiryMailFlag) {

		String strStartCallName = "NGOSetPasswdExpiryMailFlag";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("PasswdExpiryMailFlag", strPasswdExpiryMailFlag);
		appendEndCallName(strStartCallName);
		return inputXml;
	}

	/**
	 * Function to set the Password Repeated Character
	 * 
	 * 
	 * @return Input XML
	 */

	public String setPasswordRepeatedCharXml(String strCabinetName,
			String strUserDBId, String strRepeatCharPassword) {

		String strStartCallName = "NGOSetRepeatCharPassword";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("RepeatCharPassword", strRepeatCharPassword);
		appendEndCallName(strStartCallName);
		return inputXml;
	}

	/**
	 * Function to build the field XML of a global index, without an index id.
	 * @return Input XML
	 */
	public String getGlobalIndexProperty(String strIndexName,
			String strIndexType, String strIndexLength, String strIndexValue,
			String strIndexFlag, String strpickable) {

		inputXml = "";
		appendGlobalIndexProperty(null, strIndexName, strIndexType,
				strIndexLength, strIndexValue, strIndexFlag, strpickable);
		return inputXml;
	}

	private void appendGlobalIndexProperty(String strIndexId,
			String strIndexName, String strIndexType, String strIndexLength,
			String strIndexValue, String strIndexFlag, String strpickable) {
		inputXml = inputXml + "<Field>";
		strIndexValue = getConvertDate(strIndexType, strIndexValue);
		appendTagAndValue("IndexId", strIndexId);
		appendTagAndValue("IndexName", strIndexName);
		appendTagAndValue("IndexType", strIndexType);
		appendTagAndValue("IndexLength", strIndexLength);
		appendTagAndValue("IndexValue", strIndexValue);
		appendTagAndValue("IndexFlag", strIndexFlag);
		appendTagAndValue("pickable", strpickable);
		inputXml = inputXml + "</Field>";
	}

	
	public String getChangeGlobalIndexXml(String strcabinetName,
			String strUserDBID, String strIndexId, String strIndexName,
			String strIndexType, 
			String strIndexLength, String strIndexValue,String strIndexFlag,String strpickable) {

		String strStartCallName = "NGOChangeGlobalIndex";
		
		appendStartCallName(strStartCallName);
		this.appendConnectInfo(strcabinetName, strUserDBID);
		appendGlobalIndexProperty(strIndexId, strIndexName, strIndexType,
                 strIndexLength,strIndexValue,strIndexFlag,strpickable);
		
		appendEndCallName(strStartCallName);

		return inputXml;
	}

	/**
	 * Function to build the Alarm element
	 * 
	 * 
	 * @return Input XML
	 */
	public String getAlarmXml(String strAlarmtype, String strObjectType,
			String strObjectId, String strUserIndex, String strActionType,
			String strInformMode, String strComment,
			String strAlarmInheritanceFlag) {
		inputXml = "<Alarm>";

		appendTagAndValue("Alarmtype", strAlarmtype);
		appendTagAndValue("ObjectType", strObjectType);
		appendTagAndValue("ObjectId", strObjectId);
		appendTagAndValue("UserIndex", strUserIndex);
		appendTagAndValue("ActionType", strActionType);
		appendTagAndValue("InformMode", strInformMode);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("AlarmInheritanceFlag", strAlarmInheritanceFlag);

		inputXml = inputXml + "</Alarm>";
		return inputXml;
	}
	
	/**
	 * Function to build the AlarmDataIndex tag; the second argument is not used.
	 * 
	 * 
	 * @return Input XML
	 */
	public String getAlarmXml( String strAlarmDataIndex, String strDummy) {
		
		inputXml = "";
		appendTagAndValue("AlarmDataIndex", strAlarmDataIndex);

		return inputXml;
	}

	/**
	 * Function to set the ACL For User Group List
	 * 
	 * 
	 * @return Input XML
	 */
	public String getUserGroupACLList(String strUserGroupIndex,
			String strUserGroupName, String strUserGroupType, String strRights,
			String strFromDateTime, String strToDateTime) {
		inputXml = "<UserGroupACL>";

		appendTagAndValue("UserGroupIndex", strUserGroupIndex);
		appendTagAndValue("UserGroupName", strUserGroupName);
		appendTagAndValue("UserGroupType", strUserGroupType);
		appendTagAndValue("Rights", strRights);
		appendTagAndValue("FromDateTime", strFromDateTime);
		appendTagAndValue("ToDateTime", strToDateTime);

		inputXml = inputXml + "</UserGroupACL>";
		return inputXml;
	}

	/**
	 * Function to enable or disable DDTFTS
	 * 
	 * 
	 * @return Input XML
	 */

	public String getSetSetDDTFTSXml(String strCabinetName, String strUserDBId,
			String strEnableDDTFTS) {

		String strStartCallName = "NGOSetDDTFTS";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("EnableDDTFTS", strEnableDDTFTS);

		// end call name.
		appendEndCallName(strStartCallName);
		return inputXml;
	}

	/**
	 * Function to schedule job
	 * 
	 * 
	 * @return Input XML
	 */

	public String getScheduleJobXml(String strCabinetName, String strUserDBId,
			String strAction, String strRepeatType, String strRepeatInterval,String strJobType,String strStartDate) {

		String strStartCallName = "NGOScheduleJob";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("Action", strAction);
		appendTagAndValue("RepeatType", strRepeatType);
		appendTagAndValue("RepeatInterval", strRepeatInterval);
		appendTagAndValue("JobType", strJobType);
		appendTagAndValue("StartDate", strStartDate);

		// end call name.
		appendEndCallName(strStartCallName);
		return inputXml;
	}
	
	/**
	 * Function to get the information of a job
	 * 
	 * 
	 * @return Input XML
	 */

	public String getJobInfoXml(String strCabinetName, String strUserDBId,
			String strJobType) {

		String strStartCallName = "NGOGetJobInfo";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("JobType", strJobType);
					

		// end call name.
		appendEndCallName(strStartCallName);
		return inputXml;
	}

	/**
	 * Function to set the dormant warning time
	 * 
	 * 
	 * @return Input XML
	 */

	public String getSetDormantWarningTime(String strCabinetName,
			String strUserDBId, String strDormantWarnTime,
			String strDormantWarningTimeFlag) {

		String strStartCallName = "NGOSetDormantWarningTime";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("DormantWarnTime", strDormantWarnTime);
		appendTagAndValue("DormantWarnTimeFlag", strDormantWarningTimeFlag);

		// end call name.
		appendEndCallName(strStartCallName);
		return inputXml;
	}

	

	/**
	 * Function to build the field XML used for marking a picklist value
	 * 
	 * @param strIndexId
	 *            Id of the index
	 * @param strIndexValue
	 *            Value of the index
	 * @return Field XML
	 */
	
	public String getPicklistForMarking(String strIndexId,String strIndexValue) {
		String inputXml = "";
		inputXml = inputXml + "" + "<Field>" + "" + " <IndexId>" + strIndexId
				+ "</IndexId>" + "<IndexType>S</IndexType>" + "<IndexValue>"
				+ strIndexValue + "</IndexValue>" + " "
				+ "</Field>";
		return inputXml;
	}
	
	/**
	 * Function to create inputxml for audit trail
	 * 
	 * @param strCabinetName
	 *            name of the Cabinet
	 * @param strUserDBId
	 *            user database id
	 * @param strCategory
	 *            String Parameter
	 * @param strDateFrom
	 *            Date From
	 * @param strDateTo
	 *            Date to
	 * @param strActionIndexes
	 *            action indexes
	 * @param strObjectId
	 *            Object Id
	 * @param strObjectType
	 *            Object Type
	 */

	public String getSetExportAuditTrailXml(String strCabinetName,
			String strUserDBId, String strCategory, String strDateFrom,
			String strDateTo, String strActionIndexes, String strObjectId,
			String strObjectType) {

		String strStartCallName = "NGOExportAuditTrail";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", strCabinetName);
		appendTagAndValue("UserDBId", strUserDBId);
		appendTagAndValue("Category", strCategory);
		appendTagAndValue("DateFrom", strDateFrom);
		appendTagAndValue("DateTo", strDateTo);
		appendTagAndValue("ActionIndexes", strActionIndexes);
		appendTagAndValue("ObjectId", strObjectId);
		appendTagAndValue("ObjectType", strObjectType);

		// end call name.
		appendEndCallName(strStartCallName);
		return inputXml;
	}

	/**
	 * Function to change global index
	 * @return Input XML
	 */
	public String getChangeGlobalIndexXml(String strcabinetName,
			String strUserDbId, String strIndexId, String strIndexName,
			String strIndexType, String strIndexLength, String strIndexValue,
			String strIndexFlag, String strRightsCheckFlag, String strPickable) {

		String strStartCallName = "NGOChangeGlobalIndex";
		
		appendStartCallName(strStartCallName);
		appendConnectInfo(strcabinetName, strUserDbId);
		appendGlobalIndexProperty(strIndexId, strIndexName, strIndexType,
				strIndexLength, strIndexValue, strIndexFlag, strRightsCheckFlag, strPickable);
		appendEndCallName(strStartCallName);
		return inputXml;
	}
	/**
	 * This Function Generates the AddGlobalIndex xml for creating a NGOAddGlobalIndex XML.
	 * @param strCabinetName
	 * @param strUserDbId
	 * @param strCheckExistenceOnly
	 * @param strIndexName
	 * @param strIndexType
	 * @param strIndexLength
	 * @param strIndexFlag 
	 * @param strPickable
	 * @return The generated input XML.
	 */
	public String getAddGlobalIndexXml(String strCabinetName,
			String strUserDbId,String strCheckExistenceOnly, String strIndexName,
			String strIndexType, String strIndexLength, String strIndexFlag, String strPickable) {

		String startCallName = "NGOAddGlobalIndex";
		
		appendStartCallName(startCallName);
		this.appendConnectInfo(strCabinetName, strUserDbId);
		appendTagAndValue("CheckExistenceOnly", strCheckExistenceOnly);
		appendGlobalIndexNProperty(null,strIndexName,strIndexType,strIndexLength,
				strIndexFlag, strPickable);
		
		//end of call name.
		appendEndCallName(startCallName);
	
		return inputXml;
	}

	/**
	 * This Function Appends the Global Index property of a new index.
	 * 
	 * @param strIndexId
	 *            - The index Id
	 * @param strIndexName
	 *            - The index Name
	 * @param strIndexType
	 *            - The Index Type
	 * @param strIndexLength
	 *            - The IndexLength
	 * @param strIndexFlag 
	 *            - The Index Flag
	 * @param strPickable
	 *            - The Pickable flag
	 */
	private void appendGlobalIndexNProperty(String strIndexId, String strIndexName,
			String strIndexType, String strIndexLength, String strIndexFlag,String strPickable) {
		inputXml = inputXml + "<Field>";
		appendTagAndValue("IndexId", strIndexId);
		appendTagAndValue("IndexName", strIndexName);
		appendTagAndValue("IndexType", strIndexType);
		appendTagAndValue("IndexLength", strIndexLength);
		appendTagAndValue("Pickable", strPickable);
		appendTagAndValue("IndexFlag", strIndexFlag);
		inputXml = inputXml + "</Field>";

	}
	
	public String getModifyGlobalIndexXml(String strCabinetName, String strUserDbID,
			String strIndexId, String strIndexName, String strIndexType, 
			String strIndexLength, String strIndexValue,String strIndexFlag, String strPickable) {
		
		String strStartCallName = "NGOChangeGlobalIndex";
		appendStartCallName(strStartCallName);
		appendConnectInfo(strCabinetName, strUserDbID);
		
		appendGlobalIndex( strIndexId, strIndexName, strIndexType,
				strIndexLength, strIndexValue, strIndexFlag,strPickable,null);
		
		appendEndCallName(strStartCallName);
	
		return inputXml;
	}
	
	public String getModifyGlobalIndexXml(String strCabinetName, String strUserDbID,
			String strIndexId, String strIndexName, String strIndexType, 
			String strIndexLength, String strIndexValue,String strIndexFlag, 
			String strPickable,String checkFlag) {
		
		String strStartCallName = "NGOChangeGlobalIndex";
		appendStartCallName(strStartCallName);
		appendConnectInfo(strCabinetName, strUserDbID);
		
		appendGlobalIndex( strIndexId, strIndexName, strIndexType,
				strIndexLength, strIndexValue, strIndexFlag,strPickable,checkFlag);
		
		appendEndCallName(strStartCallName);
	
		return inputXml;
	}

	private void appendGlobalIndex(String strIndexId, String strIndexName,
			String strIndexType, 
			String strIndexLength, String strIndexValue,String strIndexFlag,
			String strPickable,String checkFlag) {
		 
		inputXml = inputXml + "<Field>";
		
		appendTagAndValue("IndexType", strIndexType);
		appendTagAndValue("IndexId", strIndexId);
		appendTagAndValue("IndexName", strIndexName);
		appendTagAndValue("IndexType", strIndexType);
		appendTagAndValue("IndexLength", strIndexLength);
		appendTagAndValue("IndexValue", strIndexValue);
		appendTagAndValue("IndexFlag", strIndexFlag);
		appendTagAndValue("Pickable", strPickable);
		// the rights check flag is only sent when given
		if(checkFlag != null) {
			appendTagAndValue("RightsCheckFlag", checkFlag);	
		}
		
		inputXml = inputXml + "</Field>";
		
	}

	/**
	 * This Function Generates the SetDataClassFieldOrder Xml.
	 * 
	 * 
	 * @return The generated input XML.
	 */
	public String setDataClassFieldOrder(String cabinetName, String userDbId,
			String strDataDefIndex, String strFieldIdentifiers) {

		String strStartCallName = "NGOSetDataDefFieldOrder";
		String strFields = strFieldIdentifiers;

		appendStartCallName(strStartCallName);
		// Appending Connect info
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		inputXml += "<DataDefinition>";
		appendTagAndValue("DataDefIndex", strDataDefIndex);

		inputXml += "<Fields>";
		inputXml += getFieldXml(strFields);
		inputXml += "</Fields>";

		inputXml += "</DataDefinition>";

		appendEndCallName(strStartCallName);

		return inputXml;

	}

	/**
	 * This Function Generates the Fields Xml.
	 * 
	 * @param strfields
	 *            - The Comma Seperated list of fields IDs.
	 */
	public String getFieldXml(String strfields) {

		fieldXml = "";
		int index = 1;
		String strIndexId = "";
		String strIndex = "";

		StringTokenizer st = new StringTokenizer(strfields, ",");

		// Looping through the Tokens.
		while (st.hasMoreTokens()) {
			strIndex = Integer.toString(index);
			strIndexId = st.nextToken();

			// Appending the Field xml.
			fieldXml += "<Field>";

			fieldXml += appendFieldTagAndValue("IndexId", strIndexId);
			fieldXml += appendFieldTagAndValue("FieldOrder", strIndex);

			fieldXml += "</Field>";

			index++;
		}

		return fieldXml;
	}

	/**
	 * This Function Creates the Required tag and value for the FieldXml.
	 * 
	 * @param strFieldTag
	 *            - The Field Tag to be created.
	 * @param strFieldValue
	 *            - The Value for the TAg
	 * @return strField - The output Field xml, empty when the value is null.
	 */
	private String appendFieldTagAndValue(String strFieldTag,
			String strFieldValue) {

		String strField = "";

		if (strFieldValue != null) {
			strField += "<" + strFieldTag + ">" + strFieldValue + "</"
					+ strFieldTag + ">";
		}

		return strField;
	}

	/**
	 * This Function Generates the NGOProcessRepository xml.
	 * 
	 * 
	 * @return The generated input XML.
	 */

	public String getProcessRepositoryxml(String cabinetName,
			String userDbId, String repositoryName, String repType,
			String repositoryDetails, String operationFlag, String logGeneration) {

		String startCallName = "NGOProcessRepository";

		appendStartCallName(startCallName);
		this.appendConnectInfo(cabinetName, userDbId);

		appendTagAndValue("LogGeneration", logGeneration);
		appendTagAndValue("OperationFlag", operationFlag);
		appendTagAndValue("RepositoryName", repositoryName);
		appendTagAndValue("RepType", repType);
		appendTagAndValue("RepositoryDetails", repositoryDetails);

		appendEndCallName(startCallName);
		return inputXml;
	}

	/**
	 * This Function Generates the NGOGetRepositoryList xml for retriving the
	 * Repositories.
	 * 
	 * 
	 * @return The generated input XML.
	 */

	public String getGetRepositoryListxml(String cabinetName, String userDbId,
			String logGeneration, String sortOrder, String orderBy,
			String previousIndex, String previousValue, String noOfRecordsToFetch) {

		String startCallName = "NGOGetRepositoryList";

		appendStartCallName(startCallName);
		this.appendConnectInfo(cabinetName, userDbId);

		appendTagAndValue("LogGeneration", logGeneration);
		appendTagAndValue("SortOrder", sortOrder);
		appendTagAndValue("OrderBy", orderBy);
		appendTagAndValue("PreviousIndex", previousIndex);
		appendTagAndValue("PreviousValue", previousValue);
		appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
		
		appendEndCallName(startCallName);

		return inputXml;
	}

	/**
	 * This Function Generates the NGOProcessRepository xml for updating the
	 * parameters in the existing Repository.
	 * 
	 * 
	 * @return The generated input XML.
	 */

	public String getupdateRepositoryxml(String cabinetName,
			String userDbId, String repositoryName, String repId,
			String strRepCabinet, String strRepUserName, String strRepPassword,
			String operationFlag, String logGeneration,boolean enableEngine) {

		String startCallName = "NGOProcessRepository";

		appendStartCallName(startCallName);
		this.appendConnectInfo(cabinetName, userDbId);

		appendTagAndValue("LogGeneration", logGeneration);
		appendTagAndValue("OperationFlag", operationFlag);
		appendTagAndValue("RepositoryName", repositoryName);
		appendTagAndValue("RepId", repId);

		String repositoryDetails = "<cabinet>" + strRepCabinet + "</cabinet>"
				+ "<username>" + strRepUserName + "</username>" + "<password>"
				+ strRepPassword + "</password>" + "<enable-Engine>"
				+ enableEngine + "</enable-Engine>";

		appendTagAndValue("RepositoryDetails", repositoryDetails);

		appendEndCallName(startCallName);
		return inputXml;
	}

	/**
	 * This Function Generates the NGOProcessRepository xml for deleting a Repository.
	 * 
	 * 
	 * @return The generated input XML.
	 */

	public String getDeleteProcessRepositoryxml(String cabinetName,
			String userDbId, String repId, String operationFlag,
			String logGeneration) {

		String startCallName = "NGOProcessRepository";

		appendStartCallName(startCallName);
		this.appendConnectInfo(cabinetName, userDbId);

		appendTagAndValue("LogGeneration", logGeneration);
		appendTagAndValue("OperationFlag", operationFlag);
		appendTagAndValue("RepId", repId);

		appendEndCallName(startCallName);
		return inputXml;
	}

	/**
	 * Builds the Reminder element.
	 * 
	 * @param strUserIndex -
	 *            Index of the user who will get the reminder.
	 * @param strDateToBeNotified -
	 *            Date and time at which the reminder should be notified.
	 * @param strComment -
	 *            Message to be displayed as a reminder.
	 * @param strInformMode -
	 *            The Mode in which the reminder should be notified to the user.
	 * @param strDocumentIndex -
	 *            Index of the document to which the reminder relates.
	 * @param strObjectIndex -
	 *            Index of the object to which the reminder relates.
	 * @param strObjectType -
	 *            Type of the object to which the reminder relates.
	 * @return The Reminder element.
	 */

	public String getRemindersList(String strUserIndex,
			String strDateToBeNotified, String strComment,
			String strInformMode, String strDocumentIndex,
			String strObjectIndex, String strObjectType) {
		inputXml = "<Reminder>";

		appendTagAndValue("UserIndex", strUserIndex);
		appendTagAndValue("ReminderDateTime", strDateToBeNotified);
		appendTagAndValue("InformMode", strInformMode);
		appendTagAndValue("DocumentIndex", strDocumentIndex);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("ObjectIndex", strObjectIndex);
		appendTagAndValue("ObjectType", strObjectType);

		inputXml = inputXml + "</Reminder>";
		return inputXml;
	}

	/**
	 * To set Input xml to be passed in NGOGetPendingReminders function.
	 * The last two arguments are not used.
	 * 
	 * @param cabinetName
	 *            - Name of the cabinet.
	 * @param userDBId
	 *            - User DB ID.
	 * @param CurDateTime
	 *            - Current date and time.
	 * @param GetAllForUser -
	 *            Specifies whether to fetch reminders for all users.
	 * @param Documentype -
	 *            Document type.
	 * @param documentindex -
	 *            Index of the document.
	 * @param lastreminder -
	 *            Index of the last reminder.
	 * @param SortOrder -
	 *            Sort order.
	 * @param UserIndex -
	 *            Index of the user.
	 * @param NoOfRecordsToFetch -
	 *            Max. no of records to be fetched.
	 * @param InformMode -
	 *            Inform mode.
	 * @param ReminderCountOnly -
	 *            Reminder count only flag.
	 * @param FlatReminderAlso -
	 *            Flat reminder also flag.
	 * @param ObjectType -
	 *            Object type.
	 * 
	 * @return String to be passed to NGOGetPendingReminders function.
	 */
	public String getGetPendingRemindersXml(String cabinetName, String userDBId,
			String CurDateTime, String GetAllForUser, String Documentype,
			String documentindex, String lastreminder, String SortOrder,
			String UserIndex, String NoOfRecordsToFetch, String InformMode,
			String ReminderCountOnly, String FlatReminderAlso,
			String ObjectType, String StartIndex, String Ok) {

		// add call name.
		String strStartCallName = "NGOGetPendingReminders";
		appendStartCallName(strStartCallName);

		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("CurrentDateTime", CurDateTime);
		appendTagAndValue("GetAllForUser", GetAllForUser);
		appendTagAndValue("DocumentType", Documentype);
		appendTagAndValue("DocumentIndex", documentindex);
		appendTagAndValue("LastReminderIndex", lastreminder);
		appendTagAndValue("SortOrder", SortOrder);
		appendTagAndValue("UserIndex", UserIndex);
		appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
		appendTagAndValue("InformMode", InformMode);
		appendTagAndValue("ReminderCountOnly", ReminderCountOnly);
		appendTagAndValue("FlatReminderAlso", FlatReminderAlso);
		appendTagAndValue("ObjectType", ObjectType);

		// end of call name tag.
		appendEndCallName(strStartCallName);

		return inputXml;
	}
	
}
