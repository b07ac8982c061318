/*
 * Turns plain string arguments into request XML text for the DMS calls, with one public builder
 * per call and all of them writing into the single inputXml field. Most builders follow one order:
 * a start element named after the call, then either the cabinet and session through
 * appendConnectInfo or explicit CabinetName and UserDBId tags, then the call's own tags, then the
 * end element, and finally they return the field. A few builders instead set the field to a fresh
 * value and return a small fragment, such as an Alarm element or a DocumentIndex tag, which fits
 * the XML text parameters of other builders. Every builder works on the same field, so take each
 * result from the return value right after the call.
 */
package com.garlevel.dmsapi;

import java.util.StringTokenizer;

/*
 * Builds the XML input strings for the DMS calls, such as the folder, document,
 * message, alarm, user, group and rights calls.
 */
public class DMSInputXml 
{
	/**
	 * Shared buffer for every builder; each public method returns its value at the end, and
	 * because Java strings are immutable a returned result is not changed by later calls on the
	 * same instance.
	 */
	String inputXml;

	/**
	 * Values fill the tags by argument position, not by parameter name: dataAlsoFlag becomes
	 * AuthorizationFlag, previousIndex becomes QueryOnName and previousCurrDateTime becomes
	 * PreviousIndex.
	 */
	public String getGetKeyWordsListExtXml(
										String cabinetName
										,String sessionId
										,String categoryIndex
										,String dataAlsoFlag
										,String previousIndex
										,String orderBy
										,String sortOrder
										,String previousCurrDateTime
										,String lastSortField
										,String noOfRecordsToFetch)
	{
		// Call name strings passed to the start and end helpers must match each other, as they do
		// in every builder here.
		appendStartCallName("NGOGetKeywordsListExt");    
		appendConnectInfo(cabinetName,sessionId);
		appendTagAndValue("GroupIndex",categoryIndex);
		appendTagAndValue("AuthorizationFlag",dataAlsoFlag);
		appendTagAndValue("QueryOnName",previousIndex);
		appendTagAndValue("OrderBy",orderBy);
		appendTagAndValue("SortOrder",sortOrder);
		appendTagAndValue("PreviousIndex",previousCurrDateTime);
		appendTagAndValue("LastSortField",lastSortField);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
		appendEndCallName("NGOGetKeywordsListExt");    
		return inputXml;
	}
	
	/**
	 * Only eleven of the fourteen parameters reach the XML; the tag order below is the order the
	 * request text will carry.
	 */
	public String getGetFolderListXml(String cabinetName, String sessionId, String previousCurrDateTime, String parentFolderIndex, String startPos, String noOfRecordsToFetch
									, String previousParentIndex, String previousPathIndex, String orderBy, String dataAlsoFlag, String recursiveFlag, String sortOrder
									, String lastSortField, String previousFolderIndex)
	{
		// The tag order here differs from the parameter order: for example recursiveFlag is
		// written third, right after FolderIndex, although it is the eleventh argument.
		appendStartCallName("NGOGetFolderList");
		appendConnectInfo(cabinetName,sessionId);
		appendTagAndValue("CurrentDateTime",previousCurrDateTime);
		appendTagAndValue("FolderIndex",parentFolderIndex);
		appendTagAndValue("RecursiveFlag",recursiveFlag);
		appendTagAndValue("StartPos",startPos);
		appendTagAndValue("LastSortField",lastSortField);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
		appendTagAndValue("OrderBy",orderBy);
		appendTagAndValue("SortOrder",sortOrder);
		appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
		appendEndCallName("NGOGetFolderList");    
		return inputXml;
	}

