/*
 * Builds request text for a document-management service by appending tags to the shared inputXml
 * field and returning it. Full-request builders open an element named after the call with
 * appendStartCallName, add one tag per argument through appendTagAndValue, close the element and
 * return inputXml. Fragment builders such as getDeleteDocumentIndexList instead overwrite inputXml
 * with their own opening tag. Their strings are built first and then handed to a full-request
 * builder's documents argument. Every method writes the same field, so one result must be returned
 * and kept before the next builder runs on that instance.
 */
package com.garlevel.dmsapi;

import java.util.Vector;

/**
 * Builds the XML request bodies for the NGO calls.
 */
public class DMSInputXml
{
	/**
	 * Working buffer for the text under construction. Each builder writes here and returns it, so
	 * its content is the last call's result until another builder overwrites or extends it.
	 */
	String inputXml;
	
	/**
	 * Writes all eight arguments as tags, none optional. Tags appear in call order, so moving
	 * these calls reorders the request.
	 */
	public String getRegisterOmniTrackXml(String cabinetName,
			String userDbId, String mainGroupIndex, String userName,
			String folderIndex, String currentDateTime,
			String imageVolumeIndex, String actionItemFolderIndex)
	{
		appendStartCallName("NGORegisterOmniTrack");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("MainGroupIndex",mainGroupIndex);
		appendTagAndValue("UserName",userName);
		appendTagAndValue("FolderIndex",folderIndex);
		appendTagAndValue("CurrentDateTime",currentDateTime);
		appendTagAndValue("ImageVolumeIndex",imageVolumeIndex);
		appendTagAndValue("ActionItemFolderIndex",actionItemFolderIndex);
		appendEndCallName("NGORegisterOmniTrack");
		return inputXml;
	}
	
	/**
	 * Looks up a folder by name under a parent folder. The four arguments become four tags inside
	 * the call element.
	 */
	public String getGetFolderIdForNameXml(String cabinetName,
			String userDbId, String parentFolderIndex, String folderName)
	{
		appendStartCallName("NGOGetFolderIdForName");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("ParentFolderIndex",parentFolderIndex);
		appendTagAndValue("FolderName",folderName);
		appendEndCallName("NGOGetFolderIdForName");
		return inputXml;
	}
	
	/**
	 * Every paging and sorting argument is written without any check, so callers supply all of
	 * them, including startFrom and noOfRecordsToFetch.
	 */
	public String getFullTextSearchXml(String cabinetName,
			String userDbId, String mainGroupIndex, String searchText,
			String rank, String sortOrder, String orderBy, String startFrom,
			String maximumHitCountFlag, String noOfRecordsToFetch)
	{
		appendStartCallName("NGOSearchText");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("MainGroupIndex",mainGroupIndex);
		appendTagAndValue("SearchText",searchText);
		appendTagAndValue("Rank",rank);
		appendTagAndValue("SortOrder",sortOrder);
		appendTagAndValue("OrderBy",orderBy);
		appendTagAndValue("StartFrom",startFrom);
		appendTagAndValue("MaximumHitCountFlag",maximumHitCountFlag);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
		appendEndCallName("NGOSearchText");
		return inputXml;
	}
	
	/**
	 * Three tags that identify the cabinet, the user session and the document whose text is
	 * requested.
	 */
	public String getGetFTSTextXml(String cabinetName,
			String userDbId, String documentIndex)
	{
		appendStartCallName("NGOGetFTSText");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("DocumentIndex",documentIndex);
		appendEndCallName("NGOGetFTSText");
		return inputXml;
	}
	
	/**
	 * The paging fields previousIndex, lastSortField and noOfRecordsToFetch follow the sort
	 * fields, in argument order.
	 */
	public String getGetListOfLogInUser(String cabinetName, String userDbId,
			String orderBy, String groupIndex, String sortOrder,
			String previousIndex, String lastSortField,
			String noOfRecordsToFetch)
	{
		appendStartCallName("NGOGetListOfLogInUser");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("OrderBy",orderBy);
		appendTagAndValue("GroupIndex",groupIndex);
		appendTagAndValue("SortOrder",sortOrder);
		appendTagAndValue("PreviousIndex",previousIndex);
		appendTagAndValue("LastSortField",lastSortField);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
		appendEndCallName("NGOGetListOfLogInUser");
		return inputXml;
	}
	
