package com.garlevel.dmsapi;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
*
* This class helps in to create input xml.
*
*/
public class  DMSInputXml  implements  Serializable
{  
	/**
	 * Holds the XML being built and is shared by every method, so one instance builds one string
	 * at a time. Methods that build an element assign this field and drop whatever was here
	 * before. Methods that build a call, and the void helpers, add onto it. Build each element
	 * string and keep the returned copy before starting the outer call.
	 */
	String  inputXml;

	/**
	*This function creates the Attachment element for GetAttachmentIds 
	* @param  strObjectType, strObjectIndex
	* @exception  NA
	*/ 	
	public String getAttachmentIdsExtXml(String strObjectType,String strObjectIndex)
	{
		// Assigning the field here, rather than appending, wipes any call built so far on this
		// instance.
		inputXml="<Attachment>";
		appendTagAndValue("ObjectType",strObjectType);
		appendTagAndValue("ObjectIndex",strObjectIndex);
		inputXml+="</Attachment>";
		return inputXml;
	}


	/**
	*This function creates the Field element for GetFieldsForActionItem 
	* @param  strIndexId, strIndexName, strIndexType, strIndexValue
	* @exception  NA
	*/ 		
	public String getFieldForActionItemExt(String strIndexId, String strIndexName, String strIndexType, String strIndexValue)
	{
		inputXml="<Field>";
		// Dates are normalised before being appended, so IndexValue carries the converted form
		// when IndexType is "D" or "d". For any other type the value goes through unchanged. A
		// null type throws a NullPointerException.
		strIndexValue=getConvertDate(strIndexType,strIndexValue);
		appendTagAndValue("IndexId",strIndexId);
		appendTagAndValue("IndexName",strIndexName);
		appendTagAndValue("IndexType",strIndexType);
		appendTagAndValue("IndexValue",strIndexValue);
		inputXml+="</Field>";
		return inputXml;
	}
	/**
	*This function creates the AnnotationGroup element for AddAnnotation
	* @param strAnnotGroupName, strAnnotGroupIndex, nPageNo, strAccessType, strOwner, strAnnotationType,
	* strFinalizedFlag, strCreationDateTime, strAnnotationBuffer
	* @exception  NA
	*/	
	public String getAnnotationGroupForAddXml(String strAnnotGroupName, String strAnnotGroupIndex, String nPageNo, 
                                                    String strAccessType,String strOwner, String strAnnotationType, 
                                                        String  strFinalizedFlag,String strCreationDateTime, String strAnnotationBuffer) 
	
    	{
    		// Starts a fresh element string, replacing whatever this instance held.
    		inputXml="<AnnotationGroup>";
    		appendTagAndValue("AnnotGroupIndex",strAnnotGroupIndex);
    		appendTagAndValue("AnnotGroupName",strAnnotGroupName);
    		appendTagAndValue("PageNo",nPageNo);
    		appendTagAndValue("AccessType",strAccessType);
    		appendTagAndValue("Owner",strOwner);
		appendTagAndValue("AnnotationType",strAnnotationType);
		appendTagAndValue("FinalizedFlag",strFinalizedFlag);
		appendTagAndValue("CreationDateTime",strCreationDateTime);
		appendTagAndValue("AnnotationBuffer",strAnnotationBuffer);
    		inputXml+="</AnnotationGroup>";
    		return inputXml;

    	}

