package com.garlevel.dmsapi;

import java.io.Serializable;

/**
 * Every builder writes its result into the shared inputXml field and returns it, so one instance
 * must not be used by two threads at once. Each call replaces the previous result, so callers must
 * keep the returned String rather than re-reading the field.
 */
public class DMSInputXml implements Serializable {

	/**
	 * This holds the most recent output only. Because the class is Serializable, that last output
	 * is serialized along with the instance.
	 */
	String inputXml;

	/**
	 * This starts the field over at "<Document>", so nothing from an earlier call leaks into the
	 * fragment. It yields a bare <Document> element with no call wrapper.
	 */
	public String getCheckinCheckoutIndexList(String documentIndex, String iSIndex, String versionComment,
			String documentType, String noOfPages, String documentSize, String createdByAppName, String majorVersion) {
		inputXml = "<Document>";
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("ISIndex", iSIndex);
		appendTagAndValue("VersionComment", versionComment);
		appendTagAndValue("DocumentType", documentType);
		appendTagAndValue("NoOfPages", noOfPages);
		appendTagAndValue("DocumentSize", documentSize);
		appendTagAndValue("CreatedByAppName", createdByAppName);
		appendTagAndValue("MajorVersion", majorVersion);
		inputXml = inputXml + "</Document>";
		return inputXml;
	}

	public String getNextThumbNailDocXml(String cabinetName, String userDBId, String currentDateTime,
			String noOfRecordsFetched, String foldDocIndex, String foldDocFlag, String documentType,
			String previousIndex, String includeSubFolder) {
		appendStartCallName("NGOGetNextThumbNailDoc");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("NoOfRecordsFetched", noOfRecordsFetched);
		appendTagAndValue("FoldDocIndex", foldDocIndex);
		appendTagAndValue("FoldDocFlag", foldDocFlag);
		appendTagAndValue("DocumentType", documentType);
		appendTagAndValue("PreviousIndex", previousIndex);
		appendTagAndValue("IncludeSubFolder", includeSubFolder);
		appendEndCallName("NGOGetNextThumbNailDoc");
		return inputXml;
	}