	/**
	 * Builds a document list request with paging, sorting and reference options; every argument is
	 * written as its own tag, so a call needs all twenty-three strings.
	 */
	public String getGetDocumentListExtXml(
			String cabinetName,
			String sessionId,
			String previousCurrDateTime,
			String folderIndex,
			String documentIndex,
			String previousIndex,
			String lastSortField,
			String startPos,
			String noOfRecordsToFetch,
			String orderBy,
			String sortOrder,
			String dataAlsoFlag,
			String previousRefIndex,
			String lastRefField,
			String refOrderBy,
			String refSortOrder,
			String noOfReferenceToFetch,
			String documentType,
			String recursiveFlag,
			String referenceFlag,
			String thumbnailFlag,
			String annotationFlag,
			String linkDocFlag)
	{
		appendStartCallName("NGOGetDocumentListExt");
		appendConnectInfo(cabinetName,sessionId);	
		appendTagAndValue("CurrentDateTime",previousCurrDateTime);
		appendTagAndValue("FolderIndex",folderIndex);
		appendTagAndValue("DocumentIndex",documentIndex);		
		appendTagAndValue("PreviousIndex",previousIndex);
		appendTagAndValue("LastSortField",lastSortField);
		appendTagAndValue("StartPos",startPos);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
		appendTagAndValue("OrderBy",orderBy);
		appendTagAndValue("SortOrder",sortOrder);
		appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
		// AnnotationFlag and LinkDocFlag are written before the reference options, although
		// annotationFlag and linkDocFlag are the last parameters.
		appendTagAndValue("AnnotationFlag",annotationFlag);
		appendTagAndValue("LinkDocFlag",linkDocFlag);
		appendTagAndValue("ReferenceFlag",referenceFlag);
		appendTagAndValue("PreviousRefIndex",previousRefIndex);
		appendTagAndValue("LastRefField",lastRefField);
		appendTagAndValue("RefOrderBy",refOrderBy);
		appendTagAndValue("RefSortOrder",refSortOrder);
		appendTagAndValue("NoOfReferenceToFetch",noOfReferenceToFetch);
		appendTagAndValue("DocumentType",documentType);
		appendTagAndValue("RecursiveFlag",recursiveFlag);
		appendTagAndValue("ThumbnailAlsoFlag",thumbnailFlag);
		appendEndCallName("NGOGetDocumentListExt");		
		return inputXml;
	}

	/**
	 * Only the move index and folder index are written here as direct tags; the rest of the
	 * document's properties go to appendFileDocumentProperty in one call.
	 */
	public String getFileDocumentXml(
			String cabinetName,
			String sessionId,
			String moveDocumentIndex,
			String folderIndex,
			String documentIndex,
			String name,
			String createdByApp,
			String creationDateTime,
			String lockedByUser,
			String lockedByApp,
			String lockedTime,
			String userIndex,
			String flag,
			String volumeIndex,
			String documentSize,
			String comment,
			String orientation,
			String noOfPages,
			String accessType,
			String disabledByUser,
			String disableTime,
			String fileReservedByUser,
			String fileReserveTime,
			String fileReservationComment,
			String previousFileReservedByUser,
			String previousFileReservedByApp,
			String previousFileLockTime,
			String lastAccesedDate,
			String previousPageNo,
			String previousDlFlag,
			String previousCreatedByAppName,
			String previousRefNumber,
			String previousDocType,
			String previousEntryDateTime,
			String updatedByUser,
			String updatedTime,
			String additionalProperty1,
			String additionalProperty2)
	{
		appendStartCallName("NGOFileDocument");
		appendConnectInfo(cabinetName,sessionId);
		appendTagAndValue("MoveDocumentIndex",moveDocumentIndex);
		appendTagAndValue("FolderIndex",folderIndex);
		// Arguments are forwarded in the same order they arrive, so adding or reordering a
		// parameter means changing this call and the helper's signature together.
		appendFileDocumentProperty(documentIndex,name,createdByApp,creationDateTime,lockedByUser,lockedByApp,lockedTime,userIndex,flag,volumeIndex,documentSize,comment,orientation,noOfPages,accessType
											,disabledByUser,disableTime,fileReservedByUser,fileReserveTime,fileReservationComment,previousFileReservedByUser,previousFileReservedByApp
											,previousFileLockTime,lastAccesedDate,previousPageNo,previousDlFlag,previousCreatedByAppName,previousRefNumber,previousDocType
											,previousEntryDateTime,updatedByUser,updatedTime,additionalProperty1,additionalProperty2);
		appendEndCallName("NGOFileDocument");		
		return inputXml;
	}