	/**
	*This function creates inputxml for AddAnnotation
	* @param strCabinetName, strUserDBId, strDocumentIndex, strAnnotationList
	* @exception  NA
	*/ 	
	public  String getAddAnnotationXml(String strCabinetName,String strUserDBId, String strDocumentIndex,String strAnnotationList)
	{
		appendStartCallName("NGOAddAnnotation");
		appendConnectInfo(strCabinetName,strUserDBId);
		appendTagAndValue("DocumentIndex",strDocumentIndex);
		// The annotation list is inserted verbatim, without an enclosing tag. The caller must pass
		// complete AnnotationGroup elements, for example those returned by
		// getAnnotationGroupForAddXml.
		inputXml+=strAnnotationList;
		appendEndCallName("NGOAddAnnotation");
		return inputXml;
	}
	/**
	*This function creates inputxml for LinkObjects
	* @param strCabinetName, strUserDBId, strObjCount, strLinkObjList
	* @exception  NA
	*/ 	
	public  String getLinkObjectsXml(String strCabinetName,String strUserDBId, String strObjCount,String strLinkObjList)
	{
		appendStartCallName("NGOLinkObjects");
		appendConnectInfo(strCabinetName,strUserDBId);
		appendTagAndValue("ObjectCount",strObjCount);
		// The list is passed to appendTagAndValue as the value of LinkObjects. Elements from
		// getLinkObjectsListXml must be collected into a separate string before this call starts,
		// because building them resets the field.
		appendTagAndValue("LinkObjects",strLinkObjList);
		appendEndCallName("NGOLinkObjects");
		return inputXml;
	}
	
	/**
	*This function creates the LinkObject element for LinkObjects
	* @param strNoteIndex, strObjectIndex, strObjectType, strNoteNumber
	* @exception  NA
	*/ 	
	public  String getLinkObjectsListXml(String strNoteIndex,String strObjectIndex,String strObjectType,String strNoteNumber)
	{
		// Builds one LinkObject. Concatenate several results for a multi-object request;
		// ObjectCount is sent as given and is not checked against the list.
		inputXml="<LinkObject>";
		appendTagAndValue("ObjectIndex",strObjectIndex);
		appendTagAndValue("NoteIndex",strNoteIndex); 
                appendTagAndValue("ObjectType",strObjectType); 
                appendTagAndValue("NoteNo",strNoteNumber); 
		inputXml+="</LinkObject>";
		return inputXml;
	}
	/**
	*This function creates inputxml for DelLinkObjects
	* @param strCabinetName, strUserDBId, strObjCount, strLinkObjList
	* @exception  NA
	*/ 	
	public  String getDelLinkObjectsXml(String strCabinetName,String strUserDBId, String strObjCount,String strLinkObjList)
	{
		appendStartCallName("NGODelLinkObjects");
		appendConnectInfo(strCabinetName,strUserDBId);
		appendTagAndValue("ObjectCount",strObjCount);
		appendTagAndValue("LinkObject",strLinkObjList);
		appendEndCallName("NGODelLinkObjects");
		return inputXml;
	}
	
	/**
	*This function appends the link object tags for DelLinkObjects to the current inputxml
	* @param strNoteIndex, strObjectIndex, strObjectType
	* @exception  NA
	*/ 	
	public  String getDelLinkObjectsListXml(String strNoteIndex,String strObjectIndex,String strObjectType)
	{
		
		// No reset and no enclosing tag: these three tags go straight after whatever the field
		// already holds. Each call returns the whole accumulated string, not just the new tags.
		appendTagAndValue("ObjectIndex",strObjectIndex);
		appendTagAndValue("NoteIndex",strNoteIndex); 
        appendTagAndValue("ObjectType",strObjectType); 
		return inputXml;
	
	}

	/**
	*This function creates inputxml for DeleteAnnotation
	* @param strCabinetName, strUserDBId, strDocumentIndex, strPageNo, strAnnotationGroupName, strDeleteFlag
	* @exception  NA
	*/ 	
	public  String getDeleteNoteAnnotationXml(String strCabinetName,String strUserDBId, String strDocumentIndex, String strPageNo,String strAnnotationGroupName,
												String strDeleteFlag)
	{
		appendStartCallName("NGODeleteAnnotation");
		appendConnectInfo(strCabinetName,strUserDBId);
		appendTagAndValue("DocumentIndex",strDocumentIndex);
		appendTagAndValue("PageNo",strPageNo); 
                appendTagAndValue("AnnotationGroupName",strAnnotationGroupName); 
                appendTagAndValue("DeleteFlag",strDeleteFlag); 
                appendEndCallName("NGODeleteAnnotation");

		// The result keeps the tag order shown above, from DocumentIndex through DeleteFlag.
		return inputXml;
	}
	