	/**
	 * Five tags with no optional fields; userIndex, documentType and objectType are written as
	 * given.
	 */
	public String getGetAlarmXml(String cabinetName, String userDbId,
			String userIndex, String documentType, String objectType)
	{
		appendStartCallName("NGOGetAlarms");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("UserIndex",userIndex);
		appendTagAndValue("DocumentType",documentType);
		appendTagAndValue("ObjectType",objectType);
		appendEndCallName("NGOGetAlarms");
		return inputXml;
	}
	
	/**
	 * After the cabinet and user tags, documents is spliced between Documents tags exactly as
	 * given, with no escaping, and only then is the flag tag written. It is expected to hold
	 * concatenated Document fragments from getDeleteDocumentIndexList.
	 */
	public String getDeleteDocumentExt(String cabinetName, String userDbId,
			String documents, String referenceFlag)
	{
		appendStartCallName("NGODeleteDocumentExt");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		// A null documents string appends the text null here, because StringBuffer.append does
		// that for a null String.
		inputXml = new StringBuffer().append(inputXml).append("<Documents>")
				.toString();
		inputXml = new StringBuffer().append(inputXml).append(documents)
				.toString();
		inputXml = new StringBuffer().append(inputXml).append("</Documents>")
				.toString();
		appendTagAndValue("RefrenceFlag",referenceFlag);
		appendEndCallName("NGODeleteDocumentExt");
		return inputXml;
	}
	
	/**
	 * Assigning inputXml starts a fresh Document fragment and discards whatever an earlier builder
	 * left. Build and keep one such string per document before calling getDeleteDocumentExt.
	 */
	public String getDeleteDocumentIndexList(String documentIndex,
			String parentFolderIndex, String referenceFlag)
	{
		inputXml = "<Document>";
		appendTagAndValue("DocumentIndex",documentIndex);
		appendTagAndValue("ParentFolderIndex",parentFolderIndex);
		appendTagAndValue("ReferenceFlag",referenceFlag);
		inputXml = new StringBuffer().append(inputXml).append("</Document>")
				.toString();
		return inputXml;
	}
	
	/**
	 * Writes CurrentDateTime before DestFolderIndex, and the Documents block comes after all
	 * scalar tags.
	 */
	public String getMoveDocumentExt(String cabinetName, String userDbId,
			String documents, String destFolderIndex, String nameLength,
			String currentDateTime, String deleteReferenceAlsoFlag)
	{
		appendStartCallName("NGOMoveDocumentExt");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("CurrentDateTime",currentDateTime);
		appendTagAndValue("DestFolderIndex",destFolderIndex);
		// nameLength and deleteReferenceAlsoFlag are optional: an empty string leaves the tag out,
		// while null throws NullPointerException from equals. Example: nameLength empty and
		// deleteReferenceAlsoFlag Y give a DeleteReferenceAlsoFlag tag but no NameLength tag.
		if (!nameLength.equals(""))
		{
			appendTagAndValue("NameLength",nameLength);
		}
		if (!deleteReferenceAlsoFlag.equals(""))
		{
			appendTagAndValue("DeleteReferenceAlsoFlag",deleteReferenceAlsoFlag);
		}
		inputXml = new StringBuffer().append(inputXml).append("<Documents>")
				.toString();
		inputXml = new StringBuffer().append(inputXml).append(documents)
				.toString();
		inputXml = new StringBuffer().append(inputXml).append("</Documents>")
				.toString();
		appendEndCallName("NGOMoveDocumentExt");
		return inputXml;
	}
	
	/**
	 * Same shape as the delete fragment but with no flag. The result goes into the documents
	 * argument of getMoveDocumentExt.
	 */
	public String getMoveDocumentIndexList(String documentIndex,
			String parentFolderIndex)
	{
		inputXml = "<Document>";
		appendTagAndValue("DocumentIndex",documentIndex);
		appendTagAndValue("ParentFolderIndex",parentFolderIndex);
		inputXml = new StringBuffer().append(inputXml).append("</Document>")
				.toString();
		return inputXml;
	}
	