	public String getSetThumbnailXml(String cabinetName, String userDBId, String documentIndex, String pageNo,
			String creationDateTime, String processType, String imageData) {
		appendStartCallName("NGOSetThumbnail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("PageNo", pageNo);
		appendTagAndValue("CreationDateTime", creationDateTime);
		appendTagAndValue("ProcessType", processType);
		appendTagAndValue("ImageData", imageData);
		appendEndCallName("NGOSetThumbnail");
		return inputXml;
	}

	public String getLinkedObjectListXml(String cabinetName, String userDBId, String noteIndex) {
		appendStartCallName("NGOGetLinkedObjectList");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("NoteIndex", noteIndex);
		appendEndCallName("NGOGetLinkedObjectList");
		return inputXml;
	}

	/**
	 * This resets the field to empty and returns a single NoteIndex tag. It is meant to be
	 * concatenated by the caller when building a note index list.
	 */
	public String getLinkedObjectNoteIndexList(String noteIndex) {
		inputXml = "";
		appendTagAndValue("NoteIndex", noteIndex);
		return inputXml;
	}

	public String getRemindersForMailXml(String cabinetName, String userDBId, String reminderIndex) {
		appendStartCallName("NGOGetRemindersForMail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("ReminderIndex", reminderIndex);
		appendEndCallName("NGOGetRemindersForMail");
		return inputXml;
	}

	public String getShortUserPropertyXml(String cabinetName, String userDBId, String currentDateTime,
			String userIndexList) {
		appendStartCallName("NGOGetShortUserProperty");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		// userIndexList is inserted raw, so it must already be well-formed tags, such as the
		// output of getShortUserIndexList. A null here appends the literal text "null".
		inputXml = inputXml + "<UserIndexes>";
		inputXml = inputXml + userIndexList;
		inputXml = inputXml + "</UserIndexes>";
		appendEndCallName("NGOGetShortUserProperty");
		return inputXml;
	}

	/**
	 * This resets the field and returns one UserIndex tag. Several results are joined by the
	 * caller to form the userIndexList passed to getShortUserPropertyXml.
	 */
	public String getShortUserIndexList(String userIndex) {
		inputXml = "";
		appendTagAndValue("UserIndex", userIndex);
		return inputXml;
	}

	public String getAlarmsForMailXml(String cabinetName, String userDBId, String objectIndex, String objectType,
			String actionType) {
		appendStartCallName("NGOGetAlarmsForMail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("ObjectIndex", objectIndex);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("ActionType", actionType);
		appendEndCallName("NGOGetAlarmsForMail");
		return inputXml;
	}

	public String getConnectCabinetXml(String cabinetName, String userName, String userPassword,
			String currentDateTime, String userExist, String mainGroupIndex, String userType, String strLocale) {
		appendStartCallName("NGOConnectCabinet");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserName", userName);
		appendTagAndValue("UserPassword", userPassword);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("UserExist", userExist);
		appendTagAndValue("MainGroupIndex", mainGroupIndex);
		appendTagAndValue("UserType", userType);
		appendTagAndValue("Locale", strLocale);
		appendEndCallName("NGOConnectCabinet");
		return inputXml;
	}

	/**
	 * The ApplicationName and ApplicationInfo tags follow Locale. They are told apart from the
	 * nine-argument ListSysFolder overload only by argument count.
	 */
	public String getConnectCabinetXml(String cabinetName, String userName, String userPassword,
			String currentDateTime, String userExist, String mainGroupIndex, String userType, String strLocale,
			String appName, String appInfo) {
		appendStartCallName("NGOConnectCabinet");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserName", userName);
		appendTagAndValue("UserPassword", userPassword);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("UserExist", userExist);
		appendTagAndValue("MainGroupIndex", mainGroupIndex);
		appendTagAndValue("UserType", userType);
		appendTagAndValue("Locale", strLocale);
			appendTagAndValue("ApplicationName", appName);
			appendTagAndValue("ApplicationInfo", appInfo);
		appendEndCallName("NGOConnectCabinet");
		return inputXml;
	}

	/**
	 * Overload resolution picks this one for exactly nine Strings. Passing appName without appInfo
	 * would therefore land in ListSysFolder.
	 */
	public String getConnectCabinetXml(String cabinetName, String userName, String userPassword,
			String currentDateTime, String userExist, String mainGroupIndex, String userType, String strLocale,
											 String ListSysFolder) {
		appendStartCallName("NGOConnectCabinet");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserName", userName);
		appendTagAndValue("UserPassword", userPassword);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("UserExist", userExist);
		appendTagAndValue("MainGroupIndex", mainGroupIndex);
		appendTagAndValue("UserType", userType);
		appendTagAndValue("Locale", strLocale);
		appendTagAndValue("ListSysFolder", ListSysFolder);
		appendEndCallName("NGOConnectCabinet");
		return inputXml.toString();
	}

	public String getConnectCabinetXml(String cabinetName, String userName, String userPassword,
			String currentDateTime, String userExist, String mainGroupIndex, String userType, String strLocale,
											 String appName, String appInfo, String strHook) {
		appendStartCallName("NGOConnectCabinet");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserName", userName);
		appendTagAndValue("UserPassword", userPassword);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("UserExist", userExist);
		appendTagAndValue("MainGroupIndex", mainGroupIndex);
		appendTagAndValue("UserType", userType);
		appendTagAndValue("Locale", strLocale);
		appendTagAndValue("ApplicationName", appName);
		appendTagAndValue("ApplicationInfo", appInfo);
		appendTagAndValue("Hook", strHook);
		appendEndCallName("NGOConnectCabinet");
		return inputXml;
	}

	public String getGenerateAuditTrailXml(String cabinetName, String userDBId, String actionId, String category,
			String activeObjectId, String activeObjectType, String subsdiaryObjectId, String subsdiaryObjectType,
			String comment) {

		appendStartCallName("NGOGenerateAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		// The action fields are wrapped in their own Action element between the cabinet tags and
		// the call end.
		inputXml = inputXml + "<Action>";
		appendTagAndValue("ActionId", actionId);
		appendTagAndValue("Category", category);
		appendTagAndValue("ActiveObjectId", activeObjectId);
		appendTagAndValue("ActiveObjectType", activeObjectType);
		appendTagAndValue("SubsdiaryObjectId", subsdiaryObjectId);
		appendTagAndValue("SubsdiaryObjectType", subsdiaryObjectType);
		appendTagAndValue("Comment", comment);
		inputXml = inputXml + "</Action>";
		appendEndCallName("NGOGenerateAuditTrail");
		return inputXml;
	}

	public String getGenerateAuditTrailXml(String cabinetName, String userDBId, String actionId, String category,
			String activeObjectId, String activeObjectType, String subsdiaryObjectId, String subsdiaryObjectType,
			String comment, String currentDateTime, String userIndex) {

		appendStartCallName("NGOGenerateAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		inputXml = inputXml + "<Action>";
		appendTagAndValue("ActionId", actionId);
		appendTagAndValue("Category", category);
		appendTagAndValue("ActiveObjectId", activeObjectId);
		appendTagAndValue("ActiveObjectType", activeObjectType);
		appendTagAndValue("SubsdiaryObjectId", subsdiaryObjectId);
		appendTagAndValue("SubsdiaryObjectType", subsdiaryObjectType);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("UserIndex", userIndex);
		inputXml = inputXml + "</Action>";
		appendEndCallName("NGOGenerateAuditTrail");
		return inputXml;
	}

	/**
	 * dummy is never written. Without it this method would take eleven Strings, the same signature
	 * as the overload taking currentDateTime and userIndex, and would not compile. Callers pass
	 * any value to select the OldValue/NewValue form.
	 */
	public String getGenerateAuditTrailXml(String cabinetName, String userDBId, String actionId, String category,
			String activeObjectId, String activeObjectType, String subsdiaryObjectId, String subsdiaryObjectType,
			String comment, String oldValue, String newValue, String dummy) {

		appendStartCallName("NGOGenerateAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		inputXml = inputXml + "<Action>";
		appendTagAndValue("ActionId", actionId);
		appendTagAndValue("Category", category);
		appendTagAndValue("ActiveObjectId", activeObjectId);
		appendTagAndValue("ActiveObjectType", activeObjectType);
		appendTagAndValue("SubsdiaryObjectId", subsdiaryObjectId);
		appendTagAndValue("SubsdiaryObjectType", subsdiaryObjectType);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("OldValue", oldValue);
		appendTagAndValue("NewValue", newValue);
		inputXml = inputXml + "</Action>";
		appendEndCallName("NGOGenerateAuditTrail");
		return inputXml;
	}

	public String getGenerateAuditTrailXml(String cabinetName, String userDBId, String actionId, String category,
			String activeObjectId, String activeObjectType, String subsdiaryObjectId, String subsdiaryObjectType,
			String comment, String currentDateTime, String userIndex, String oldValue, String newValue) {

		appendStartCallName("NGOGenerateAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		inputXml = inputXml + "<Action>";
		appendTagAndValue("ActionId", actionId);
		appendTagAndValue("Category", category);
		appendTagAndValue("ActiveObjectId", activeObjectId);
		appendTagAndValue("ActiveObjectType", activeObjectType);
		appendTagAndValue("SubsdiaryObjectId", subsdiaryObjectId);
		appendTagAndValue("SubsdiaryObjectType", subsdiaryObjectType);
		appendTagAndValue("Comment", comment);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("UserIndex", userIndex);
		appendTagAndValue("OldValue", oldValue);
		appendTagAndValue("NewValue", newValue);
		inputXml = inputXml + "</Action>";
		appendEndCallName("NGOGenerateAuditTrail");
		return inputXml;

	}

	public String getFetchAuditTrailXml(String cabinetName, String userDBId, String category, String objectIndex,
			String objectType, String userIndex, String dateFrom, String dateTo) {

		appendStartCallName("NGOFetchAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("Category", category);
		appendTagAndValue("ObjectIndex", objectIndex);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("UserIndex", userIndex);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendEndCallName("NGOFetchAuditTrail");
		return inputXml;
	}

	public String getPurgeAuditTrailXml(String cabinetName, String userDBId, String dateFrom, String dateTo) {

		appendStartCallName("NGOPurgeAuditTrail");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("DateFrom", dateFrom);
		appendTagAndValue("DateTo", dateTo);
		appendEndCallName("NGOPurgeAuditTrail");
		return inputXml;

	}
	/**
	 * This resets the field and builds one User element. Several results are concatenated by the
	 * caller and passed as membersXml.
	 */
	public String getMemberXml(String objectType, String objectIndex, String objectName) {
		inputXml = "";
		inputXml = inputXml + "<User>";
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("ObjectIndex",objectIndex);
		appendTagAndValue("ObjectName",objectName);
		inputXml = inputXml + "</User>";
		return inputXml;
	}

	/**
	 * membersXml goes into the Users tag through appendTagAndValue, so it is treated like any
	 * other value. This method resets the field, so it must be called before, not during, the
	 * enclosing getAddAddressListsXml call.
	 */
	public String getAddressListMembersXml(String listName, String membersXml) {
		inputXml = "";
		inputXml = inputXml + "<AddressListMembers>";
		appendTagAndValue("ListName",listName);
		appendTagAndValue("Users", membersXml);
		inputXml = inputXml + "</AddressListMembers>";
		return inputXml;
	}

	public String getAddAddressListsXml(String cabinetName, String userDBId, String addressListMemXml) {
		appendStartCallName("NGOAddAddressLists");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		// addressListMemXml is appended raw after UserDBId, typically the result of
		// getAddressListMembersXml. A null appends the text "null".
		inputXml = inputXml + addressListMemXml;
		appendEndCallName("NGOAddAddressLists");
		return inputXml;
	}

	public String getGetAddressListsXml(String cabinetName, String userDBId, String OrderBy, String sortOrder) {
		appendStartCallName("NGOGetAddressLists");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("OrderBy", OrderBy);
		appendTagAndValue("SortOrder",sortOrder);
		appendEndCallName("NGOGetAddressLists");
		return inputXml;
	}

	/**
	 * This resets the field and returns one AddressList element. Callers join several of them and
	 * pass the result as addressListXml.
	 */
	public String getAddressListXml(String listName, String listIndex) {
		inputXml = "";
		inputXml = inputXml + "<AddressList>";
		appendTagAndValue("ListName", listName);
		appendTagAndValue("ListIndex",listIndex);
		inputXml = inputXml + "</AddressList>";
		return inputXml;

	}

	/**
	 * The request name sent here is NGOGetMembersOfLists, which differs from the method name.
	 */
	public String getGetMembersOfAddressListXml(String cabinetName, String userDBId, String orderBy, String addressListXml) {
		appendStartCallName("NGOGetMembersOfLists");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("OrderBy", orderBy);
		appendTagAndValue("AddressLists",addressListXml);
		appendEndCallName("NGOGetMembersOfLists");
		return inputXml;

	}

	public String getDeleteAddressListsXml(String cabinetName, String userDBId, String addressListXml) {
		appendStartCallName("NGODeleteAddressLists");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		appendTagAndValue("AddressLists",addressListXml);
		appendEndCallName("NGODeleteAddressLists");
		return inputXml;

	}

	/**
	 * This is the same as getAddressListMembersXml but adds ListIndex, which lets the modify call
	 * identify an existing list.
	 */
	public String getAddressListMembersModifyXml(String listName, String listIndex, String membersXml) {
		inputXml = "";
		inputXml = inputXml + "<AddressListMembers>";
		appendTagAndValue("ListName",listName);
		appendTagAndValue("ListIndex",listIndex);
		appendTagAndValue("Users", membersXml);
		inputXml = inputXml + "</AddressListMembers>";
		return inputXml;

	}

	public String getModifyAddressListsXml(String cabinetName, String userDBId, String addressListMemXml) {
		appendStartCallName("NGOModifyAddressLists");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDBId);
		// The member fragment is appended raw, as in the add call. It must be built before this
		// method runs, because building it overwrites the field.
		inputXml = inputXml + addressListMemXml;
		appendEndCallName("NGOModifyAddressLists");
		return inputXml;

	}

	public String getGetRoutesListXml(String cabinetName, String userDbId) {
		appendStartCallName("NGOGetRoutesList");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendEndCallName("NGOGetRoutesList");
		return inputXml;
	}
	/**
	 * This is the only builder that leaves inputXml untouched. Its results are concatenated and
	 * passed to getGetRoutesInfoXml as routeNames.
	 */
	public String getTagForLocalRouteName(String tagValue) {
		return "<RouteName>" +tagValue +"</RouteName>";
	}
	public String getGetRoutesInfoXml(String cabinetName, String userDbId, String routeNames) {
		appendStartCallName("NGOGetRoutesInfo");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("RouteNames", routeNames);
		appendEndCallName("NGOGetRoutesInfo");
		return inputXml;
	}

	public String getGetNotesforObject(String cabinetName, String userDbId, String strObjectIndex,
			String strObjectType) {
		appendStartCallName("NGOGetNotesforObject");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("ObjectIndex", strObjectIndex);
		appendTagAndValue("ObjectType", strObjectType);
		appendEndCallName("NGOGetNotesforObject");
		return inputXml;
	}
	/**
	 * The userIndex parameter is written under the UserDBId tag.
	 */
	public String getOperateActionItemExtXml(String cabinetName, String userIndex, String currentDateTime, String actionItem, String deleteAllReferences) {
		appendStartCallName("NGOOperateActionItemExt");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userIndex);
		appendTagAndValue("CurrentDateTime",currentDateTime);
		appendTagAndValue("ActionItem", actionItem);
		appendTagAndValue("DeleteAllReferences", deleteAllReferences);
		appendEndCallName("NGOOperateActionItemExt");
		return inputXml;
	}
	/**
	 * The result of this method is the ActionItem value for getOperateActionItemExtXml. The
	 * reminder strings must be produced by getUntouchedReminderExtXml and
	 * getCompletedReminderExtXml first, since each of those resets the field. Passing their
	 * results as arguments evaluates them before this method resets it again.
	 */
	public String getActionItemExtXml(String documentIndex, String folderIndex, String documentName, String actionType, String fromUser,
	String toUser, String rightFlag, String ccList, String attachmentIdList, String dataDefinition,String untouchedReminder,String completedReminder,String trackNumber,String coordinatorName) {
		inputXml = "";
		// DocumentIndex, FolderIndex, DocumentName and ToUser are left out entirely when null. The
		// other tags are always written.
		if (documentIndex != null) {
			appendTagAndValue("DocumentIndex", documentIndex);
		}
		if(folderIndex != null) {
			appendTagAndValue("FolderIndex", folderIndex);
		}
		if(documentName != null){
			appendTagAndValue("DocumentName", documentName);
		}
		appendTagAndValue("ActionType", actionType);
		appendTagAndValue("FromUser", fromUser);
		if(toUser != null) {
			appendTagAndValue("ToUser", toUser);
		}
		appendTagAndValue("RightFlag", rightFlag);
		// ccList is spliced in raw, not tagged. Pass "" to omit it, because Java string
		// concatenation turns null into the text "null".
		inputXml = inputXml + ccList;
		appendTagAndValue("Attachments", attachmentIdList);
		appendTagAndValue("DataDefinition", dataDefinition);
		// Both reminder fragments are inserted raw, in the order Untouched then Completed. As with
		// ccList, pass "" rather than null to leave one out.
		inputXml = inputXml + untouchedReminder;
		inputXml = inputXml + completedReminder;
		// These two tag names are upper case, unlike every other tag in this class.
		appendTagAndValue("TRACKNUMBER",trackNumber);
		appendTagAndValue("COORDINATOR",coordinatorName);
		return inputXml;
	}
	/**
	 * Every field is optional: a null argument drops its tag. All nulls still yield an empty
	 * <Untouched></Untouched> pair.
	 */
	public String getUntouchedReminderExtXml(String reminderIndex, String userToBeReminded,
			String reminderDateTime, String message, String reminderType, String mailFlag, String faxFlag) {
		inputXml = "<Untouched>";
		if(reminderIndex != null) {
			appendTagAndValue("ReminderIndex",reminderIndex);
		}
		if(userToBeReminded != null) {
			appendTagAndValue("UserToBeReminded",userToBeReminded);
		}
		if(reminderDateTime != null) {
			appendTagAndValue("ReminderDateTime",reminderDateTime);
		}
		if(message != null) {
			appendTagAndValue("Message",message);
		}
		if(reminderType != null) {
			appendTagAndValue("ReminderType",reminderType);
		}
		// InformMode is derived from mailFlag and written before MailFlag itself. Only an exact,
		// case-sensitive "Y" gives "B"; any other non-null value, for example "y" or "N", gives
		// "P". A null mailFlag writes neither tag.
		if(mailFlag != null) {
			if(mailFlag.equals("Y")) {
				appendTagAndValue("InformMode","B");
			}else {
				appendTagAndValue("InformMode","P");
			}
			appendTagAndValue("MailFlag",mailFlag);
		}
		if(faxFlag != null) {
			appendTagAndValue("FaxFlag",faxFlag);
		}
		inputXml = inputXml + "</Untouched>";
		return inputXml;
	}
	/**
	 * This mirrors getUntouchedReminderExtXml, but with a Completed wrapper and no InformMode tag,
	 * whatever mailFlag is.
	 */
	public String getCompletedReminderExtXml(String reminderIndex, String userToBeReminded,
			String reminderDateTime, String message, String reminderType, String mailFlag, String faxFlag) {
		inputXml = "<Completed>";
		if(reminderIndex != null) {
			appendTagAndValue("ReminderIndex",reminderIndex);
		}
		if(userToBeReminded != null) {
			appendTagAndValue("UserToBeReminded",userToBeReminded);
		}
		if(reminderDateTime != null) {
			appendTagAndValue("ReminderDateTime",reminderDateTime);
		}
		if(message != null) {
			appendTagAndValue("Message",message);
		}
		if(reminderType != null) {
			appendTagAndValue("ReminderType",reminderType);
		}
		if(mailFlag != null) {
			appendTagAndValue("MailFlag",mailFlag);
		}
		if(faxFlag != null) {
			appendTagAndValue("FaxFlag",faxFlag);
		}
		inputXml = inputXml + "</Completed>";
		return inputXml;
	}
}