	/**
	*This function creates inputxml for ProcessRoutes
	* @param strCabinetName, strUserDBId, strProcessType, strRouteName, strRouteInfo
	* @exception  NA
	*/ 	
    public  String getProcessRoutesXml(String strCabinetName,String strUserDBId, String strProcessType, String strRouteName,String strRouteInfo) 
	{
		appendStartCallName("NGOProcessRoutes");
		appendConnectInfo(strCabinetName,strUserDBId);
		appendTagAndValue("ProcessType",strProcessType);
		appendTagAndValue("RouteName",strRouteName);
		appendTagAndValue("RouteInfo",strRouteInfo);
		appendEndCallName("NGOProcessRoutes");
		return inputXml;
	}
	/**
	*This function creates inputxml for SetAsLatestVersion
	* @param strCabinetName, strUserDBId, strDocumentIndex, strVersionComment, strVersionNo
	* @exception  NA
	*/ 	
    
	public  String getSetAsLatestVersionXml(String strCabinetName,String strUserDBId, String strDocumentIndex, String strVersionComment, String strVersionNo) 
	{
		appendStartCallName("NGOSetAsLatestVersion");
		// Cabinet and user tags are written one by one here instead of through appendConnectInfo.
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendTagAndValue("DocumentIndex",strDocumentIndex);
		appendTagAndValue("VersionComment",strVersionComment);
		appendTagAndValue("VersionNo",strVersionNo);
		appendEndCallName("NGOSetAsLatestVersion");
		return inputXml;
	}
    public  String getAIRemindersList(String strUserIndex, String strReminderDateTime, String strComment,String strInformMode, String strDocumentIndex,
										String strSetByUser, String strReminderType, String strMailFlag,String strFaxFlag) {
        
        // Starts a fresh Reminder element, discarding any earlier content of this instance.
        inputXml = "<Reminder>";
        appendTagAndValue("UserIndex", strUserIndex);
		appendTagAndValue("ReminderDateTime", strReminderDateTime);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("InformMode", strInformMode);
		appendTagAndValue("DocumentIndex", strDocumentIndex);
		appendTagAndValue("SetByUser", strSetByUser);
		appendTagAndValue("ReminderType", strReminderType);
		appendTagAndValue("MailFlag", strMailFlag);
		appendTagAndValue("FaxFlag", strFaxFlag);
        inputXml += "</Reminder>";

        return inputXml;
    }
	public  String getReminderIndexExt(String strDocumentIndex,String strReminderType){
		// Reset to empty with no wrapper element. The result is only the two tags, and the caller
		// supplies any enclosing element.
		inputXml = "";
        appendTagAndValue("DocumentIndex", strDocumentIndex);
		appendTagAndValue("ReminderType", strReminderType);
		return inputXml;	
	}
	public  String getDeleteReminderExtXml(String strCabinetName,String strUserDBId,String strReminderIndexList){
    appendStartCallName("NGODeleteReminderExt");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		// The reminder index list is spliced in raw, so it must already be well-formed XML.
		inputXml+=strReminderIndexList;
		appendEndCallName("NGODeleteReminderExt");
		return inputXml;
	
	}
	/**
	*This function creates the Reminder element for ModifyReminder
	*
	* @param strReminderIndex, strUserIndex, strDocumentIndex, strComment, strReminderDateTime
	* @exception  NA
	*/ 	
    public  String getAIModifyRemindersList(String strReminderIndex, String strUserIndex, String strDocumentIndex, String strComment, String strReminderDateTime) {
        // Resets the field, so call this before getAIModifyReminderXml and pass in the joined
        // results.
        inputXml = "<Reminder>";
        appendTagAndValue("ReminderIndex", strReminderIndex);
        appendTagAndValue("UserIndex", strUserIndex);
		appendTagAndValue("DocumentIndex", strDocumentIndex);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("ReminderDateTime", strReminderDateTime);

        inputXml += "</Reminder>";
        return inputXml;
    }
	/**
	*This function creates inputxml for ModifyReminder
	* @param strCabinetName, strUserDBId and strRemindersList 
	* @exception  NA
	*/	
	public  String getAIModifyReminderXml(String strCabinetName,String strUserDBId, String strRemindersList){
        appendStartCallName("NGOModifyReminder");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		// The list becomes the value of a Reminders tag.
		appendTagAndValue("Reminders",strRemindersList);
		appendEndCallName("NGOModifyReminder");
		return inputXml;
	
	}
	/**
	*This function creates inputxml for GetDocPageBinData
	* @param cabinetName, userDBId, pageNo, versionNo and docIndex 
	* @exception  NA
	*/	
	public  String getDocPageBinDataXml(String cabinetName, String userDBId, String pageNo,String versionNo, String docIndex){
        appendStartCallName("NGOGetDocPageBinData");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("PageNo",pageNo);
		appendTagAndValue("VersionNo",versionNo);
		appendTagAndValue("DocumentIndex",docIndex);
		appendEndCallName("NGOGetDocPageBinData");
		return inputXml;
	
	}
	    /**
			*This function creates inputxml for GetUsersForRoleXml
			* @param cabinetName, userDBId, userIndex, roleIndex, orderBy, sortOrder, prevIndex, lastSortField 
       * , noOfRecordsToFetch 
			* @exception  NA
	  */
	    public  String getUsersForRoleXml(String cabinetName, String userDBId,String userIndex, String roleIndex,
                                                String orderBy, String sortOrder,String prevIndex, String lastSortField, String noOfRecordsToFetch){
        appendStartCallName("NGOGetUsersForRole");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("UserIndex",userIndex);
		appendTagAndValue("RoleIndex",roleIndex);
		appendTagAndValue("OrderBy",orderBy);
		appendTagAndValue("SortOrder",sortOrder);
		appendTagAndValue("PreviousIndex",prevIndex);
		appendTagAndValue("LastSortField",lastSortField);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
		appendEndCallName("NGOGetUsersForRole");
		return inputXml;
	
	}
    