	/**
	 * Only nameLength is optional here, and it has the same empty-versus-null rule as the move
	 * builder. dataAlsoFlag is always written, and CurrentDateTime follows the optional
	 * NameLength, which differs from the move order.
	 */
	public String getCopyDocumentExt(String cabinetName, String userDbId,
			String documents, String destFolderIndex, String nameLength,
			String currentDateTime, String dataAlsoFlag)
	{
		appendStartCallName("NGOCopyDocumentExt");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("DestFolderIndex",destFolderIndex);
		appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
		if (!nameLength.equals(""))
		{
			appendTagAndValue("NameLength",nameLength);
		}
		appendTagAndValue("CurrentDateTime",currentDateTime);
		inputXml = new StringBuffer().append(inputXml).append("<Documents>")
				.toString();
		inputXml = new StringBuffer().append(inputXml).append(documents)
				.toString();
		inputXml = new StringBuffer().append(inputXml).append("</Documents>")
				.toString();
		appendEndCallName("NGOCopyDocumentExt");
		return inputXml;
	}
	
	/**
	 * Per-document fragment for getCopyDocumentExt. It resets inputXml just as the other fragment
	 * builders do.
	 */
	public String getCopyDocumentIndexList(String documentIndex,
			String parentFolderIndex)
	{
		inputXml = "<Document>";
		appendTagAndValue("DocumentIndex",documentIndex);
		appendTagAndValue("ParentFolderIndex",parentFolderIndex);
		inputXml = new StringBuffer().append(inputXml).append("</Document>")
				.toString();
		return inputXml;
	}
	
	/**
	 * Writes twelve tags with no optional fields, in argument order.
	 */
	public String getAlarmReminderCount(String cabinetName, String userDbId,
			String currentDateTime, String getAllForUser,
			String alarmGenerated, String userIndex, String documentType,
			String informMode, String setForUser, String objectType,
			String objectIndex, String countType)
	{
		appendStartCallName("NGOGetAlarmReminderCount");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("CurrentDateTime",currentDateTime);
		appendTagAndValue("GetAllForUser",getAllForUser);
		appendTagAndValue("AlarmGenerated",alarmGenerated);
		appendTagAndValue("UserIndex",userIndex);
		appendTagAndValue("DocumentType",documentType);
		appendTagAndValue("InformMode",informMode);
		appendTagAndValue("SetForUser",setForUser);
		appendTagAndValue("ObjectType",objectType);
		appendTagAndValue("ObjectIndex",objectIndex);
		appendTagAndValue("CountType",countType);
		appendEndCallName("NGOGetAlarmReminderCount");
		return inputXml;
	}
	
	/**
	 * Writes thirty tags in argument order. Unlike the other builders in this file, it closes with
	 * appendEndCallNameSpecial instead of appendEndCallName.
	 */
	public String getFaxXml(String jtsIp, String jtsPort, String cabinetName,
			String userIndex, String volId, String imageId, String totalPages,
			String streetAddress, String city, String state, String country,
			String pinNumber, String fromPhone, String fromFax,
			String fromName, String date, String toName, String toFax,
			String toPhone, String subject, String comment, String urgent,
			String review, String plzComment, String reply, String siteId,
			String mainGroupId, String docId, String docType, String cabinetId)
	{
		
		appendStartCallName("EworkStyleFaxApplication");
		appendTagAndValue("JtsIp",jtsIp);
		appendTagAndValue("JtsPort",jtsPort);
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserIndex",userIndex);
		appendTagAndValue("VolId",volId);
		appendTagAndValue("ImageId",imageId);
		appendTagAndValue("TotalPages",totalPages);
		appendTagAndValue("StreetAddress",streetAddress);
		appendTagAndValue("City",city);
		appendTagAndValue("State",state);
		appendTagAndValue("Country",country);
		appendTagAndValue("PinNumber",pinNumber);
		appendTagAndValue("FromPhone",fromPhone);
		appendTagAndValue("FromFax",fromFax);
		appendTagAndValue("FromName",fromName);
		appendTagAndValue("Date",date);
		appendTagAndValue("ToName",toName);
		appendTagAndValue("ToFax",toFax);
		appendTagAndValue("ToPhone",toPhone);
		appendTagAndValue("Subject",subject);
		appendTagAndValue("Comment",comment);
		appendTagAndValue("Urgent",urgent);
		appendTagAndValue("Review",review);
		appendTagAndValue("PlzComment",plzComment);
		appendTagAndValue("Reply",reply);
		appendTagAndValue("SiteId",siteId);
		appendTagAndValue("MainGroupId",mainGroupId);
		appendTagAndValue("DocId",docId);
		appendTagAndValue("DocType",docType);
		appendTagAndValue("CabinetId",cabinetId);
		appendEndCallNameSpecial("EworkStyleFaxApplication");
		return inputXml;
		
	}
	