	/**
	 * Starts the field afresh, so the result is just one DocumentIndex tag with no call wrapper, a
	 * fragment rather than a full request.
	 */
	public String getDocumentIndexXml(String documentIndex)
	{
		inputXml = "";	
		appendTagAndValue("DocumentIndex",documentIndex);
		return inputXml;
	}
	/**
	 * The documentXml argument is not wrapped in any tag; it is spliced into the request as it
	 * stands, after ParentFolderIndex and before the end element.
	 */
	public String getPostDocumentXml(String cabinetName,String sessionId,String previousCurrDateTime,String userIndex,String documentXml,String parentFolderIndex)
	{
		appendStartCallName("NGOPostDocument");
		appendConnectInfo(cabinetName,sessionId);
		appendTagAndValue("CurrentDateTime",previousCurrDateTime);		
		appendTagAndValue("UserIndex",userIndex);
		appendTagAndValue("ParentFolderIndex",parentFolderIndex);
		// Plain string concatenation: the caller must supply well-formed XML here, and a null
		// argument adds the four characters null to the request.
		inputXml += documentXml;
		appendEndCallName("NGOPostDocument");		
		return inputXml;
	}
	
	/**
	 * Fragment builder: starts the field afresh and returns a single UserName tag with no call
	 * wrapper.
	 */
	public String getUserNameXml(String userName)
	{
		inputXml = "";
		appendTagAndValue("UserName",userName);		
		return inputXml;
	}
	/**
	 * Returns an Attachments element holding one SystemAttachment tag. That shape suits the raw
	 * attachments argument of getPostMessageXml.
	 */
	public String getSystemAttachmentXml(String attachName)
	{
		inputXml = "<Attachments>";
		appendTagAndValue("SystemAttachment",attachName);
		inputXml += "</Attachments>";
		return inputXml;
	}	

