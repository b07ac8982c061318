/*
 * Builds request XML strings for a set of NGO server calls, and the smaller fragments those
 * requests embed, by appending text to one shared inputXml field. Request builders open with
 * appendStartCallName, write connection values and call tags, then close with appendEndCallName
 * under the same call name. Fragment builders first overwrite inputXml with an empty string or an
 * opening tag. Every method rewrites the field, so callers must keep each returned string before
 * the next call. Callers build fragments such as members, fields or link objects first, then pass
 * the joined strings into a request builder.
 */
package com.garlevel.dmsapi;

public class DMSInputXml
{
	/**
	 * The buffer that every builder writes into and returns. It is package-private and shared by
	 * all methods of an instance, so two builds interleaved on one instance mix their text.
	 */
	String	inputXml;

	/**
	 * strUserIndex is inserted between UserIndexes tags with no further wrapping, so it must
	 * already hold the index elements. For example, two getShortUserIndexList results joined
	 * together give two UserIndex elements inside UserIndexes.
	 */
	public String getShortUserPropertyXml( String cabIndex, String usrDBId, String currDateTime, String strUserIndex )
	{
		appendStartCallName( "NGOGetShortUserProperty" );
		appendTagAndValue( "CabinetName", cabIndex );
		appendTagAndValue( "UserDBId", usrDBId );
		appendTagAndValue( "CurrentDateTime", currDateTime );
		inputXml = inputXml + "<UserIndexes>";
		inputXml = inputXml + strUserIndex;
		inputXml = inputXml + "</UserIndexes>";
		appendEndCallName( "NGOGetShortUserProperty" );
		return inputXml;
	}

	/**
	 * Resets the buffer and emits one UserIndex element with no enclosing tag. The next call
	 * overwrites inputXml, so take the returned string before building the next index.
	 */
	public String getShortUserIndexList( String strUserIndex )
	{
		inputXml = "";
		appendTagAndValue( "UserIndex", strUserIndex );
		return inputXml;
	}