	/**
	 * Resets inputXml to empty and returns one bare GroupIndex tag with no enclosing element. The
	 * result is a fragment, not a full request.
	 */
	public String getGroupIndexXml(String groupIndex)
	{
		inputXml = "";
		appendTagAndValue("GroupIndex",groupIndex);
		return inputXml;
		
	}
	/* method to make input xml for single field of user data def table */
	
	public String getUserTableFieldXML(String name, String type,
			int fieldLength, String attribute, String defaultValue)
	{
		// Resets the buffer to a Field fragment. fieldLength, the only int input in the class,
		// becomes text through String.valueOf, so 50 is written as 50 and a negative length is
		// written unchanged.
		inputXml="<Field>";
		appendTagAndValue("Name",name);
		appendTagAndValue("Type",type);
		appendTagAndValue("FieldLength",String.valueOf(fieldLength));
		appendTagAndValue("Attribute",attribute);
		appendTagAndValue("Default",defaultValue);
		inputXml=new StringBuffer().append(inputXml).append("</Field>").toString();
		return inputXml;
	}
	
	/**
	 * fields goes through appendTagAndValue like any scalar value. The documents arguments
	 * elsewhere are instead appended raw between Documents tags.
	 */
	public String getCreateUserTableXml(String cabinetName, String userDbId,
			String tableName, String fields)
	{
		appendStartCallName("NGOCreateUserTable");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("TableName",tableName);
		appendTagAndValue("Fields",fields);
		appendEndCallName("NGOCreateUserTable");
		return inputXml;
	}
	
	/**
	 * query is the first parameter, but its tag is written last, after the cabinet and user tags.
	 */
	public String getUserSqlEx(String query, String cabinetName, String userDbId)
	{
		appendStartCallName("NGOUserSQLEx");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("Query",query);
		appendEndCallName("NGOUserSQLEx");
		return inputXml;
	}
	
	/**
	 * Tags are written as cabinet, user, operation, table, columns, values, then where clause,
	 * which is not the parameter order.
	 */
	public String getUserSql(String operation, String tableName,
			String columnList, String valueLists, String whereCriterion,
			String cabinetName, String userDbId)
	{
		appendStartCallName("NGOUserSQL");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("Operation",operation);
		appendTagAndValue("TableName",tableName);
		appendTagAndValue("ColumnList",columnList);
		appendTagAndValue("ValueLists",valueLists);
		appendTagAndValue("WhereCriterion",whereCriterion);
		appendEndCallName("NGOUserSQL");
		return inputXml;
	}
	
	/* method to make input xml for a list of quoted values of user sql */
	
	public String getValueList(Vector valueList)
	{
		// Each element is wrapped in single quotes and any quote inside it is doubled, so it's
		// becomes 'it''s'. An empty vector yields only the opening and closing ValueList tags.
		inputXml = "<ValueList>";
		// Every element must be a String: any other type throws ClassCastException, and a null
		// element throws NullPointerException from replace.
		for (int i = 0; i < valueList.size(); i++)
			appendTagAndValue("Value",new StringBuffer()
					.append("'")
					.append(
							((String) valueList.elementAt(i)).replace("'", "''"))
					.append("'").toString());
		inputXml = new StringBuffer().append(inputXml).append("</ValueList>")
				.toString();
		return inputXml;
	}
	