	/**
	 * Builds a message post in three parts: the attachments text spliced in as raw XML, the
	 * message body written by appendMessage, and the ISIndex and DocumentSize tags.
	 */
	public String getPostMessageXml(String cabinetName ,String sessionId, String previousCurrDateTime, String attachments, String assignedUserIndex, String assignedGroupIndex, String previousNameIndex, String previousFolderIndex, String previousDocIndex
							, String messageDate, String messageSize, String messageType, String diaryDate, String subject, String messageText, String messageThreadIndex, String messageIndex
							, String userId, String actualAssignedUserIndex, String isIndexId, String isIndexNumber, String documentSize, String actualAssignedGroupIndex)
	{
		appendStartCallName("NGOPostMessage");
		appendConnectInfo(cabinetName,sessionId);
		appendTagAndValue("CurrentDateTime", previousCurrDateTime);
		// Appended without any wrapping tag, so the text, for example an Attachments element, must
		// already be well-formed.
		inputXml += attachments;
		// isIndexId, isIndexNumber and documentSize are not passed on; they are written separately
		// after the message body.
		appendMessage(assignedUserIndex,assignedGroupIndex,previousNameIndex,previousFolderIndex,previousDocIndex,messageDate,messageSize,messageType,diaryDate,subject,messageText
							   ,messageThreadIndex,messageIndex,userId,actualAssignedUserIndex,actualAssignedGroupIndex);
		
		// The two values are joined with a hash into one tag value, for example 12 and 3 give
		// 12#3; a null part becomes the text null in the joined value.
		appendTagAndValue("ISIndex", isIndexId +"#"+  isIndexNumber);
		appendTagAndValue("DocumentSize",documentSize);
		appendEndCallName("NGOPostMessage");
		return inputXml;
	}
	/**
	 * The previousCurrDateTime argument is written as the FtsIndex tag; this request has no other
	 * tags besides the connection info.
	 */
	public String getGetDocListForFtsXml(String cabinetName,String sessionId,String previousCurrDateTime)
	{
		appendStartCallName("NGOGetDocListForFts");
		appendConnectInfo(cabinetName,sessionId);
		appendTagAndValue("FtsIndex",previousCurrDateTime);
		appendEndCallName("NGOGetDocListForFts");	
		return inputXml;
	}
	/**
	 * Set, delete and acknowledge alarm builders differ only in the call name; each places the
	 * caller's alarm XML text inside one Alarms tag.
	 */
	public String getSetAlarmsXml(String cabinetName,String sessionId,String sInputXML)
	{
		appendStartCallName("NGOSetAlarms");
		appendConnectInfo(cabinetName,sessionId);
		appendTagAndValue("Alarms", sInputXML);		
		appendEndCallName("NGOSetAlarms");	
		return inputXml;
	}	
	/**
	 * Fragment builder: starts the field with an opening Alarm element, adds the seven alarm tags,
	 * and closes it. The tag name is spelled Alarmtype with a lower-case t.
	 */
	public String getAlarmXml(String alarmType,String objectType,String objectId,String userIndex,String actionType,String informMode,String comment)
	{
		inputXml = "<Alarm>";
		appendTagAndValue("Alarmtype",alarmType);
		appendTagAndValue("ObjectType",objectType);
		appendTagAndValue("ObjectId",objectId);
		appendTagAndValue("UserIndex",userIndex);
		appendTagAndValue("ActionType",actionType);
		appendTagAndValue("InformMode",informMode);
		appendTagAndValue("Comment",comment);
		inputXml += "</Alarm>";
		return inputXml;
	}
	/**
	 * Overload that returns a bare AlarmIndex tag holding folderIndex. Both getAlarmXml versions
	 * start the field afresh rather than appending.
	 */
	public String getAlarmXml(String folderIndex)
	{
		inputXml = "";	
		appendTagAndValue("AlarmIndex",folderIndex);
		return inputXml;
	}
	/**
	 * Takes the same Alarms text shape as getSetAlarmsXml; only the call name differs.
	 */
	public String getDeleteAlarmsXml(String cabinetName,String sessionId,String sInputXML)
	{
		appendStartCallName("NGODeleteAlarms");
		appendConnectInfo(cabinetName,sessionId);
		appendTagAndValue("Alarms", sInputXML);		
		appendEndCallName("NGODeleteAlarms");	
		return inputXml;
	}
	/**
	 * Same shape again, under the acknowledge call name.
	 */
	public String getAcknowledgeAlarmsXml(String cabinetName,String sessionId,String sInputXML)
	{
		appendStartCallName("NGOAcknowledgeAlarms");
		appendConnectInfo(cabinetName,sessionId);
		appendTagAndValue("Alarms", sInputXML);		
		appendEndCallName("NGOAcknowledgeAlarms");	
		return inputXml;
	}
	/**
	 * Values go to tags by position: actionType fills UserIndex, previousCurrDateTime fills
	 * DocumentType and folderIndex fills InformMode.
	 */
	public String getGetAlarmsXml(String cabinetName,String sessionId,String actionType,String previousCurrDateTime,String folderIndex)
	{
		appendStartCallName("NGOGetAlarms");
		appendConnectInfo(cabinetName,sessionId);
		appendTagAndValue("UserIndex",actionType);
		appendTagAndValue("DocumentType",previousCurrDateTime);
		appendTagAndValue("InformMode",folderIndex);		
		appendEndCallName("NGOGetAlarms");	
		return inputXml;
	}
	/**
	 * Six tags filled by position: for example comment becomes objectIndex, with a lower-case o,
	 * and orderBy becomes AlarmCountOnly.
	 */
	public String getGetAllAlarmsXml(String cabinetName,String sessionId,String actionType,String previousCurrDateTime,String folderIndex, String comment, String alarmDate, String orderBy)
	{
		appendStartCallName("NGOGetAllAlarms");
		appendConnectInfo(cabinetName,sessionId);
		appendTagAndValue("GetAllForUser",actionType);
		appendTagAndValue("DocumentType",previousCurrDateTime);
		appendTagAndValue("ObjectType",folderIndex);
		appendTagAndValue("objectIndex",comment);
		appendTagAndValue("InformMode",alarmDate);
		appendTagAndValue("AlarmCountOnly",orderBy);
		appendEndCallName("NGOGetAllAlarms");	
		return inputXml;
	}
	