    	    /**
			*This function creates inputxml for GetUsersForGroupAndRoleXml
       * @param cabinetName, userDBId, roleIndex, groupIndex, dataAlsoFlag, groupRoleIndex, groupRoleFlag,
       * orderBy, sortOrder, prevIndex, lastSortField, noOfRecordsToFetch 
			* @exception  NA
	  */
	    public  String getUsersForGroupAndRoleXml(String cabinetName, String userDBId,String roleIndex, String groupIndex,String dataAlsoFlag, 
        String groupRoleIndex, String groupRoleFlag,String orderBy, String sortOrder,String prevIndex,String lastSortField, String noOfRecordsToFetch)
		 	{

			appendStartCallName("NGOGetUsersForGroupAndRole");
		appendTagAndValue("CabinetName",cabinetName);
		appendTagAndValue("UserDBId",userDBId);
		appendTagAndValue("RoleIndex",roleIndex);
		appendTagAndValue("GroupIndex",groupIndex);
		appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
		appendTagAndValue("GroupRoleIndex",groupRoleIndex);
		appendTagAndValue("GroupRoleFlag",groupRoleFlag);
		appendTagAndValue("OrderBy",orderBy);
		appendTagAndValue("SortOrder",sortOrder);
		appendTagAndValue("PreviousIndex",prevIndex);
		appendTagAndValue("LastSortField",lastSortField);
		appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
		appendEndCallName("NGOGetUsersForGroupAndRole");
		return inputXml;


				
			}
	/**
	*This function is used to convert date format as table format
	*
	* @param strType, strValue
	* @exception  NA
	*/ 
 	private  String getConvertDate(String strType, String strValue)
 	{
    	// Set only when a year token of three or more characters is found. Until then the input is
    	// returned as received.
    	boolean bChange = false;
    	int index;
    	if (strType.equalsIgnoreCase("D"))
    	{
			// Drops a trailing time part, so "12/25/2023 10:30" is handled as "12/25/2023". A null
			// value throws a NullPointerException here.
			index = strValue.trim().indexOf(" ");
			if (index != -1)
			strValue = strValue.substring(0, index);
			// Either '-' or '/' separates fields. The tokenizer skips empty tokens, so
			// "12//25/2023" splits into three tokens.
			StringTokenizer strToken = new StringTokenizer( strValue,"-/");
			String strYear = "";
			String strMonth = "";
			String strDate = "";
			int i=0;
			while (strToken.hasMoreTokens())
			{
				i++;
				if (i == 1) 
				{
					strMonth = strToken.nextToken();
			    	// A first field longer than two characters, such as "2023-12-25", stops the
			    	// scan. The value is then returned unchanged, so values already in year-first
			    	// form pass through.
			    	if (strMonth.length() > 2) break;
                    }
             	else if (i == 2)
             	{
                 	strDate = strToken.nextToken();
                 	if (strDate.length() > 2) break;
             	}
		    	else if (i == 3) 
		    	{
					strYear = strToken.nextToken();
					// A two-digit year such as "12/25/23" is not converted and is returned as
					// given.
					if (strYear.length() < 3) break;
					bChange = true;
		    	}
			}
		// Rebuilds the value as year-month-day in month/day/year input order, e.g. "12/25/2023" →
		// "2023-12-25". Parts are not padded: "1/5/2023" → "2023-1-5".
		if (bChange) strValue = strYear + "-" +strMonth + "-" + strDate;
    	}
  		return strValue;
 	}	
	/**
	*This function is used to convert date format 
	*
	* @param strType, strValue
	* @exception  NA
	*/ 
 	private  String getConvertDateDDMMYYYY(String strType, String strValue)
 	{
    		// Same rules as getConvertDate, but the input is read as day first: "25-12-2023" →
    		// "2023-12-25".
    		boolean bChange = false;
    		int index;
    		if (strType.equalsIgnoreCase("D")) {
				index = strValue.trim().indexOf(" ");
				if (index != -1)
				strValue = strValue.substring(0, index);
				StringTokenizer strToken = new StringTokenizer(strValue,"-/");
				String strYear = "";
				String strMonth = "";
				String strDate = "";
				int i=0;
				while (strToken.hasMoreTokens()) 
				{
					i++;
		    		if (i == 1) 
		    		{
		       			strDate = strToken.nextToken();
		       			if (strDate.length() > 2) break;
		    		} 
		    		else if (i == 2) 
		    		{
						strMonth = strToken.nextToken();
						if (strMonth.length() > 2) break;
		    		} 
		    		else if (i == 3) 
		    		{
						strYear = strToken.nextToken();
						if (strYear.length() < 3) break;
						bChange = true;
		    		}
				}
   				// Output follows the same year-month-day layout as getConvertDate, without zero
   				// padding.
   				if (bChange) 
					strValue = strYear + "-" +strMonth + "-" + strDate;
    		}
    		return strValue;
	}

	