	/* method to make input xml for single values in list of where clause */
	
	public String getWhereCriteria(String expression1, String operator,
			String expression2)
	{
		// Resets the buffer and wraps two expressions and an operator in a WhereCriteria fragment.
		// Each call yields one condition.
		inputXml = "<WhereCriteria>";
		appendTagAndValue("Expression1",expression1);
		appendTagAndValue("Operator",operator);
		appendTagAndValue("Expression2",expression2);
		inputXml = new StringBuffer().append(inputXml).append(
				"</WhereCriteria>").toString();
		return inputXml;
	}
	
	/**
	 * dataAlsoFlag is written after the table name, and no field is optional.
	 */
	public String getDropUserTableXml(String tableName, String dataAlsoFlag,
			String cabinetName, String userDbId)
	{
		appendStartCallName("NGODropUserTable");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("TableName",tableName);
		appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
		appendEndCallName("NGODropUserTable");
		return inputXml;
	}
	
	/**
	 * Variant that lets the caller pass a main group index for types other than group.
	 */
	public String getGetIDFromNameXml(String cabinetName, String userDbId,
			String objectType, String objectName, String index,String mainGroupIndex)
	{
		appendStartCallName("NGOGetIDFromName");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("ObjectType",objectType);
		appendTagAndValue("ObjectName",objectName);
	
		// For any type other than G, in either case, the caller's mainGroupIndex is sent only when
		// it is non-null. For G it is ignored because the branch below writes index in its place,
		// so MainGroupIndex appears at most once. objectType must not be null, since the next
		// check calls equalsIgnoreCase on it.
		if(mainGroupIndex!=null&&!objectType.equalsIgnoreCase("G"))
		{
			appendTagAndValue("MainGroupIndex",mainGroupIndex);
		}
		// for groups the index is sent as main group index as well
		if (objectType.equalsIgnoreCase("G"))
		{
			// Example: type g, index 7 and mainGroupIndex 3 give MainGroupIndex 7 and Index 7.
			// Type F with the same values gives MainGroupIndex 3, then Index 7.
			appendTagAndValue("MainGroupIndex",index);
			appendTagAndValue("Index",index);
		}
		else
		{
			appendTagAndValue("Index",index);
		}
		appendEndCallName("NGOGetIDFromName");
		return inputXml;
	}
	
	/**
	 * Same as the six-argument form plus CreatedByAppName. That tag is written only when
	 * objectType is d or D, so for every other type createdByAppName is ignored.
	 */
	public String getGetIDFromNameXml(String cabinetName, String userDbId,
			String objectType, String objectName, String index, String mainGroupIndex,String createdByAppName)
	{
		appendStartCallName("NGOGetIDFromName");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("ObjectType",objectType);
		appendTagAndValue("ObjectName",objectName);
		if(mainGroupIndex!=null&&!objectType.equalsIgnoreCase("G"))
		{
			appendTagAndValue("MainGroupIndex",mainGroupIndex);
		}
		if (objectType.equalsIgnoreCase("G"))
		{
			appendTagAndValue("MainGroupIndex",index);
			appendTagAndValue("Index",index);
		}
		else
		{
			appendTagAndValue("Index",index);
		}

		if(objectType.equalsIgnoreCase("d"))
		{
			
			appendTagAndValue("CreatedByAppName",createdByAppName);
		}
		
		appendEndCallName("NGOGetIDFromName");
		return inputXml;
	}
	
	/*
	 * Prepares XML for getting ID corresponding to its name
	 */
	public String getGetIDFromNameXml(String cabinetName, String userDbId,
			String objectType, String objectName, String index)
	{
		appendStartCallName("NGOGetIDFromName");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("ObjectType",objectType);
		appendTagAndValue("ObjectName",objectName);
		if (objectType.equalsIgnoreCase("G"))
		{
			appendTagAndValue("MainGroupIndex",index);
			appendTagAndValue("Index",index);
		}
		else
		{
			appendTagAndValue("Index",index);
		}
		appendEndCallName("NGOGetIDFromName");
		return inputXml;
	}
	