	/**
	 * Writes the same six tags as the shorter overload, in the same order, and then adds five
	 * paging and filter tags.
	 */
	public String getGetAllAlarmsXml(String cabinetName,String sessionId,String actionType,String previousCurrDateTime,String folderIndex, String comment, String alarmDate, String orderBy, 
			String alarmGenerated, String lastAlarmTime, String userIndex, String previousIndex, String noOfRecordsToFetch)
	{
		appendStartCallName("NGOGetAllAlarms");
		appendConnectInfo(cabinetName,sessionId);
		appendTagAndValue("GetAllForUser",actionType);
		appendTagAndValue("DocumentType",previousCurrDateTime);
		appendTagAndValue("ObjectType",folderIndex);
		appendTagAndValue("objectIndex",comment);
		appendTagAndValue("InformMode",alarmDate);
		appendTagAndValue("AlarmCountOnly",orderBy);
		
		// The five added tags are also filled by position: lastAlarmTime becomes TargetUserIndex,
		// userIndex becomes LastAlarmIndex, previousIndex becomes NoOfRecordsToFetch and
		// noOfRecordsToFetch becomes SortOrder.
		appendTagAndValue("AlarmGenerated",alarmGenerated);
		appendTagAndValue("TargetUserIndex",lastAlarmTime);
		appendTagAndValue("LastAlarmIndex",userIndex);
		appendTagAndValue("NoOfRecordsToFetch",previousIndex);
		appendTagAndValue("SortOrder",noOfRecordsToFetch);				
		
		appendEndCallName("NGOGetAllAlarms");	
		return inputXml;
	}
	