	/**
	*This function creates the Field element for GetFUDataDefField
	* @param strDataDefIndex, strIndexType, strIndexValue
	* @exception  NA
	*/
	public  String getFUDataDefFieldXml(String strDataDefIndex,String strIndexType,String strIndexValue)
	{
		// Unlike getFieldForActionItemExt, the value is not date-converted here.
		inputXml  = "<Field>";
		appendTagAndValue("IndexId",strDataDefIndex);
		appendTagAndValue("IndexType",strIndexType);
		appendTagAndValue("IndexValue",strIndexValue);
		inputXml+="</Field>";
		return inputXml;
	
	}
	/**
	*This function creates the DataDefinition element for ChangeDataDefinition
	* @param strDataDefIndex, strDataDefName, strFieldList
	* @exception  NA
	*/
	public  String appendChangeDataDefinition(String strDataDefIndex,String strDataDefName,String strFieldList)
	{
		// Resets the field, so the returned DataDefinition string must be kept before an outer
		// call is begun on this instance.
		inputXml="";
		inputXml +=  "<DataDefinition>";
		appendTagAndValue("DataDefIndex",strDataDefIndex);
		appendTagAndValue("DataDefName",strDataDefName);
		appendTagAndValue("Fields",strFieldList);
		inputXml+=  "</DataDefinition>";
		return inputXml;
	
	}
	/**
	*This function creates inputxml for ChangeDataDefinition
	*
	* @param strCabinetName, strUserDBId, strDataDefIndex, strDataDefName, strComment, strType, strGroupId,
	* strExtra, strFieldList, strCheckExistenceOnly
	* @exception  NA
	*/ 
	public  String getChangeDataDefinitionXml(String strCabinetName, String strUserDBId, String strDataDefIndex, String strDataDefName,String strComment,
            String strType, String strGroupId, String strExtra,String strFieldList,String strCheckExistenceOnly)
	{
		appendStartCallName("NGOChangeDataDefinition");
		appendConnectInfo(strCabinetName, strUserDBId);
		// CheckExistenceOnly is written before the data definition block and Comment after it.
		// That order is kept in the output.
		appendTagAndValue("CheckExistenceOnly",strCheckExistenceOnly);
		appendChangeDataDef(strDataDefIndex,strDataDefName,strType,strGroupId,strExtra,strFieldList);
        appendTagAndValue("Comment",strComment);

         appendEndCallName("NGOChangeDataDefinition");
        

         return inputXml;
	}