	/**
	 * Extends the seven-argument form with PageNo. Both CreatedByAppName and PageNo are written
	 * only for type d or D, in that order.
	 */
	public String getGetIDFromNameXml(String cabinetName, String userDbId,
			String objectType, String objectName, String index, String mainGroupIndex,String createdByAppName,String pageno)
	{
		appendStartCallName("NGOGetIDFromName");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("ObjectType",objectType);
		appendTagAndValue("ObjectName",objectName);
		if(mainGroupIndex!=null&&!objectType.equalsIgnoreCase("G"))
		{
			appendTagAndValue("MainGroupIndex",mainGroupIndex);
		}
		if (objectType.equalsIgnoreCase("G"))
		{
			appendTagAndValue("MainGroupIndex",index);
			appendTagAndValue("Index",index);
		}
		else
		{
			appendTagAndValue("Index",index);
		}

		if(objectType.equalsIgnoreCase("d"))
		{
			
			appendTagAndValue("CreatedByAppName",createdByAppName);
		}
		
		if(objectType.equalsIgnoreCase("d"))
		{			
			appendTagAndValue("PageNo",pageno);

		}
		
		appendEndCallName("NGOGetIDFromName");
		return inputXml;
	}
	
	/* method used for GetNameFromId of library */
	
	public String getGetNameFromIdXml(String cabinetName, String userDbId,
			String objectType, String objectIndex, String mainGroupIndex)
	{
		
		// Unlike getGetIDFromNameXml, this writes mainGroupIndex with no null or type check.
		appendStartCallName("NGOGetNameFromId");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("ObjectType",objectType);
		appendTagAndValue("ObjectIndex",objectIndex);
		appendTagAndValue("MainGroupIndex",mainGroupIndex);
		appendEndCallName("NGOGetNameFromId");
		return inputXml;
	}

	/* method used for SetPullPrintDocFlag of library */
	public String getSetPullPrintDocFlagXml(String cabinetName,
			String userDbId, String documentIndex, String versionNo, String pullPrintFlag) {
					appendStartCallName("NGOSetPullPrintDocFlag");
					appendTagAndValue("CabinetName",cabinetName);
					appendTagAndValue("UserDBId",userDbId);
					appendTagAndValue("DocumentIndex",documentIndex);
					// VersionNo is left out when the argument is null, empty, or the literal text
					// null in any letter case. PullPrintFlag is always written after it.
					if(versionNo!=null && !versionNo.equalsIgnoreCase("null") && !versionNo.equals(""))
						appendTagAndValue("VersionNo",versionNo);
					appendTagAndValue("PullPrintFlag",pullPrintFlag);
					appendEndCallName("NGOSetPullPrintDocFlag");
				return inputXml;
			}
	
	/**
	 * All five values are written, including versionNo, without the checks the pull-print builder
	 * applies to it.
	 */
	public String getThumbnail(String cabinetName, String userDbId,
			String documentIndex, String pageNo, String versionNo)
	{
		appendStartCallName("NGOGetThumbnail");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("DocumentIndex",documentIndex);
		appendTagAndValue("PageNo",pageNo);
		appendTagAndValue("VersionNo",versionNo);
		appendEndCallName("NGOGetThumbnail");
		return inputXml;
	}

	/**
	 * GetDataDefIdForName
	 */
	public String getGetDataDefIdForNameXml(String cabinetName,
			String userDbId, String dataDefName, String type)
	{
		appendStartCallName("NGOGetDataDefIdForName");
		// Cabinet and user go through appendConnectInfo here instead of two appendTagAndValue
		// calls.
		appendConnectInfo(cabinetName,userDbId);
		appendTagAndValue("DataDefName",dataDefName);
		// Type is left out only when it is null; an empty string is still passed on as a tag.
		if (type != null)
		{
			appendTagAndValue("Type",type);
		}
		appendEndCallName("NGOGetDataDefIdForName");
		return inputXml;
	}
	