	/**
	 * Each of the five values becomes its own tag in the order given, with CabinetName and
	 * UserDBId first, as in the other request builders.
	 */
	public String getAlarmsForMailXml( String cabinetName, String userDbId, String objectIndex, String objectType, String actionType )
	{
		appendStartCallName( "NGOGetAlarmsForMail" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		appendTagAndValue( "ObjectIndex", objectIndex );
		appendTagAndValue( "ObjectType", objectType );
		appendTagAndValue( "ActionType", actionType );
		appendEndCallName( "NGOGetAlarmsForMail" );
		return inputXml;
	}

	/**
	 * Three overloads share this call name and differ only in how many String arguments they take.
	 * This eight-argument form writes the base connection tags, the ten-argument form adds
	 * ApplicationName and ApplicationInfo, and the nine-argument form adds ListSysFolder. Every
	 * parameter is a String, so the overload is chosen by argument count alone.
	 */
	public String getConnectCabinetXml( String cabinetName, String userName, String userPassword, String currDateTime, String userExist, String mainGroupIndex,
			String userType, String locale )
	{
		appendStartCallName( "NGOConnectCabinet" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserName", userName );
		appendTagAndValue( "UserPassword", userPassword );
		appendTagAndValue( "CurrentDateTime", currDateTime );
		appendTagAndValue( "UserExist", userExist );
		appendTagAndValue( "MainGroupIndex", mainGroupIndex );
		appendTagAndValue( "UserType", userType );
		appendTagAndValue( "Locale", locale );
		appendEndCallName( "NGOConnectCabinet" );
		return inputXml;
	}

	/**
	 * Same tag order as the eight-argument form, with the two application tags written last, just
	 * before the closing call name.
	 */
	public String getConnectCabinetXml( String cabinetName, String userName, String userPassword, String currDate, String userExist, String groupIndex, 
									 	String userType, String Locale, String applicationName, String applicationInfo)
									   
	{
		appendStartCallName("NGOConnectCabinet");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserName", userName);
		appendTagAndValue("UserPassword", userPassword);
		appendTagAndValue("CurrentDateTime", currDate);
		appendTagAndValue("UserExist", userExist);
		appendTagAndValue("MainGroupIndex", groupIndex);
		appendTagAndValue("UserType", userType);
		appendTagAndValue("Locale", Locale);
		appendTagAndValue("ApplicationName", applicationName);
		appendTagAndValue("ApplicationInfo",applicationInfo);
		appendEndCallName("NGOConnectCabinet");
		return inputXml;
	}
	
	/**
	 * Passing nine strings selects this form, which puts sysFolder under ListSysFolder after
	 * Locale.
	 */
	public String getConnectCabinetXml(String CabinetName, String UserName, String UserPassword, String CurrDate, String UserExist, String GroupIndex, String UserType,
			String Locale, String sysFolder)
									   
	{
		appendStartCallName("NGOConnectCabinet");
		appendTagAndValue("CabinetName", CabinetName);
		appendTagAndValue("UserName", UserName);
		appendTagAndValue("UserPassword", UserPassword);
		appendTagAndValue("CurrentDateTime", CurrDate);
		appendTagAndValue("UserExist", UserExist);
		appendTagAndValue("MainGroupIndex", GroupIndex);
		appendTagAndValue("UserType", UserType);
		appendTagAndValue("Locale", Locale);
		appendTagAndValue("ListSysFolder",sysFolder);
		appendEndCallName("NGOConnectCabinet");
		// toString on a String returns that same String, so the result matches what the other
		// overloads return.
		return inputXml.toString();
	}

	// NGOGenerateAuditTrail Option 1
	public String getGenerateAuditTrailXml( String cabinetName, String userDbId, String actionId, String category, String activeObjectId,
			String activeObjectType, String subsdiaryObjectId, String subsdiaryObjectType, String comment )
	{
		// The nine-argument form. CabinetName and UserDBId stay outside the Action element, while
		// the seven action values go inside it in this fixed order.
		appendStartCallName( "NGOGenerateAuditTrail" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		// The Action wrapper is appended directly rather than through appendTagAndValue, so the
		// tags that follow nest inside it. Its closing tag must come after the last action value.
		inputXml = inputXml + "<Action>";
		appendTagAndValue( "ActionId", actionId );
		appendTagAndValue( "Category", category );
		appendTagAndValue( "ActiveObjectId", activeObjectId );
		appendTagAndValue( "ActiveObjectType", activeObjectType );
		appendTagAndValue( "SubsdiaryObjectId", subsdiaryObjectId );
		appendTagAndValue( "SubsdiaryObjectType", subsdiaryObjectType );
		appendTagAndValue( "Comment", comment );
		inputXml = inputXml + "</Action>";
		appendEndCallName( "NGOGenerateAuditTrail" );
		return inputXml;
	}

	// NGOGenerateAuditTrail Option 2
	public String getGenerateAuditTrailXml( String cabinetName, String userDbId, String actionId, String category, String activeObjectId,
			String activeObjectType, String subsdiaryObjectId, String subsdiaryObjectType, String comment, String currDate, String userIndex )
	{
		// Eleven arguments select this form, which adds CurrentDateTime and UserIndex inside
		// Action after Comment.
		appendStartCallName( "NGOGenerateAuditTrail" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		inputXml = inputXml + "<Action>";
		appendTagAndValue( "ActionId", actionId );
		appendTagAndValue( "Category", category );
		appendTagAndValue( "ActiveObjectId", activeObjectId );
		appendTagAndValue( "ActiveObjectType", activeObjectType );
		appendTagAndValue( "SubsdiaryObjectId", subsdiaryObjectId );
		appendTagAndValue( "SubsdiaryObjectType", subsdiaryObjectType );
		appendTagAndValue( "Comment", comment );
		appendTagAndValue( "CurrentDateTime", currDate );
		appendTagAndValue( "UserIndex", userIndex );
		inputXml = inputXml + "</Action>";
		appendEndCallName( "NGOGenerateAuditTrail" );
		return inputXml;
	}

	// NGOGenerateAuditTrail Option 3
	public String getGenerateAuditTrailXml( String cabinetName, String userDbId, String actionId, String category, String activeObjectId,
			String activeObjectType, String subsdiaryObjectId, String subsdiaryObjectType, String comment, String strOldValue, String strNewValue,
			String nDocIndex )
	{
		// Twelve arguments select this form. OldValue and NewValue follow Comment, without the
		// date and user index that the eleven-argument form writes.
		appendStartCallName( "NGOGenerateAuditTrail" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		inputXml = inputXml + "<Action>";
		appendTagAndValue( "ActionId", actionId );
		appendTagAndValue( "Category", category );
		appendTagAndValue( "ActiveObjectId", activeObjectId );
		appendTagAndValue( "ActiveObjectType", activeObjectType );
		appendTagAndValue( "SubsdiaryObjectId", subsdiaryObjectId );
		appendTagAndValue( "SubsdiaryObjectType", subsdiaryObjectType );
		appendTagAndValue( "Comment", comment );
		appendTagAndValue( "OldValue", strOldValue );
		appendTagAndValue( "NewValue", strNewValue );
		inputXml = inputXml + "</Action>";
		appendEndCallName( "NGOGenerateAuditTrail" );
		return inputXml;
	}

	// NGOGenerateAuditTrail Option 4
	public String getGenerateAuditTrailXml( String cabinetName, String userDbId, String actionId, String category, String activeObjectId,
			String activeObjectType, String subsdiaryObjectId, String subsdiaryObjectType, String comment, String currDate, String userIndex,
			String oldValue, String newValue )
	{
		// Thirteen arguments select this form, which combines the extra tags of the two previous
		// forms in the order CurrentDateTime, UserIndex, OldValue, NewValue.
		appendStartCallName( "NGOGenerateAuditTrail" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		inputXml = inputXml + "<Action>";
		appendTagAndValue( "ActionId", actionId );
		appendTagAndValue( "Category", category );
		appendTagAndValue( "ActiveObjectId", activeObjectId );
		appendTagAndValue( "ActiveObjectType", activeObjectType );
		appendTagAndValue( "SubsdiaryObjectId", subsdiaryObjectId );
		appendTagAndValue( "SubsdiaryObjectType", subsdiaryObjectType );
		appendTagAndValue( "Comment", comment );
		appendTagAndValue( "CurrentDateTime", currDate );
		appendTagAndValue( "UserIndex", userIndex );
		appendTagAndValue( "OldValue", oldValue );
		appendTagAndValue( "NewValue", newValue );
		inputXml = inputXml + "</Action>";
		appendEndCallName( "NGOGenerateAuditTrail" );
		return inputXml;
	}

	public String getFetchAuditTrailXml( String cabinetName, String userDbId, String category, String objectIndex, String objectType, String userIndex,
			String dwDateFrom, String dwDateTo )
	{
		// dwDateFrom and dwDateTo are written as DateFrom and DateTo, after the category, object
		// and user tags.
		appendStartCallName( "NGOFetchAuditTrail" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		appendTagAndValue( "Category", category );
		appendTagAndValue( "ObjectIndex", objectIndex );
		appendTagAndValue( "ObjectType", objectType );
		appendTagAndValue( "UserIndex", userIndex );
		appendTagAndValue( "DateFrom", dwDateFrom );
		appendTagAndValue( "DateTo", dwDateTo );
		appendEndCallName( "NGOFetchAuditTrail" );
		return inputXml;
	}

	public String getPurgeAuditTrailXml( String cabinetName, String userDbId, String dwDateFrom, String dwDateTo )
	{
		// Only the connection values and the DateFrom and DateTo pair are written here; there is
		// no category or object tag.
		appendStartCallName( "NGOPurgeAuditTrail" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		appendTagAndValue( "DateFrom", dwDateFrom );
		appendTagAndValue( "DateTo", dwDateTo );
		appendEndCallName( "NGOPurgeAuditTrail" );
		return inputXml;
	}

	public String getMemberXml( String objectType, String objectIndex, String objectName )
	{
		// Resets the buffer and wraps the three object values in a User element. Several such
		// results can be joined and passed as the xml argument of getAddressListMembersXml or
		// getAddressListMembersModifyXml.
		inputXml = "";
		inputXml = inputXml + "<User>";
		appendTagAndValue( "ObjectType", objectType );
		appendTagAndValue( "ObjectIndex", objectIndex );
		appendTagAndValue( "ObjectName", objectName );
		inputXml = inputXml + "</User>";
		return inputXml;
	}
	public String getAddressListMembersXml( String sAlistname, String xml )
	{
		// The xml argument is written as the Users value after ListName. This fragment carries no
		// ListIndex, unlike getAddressListMembersModifyXml.
		inputXml = "";
		inputXml = inputXml + "<AddressListMembers>";
		appendTagAndValue( "ListName", sAlistname );
		appendTagAndValue( "Users", xml );
		inputXml = inputXml + "</AddressListMembers>";
		return inputXml;
	}

	public String getAddAddressListsXml( String cabinetName, String userDbId, String strListIndex )
	{
		appendStartCallName( "NGOAddAddressLists" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		// strListIndex is appended raw between the connection values and the closing call tag,
		// with no tag around it, so it must already be complete list elements.
		inputXml = inputXml + strListIndex;
		appendEndCallName( "NGOAddAddressLists" );
		return inputXml;
	}

	public String getGetAddressListsXml( String cabinetName, String userDbId, String orderby, String dwFlags )
	{
		appendStartCallName( "NGOGetAddressLists" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		// dwFlags is written under SortOrder, directly after OrderBy.
		appendTagAndValue( "OrderBy", orderby );
		appendTagAndValue( "SortOrder", dwFlags );
		appendEndCallName( "NGOGetAddressLists" );
		return inputXml;
	}

	public String getAddressListXml( String sAlistName, String sAlistIndex )
	{
		// Resets the buffer and emits an AddressList element holding the name, then the index.
		inputXml = "";
		inputXml = inputXml + "<AddressList>";
		appendTagAndValue( "ListName", sAlistName );
		appendTagAndValue( "ListIndex", sAlistIndex );
		inputXml = inputXml + "</AddressList>";
		return inputXml;
	}

	public String getGetMembersOfAddressListXml( String cabinetName, String userDbId, String sOrderby, String sLists )
	{
		appendStartCallName( "NGOGetMembersOfLists" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		appendTagAndValue( "OrderBy", sOrderby );
		// sLists goes under AddressLists as given, for example several getAddressListXml results
		// joined together.
		appendTagAndValue( "AddressLists", sLists );
		appendEndCallName( "NGOGetMembersOfLists" );
		return inputXml;
	}

	public String getDeleteAddressListsXml( String cabinetName, String userDbId, String sLists )
	{
		appendStartCallName( "NGODeleteAddressLists" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		appendTagAndValue( "AddressLists", sLists );
		appendEndCallName( "NGODeleteAddressLists" );
		return inputXml;
	}
	public String getAddressListMembersModifyXml( String sListname, String sListIndex, String xml )
	{
		// Same shape as getAddressListMembersXml, with ListIndex added after ListName.
		inputXml = "";
		inputXml = inputXml + "<AddressListMembers>";
		appendTagAndValue( "ListName", sListname );
		appendTagAndValue( "ListIndex", sListIndex );
		appendTagAndValue( "Users", xml );
		inputXml = inputXml + "</AddressListMembers>";
		return inputXml;
	}

	public String getModifyAddressListsXml( String cabinetName, String userDbId, String xml )
	{
		appendStartCallName( "NGOModifyAddressLists" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		// xml is inserted raw after the connection values, so it must already be the full set of
		// list elements, such as getAddressListMembersModifyXml results.
		inputXml = inputXml + xml;
		appendEndCallName( "NGOModifyAddressLists" );
		return inputXml;
	}
	
	/**
	 * Writes only the connection values; this call has no further tags.
	 */
	public String getGetRoutesListXml( String cabinetName, String userDbId )
	{
		appendStartCallName( "NGOGetRoutesList" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		appendEndCallName( "NGOGetRoutesList" );
		return inputXml;
	}
	/**
	 * Builds the tag by plain concatenation without touching the shared buffer, so it can be
	 * called between other builds without disturbing inputXml. The name is inserted unchanged.
	 */
	public String getTagForLocalRouteName( String sRouteName )
	{
		return "<RouteName>" + sRouteName + "</RouteName>";
	}

	public String getGetRoutesInfoXml( String cabinetName, String userDbId, String xml )
	{
		appendStartCallName( "NGOGetRoutesInfo" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		// xml goes under RouteNames; joined getTagForLocalRouteName results fit this value.
		appendTagAndValue( "RouteNames", xml );
		appendEndCallName( "NGOGetRoutesInfo" );
		return inputXml;
	}
	
	public String getGetNotesforObject( String cabinetName, String userDbId, String objectIndex, String objectType )
	{
		// objectIndex and objectType are written after the connection values, in that order.
		appendStartCallName( "NGOGetNotesforObject" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		appendTagAndValue( "ObjectIndex", objectIndex );
		appendTagAndValue( "ObjectType", objectType );
		appendEndCallName( "NGOGetNotesforObject" );
		return inputXml;
	}

	public String getOperateActionItemExtXml( String cabinetName, String userDbId, String currentDateTime, String xmlData, String sDeleteAllReferences )
	{
		appendStartCallName( "NGOOperateActionItemExt" );
		appendTagAndValue( "CabinetName", cabinetName );
		appendTagAndValue( "UserDBId", userDbId );
		appendTagAndValue( "CurrentDateTime", currentDateTime );
		// xmlData is written as the ActionItem value, and sDeleteAllReferences follows it as the
		// last tag.
		appendTagAndValue( "ActionItem", xmlData );
		appendTagAndValue( "DeleteAllReferences", sDeleteAllReferences );
		appendEndCallName( "NGOOperateActionItemExt" );
		return inputXml;
	}

	public String getActionItemExtXml( String strDoc, String strFolder, String strDocName, String actionType, String fromUser, String toUser, String rightFlag,
			String strAccessType, String strAttachments, String dataDefinition, String activeDataDef, String dsUndoRefVector, String trackNumber,
			String sCoordinator )
	{
		// Resets the buffer and builds action-item content with no enclosing element.
		// DocumentIndex, FolderIndex, DocumentName and ToUser are written only when their argument
		// is non-null; the other tags are written on every call.
		inputXml = "";
		if( strDoc != null )
		{
			appendTagAndValue( "DocumentIndex", strDoc );
		}
		if( strFolder != null )
		{
			appendTagAndValue( "FolderIndex", strFolder );
		}
		if( strDocName != null )
		{
			appendTagAndValue( "DocumentName", strDocName );
		}
		appendTagAndValue( "ActionType", actionType );
		appendTagAndValue( "FromUser", fromUser );
		if( toUser != null )
		{
			appendTagAndValue( "ToUser", toUser );
		}
		appendTagAndValue( "RightFlag", rightFlag );
		// strAccessType, and below it activeDataDef and dsUndoRefVector, are appended raw without
		// a tag, so each must already be formatted XML. A null among them becomes the text null
		// through Java string concatenation.
		inputXml = inputXml + strAccessType;
		appendTagAndValue( "Attachments", strAttachments );
		appendTagAndValue( "DataDefinition", dataDefinition );
		inputXml = inputXml + activeDataDef;
		inputXml = inputXml + dsUndoRefVector;
		// TRACKNUMBER and COORDINATOR use upper-case tag names, unlike the rest of this fragment,
		// and are written last.
		appendTagAndValue( "TRACKNUMBER", trackNumber );
		appendTagAndValue( "COORDINATOR", sCoordinator );
		return inputXml;
	}
	
	public String getUntouchedReminderExtXml( String reminderIndex, String userToBeReminded, String reminderDtTime, String message, String reminderType,
			String mailFlag, String FaxFlag )
	{
		// Starts the buffer with the Untouched opening tag. Each value is written only when
		// non-null, so a call with all nulls yields just an empty Untouched element.
		inputXml = "<Untouched>";
		if( reminderIndex != null )
		{
			appendTagAndValue( "ReminderIndex", reminderIndex );
		}
		if( userToBeReminded != null )
		{
			appendTagAndValue( "UserToBeReminded", userToBeReminded );
		}
		if( reminderDtTime != null )
		{
			appendTagAndValue( "ReminderDateTime", reminderDtTime );
		}
		if( message != null )
		{
			appendTagAndValue( "Message", message );
		}
		if( reminderType != null )
		{
			appendTagAndValue( "ReminderType", reminderType );
		}
		// mailFlag is compared with equals, which is case-sensitive: "Y" gives InformMode B, while
		// "y" or "N" give P. InformMode is written before MailFlag, and only when mailFlag is
		// non-null.
		if( mailFlag != null )
		{
			// InformMode is "B" when the mail flag is "Y", otherwise "P"
			if( mailFlag.equals( "Y" ) )
				appendTagAndValue( "InformMode", "B" );
			else
				appendTagAndValue( "InformMode", "P" );

			appendTagAndValue( "MailFlag", mailFlag );
		}
		if( FaxFlag != null )
		{
			appendTagAndValue( "FaxFlag", FaxFlag );
		}
		inputXml = inputXml + "</Untouched>";
		return inputXml;
	}

	public String getCompletedReminderExtXml( String reminderIndex, String userToBeReminded, String reminderDtTime, String message, String reminderType,
			String mailFlag, String FaxFlag )
	{
		// Same null-skipping rules as getUntouchedReminderExtXml, but wrapped in Completed and
		// with no InformMode derived from the mail flag.
		inputXml = "<Completed>";
		if( reminderIndex != null )
		{
			appendTagAndValue( "ReminderIndex", reminderIndex );
		}
		if( userToBeReminded != null )
		{
			appendTagAndValue( "UserToBeReminded", userToBeReminded );
		}
		if( reminderDtTime != null )
		{
			appendTagAndValue( "ReminderDateTime", reminderDtTime );
		}
		if( message != null )
		{
			appendTagAndValue( "Message", message );
		}
		if( reminderType != null )
		{
			appendTagAndValue( "ReminderType", reminderType );
		}
		if( mailFlag != null )
		{
			appendTagAndValue( "MailFlag", mailFlag );
		}
		if( FaxFlag != null )
		{
			appendTagAndValue( "FaxFlag", FaxFlag );
		}
		inputXml = inputXml + "</Completed>";
		return inputXml;
	}

	public String getAttachmentIdsExtXml( String actionType, String idAttach1 )
	{
		// The actionType value is written as ObjectType and idAttach1 as ObjectIndex, inside one
		// Attachment element.
		inputXml = "<Attachment>";
		appendTagAndValue("ObjectType", actionType);
		appendTagAndValue("ObjectIndex", idAttach1);
		inputXml = inputXml + "</Attachment>";
		return inputXml;
	}

	public String getFieldForActionItemExt( String dataDefIndex, String fieldName, String fieldType, String strFtsValue )
	{
		inputXml = "<Field>";
		// The raw value is passed through getConvertDate with the field type before any tag is
		// written, so IndexValue holds the converted value rather than the argument as given.
		strFtsValue = getConvertDate( fieldType, strFtsValue );
		appendTagAndValue( "IndexId", dataDefIndex );
		appendTagAndValue( "IndexName", fieldName );
		appendTagAndValue( "IndexType", fieldType );
		appendTagAndValue( "IndexValue", strFtsValue );
		inputXml = inputXml + "</Field>";
		return inputXml;
	}

	public String getAnnotationGroupForAddXml(String annotGroupName, String annotGroupIndex, String annotPage, String accessType,
			   String owner, String annotType, String finalize, String creationDate, String objectData)
	{
		// Tags follow a fixed order that differs from the parameter order: annotGroupIndex comes
		// first, then annotGroupName, and objectData goes last under AnnotationBuffer.
		this.inputXml = "<AnnotationGroup>";
		appendTagAndValue("AnnotGroupIndex", annotGroupIndex);
		appendTagAndValue("AnnotGroupName", annotGroupName);
		appendTagAndValue("PageNo", annotPage);
		appendTagAndValue("AccessType", accessType);
		appendTagAndValue("Owner", owner);
		appendTagAndValue("AnnotationType", annotType);
		appendTagAndValue("FinalizedFlag", finalize);
		appendTagAndValue("CreationDateTime", creationDate);
		appendTagAndValue("AnnotationBuffer", objectData);
		this.inputXml += "</AnnotationGroup>";
		return this.inputXml;
	}

	public String getAddAnnotationXml(String cabinetName, String userDbId, String objectIndex, String objectData)
	{
		appendStartCallName("NGOAddAnnotation");
		// appendConnectInfo receives the same cabinet name and user id that other builders write
		// as CabinetName and UserDBId.
		appendConnectInfo(cabinetName, userDbId);
		appendTagAndValue("DocumentIndex", objectIndex);
		// objectData is appended raw after DocumentIndex, so it must already be complete XML, such
		// as a getAnnotationGroupForAddXml result.
		this.inputXml += objectData;
		appendEndCallName("NGOAddAnnotation");
		return this.inputXml;
	}

	public String getLinkObjectsXml(String cabinetName, String userDbId, String strObjectCount, String strObjects)
	{
		appendStartCallName("NGOLinkObjects");
		appendConnectInfo(cabinetName, userDbId);
		// strObjects goes under LinkObjects, for example joined getLinkObjectsListXml results,
		// each already wrapped in its own LinkObject element. strObjectCount is written before it
		// as ObjectCount.
		appendTagAndValue("ObjectCount", strObjectCount);
		appendTagAndValue("LinkObjects", strObjects);
		appendEndCallName("NGOLinkObjects");
		return this.inputXml;
	  }

	 /**
	  * Mind the argument mapping: the second argument is written as ObjectIndex, and the first,
	  * linkObjectIndex, as NoteIndex.
	  */
	 public String getLinkObjectsListXml(String linkObjectIndex, String ObjectIndex, String ObjectType, String noteNo)
	 {
		 this.inputXml = "<LinkObject>";
		 appendTagAndValue("ObjectIndex", ObjectIndex);
		 appendTagAndValue("NoteIndex", linkObjectIndex);
		 appendTagAndValue("ObjectType", ObjectType);
		 appendTagAndValue("NoteNo", noteNo);
		 this.inputXml += "</LinkObject>";
		 return this.inputXml;
	 }
  
 	public String getDelLinkObjectsXml(String cabinetName, String userDbId, String objectCount, String noteObject)
	{
		appendStartCallName("NGODelLinkObjects");
		appendConnectInfo(cabinetName, userDbId);
		appendTagAndValue("ObjectCount", objectCount);
		// noteObject goes under a single LinkObject tag, which pairs with
		// getDelLinkObjectsListXml, whose output has no LinkObject wrapper of its own.
		appendTagAndValue("LinkObject", noteObject);
		appendEndCallName("NGODelLinkObjects");
		return this.inputXml;
	}

	public String getDelLinkObjectsListXml(String linkObjectIndex, String ObjectIndex, String ObjectType)
	{
		// Same argument-to-tag mapping as getLinkObjectsListXml, but without NoteNo and with no
		// enclosing element, because getDelLinkObjectsXml supplies the LinkObject tag.
		this.inputXml = "";
		appendTagAndValue("ObjectIndex", ObjectIndex);
		appendTagAndValue("NoteIndex", linkObjectIndex);
		appendTagAndValue("ObjectType", ObjectType);
		return this.inputXml;
	  }

	public String getDeleteNoteAnnotationXml(String cabinetName, String userDbId, String ObjectIndex, String pageNo, String annotGroupName, String deleteFlag)
	{
		// ObjectIndex is sent as DocumentIndex. PageNo and AnnotationGroupName follow it, and
		// deleteFlag is written last as DeleteFlag.
		appendStartCallName("NGODeleteAnnotation");
		appendConnectInfo(cabinetName, userDbId);
		appendTagAndValue("DocumentIndex", ObjectIndex);
		appendTagAndValue("PageNo", pageNo);
		appendTagAndValue("AnnotationGroupName", annotGroupName);
		appendTagAndValue("DeleteFlag", deleteFlag);
		appendEndCallName("NGODeleteAnnotation");
		return this.inputXml;
	}

	public String getProcessRoutesXml(String cabinetName, String userDbId, String processType, String routeName, String routeFlags)
	{
		appendStartCallName("NGOProcessRoutes");
		appendConnectInfo(cabinetName, userDbId);
		appendTagAndValue("ProcessType", processType);
		appendTagAndValue("RouteName", routeName);
		// routeFlags is written under RouteInfo, after ProcessType and RouteName.
		appendTagAndValue("RouteInfo", routeFlags);
		appendEndCallName("NGOProcessRoutes");
		return this.inputXml;
	}

	public String getSetAsLatestVersionXml(String cabinetName, String userDbId, String ObjectIndex, String versionComment,String versionNo)
	  {
		// Unlike the builders just above, this one writes CabinetName and UserDBId itself rather
		// than through appendConnectInfo. ObjectIndex goes out as DocumentIndex, followed by the
		// version comment and then the version number.
		appendStartCallName("NGOSetAsLatestVersion");
		appendTagAndValue("CabinetName", cabinetName);
		appendTagAndValue("UserDBId", userDbId);
		appendTagAndValue("DocumentIndex", ObjectIndex);
		appendTagAndValue("VersionComment",versionComment);
		appendTagAndValue("VersionNo",versionNo);
		appendEndCallName("NGOSetAsLatestVersion");
		return this.inputXml;
	  }
}