	/**
	*This function creates inputxml for AddaMemeberToGroups
	* @param strCabinetName, strUserDBId, strUserIndex, strGroupIndexList
	* @exception  NA
	*/  	
	public  String getAddaMemberToGroupsXml(String strCabinetName, String strUserDBId, String strUserIndex, String strGroupIndexList)
	{
		appendStartCallName("NGOAddaMemberToGroups");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendTagAndValue("UserIndex",strUserIndex);
		appendTagAndValue("Groups",strGroupIndexList);
		appendEndCallName("NGOAddaMemberToGroups");
		return inputXml;
	}
	
	
	/**
	*This function creates inputxml for AddaMemeberToGroups with one Group element
	* per comma separated group index; the role index of each group is left empty
	* @param strCabinetName, strUserDBId, strUserIndex, strGroupIndexList, strRoleIndexList
	* @exception  NA
	*/  	
	public  String getAddaMemberToGroupsExt(String strCabinetName, String strUserDBId, String strUserIndex,String strGroupIndexList,String strRoleIndexList)
    	{
	    	appendStartCallName("NGOAddaMemberToGroups");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendTagAndValue("UserIndex",strUserIndex);
        	// One Group element is written per comma-separated index. An empty or all-comma list
        	// yields an empty Groups element. strRoleIndexList is not read, so every RoleIndex is
        	// the empty string.
        	inputXml+="<Groups>";
	        StringTokenizer strTokens = new StringTokenizer(strGroupIndexList,",");
		String strGroupId="";
		String strRoleId="";
		while(strTokens.hasMoreElements()) 
        	{
			strGroupId=strTokens.nextToken();
            		getAddaMemberToGroupsInfo(strGroupId, strRoleId);
	    	}
		inputXml+="</Groups>";	
        	appendEndCallName("NGOAddaMemberToGroups");
        	return inputXml;
   }