	public String getCheckinCheckoutExtXml(String cabinetName,
			String userDbId, String currentDateTime, String limitCount,
			String checkInOutFlag, String supAnnotVersion, String documents)
	{
		// Scalar tags come first, then documents is appended raw inside a Documents block, so it
		// must already be Document fragments from getCheckinCheckoutIndexList.
		appendStartCallName("NGOCheckinCheckoutExt");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("CurrentDateTime",currentDateTime);
		appendTagAndValue("LimitCount",limitCount);
		appendTagAndValue("CheckInOutFlag",checkInOutFlag);
		appendTagAndValue("SupAnnotVersion",supAnnotVersion);
		inputXml = new StringBuffer().append(inputXml).append("<Documents>")
				.toString();
		inputXml = new StringBuffer().append(inputXml).append(documents)
				.toString();
		inputXml = new StringBuffer().append(inputXml).append("</Documents>")
				.toString();
		appendEndCallName("NGOCheckinCheckoutExt");
		return inputXml;
	}
	
	public String getCheckinCheckoutIndexList(String documentIndex,
			String isIndex, String versionComment, String documentType,
			String noOfPages, String documentSize, String createdByAppName)
	{
		// Starts a fresh Document fragment carrying seven per-document tags. Build one per
		// document and concatenate them for the documents argument.
		inputXml = "<Document>";
		appendTagAndValue("DocumentIndex",documentIndex);
		appendTagAndValue("ISIndex",isIndex);
		appendTagAndValue("VersionComment",versionComment);
		appendTagAndValue("DocumentType",documentType);
		appendTagAndValue("NoOfPages",noOfPages);
		appendTagAndValue("DocumentSize",documentSize);
		appendTagAndValue("CreatedByAppName",createdByAppName);
		inputXml = new StringBuffer().append(inputXml).append("</Document>")
				.toString();
		return inputXml;
	}
	
	public String getNextThumbNailDocXml(String cabinetName, String userDbId,
			String currentDateTime, String noOfRecordsFetched,
			String foldDocIndex, String foldDocFlag, String documentType,
			String previousIndex, String includeSubFolder)
	{
		// Writes nine tags with no optional fields; previousIndex and includeSubFolder come last.
		appendStartCallName("NGOGetNextThumbNailDoc");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("CurrentDateTime",currentDateTime);
		appendTagAndValue("NoOfRecordsFetched",noOfRecordsFetched);
		appendTagAndValue("FoldDocIndex",foldDocIndex);
		appendTagAndValue("FoldDocFlag",foldDocFlag);
		appendTagAndValue("DocumentType",documentType);
		appendTagAndValue("PreviousIndex",previousIndex);
		appendTagAndValue("IncludeSubFolder",includeSubFolder);
		appendEndCallName("NGOGetNextThumbNailDoc");
		return inputXml;
	}
	
	public String getSetThumbnailXml(String cabinetName, String userDbId,
			String documentIndex, String pageNo, String creationDateTime,
			String processType, String imageData)
	{
		// imageData passes through appendTagAndValue as an ordinary value, after the page and
		// process fields.
		appendStartCallName("NGOSetThumbnail");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("DocumentIndex",documentIndex);
		appendTagAndValue("PageNo",pageNo);
		appendTagAndValue("CreationDateTime",creationDateTime);
		appendTagAndValue("ProcessType",processType);
		appendTagAndValue("ImageData",imageData);
		appendEndCallName("NGOSetThumbnail");
		return inputXml;
	}
	
	public String getLinkedObjectListXml(String cabinetName, String userDbId,
			String noteIndex)
	{
		// One request naming the note whose linked objects are listed.
		appendStartCallName("NGOGetLinkedObjectList");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("NoteIndex",noteIndex);
		appendEndCallName("NGOGetLinkedObjectList");
		return inputXml;
	}

	
	public String getLinkedObjectNoteIndexList(String noteIndex)
	{
		// Resets the buffer and returns a bare NoteIndex tag with no enclosing element.
		inputXml = "";
		appendTagAndValue("NoteIndex",noteIndex);
		return inputXml;
	}
	
	public String getRemindersForMailXml(String cabinetName, String userDbId,
			String reminderIndex)
	{
		// Three tags: cabinet, user session and the reminder index.
		appendStartCallName("NGOGetRemindersForMail");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDbId);
		appendTagAndValue("ReminderIndex",reminderIndex);
		appendEndCallName("NGOGetRemindersForMail");
		return inputXml;
	}
}
