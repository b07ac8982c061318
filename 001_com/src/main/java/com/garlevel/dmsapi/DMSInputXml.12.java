package com.garlevel.dmsapi;

import java.io.Serializable;

/**
 * Builds the XML request strings for the pending reminder, full-text search,
 * user, divert, company, log and action item calls.
 */
public class DMSInputXml implements Serializable {
  /**
   * Every builder writes into this one field, and each getter returns its current text. Capture
   * the returned string before calling another builder on the same instance, because the next call
   * overwrites it. Threads sharing one instance would interleave their output.
   */
  String inputXml;
  ////////////////////////////////////
  /////Simple xml creation methods///
  //////////////////////////////////

  
  
  public String getGetPendingRemindersXml(String CabinetName, String UserDBId, String CurrentDateTime, String GetAllForUser, String DocumentType, String DocumentIndex, String LastReminderIndex, String SortOrder, String UserIndex, String NoOfRecordsToFetch, String InformMode, String ReminderCountOnly, String FlatReminderAlso)
  {
    appendStartCallName("NGOGetPendingReminders");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserDBId);
    appendTagAndValue("CurrentDateTime", CurrentDateTime);
    appendTagAndValue("GetAllForUser", GetAllForUser);
    appendTagAndValue("DocumentType", DocumentType);
    appendTagAndValue("DocumentIndex", DocumentIndex);
    appendTagAndValue("LastReminderIndex", LastReminderIndex);
    appendTagAndValue("SortOrder", SortOrder);
    appendTagAndValue("UserIndex", UserIndex);
    appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
    appendTagAndValue("InformMode", InformMode);
    appendTagAndValue("ReminderCountOnly", ReminderCountOnly);
    appendTagAndValue("FlatReminderAlso", FlatReminderAlso);    
    appendEndCallName("NGOGetPendingReminders");
    return this.inputXml;
  }
  
  
  
  /**
   * This overload is the same as the thirteen-argument form, plus a trailing ObjectType tag.
   */
  public String getGetPendingRemindersXml(String CabinetName, String UserDBId, String CurrentDateTime, String GetAllForUser, String DocumentType, String DocumentIndex, String LastReminderIndex, String SortOrder, String UserIndex, String NoOfRecordsToFetch, String InformMode, String ReminderCountOnly, String FlatReminderAlso, String ObjectType)
  {
    appendStartCallName("NGOGetPendingReminders");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserDBId);
    appendTagAndValue("CurrentDateTime", CurrentDateTime);
    appendTagAndValue("GetAllForUser", GetAllForUser);
    appendTagAndValue("DocumentType", DocumentType);
    appendTagAndValue("DocumentIndex", DocumentIndex);
    appendTagAndValue("LastReminderIndex", LastReminderIndex);
    appendTagAndValue("SortOrder", SortOrder);
    appendTagAndValue("UserIndex", UserIndex);
    appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
    appendTagAndValue("InformMode", InformMode);
    appendTagAndValue("ReminderCountOnly", ReminderCountOnly);
    appendTagAndValue("FlatReminderAlso", FlatReminderAlso);
    appendTagAndValue("ObjectType", ObjectType);
    appendEndCallName("NGOGetPendingReminders");
    return this.inputXml;
  }
  
  
  
  /**
   * This overload is the thirteen-argument form, plus ReminderType and DataAlsoFlag appended after
   * FlatReminderAlso. Overloads are distinguished only by argument count, 13, 14 or 15.
   */
  public String getGetPendingRemindersXml(String CabinetName, String UserDBId, String CurrentDateTime, String GetAllForUser, String DocumentType, String DocumentIndex, String LastReminderIndex, String SortOrder, String UserIndex, String NoOfRecordsToFetch, String InformMode, String ReminderCountOnly, String FlatReminderAlso, String ReminderType ,String DataAlsoFlag)
  {
    appendStartCallName("NGOGetPendingReminders");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserDBId);
    appendTagAndValue("CurrentDateTime", CurrentDateTime);
    appendTagAndValue("GetAllForUser", GetAllForUser);
    appendTagAndValue("DocumentType", DocumentType);
    appendTagAndValue("DocumentIndex", DocumentIndex);
    appendTagAndValue("LastReminderIndex", LastReminderIndex);
    appendTagAndValue("SortOrder", SortOrder);
    appendTagAndValue("UserIndex", UserIndex);
    appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
    appendTagAndValue("InformMode", InformMode);
    appendTagAndValue("ReminderCountOnly", ReminderCountOnly);
    appendTagAndValue("FlatReminderAlso", FlatReminderAlso);
    appendTagAndValue("ReminderType", ReminderType); 
    appendTagAndValue("DataAlsoFlag", DataAlsoFlag);    
    appendEndCallName("NGOGetPendingReminders");
    return this.inputXml;
  }
  
  
  public String getInitializeFTSXml(String CabinetName, String UserDBId)
  {
    appendStartCallName("NGOInitializeFTS");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserDBId);
    appendEndCallName("NGOInitializeFTS");
    return this.inputXml;
  }
  
  public String getFTSSetFTSDataXml(String CabinetName, String UserDBId, String DocumentIndex,String FTSFlag, String FTSData, String DoIndexing)
  {
    appendStartCallName("NGOFTSSetFTSData");
	
	appendTagAndValue("CabinetName", CabinetName);
	appendTagAndValue("UserDBId", UserDBId);
	// The DocumentIndex argument is sent under the ObjectIndex tag.
	appendTagAndValue("ObjectIndex", DocumentIndex);
	appendTagAndValue("FTSFlag", FTSFlag);
	appendTagAndValue("FTSData", FTSData);
	appendTagAndValue("DoIndexing", DoIndexing);
	appendEndCallName("NGOFTSSetFTSData");
    return this.inputXml;
  }
  
  
  
  public String getFTSSetFTSDataXml_EX(String CabinetName, String UserDBId, String DocumentIndex,String FolderIndex, String ObjectType , String FTSFlag, String FTSData, String DoIndexing, String ObjectIndex)
  {
    appendStartCallName("NGOFTSSetFTSDataEx");
	
	appendTagAndValue("CabinetName", CabinetName);
	appendTagAndValue("UserDBId", UserDBId);
	// Unlike getFTSSetFTSDataXml, this call sends DocumentIndex and ObjectIndex as separate tags,
	// together with FolderIndex and ObjectType.
	appendTagAndValue("DocumentIndex", DocumentIndex);
	appendTagAndValue("FolderIndex", FolderIndex);
	appendTagAndValue("ObjectType", ObjectType);
	appendTagAndValue("FTSFlag", FTSFlag);
	appendTagAndValue("FTSData", FTSData);
	appendTagAndValue("DoIndexing", DoIndexing);
	appendTagAndValue("ObjectIndex", ObjectIndex);
	
	appendEndCallName("NGOFTSSetFTSDataEx");
    return this.inputXml;
  }
  
  
  public String getFTSGetDocForFTSXml(String CabinetName, String UserDBId, String FoldDocIndex,  String FoldDocFlag, String NoOfRecordsToFetch)
  {
    appendStartCallName("NGOFTSGetDocForFTS");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserDBId);
    appendTagAndValue("FoldDocIndex", FoldDocIndex);
    appendTagAndValue("FoldDocFlag", FoldDocFlag);
    appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
    appendEndCallName("NGOFTSGetDocForFTS");
    return this.inputXml;
  } 
  
  
  public String getRegisterUserXml(String CabinetName, String UserName, String TargetUserName, String TargetUserPassword, String MainGroupName, String CurrentDateTime, String strImageVolumeIndex, String PersonalName, String FamilyName)
  {
    appendStartCallName("NGORegisterUser");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserName", UserName);
    appendTagAndValue("TargetUserName", TargetUserName);
    appendTagAndValue("TargetUserPassword", TargetUserPassword);
    appendTagAndValue("MainGroupName", MainGroupName);
    appendTagAndValue("CurrentDateTime", CurrentDateTime);
    appendTagAndValue("ImageVolumeIndex", strImageVolumeIndex);
    appendTagAndValue("PersonalName", PersonalName);
    appendTagAndValue("FamilyName", FamilyName);
    appendEndCallName("NGORegisterUser");
    return this.inputXml;
  }
  
  
  public String getUnregisterUserXml(String CabinetName, String UserName, String UserIndex, String MainGroupIndex, String HomeFolderIndex)
  {
    appendStartCallName("NGOUnregisterUser");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserName", UserName);
    appendTagAndValue("UserIndex", UserIndex);
    appendTagAndValue("MainGroupIndex", MainGroupIndex);
    appendTagAndValue("HomeFolderIndex", HomeFolderIndex);
    appendEndCallName("NGOUnregisterUser");
    return this.inputXml;
  }
  
  
  public String getGetDivertXml(String CabinetName, String UserDBId, String UserIndex, String DataDefIndex)
  {
    appendStartCallName("NGOGetDivert");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserDBId);
    appendTagAndValue("UserIndex", UserIndex);
    appendTagAndValue("DataDefIndex", DataDefIndex);
    appendEndCallName("NGOGetDivert");
    return this.inputXml;
  }
  
  
  
  
  
  public String getActionId(String ActionId)
  {
    // The small getters from here on reset inputXml and emit a single tag with no call wrapper.
    // Their results are meant to be combined into list arguments, for example ActionIds for
    // getPurgeLogXml.
    this.inputXml = "";
    appendTagAndValue("ActionId", ActionId);
    return this.inputXml;
  }
  
  
  public String getActionLogId(String ActionLogId)
  {
    this.inputXml = "";
    appendTagAndValue("ActionLogId", ActionLogId);
    return this.inputXml;
  }
  
  
  public String getGroupUserIndex(String GroupUserIndex)
  {
    this.inputXml = "";
    appendTagAndValue("GroupUserIndex", GroupUserIndex);
    return this.inputXml;
  }
  
  
  public String getObjectIndex(String ObjectIndex)
  {
    this.inputXml = "";
    appendTagAndValue("ObjectIndex", ObjectIndex);
    return this.inputXml;
  }
  
  
  
  
  
  
  public String getPurgeLogXml(String CabinetName, String UserIndex, String ActionIdList, String ActionLogIdList, String GroupUserIdList, String GroupUserFlag, String ObjectIdList, String ObjectType, String DateFrom, String DateTo)
  {
    appendStartCallName("NGOPurgeLog");
    appendTagAndValue("CabinetName", CabinetName);
    // The UserIndex argument is sent under the UserDBId tag, as in getFetchLogXml and
    // getOperateActionItemXml.
    appendTagAndValue("UserDBId", UserIndex);
	// The id lists go in as plain tag values. ActionIds has no counterpart in getFetchLogXml.
	appendTagAndValue("ActionIds", ActionIdList);
    appendTagAndValue("ActionLogIds", ActionLogIdList);
	appendTagAndValue("GroupUserIds", GroupUserIdList);
	appendTagAndValue("GroupUserFlag", GroupUserFlag);
	appendTagAndValue("ObjectIds", ObjectIdList);
	appendTagAndValue("ObjectType", ObjectType);
	
	appendTagAndValue("DateFrom", DateFrom);
	appendTagAndValue("DateTo", DateTo);
    appendEndCallName("NGOPurgeLog");
    return this.inputXml;
  }
  
  
  public String getFetchLogXml(String CabinetName, String UserIndex, String ActionLogIdList, String GroupUserIdList, String GroupUserFlag, String ObjectIdList, String ObjectType, String FolderIndex, String IncludeSubFolders, String DateFrom, String DateTo, String PreviousActionIndex, String PreviousAction, String NoOfRecordsFetched, String TotalCountFlag)
  {
    appendStartCallName("NGOFetchLog");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserIndex);
    appendTagAndValue("ActionLogIds", ActionLogIdList);
    appendTagAndValue("GroupUserIds", GroupUserIdList);
    appendTagAndValue("GroupUserFlag", GroupUserFlag);
    appendTagAndValue("ObjectIds", ObjectIdList);
    appendTagAndValue("ObjectType", ObjectType);
    appendTagAndValue("FolderIndex", FolderIndex);
    appendTagAndValue("IncludeSubFolders", IncludeSubFolders);
    appendTagAndValue("DateFrom", DateFrom);
    appendTagAndValue("DateTo", DateTo);
    appendTagAndValue("PreviousActionIndex", PreviousActionIndex);
    appendTagAndValue("PreviousAction", PreviousAction);
    // The NoOfRecordsFetched argument is sent under the NoOfRecordsToFetch tag.
    appendTagAndValue("NoOfRecordsToFetch",NoOfRecordsFetched);
    appendTagAndValue("TotalCountFlag", TotalCountFlag);
    appendEndCallName("NGOFetchLog");
    return this.inputXml;
    
  
  }
  
 
  
  
  public String getOperateActionItemXml(String CabinetName, String UserIndex,String CurrentDateTime, String ActionGroupId ,String FolderIndex, String ActionItem, String DeleteAllReferences, String ReminderIndex)
  {
    appendStartCallName("NGOOperateActionItem");
    appendTagAndValue("CabinetName", CabinetName);
    appendTagAndValue("UserDBId", UserIndex);
    appendTagAndValue("CurrentDateTime", CurrentDateTime);
   
    // FolderIndex, ActionGroupId and ReminderIndex are left out entirely when null; the other tags
    // are always written. Emitted order: FolderIndex, ActionItem, ActionGroupId,
    // DeleteAllReferences, ReminderIndex.
    if(FolderIndex != null)
        appendTagAndValue("FolderIndex", FolderIndex);
    appendTagAndValue("ActionItem", ActionItem);
	if(ActionGroupId != null)
        appendTagAndValue("ActionGroupId", ActionGroupId);
    appendTagAndValue("DeleteAllReferences", DeleteAllReferences);
    if(ReminderIndex != null)
        appendTagAndValue("ReminderIndex", ReminderIndex);
    
    appendEndCallName("NGOOperateActionItem");
    return this.inputXml;
  }
  
  
  
  
  /**
   * This returns one Cc tag. Join several results and pass them as the CcList argument of
   * getActionItem.
   */
  public String getCCList(String cc)
  {
    this.inputXml = "";
    appendTagAndValue("Cc", cc);
    return this.inputXml;
  }
  
  
  public String getAttachmentIds(String ObjectIndex)
  {
    this.inputXml = "";
    appendTagAndValue("ObjectIndex", ObjectIndex);
    return this.inputXml;
  }
  
  
  public String getFieldForActionItem(String IndexId, String IndexType, String IndexValue)
  {
      // This opens a Field element and closes it at the end without a call wrapper. Several
      // results are meant to be joined and passed on as a group.
      this.inputXml = "<Field>";
      // The value is replaced using IndexType before it is appended, so the emitted IndexValue may
      // differ from the argument. Keep this conversion ahead of the appendTagAndValue call for
      // IndexValue.
      IndexValue = getConvertDate(IndexType,IndexValue);
      appendTagAndValue("IndexId", IndexId);
      appendTagAndValue("IndexType", IndexType);
      appendTagAndValue("IndexValue", IndexValue);
      

      this.inputXml += "</Field>";
      return this.inputXml;
    }
  
  
  
   public String getDataDefFieldForActionItem(String IndexFlag, String IndexId, String IndexLength, String IndexName, String IndexType, String IndexAttribute,String usefulInfoFlag, String usefulInfoSize)
   {
       // This is the data definition counterpart of getFieldForActionItem. It writes no value
       // conversion, and its Field carries the index metadata plus the UsefulInfo pair.
       this.inputXml = "<Field>";
       appendTagAndValue("IndexFlag", IndexFlag);
       appendTagAndValue("IndexId", IndexId);
       appendTagAndValue("IndexLength", IndexLength);
       appendTagAndValue("IndexName", IndexName);
       appendTagAndValue("IndexType", IndexType);
       appendTagAndValue("IndexAttribute", IndexAttribute);
       
       appendTagAndValue("UsefulInfoFlag", usefulInfoFlag);
       appendTagAndValue("UsefulInfoSize", usefulInfoSize);
       
       this.inputXml += "</Field>";
       return this.inputXml;
     }
   
   public String getDataDefForActionItem(String DataDefIndex, String fields)
   {
     this.inputXml = "";
     appendTagAndValue("DataDefIndex", DataDefIndex);
     // fields is appended as raw text. It is usually several getDataDefFieldForActionItem results
     // joined together. Each of those calls overwrites inputXml, so join their returned strings
     // before this call, not after it. A null appends the text "null".
     this.inputXml += fields;
     return this.inputXml;
   }
  
   
   public String getActionItem(String DocumentIndex, String DocumentName, String DocumentType, String FromUser, String ToUser, String RightFlag, String CcList, String AttachmentIdList, String DataDefinition, String Untouched_ReminderIndex, String Untouched_UserToBeReminded, String Untouched_ReminderDateTime, String Untouched_Message, String Completed_ReminderIndex, String Completed_UserToBeReminded, String Completed_ReminderDateTime, String Completed_Message)
   {
     // This starts a fresh fragment with no call wrapper. The caller nests the result, for example
     // as the ActionItem value in getOperateActionItemXml.
     this.inputXml = "";
	
	 // DocumentIndex, DocumentName and ToUser are omitted when null. DocumentType, FromUser,
	 // RightFlag, AttachmentIds and DataDefinition are always written, whatever their values.
	 if(DocumentIndex !=null)	 
       appendTagAndValue("DocumentIndex", DocumentIndex);
	   
	 if(DocumentName !=null)
      appendTagAndValue("DocumentName", DocumentName);
	  
      appendTagAndValue("DocumentType", DocumentType);
      appendTagAndValue("FromUser", FromUser);
	  
	  if(ToUser !=null)
      appendTagAndValue("ToUser", ToUser);
	  
      appendTagAndValue("RightFlag", RightFlag);
      // CcList is appended as raw text, not wrapped in a tag, so it must already be a ready-made
      // fragment, such as the result of getCCList. Java string concatenation turns a null here
      // into the literal text "null" inside the request.
      this.inputXml += CcList;
      appendTagAndValue("AttachmentIds", AttachmentIdList);
	  appendTagAndValue("DataDefinition", DataDefinition);
	  
     
      // The Untouched block is written before the Completed block.
      appendUntouched(Untouched_ReminderIndex, Untouched_UserToBeReminded, Untouched_ReminderDateTime, Untouched_Message);
      appendCompleted(Completed_ReminderIndex, Completed_UserToBeReminded, Completed_ReminderDateTime, Completed_Message);
	 
     return this.inputXml;
   }
  
  
  
  private void appendUntouched(String ReminderIndex, String userToBeReminded, String reminderDateTime, String message)
  {
      // The wrapper tags are written even when every argument is null. With all four null the
      // result is just an empty Untouched element.
      this.inputXml += "<Untouched>";
	  if(ReminderIndex!=null)
      appendTagAndValue("ReminderIndex", ReminderIndex);
	  
	  if(userToBeReminded!=null)
      appendTagAndValue("UserToBeReminded", userToBeReminded);
	  
	  if(reminderDateTime!=null)
      appendTagAndValue("ReminderDateTime", reminderDateTime);
	  
	  if(message!=null)
      appendTagAndValue("Message", message);
	  
      this.inputXml += "</Untouched>";
    }

    private void appendCompleted(String ReminderIndex, String userToBeReminded, String reminderDateTime, String message)
    {
      // This mirrors appendUntouched. The Completed element is always present, and each child is
      // written only when its argument is non-null.
      this.inputXml += "<Completed>";
	  
	  if(ReminderIndex!=null)
      appendTagAndValue("ReminderIndex", ReminderIndex);
	  
	  if(userToBeReminded!=null)
      appendTagAndValue("UserToBeReminded", userToBeReminded);
      
	  if(reminderDateTime!=null)
      appendTagAndValue("ReminderDateTime", reminderDateTime);
      
	  if(message!=null)
	  appendTagAndValue("Message", message);
      this.inputXml += "</Completed>";
    }

    
    
    
    public String getDeleteDivertXml(String CabinetName, String UserDBId, String DivertActionList)
    {
      appendStartCallName("NGODeleteDivert");
      appendTagAndValue("CabinetName", CabinetName);
      appendTagAndValue("UserDBId", UserDBId);
      // DivertActionList is appended unwrapped, so pass one or more getDivertActionXml results
      // concatenated. Build them before this call, since getDivertActionXml resets inputXml. A
      // null appends the text "null".
      this.inputXml += DivertActionList;
      appendEndCallName("NGODeleteDivert");
      return this.inputXml;
    } 
    
    
    public String getDivertActionXml(String UserIndex, String DataDefIndex)
    {
      // This builds one DivertAction element for getDeleteDivertXml. It carries only UserIndex and
      // DataDefIndex, whereas appendDivertAction writes the full set of divert settings.
      this.inputXml = "<DivertAction>";
      appendTagAndValue("UserIndex", UserIndex);
      appendTagAndValue("DataDefIndex", DataDefIndex);
      this.inputXml += "</DivertAction>";
      return this.inputXml;
    } 
    
    
    
    public String getSetDivertXml(String CabinetName, String UserDBId, String UserIndex, String DataDefIndex, String DivertedUserIndex, String FromDate, String DurationFlag, String ToDate, String IncludeCurrent, String LeaveCopy, String Confidential, String InformByEmail)
    {
      appendStartCallName("NGOSetDivert");
      appendTagAndValue("CabinetName", CabinetName);
      appendTagAndValue("UserDbId", UserDBId);
      // The divert settings go inside a single DivertAction element. Note that DurationFlag is
      // passed ahead of FromDate here, although the parameter list has FromDate first.
      appendDivertAction(UserIndex, DataDefIndex, DivertedUserIndex, DurationFlag, FromDate, ToDate, IncludeCurrent, LeaveCopy, Confidential, InformByEmail);
      appendEndCallName("NGOSetDivert");
      return this.inputXml;
    }

    private void appendDivertAction(String UserIndex, String DataDefIndex, String DivertedUserIndex, String DurationFlag, String FromDate, String ToDate, String IncludeCurrent, String LeaveCopy, String Confidential, String InformByEmail)
    {
      this.inputXml += "<DivertAction>";
      appendTagAndValue("UserIndex", UserIndex);
      appendTagAndValue("DataDefIndex", DataDefIndex);
      appendTagAndValue("DivertedUserIndex", DivertedUserIndex);
      // The tags follow this call's argument order, so DurationFlag comes before FromDate and
      // ToDate.
      appendTagAndValue("DurationFlag", DurationFlag);
      appendTagAndValue("FromDate", FromDate);
      appendTagAndValue("ToDate", ToDate);
      appendTagAndValue("IncludeCurrent", IncludeCurrent);
      appendTagAndValue("LeaveCopy", LeaveCopy);
      appendTagAndValue("Confidential", Confidential);
      appendTagAndValue("InformByEmail", InformByEmail);
      this.inputXml += "</DivertAction>";
    }
    
    
    public String getRegisterCompanyXml(String CabinetName, String UserDBId, String CompanyGroupName, String CompanyFolderIndex, String CompanyGroupIndex, String CompanyBookmarkFolderIndex, String ImageVolumeIndex, String CurrentDateTime, String CreateFlag, String UserList)
    {
     appendStartCallName("NGORegisterCompany");
     appendTagAndValue("CabinetName", CabinetName);
     appendTagAndValue("UserDBId", UserDBId);
     appendTagAndValue("CompanyGroupName", CompanyGroupName);
     appendTagAndValue("CompanyFolderIndex ", CompanyFolderIndex);
     appendTagAndValue("CompanyGroupIndex", CompanyGroupIndex);
      appendTagAndValue("CompanyBookmarkFolderIndex", CompanyBookmarkFolderIndex);
      appendTagAndValue("ImageVolumeIndex", ImageVolumeIndex);
      appendTagAndValue("CurrentDateTime", CurrentDateTime);
      appendTagAndValue("CreateFlag", CreateFlag);
      // UserList is passed through appendTagAndValue as the Users value, not appended raw like the
      // fragments in other builders.
      appendTagAndValue("Users", UserList);
      appendEndCallName("NGORegisterCompany");
     return this.inputXml;
   }
    
    
    public String getUserList(String UserName, String UserPassword, String FirstName, String LastName)
    {
      // This builds one User element. Several results are concatenated and passed to
      // getRegisterCompanyXml as UserList.
      this.inputXml = "<User>";
      appendTagAndValue("UserName", UserName);
      appendTagAndValue("UserPassword", UserPassword);
      appendTagAndValue("FirstName", FirstName);
      appendTagAndValue("LastName", LastName);
      
      this.inputXml += "</User>";
      return this.inputXml;
    }
    
    
    public String getGetDocStatusCountXml(String CabinetName, String UserDBId, String FolderIndex, String DocStatus)
    {
      appendStartCallName("NGOGetDocStatusCount");
      appendTagAndValue("CabinetName", CabinetName);
      appendTagAndValue("UserDBId", UserDBId);
      appendTagAndValue("FolderIndex", FolderIndex);
      appendTagAndValue("DocStatus", DocStatus);
      appendEndCallName("NGOGetDocStatusCount");
      return this.inputXml;
    }
    
    
    public String getCheckinCheckoutXml(String CabinetName, String UserDBId, String CurrentDateTime, String DocumentIndex, String CheckInOutFlag, String ISIndex, String VersionComment, String DocumentType, String NoOfPages, String DocumentSize, String CreatedByAppName, String LimitCount , String SupAnnotVersion)
    {
       appendStartCallName("NGOCheckinCheckout");
       appendTagAndValue("CabinetName", CabinetName);
       appendTagAndValue("UserDBId", UserDBId);
       appendTagAndValue("CurrentDateTime", CurrentDateTime);
       // LimitCount is written before DocumentIndex, not in parameter order. SupAnnotVersion comes
       // last.
       appendTagAndValue("LimitCount", LimitCount);
       appendTagAndValue("DocumentIndex", DocumentIndex);
       appendTagAndValue("CheckInOutFlag", CheckInOutFlag);
       appendTagAndValue("ISIndex", ISIndex);
       appendTagAndValue("VersionComment", VersionComment);
       appendTagAndValue("DocumentType", DocumentType);
       appendTagAndValue("NoOfPages", NoOfPages);
       appendTagAndValue("DocumentSize", DocumentSize);
       appendTagAndValue("CreatedByAppName", CreatedByAppName);
       appendTagAndValue("SupAnnotVersion", SupAnnotVersion);
       appendEndCallName("NGOCheckinCheckout");
       return this.inputXml;
    }
    
    
    /**
     * This overload shares the getCheckinCheckoutXml name but builds an NGOSearchText call. Java
     * chooses between the two overloads only by argument count: five strings give search text,
     * thirteen give check-in or check-out.
     */
    public String getCheckinCheckoutXml(String CabinetName, String UserDBId, String  lookInFolder, String SearchText, String Rank)
    {
       appendStartCallName("NGOSearchText");
       appendTagAndValue("CabinetName", CabinetName);
       appendTagAndValue("UserDBId", UserDBId);
       // lookInFolder is appended raw before SearchText, so it must already be a complete
       // fragment. A null appends the text "null".
       this.inputXml += lookInFolder; 
       appendTagAndValue("SearchText", SearchText);
       appendTagAndValue("Rank", Rank);
       
       appendEndCallName("NGOSearchText");
       return this.inputXml;
    }
    
    
  }