	/**
	 * Adds a complete Group element to the current string. It does not reset the field, so it is
	 * only meaningful in the middle of a call.
	 */
	private void appendGroupExt(String strGroupIndex,String strGroupName,String strCreationDate,String strExpirationDate,String strPrivileges,String strOwnerIndex,String strOwner,String strComment,String strGroupType)
	{
		inputXml+="<Group>";
		appendTagAndValue("GroupIndex",strGroupIndex);
		appendTagAndValue("GroupName",strGroupName);
		appendTagAndValue("CreationDateTime",strCreationDate);
		appendTagAndValue("ExpiryDateTime",strExpirationDate);
		appendTagAndValue("Privileges",strPrivileges);
		appendTagAndValue("OwnerIndex",strOwnerIndex);
		appendTagAndValue("OwnerName",strOwner);
		appendTagAndValue("Comment",strComment);
		appendTagAndValue("GroupType",strGroupType);
		inputXml+="</Group>";
	}








	public  String getChangeGroupPropertyXml(String strCabinetName,String strUserDBId, String strGroupIndex, String strGroupName,String strCreationDate,
						String strExpirationDate, String strPrivileges, String strOwnerIndex, String strOwner,String strComment,String strGroupType)
	{
		appendStartCallName("NGOChangeGroupProperty");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendGroupExt(strGroupIndex,strGroupName,strCreationDate,strExpirationDate,strPrivileges,strOwnerIndex,strOwner,strComment,strGroupType);
		appendEndCallName("NGOChangeGroupProperty");
		return inputXml;
	
	
	}
        
   /**
    * Same as the overload above plus a Hook tag written after the Group element.
    */
   public  String getChangeGroupPropertyXml(String strCabinetName,String strUserDBId, String strGroupIndex, String strGroupName,String strCreationDate,
        					String strExpirationDate, String strPrivileges, String strOwnerIndex, String strOwner,String strComment,String strGroupType,String strHook)
	{
		appendStartCallName("NGOChangeGroupProperty");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendGroupExt(strGroupIndex,strGroupName,strCreationDate,strExpirationDate,strPrivileges,strOwnerIndex,strOwner,strComment,strGroupType);
		appendTagAndValue("Hook",strHook);
        	appendEndCallName("NGOChangeGroupProperty");
		return inputXml;

	
	}
/**
	This function creates inputxml for GetGroupListXml
	* @param strCabinetName, strUserDBId, strUserIndex, strPrevIndex, strNoOfRecordsToFetch
	* @exception  NA
	*/  
	public String getGetGroupListXml(String strCabinetName, String strUserDBId, String strUserIndex, String strPrevIndex, String strNoOfRecordsToFetch)
        {
        	appendStartCallName("NGOGetGroupList");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendTagAndValue("UserIndex",strUserIndex);
		// The previous-index argument is sent under the tag StartPos.
		appendTagAndValue("StartPos",strPrevIndex);
		appendTagAndValue("NoOfRecordsToFetch",strNoOfRecordsToFetch);
        	appendEndCallName("NGOGetGroupList");
        	return inputXml;
        }

	
   public  String getGetRoleListXml(String strCabinetName,String strUserDBId, String strPrevIndex, String strLastRoleName, String strOrderBy, String strSortOrder,String strNoOfRecordsToFetch)
   	{
   		appendStartCallName("NGOGetRoleList");
		appendTagAndValue("CabinetName",strCabinetName);
		appendTagAndValue("UserDBId",strUserDBId);
		appendTagAndValue("PrevIndex",strPrevIndex);
		appendTagAndValue("LastRoleName",strLastRoleName);
		appendTagAndValue("OrderBy",strOrderBy);
		appendTagAndValue("SortOrder",strSortOrder);
		appendTagAndValue("NoOfRecordsToFetch",strNoOfRecordsToFetch);
		appendEndCallName("NGOGetRoleList");
		return inputXml;

	}

   public  String getGetRoleXml(String strCabinetName, String strUserDBId, String strRoleId, String strDataAlsoFlag)
   {
   	appendStartCallName("NGOGetRole");
	appendTagAndValue("CabinetName",strCabinetName);
	appendTagAndValue("UserDBId",strUserDBId);
	appendTagAndValue("RoleId",strRoleId);
	appendTagAndValue("DataAlsoFlag",strDataAlsoFlag);
	appendEndCallName("NGOGetRole");
	return inputXml;
   	

  }