	/**
	 * Unlike the session builders, this request carries CabinetName as a plain tag with no session
	 * id. docOrderNo is written as UserIndex.
	 */
	public String getISGetDocumentXml(String cabNam,String volIndex,String siteType,String docIndex,String docOrderNo)
	{		
		appendStartCallName("NGOISGetDocument");				
		appendTagAndValue("CabinetName",cabNam);
		appendTagAndValue("VolumeIndex",volIndex);
		appendTagAndValue("ClientSite",siteType);		
		appendTagAndValue("DocumentIndex",docIndex);
		appendTagAndValue("UserIndex",docOrderNo);
		appendEndCallName("NGOISGetDocument");	
		return inputXml;
	}
	/**
	 * Request with no body: only the start and end elements for the close call.
	 */
	public String getCloseConnectionXml()
	{	
		appendStartCallName("NGOCloseConnection");
		appendEndCallName("NGOCloseConnection");	
		return inputXml;
	}
	/**
	 * The user and group builders from here on identify the cabinet through explicit CabinetName
	 * and UserDBId tags rather than appendConnectInfo. prevUserIndex fills PreviousIndex and
	 * userGroupIndex fills LastSortField.
	 */
	public String getUserListExtXml(String cabinetName, String userDBId, String groupIndex, String orderBy
			, String sortOrder, String prevUserIndex, String userGroupIndex, String noOfRecordsToFetch)
	{
		appendStartCallName("NGOGetUserListExt");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("GroupIndex",groupIndex);
		appendTagAndValue("OrderBy",orderBy);
		appendTagAndValue("SortOrder",sortOrder);
		appendTagAndValue("PreviousIndex",prevUserIndex);
		appendTagAndValue("LastSortField",userGroupIndex);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);	
		appendEndCallName("NGOGetUserListExt");		
		return inputXml;
	}
	/**
	 * Same tags and order as the eight-argument overload, plus an ExcludeGroupList tag written
	 * last.
	 */
	public String getUserListExtXml(String cabinetName, String userDBId, String groupIndex, String orderBy
			, String sortOrder, String prevUserIndex, String userGroupIndex, String noOfRecordsToFetch,String excludeGroupList)
	{
		appendStartCallName("NGOGetUserListExt");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("GroupIndex",groupIndex);
		appendTagAndValue("OrderBy",orderBy);
		appendTagAndValue("SortOrder",sortOrder);
		appendTagAndValue("PreviousIndex",prevUserIndex);
		appendTagAndValue("LastSortField",userGroupIndex);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);	
		// The list is written as one tag value, as given; it is not split here, unlike the user
		// list in getAddMemberToGroupExtXml.
		appendTagAndValue("ExcludeGroupList",excludeGroupList);	
		appendEndCallName("NGOGetUserListExt");		
		return inputXml;
	}
	
	/**
	 * Looks up one user's groups by UserIndex, after the cabinet and user database tags.
	 */
	public String getGroupsOfUserXml(String cabinetName, String userDBId, String userIndex)
	{
		appendStartCallName("NGOGetGroupsOfUser");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("UserIndex",userIndex);
		appendEndCallName("NGOGetGroupsOfUser");		
		return inputXml;
	}
	/**
	 * Looks up one group's members by GroupIndex, in the same shape as getGroupsOfUserXml.
	 */
	public String getUsersOfGroupXml(String cabinetName, String userDBId, String groupIndex)
	{
		appendStartCallName("NGOGetUsersOfGroup");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("GroupIndex",groupIndex);
		appendEndCallName("NGOGetUsersOfGroup");		
		return inputXml;
	}
	/**
	 * The group's fields are written by appendGroup inside a Group element, after the cabinet and
	 * user database tags.
	 */
	public String getAddGroupXml(String cabinetName, String userDBId, String groupIndex, String groupName, String creationDateTime, String expiryDateTime, String privileges, String comment, String groupType)
	{
		appendStartCallName("NGOAddGroup");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendGroup(groupIndex,groupName,creationDateTime,expiryDateTime,privileges,comment,groupType);
		appendEndCallName("NGOAddGroup");		
		return inputXml;
	}
	/**
	 * Shared by the add and change group builders, so a tag change here alters both requests. It
	 * appends to the field, so it must run between the start and end elements.
	 */
	private void appendGroup(String groupIndex, String groupName, String creationDateTime, String expiryDateTime, String privileges, String comment, String groupType)
	{
		inputXml += "<Group>";		
		appendTagAndValue("GroupIndex",groupIndex);
		appendTagAndValue("GroupName",groupName);
		appendTagAndValue("CreationDateTime",creationDateTime);
		appendTagAndValue("ExpiryDateTime",expiryDateTime);
		appendTagAndValue("Privileges",privileges);
		appendTagAndValue("Comment",comment);
		appendTagAndValue("GroupType",groupType);
		inputXml += "</Group>";		
	}
	/**
	 * Adds exactly one UserIndex tag. The Ext variant below sends the same call name with one tag
	 * per listed user.
	 */
	public String getAddMemberToGroupXml(String cabinetName, String userDBId, String groupIndex, String userIndex)
	{
		appendStartCallName("NGOAddMemberToGroup");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("GroupIndex",groupIndex);
		appendTagAndValue("UserIndex",userIndex);
		appendEndCallName("NGOAddMemberToGroup");		
		return inputXml;
	}
	/**
	 * Same call as getAddMemberToGroupXml, but it repeats the UserIndex tag once for each user in
	 * the list.
	 */
	public String getAddMemberToGroupExtXml(String cabinetName, String userDBId, String groupIndex, String userIndex)
	{
		appendStartCallName("NGOAddMemberToGroup");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);		
		appendTagAndValue("GroupIndex",groupIndex);		
		// userIndex holds a comma-separated list of user indexes
		StringTokenizer strToken = new StringTokenizer(userIndex,",");
		String userStr = "";
		while(strToken.hasMoreElements())
		{
			// StringTokenizer skips empty pieces and does not trim: for 4,,7 it writes two tags, 4
			// and 7, while 4, 7 gives 4 and a value with a leading space. An empty string adds no
			// UserIndex tag.
			appendTagAndValue("UserIndex",strToken.nextToken());
		}
		appendEndCallName("NGOAddMemberToGroup");		
		return inputXml;
	}
	/**
	 * The user's own fields go inside a User element through the nine-argument appendUser;
	 * CompanyFolderId and GroupList follow outside that element.
	 */
	public String getAddUserXml(String cabinetName, String userDBId, String userName, String password, String personalName, String familyName, String creationDateTime, String privileges, String comment, String account, String deletedDateTime, String companyFolderId, String groupList)
	{
		appendStartCallName("NGOAddUser");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendUser(userName, password,personalName,familyName,creationDateTime,privileges, comment, account, deletedDateTime);
		appendTagAndValue("CompanyFolderId",companyFolderId);
		appendTagAndValue("GroupList",groupList);
		appendEndCallName("NGOAddUser");		
		return inputXml;
	}
	/**
	 * Nine-argument form, used when adding a user. Java picks between the two appendUser overloads
	 * by argument count alone, since all parameters are strings.
	 */
	private void appendUser(String userName, String password, String personalName, String familyName, String creationDateTime, String privileges, String comment, String account, String deletedDateTime)
	{
		inputXml += "<User>";		
		appendTagAndValue("Name",userName);
		appendTagAndValue("Password",password);
		appendTagAndValue("PersonalName",personalName);
		appendTagAndValue("FamilyName",familyName);
		appendTagAndValue("CreationDateTime",creationDateTime);
		appendTagAndValue("Privileges",privileges);
		appendTagAndValue("Comment",comment);
		appendTagAndValue("Account",account);
		appendTagAndValue("DeletedDateTime",deletedDateTime);
		inputXml += "</User>";		
	}
	/**
	 * Twelve-argument form, used when changing a user. It starts with UserIndex, omits
	 * CreationDateTime, and fills tags by position: readAccess becomes PersonalName, writeAccess
	 * FamilyName, userTime Account, volumeIndex DeletedDateTime, authFlag UserAlive, image MailId
	 * and keyAlgo Fax.
	 */
	private void appendUser(String userIndex, String userName, String password, String readAccess, String writeAccess, String privileges, String comment, String userTime, String volumeIndex, String authFlag, String image, String keyAlgo)
	{
		inputXml += "<User>";		
		appendTagAndValue("UserIndex",userIndex);
		appendTagAndValue("Name",userName);
		appendTagAndValue("Password",password);
		appendTagAndValue("PersonalName",readAccess);
		appendTagAndValue("FamilyName",writeAccess);
		appendTagAndValue("Privileges",privileges);
		appendTagAndValue("Comment",comment);
		appendTagAndValue("Account",userTime);		
		appendTagAndValue("DeletedDateTime",volumeIndex);		
		appendTagAndValue("UserAlive",authFlag);
		appendTagAndValue("MailId",image);
		appendTagAndValue("Fax",keyAlgo);		
		inputXml += "</User>";		
	}
	/**
	 * Same Group element as getAddGroupXml, so the request differs from it only in the call name.
	 */
	public String getChangeGroupPropertyXml(String cabinetName, String userDBId,String groupIndex, String groupName, String creationDateTime, String expiryDateTime, String privileges, String comment, String groupType)
	{
		appendStartCallName("NGOChangeGroupProperty");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendGroup(groupIndex,groupName,creationDateTime,expiryDateTime,privileges,comment,groupType);
		appendEndCallName("NGOChangeGroupProperty");		
		return inputXml;
	}
	/**
	 * All twelve user values pass to the twelve-argument appendUser, which maps them by position
	 * inside a User element.
	 */
	public String getChangeUserPropertyXml(String cabinetName, String userDBId, String userIndex, String userName, String password, String readAccess, String writeAccess, String privileges
			, String comment, String userTime, String volumeIndex, String authFlag, String image, String keyAlgo)
	{
		appendStartCallName("NGOChangeUserProperty");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendUser(userIndex, userName, password,readAccess,writeAccess,privileges,comment, userTime,volumeIndex,authFlag,image,keyAlgo);
		appendEndCallName("NGOChangeUserProperty");		
		return inputXml;
	}
	/**
	 * Short overload with no User element: lastAccessedTime is written as ImageData and
	 * graceSignInCount as KeyAlgo, right after UserIndex.
	 */
	public String getChangeUserPropertyXml(String cabinetName,String userDBId, String userIndex, String lastAccessedTime, String graceSignInCount)
	{
		appendStartCallName("NGOChangeUserProperty");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("UserIndex",userIndex);
		appendTagAndValue("ImageData",lastAccessedTime);
		appendTagAndValue("KeyAlgo",graceSignInCount);
		appendEndCallName("NGOChangeUserProperty");		
		return inputXml;
	}
	/**
	 * Removes a group by GroupIndex, with no tags other than the cabinet and user database.
	 */
	public String getDeleteGroupXml(String cabinetName, String userDBId, String groupIndex)
	{
		appendStartCallName("NGODeleteGroup");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("GroupIndex",groupIndex);		
		appendEndCallName("NGODeleteGroup");		
		return inputXml;
	}
	public String getDeleteUserXml(String cabinetName, String userDBId, String userIndex)
	{
		appendStartCallName("NGODeleteUser");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("UserIndex",userIndex);
		// Always written with the fixed value N; the caller cannot change it through this method.
		appendTagAndValue("TransferSysDocuments", "N");
		appendEndCallName("NGODeleteUser");		
		return inputXml;
	}
	/**
	 * Needs both indexes, in this order: GroupIndex, then UserIndex.
	 */
	public String getDeleteMemberFromGroupXml(String cabinetName, String userDBId, String groupIndex, String userIndex)
	{
		appendStartCallName("NGODeleteMemberFromGroup");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("GroupIndex",groupIndex);
		appendTagAndValue("UserIndex",userIndex);
		appendEndCallName("NGODeleteMemberFromGroup");		
		return inputXml;
	}
	/**
	 * Group property lookup by GroupIndex, in the same shape as getDeleteGroupXml but under its
	 * own call name.
	 */
	public String getGroupPropertyXml(String cabinetName,String userDBId, String groupIndex)
	{
		appendStartCallName("NGOGetGroupProperty");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("GroupIndex",groupIndex);	
		appendEndCallName("NGOGetGroupProperty");		
		return inputXml;
	}
	/**
	 * The groupIndex argument is written as the UserIndex tag.
	 */
	public String getUserPropertyXml(String cabinetName,String userDBId, String groupIndex)
	{
		appendStartCallName("NGOGetUserProperty");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("UserIndex",groupIndex);	
		appendEndCallName("NGOGetUserProperty");		
		return inputXml;
	}
	/**
	 * The first four values after the cabinet tags fill ObjectType, ObjectIndex, TypeOfProcess and
	 * MakerCheckerFlag by position; the last three go to appendUserGroupACL.
	 */
	public String getSetRightsXml(String cabinetName,String userDBId,String userIndex,String originUserIndex,String groupIndex,String originGroupIndex,String lastAccessedTime,String mode,String targetUserIndex)
	{
		appendStartCallName("NGOSetRights");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("ObjectType",userIndex);
		appendTagAndValue("ObjectIndex",originUserIndex);
		appendTagAndValue("TypeOfProcess",groupIndex);
		appendTagAndValue("MakerCheckerFlag",originGroupIndex);
		// Passes null as the node restriction; this is the only difference from the ten-argument
		// overload.
		appendUserGroupACL(lastAccessedTime,mode,targetUserIndex, null);
		appendEndCallName("NGOSetRights");		
		return inputXml;
	}
	/**
	 * Same request as the nine-argument form, except that nodeRestriction is passed through to
	 * appendUserGroupACL instead of null.
	 */
	public String getSetRightsXml(String cabinetName,String userDBId,String userIndex,String originUserIndex,String groupIndex,String originGroupIndex,String lastAccessedTime,String mode,String targetUserIndex, String nodeRestriction)
	{
		appendStartCallName("NGOSetRights");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("ObjectType",userIndex);
		appendTagAndValue("ObjectIndex",originUserIndex);
		appendTagAndValue("TypeOfProcess",groupIndex);
		appendTagAndValue("MakerCheckerFlag",originGroupIndex);
		appendUserGroupACL(lastAccessedTime,mode,targetUserIndex,nodeRestriction);		
		appendEndCallName("NGOSetRights");		
		return inputXml;
	}
}