   /**
    * Despite the get prefix this returns nothing. It adds a RoleInfo element onto the call in
    * progress.
    */
   public  void getGetProcessRoleInfo(String strRoleId, String strRoleName, String strManyUserFlag,String strRoleDescription)
   {
   	inputXml += "<RoleInfo>";
        appendTagAndValue("RoleId",strRoleId);
	appendTagAndValue("RoleName",strRoleName);
	appendTagAndValue("ManyUserFlag",strManyUserFlag);
	appendTagAndValue("RoleDescription",strRoleDescription);
	inputXml+="</RoleInfo>";
 
   }


   public String getGetProcessRolesXml(String strCabineetName, String strUserDBId, String strRoleId, String strRoleName, String strManyUserFlag,
   										String strRoleDescription, String strProcessType)
   {
   	appendStartCallName("NGOProcessRoles");
	appendTagAndValue("CabinetName",strCabineetName);
	appendTagAndValue("UserDBId",strUserDBId);
	// RoleInfo is placed between the connection tags and ProcessType, in that order.
	getGetProcessRoleInfo(strRoleId,strRoleName,strManyUserFlag,strRoleDescription);				
	appendTagAndValue("ProcessType",strProcessType);
	appendEndCallName("NGOProcessRoles");
	return inputXml;
   
   
   }



   /**
    * Adds one Group element without resetting, so repeated calls build up a Groups list, as
    * getAddaMemberToGroupsExt does.
    */
   public  void getAddaMemberToGroupsInfo(String strGroupIndex,String strRoleIndex)
   {
   	inputXml += "<Group>";
   	appendTagAndValue("GroupIndex",strGroupIndex);
	appendTagAndValue("RoleIndex",strRoleIndex);
	inputXml  +=  "</Group>";
   }




   public  String getAddaMemberToGroups(String strCabinetName, String strUserDBId, String strUserIndex, String strGroupIndex, String strRoleIndex)
   {
   	appendStartCallName("NGOAddaMemberToGroups");
	appendTagAndValue("CabinetName",strCabinetName);
	appendTagAndValue("UserDBId",strUserDBId);
	appendTagAndValue("UserIndex",strUserIndex);
	inputXml +=  "<Groups>";
	getAddaMemberToGroupsInfo(strGroupIndex,strRoleIndex);
	inputXml  +=  "</Groups>";
	appendEndCallName("NGOAddaMemberToGroups");
	return inputXml;
   	
   
  }


  /**
   This function appends the Role element for NGODeleteUsersFromRoles
   * @param strGroupIndex, strUserIndex, strRoleIndex
   * @exception  NA
   */  
  public  void getDeleteUsersFromRolesInfo(String strGroupIndex,String strUserIndex,String strRoleIndex)
   {
   	// Adds one Role element to the call in progress. It must be called between the Roles start and
   	// end tags.
   	inputXml += "<Role>";
   	appendTagAndValue("GroupIndex",strGroupIndex);
   	appendTagAndValue("UserIndex",strUserIndex);
	appendTagAndValue("RoleIndex",strRoleIndex);
	inputXml  +=  "</Role>";
   }
  /**
   This function creates inputxml for NGODeleteUsersFromRoles
   * @param strCabinetName, strUserDBId, strUserIndex, strGroupIndex, strRoleIndex
   * @exception  NA
   */ 
  public  String getDeleteUsersFromRolesXml(String strCabinetName, String strUserDBId, String strUserIndex,String strGroupIndex,String strRoleIndex)
   {
   	
	appendStartCallName("NGODeleteUsersFromRoles");
   	appendTagAndValue("CabinetName",strCabinetName);
	appendTagAndValue("UserDBId",strUserDBId);
	inputXml +=  "<Roles>";
	getDeleteUsersFromRolesInfo(strGroupIndex,strUserIndex,strRoleIndex);
	inputXml  +=  "</Roles>";
	appendEndCallName("NGODeleteUsersFromRoles");
	return inputXml;
  }
  
}
