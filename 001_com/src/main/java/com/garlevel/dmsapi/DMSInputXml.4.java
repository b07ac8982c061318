package com.garlevel.dmsapi;

import java.io.Serializable;

// Builds the XML request strings for folder, document, keyword and alias operations.
public class DMSInputXml implements Serializable
{
    /**
     * Shared buffer that every builder below writes into and returns. One instance can build only
     * one string at a time, so it must not be shared between threads or interleaved calls.
     */
    String inputXml;
    
	/**
	 * DMSApi:  NGOAddFolder
	 * API to add a folder
	 * @return
	 */
	public String getAddAIFolderXml
    (
		String cEngineName,
		String sessionId,
		String strAccessType,	
		String sFolderName,     	
		String nNoOfDocuments,  	
		String nNoOfSubFolders, 	
		String nOwnerIndex,		
		String cOwner,          
		String nNameLength,     
		String sComment,        
		String cVolumeId,     
		String cFolderLock,     
		String nParentFolderIndex, 
		String strAccessDateTime, 
		String strCreatedDateTime,
		String cFinalizedFlag,    
		String cFolderId,         
		String nImageVolumeIndex, 
		String nLoginUserRights,  	
		String strExpiryDateTime, 
		String strFinalizedDateTime,
		String pCabinetName,       
		String strRevisedDateTime,  
		String cVersionFlag,       
		String strEnableFTSFlag,    
		String cAutoVersioningFlag  
    )
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(cEngineName, sessionId);
        inputXml += "<Folder>";   
        appendTagAndValue("AccessType", strAccessType);
        appendTagAndValue("FolderName", sFolderName);
        appendTagAndValue("NoOfDocuments", nNoOfDocuments);
        appendTagAndValue("NoOfSubFolders", nNoOfSubFolders);
        appendTagAndValue("OwnerIndex", nOwnerIndex);
        appendTagAndValue("Owner", cOwner);
        appendTagAndValue("NameLength", nNameLength);
        appendTagAndValue("Comment", sComment);
        appendTagAndValue("FolderType", cVolumeId);
        appendTagAndValue("FolderLock", cFolderLock);
        appendTagAndValue("ParentFolderIndex", nParentFolderIndex);
        appendTagAndValue("AccessDateTime", strAccessDateTime);
        appendTagAndValue("CreatedDateTime", strCreatedDateTime);
        appendTagAndValue("FinalizedFlag", cFinalizedFlag);
        appendTagAndValue("FolderId", cFolderId);
        appendTagAndValue("ImageVolumeIndex", nImageVolumeIndex);
        appendTagAndValue("LoginUserRights", nLoginUserRights);
        appendTagAndValue("ExpiryDateTime", strExpiryDateTime);
        appendTagAndValue("FinalizedDateTime", strFinalizedDateTime);
        appendTagAndValue("Location", pCabinetName);
        appendTagAndValue("RevisedDateTime", strRevisedDateTime);
        appendTagAndValue("VersionFlag", cVersionFlag);
        appendTagAndValue("EnableFTSFlag", strEnableFTSFlag);
        appendTagAndValue("VersionFlag", cAutoVersioningFlag);
        inputXml += "</Folder>";
        appendEndCallName("NGOAddFolder");
        return inputXml;
    }
	 /**
     * DMSApi:  AddGlobalIndexToDocument
     * API to add a list of global index with values to a document
     * @param cEngineName
     * @param sessionId
     * @param parentFolderDocIndex
     * @param strFields
     * @return
     */
    public String getAddGlobalIndexToDocumentXml(String cEngineName, String sessionId, String parentFolderDocIndex, String strFields)
    {
        appendStartCallName("NGOAddGlobalIndexToDocument");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("DocumentIndex", parentFolderDocIndex);
        appendTagAndValue("Fields", strFields);
        appendEndCallName("NGOAddGlobalIndexToDocument");
        return inputXml;
    }
	 /**
     * DMSApi:  NGOCreateReferences
     * API to create reference of document
     * @param cEngineName
     * @param sessionId
     * @param strCreationDateTime
     * @param nDocumentIndex
     * @param cObjectType
     * @param nDestinationFolderIndex
     * @return
     */
    public String getCreateReferencesXml(String cEngineName, String sessionId, String strCreationDateTime, String nDocumentIndex, String cObjectType, String nDestinationFolderIndex)
    {
        appendStartCallName("NGOCreateReferences");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("CurrentDateTime", strCreationDateTime);
        appendTagAndValue("DestinationFolder", nDestinationFolderIndex);
        appendTagAndValue("ObjectType", cObjectType);
        appendTagAndValue("ObjectIndex", nDocumentIndex);    
        appendEndCallName("NGOCreateReferences");
        return inputXml;
    }
	 /**
     * DMSApi:  NGOMoveReferences
     * API to move document from one folder to another
     * @param cEngineName
     * @param sessionId
     * @param strCreationDateTime
     * @param nDocumentIndex
     * @param cObjectType
     * @param nSourceFolderIndex
     * @param nDestinationFolderIndex
     * @return
     */
    public String getMoveReferencesXml(String cEngineName, String sessionId, String strCreationDateTime, String nDocumentIndex, String cObjectType, String nSourceFolderIndex, String nDestinationFolderIndex)
    {
        appendStartCallName("NGOMoveReferences");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("CurrentDateTime", strCreationDateTime);
        appendTagAndValue("SourceFolder", nSourceFolderIndex);
        appendTagAndValue("DestinationFolder", nDestinationFolderIndex);
        appendTagAndValue("ObjectType", cObjectType);
        appendTagAndValue("ObjectIndex", nDocumentIndex);    
        appendEndCallName("NGOMoveReferences");
        return inputXml;
    }
	 /**
     * Builds a Document element with its index and order number
     * @param nDocumentIndex
     * @param nDocOrderNo
     * @return
     */
    public String getDocumentOrderXml(String nDocumentIndex, String nDocOrderNo)
    {
        // This assignment discards whatever the buffer held. Build each Document fragment and keep
        // the returned string before starting the NGOChangeDocumentOrder request, or the request
        // text is lost.
        inputXml = "<Document>";
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        appendTagAndValue("DocOrderNo", nDocOrderNo);
        inputXml += "</Document>";
        return inputXml;
    }
	/**
     * DMSApi:  NGOChangeDocumentOrder
     * API to change order of document in folder
     * @param cEngineName
     * @param sessionId
     * @param nFolderIndex
     * @param documentOrderList
     * @return
     */
    public String getChangeDocumentOrderXml(String cEngineName,String sessionId,String nFolderIndex,String documentOrderList)
    {
        appendStartCallName("NGOChangeDocumentOrder");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("FolderIndex", nFolderIndex);
        // The document order list is inserted verbatim, so the caller must pass well-formed
        // Document elements, for example several getDocumentOrderXml results joined together. In
        // Java a null here appends the four characters "null".
        inputXml += documentOrderList;
        appendEndCallName("NGOChangeDocumentOrder");
        return inputXml;
    }
	/**
     * Builds a DataDefinition element with its index, name and field list
     * @param nDataDefIndex
     * @param strDataDefName
     * @param strFields
     * @return
     */
    public String getChangeFoldPropDataDefListXml(String nDataDefIndex, String strDataDefName, String strFields)
    {
        // This resets the buffer like the other fragment builders. Capture the result before
        // calling getChangeFolderPropertyXml, which receives it as DataDefList.
        inputXml = "<DataDefinition>";
        appendTagAndValue("DataDefIndex", nDataDefIndex);
        appendTagAndValue("DataDefName", strDataDefName);
        // Fields is passed through appendTagAndValue rather than appended raw. Whatever escaping
        // that helper applies therefore also applies to the field list.
        appendTagAndValue("Fields", strFields);
        inputXml += "</DataDefinition>";
        return inputXml;
    }
	 /**
     * Appends the Folder element of NGOChangeFolderProperty
     */
    private void appendChangeFolderPropXml(String nFolderIndex, String strFolderName, String strAccessDateTime, String strAccessType, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList, String strOwner, String strEnableFTSFlag, String strNameLength)
    {
		inputXml += "<Folder>";
		appendTagAndValue("FolderIndex", nFolderIndex);
		appendTagAndValue("FolderName", strFolderName);
		appendTagAndValue("NameLength", strNameLength);		
		appendTagAndValue("EnableFTSFlag", strEnableFTSFlag);
		appendTagAndValue("AccessDateTime", strAccessDateTime);
		appendTagAndValue("AccessType", strAccessType);		
		appendTagAndValue("ImageVolumeIndex", nImageVolIndex);
		appendTagAndValue("FolderLock", cFolderLock);
		appendTagAndValue("LockByUser", strLockByUser);
		appendTagAndValue("MappedDirectory", strMappedDirectory);
		appendTagAndValue("VersionFlag", cVersionFlag);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("FinalizedFlag", cFinalizedFlag);
		appendTagAndValue("Owner", strOwner);	
		// A null DataDefList leaves out data definitions entirely. Any non-null value, even an
		// empty string, is appended verbatim inside Folder.
		if(DataDefList!=null)
		{
			inputXml+=DataDefList;
		}
		inputXml += "</Folder>";
    }
	
	/**
	 * This variant adds OwnerInheritanceFlag after Owner and is used by the 18-argument
	 * getChangeFolderPropertyXml.
	 */
	private void appendChangeFolderPropXml(String nFolderIndex, String strFolderName, String strAccessDateTime, String strAccessType, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList, String strOwner, String strEnableFTSFlag, String strNameLength, String sOwnerInheritenceFlag)
    {
		inputXml += "<Folder>";
		appendTagAndValue("FolderIndex", nFolderIndex);
		appendTagAndValue("FolderName", strFolderName);
		appendTagAndValue("NameLength", strNameLength);		
		appendTagAndValue("EnableFTSFlag", strEnableFTSFlag);
		appendTagAndValue("AccessDateTime", strAccessDateTime);
		appendTagAndValue("AccessType", strAccessType);		
		appendTagAndValue("ImageVolumeIndex", nImageVolIndex);
		appendTagAndValue("FolderLock", cFolderLock);
		appendTagAndValue("LockByUser", strLockByUser);
		appendTagAndValue("MappedDirectory", strMappedDirectory);
		appendTagAndValue("VersionFlag", cVersionFlag);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("FinalizedFlag", cFinalizedFlag);
		appendTagAndValue("Owner", strOwner);
		appendTagAndValue("OwnerInheritanceFlag", sOwnerInheritenceFlag);
		if(DataDefList!=null)
		{
			inputXml+=DataDefList;
		}
		inputXml += "</Folder>";
    }
	
	
	 /**
	  * This variant emits OwnerType and OwnerIndex before OwnerInheritanceFlag. Keep this order if
	  * tags are added, since it differs from the argument order.
	  */
	 private void appendChangeFolderPropXml(String nFolderIndex, String strFolderName, String strAccessDateTime, String strAccessType, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList, String strOwner, String strEnableFTSFlag, String strNameLength, String sOwnerInheritenceFlag, String sOwnerType, String nOwnerIndex)
    {
		inputXml += "<Folder>";
		appendTagAndValue("FolderIndex", nFolderIndex);
		appendTagAndValue("FolderName", strFolderName);
		appendTagAndValue("NameLength", strNameLength);		
		appendTagAndValue("EnableFTSFlag", strEnableFTSFlag);
		appendTagAndValue("AccessDateTime", strAccessDateTime);
		appendTagAndValue("AccessType", strAccessType);		
		appendTagAndValue("ImageVolumeIndex", nImageVolIndex);
		appendTagAndValue("FolderLock", cFolderLock);
		appendTagAndValue("LockByUser", strLockByUser);
		appendTagAndValue("MappedDirectory", strMappedDirectory);
		appendTagAndValue("VersionFlag", cVersionFlag);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("FinalizedFlag", cFinalizedFlag);
		appendTagAndValue("Owner", strOwner);
		appendTagAndValue("OwnerType", sOwnerType);
		appendTagAndValue("OwnerIndex", nOwnerIndex);
		appendTagAndValue("OwnerInheritanceFlag", sOwnerInheritenceFlag);
		if(DataDefList!=null)
		{
			inputXml+=DataDefList;
		}
		inputXml += "</Folder>";
    }
	
	/**
	 * This variant carries owner type and index without the inheritance flag, and is used by the
	 * 19-argument getChangeFolderPropertyXml.
	 */
	private void appendChangeFolderPropXml(String nFolderIndex, String strFolderName, String strAccessDateTime, String strAccessType, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList, String strOwner, String strEnableFTSFlag, String strNameLength, String sOwnerType, String nOwnerIndex)
    {
		inputXml += "<Folder>";
		appendTagAndValue("FolderIndex", nFolderIndex);
		appendTagAndValue("FolderName", strFolderName);
		appendTagAndValue("NameLength", strNameLength);		
		appendTagAndValue("EnableFTSFlag", strEnableFTSFlag);
		appendTagAndValue("AccessDateTime", strAccessDateTime);
		appendTagAndValue("AccessType", strAccessType);		
		appendTagAndValue("ImageVolumeIndex", nImageVolIndex);
		appendTagAndValue("FolderLock", cFolderLock);
		appendTagAndValue("LockByUser", strLockByUser);
		appendTagAndValue("MappedDirectory", strMappedDirectory);
		appendTagAndValue("VersionFlag", cVersionFlag);
		appendTagAndValue("Comment", strComment);
		appendTagAndValue("FinalizedFlag", cFinalizedFlag);
		appendTagAndValue("Owner", strOwner);
		appendTagAndValue("OwnerType", sOwnerType);
		appendTagAndValue("OwnerIndex", nOwnerIndex);
		if(DataDefList!=null)
		{
			inputXml+=DataDefList;
		}
		inputXml += "</Folder>";
    }

	 /**
	  * All four getChangeFolderPropertyXml overloads have only String parameters and differ only
	  * in count: 17, 19, 18 and 20. Adding or dropping one argument silently selects a different
	  * overload and changes which owner tags are sent.
	  */
	 public String getChangeFolderPropertyXml(String cEngineName, String sessionId, String strAccessDateTime, String strAccessType, String nFolderIndex, String strFolderName, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList,String strOwner,String strEnableFTSFlag, String strNameLength)
    {
		appendStartCallName("NGOChangeFolderProperty");
		appendConnectInfo(cEngineName, sessionId);
		// The wrapper takes its folder and date arguments in a different order from this method's
		// parameters, so pass them by name and not by position.
		appendChangeFolderPropXml( nFolderIndex,  strFolderName,  strAccessDateTime,  strAccessType,  nImageVolIndex,  cFolderLock,  strLockByUser,  strMappedDirectory,  cVersionFlag,  strComment,  cFinalizedFlag,  DataDefList, strOwner, strEnableFTSFlag,   strNameLength);
		appendEndCallName("NGOChangeFolderProperty");
		return inputXml;
	 }

	 public String getChangeFolderPropertyXml(String cEngineName, String sessionId, String strAccessDateTime, String strAccessType, String nFolderIndex, String strFolderName, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList,String strOwner,String strEnableFTSFlag, String strNameLength, String sOwnerType, String nOwnerIndex)
    {
		appendStartCallName("NGOChangeFolderProperty");
		appendConnectInfo(cEngineName, sessionId);
		appendChangeFolderPropXml( nFolderIndex,  strFolderName,  strAccessDateTime,  strAccessType,  nImageVolIndex,  cFolderLock,  strLockByUser,  strMappedDirectory,  cVersionFlag,  strComment,  cFinalizedFlag,  DataDefList, strOwner, strEnableFTSFlag,   strNameLength, sOwnerType, nOwnerIndex);
		appendEndCallName("NGOChangeFolderProperty");
		return inputXml;
	 }
	 
	 public String getChangeFolderPropertyXml(String cEngineName, String sessionId, String strAccessDateTime, String strAccessType, String nFolderIndex, String strFolderName, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList,String strOwner,String strEnableFTSFlag, String strNameLength, String sOwnerInheritenceFlag)
    {
		appendStartCallName("NGOChangeFolderProperty");
		appendConnectInfo(cEngineName, sessionId);
		appendChangeFolderPropXml( nFolderIndex,  strFolderName,  strAccessDateTime,  strAccessType,  nImageVolIndex,  cFolderLock,  strLockByUser,  strMappedDirectory,  cVersionFlag,  strComment,  cFinalizedFlag,  DataDefList, strOwner, strEnableFTSFlag,   strNameLength, sOwnerInheritenceFlag);
		appendEndCallName("NGOChangeFolderProperty");
		return inputXml;
	 }
	 
	 public String getChangeFolderPropertyXml(String cEngineName, String sessionId, String strAccessDateTime, String strAccessType, String nFolderIndex, String strFolderName, String nImageVolIndex, String cFolderLock, String strLockByUser, String strMappedDirectory, String cVersionFlag, String strComment, String cFinalizedFlag, String DataDefList,String strOwner,String strEnableFTSFlag, String strNameLength, String sOwnerInheritenceFlag, String sOwnerType, String nOwnerIndex)
    {
		appendStartCallName("NGOChangeFolderProperty");
		appendConnectInfo(cEngineName, sessionId);
		appendChangeFolderPropXml( nFolderIndex,  strFolderName,  strAccessDateTime,  strAccessType,  nImageVolIndex,  cFolderLock,  strLockByUser,  strMappedDirectory,  cVersionFlag,  strComment,  cFinalizedFlag,  DataDefList, strOwner, strEnableFTSFlag,   strNameLength, sOwnerInheritenceFlag, sOwnerType, nOwnerIndex);
		appendEndCallName("NGOChangeFolderProperty");
		return inputXml;
	 }
	 
    
	/**
     * Builds a single Alias tag
     * @param alias
     * @return
     */
    public String getAliasXml(String alias)
    {
        // The buffer is cleared so that the result is a single Alias tag. Callers concatenate
        // several results to form strAliasList.
        inputXml = "";
        appendTagAndValue("Alias", alias);
        return inputXml;
    }
	/**
     * DMSApi:  NGODefineAliasForKeywords
     * API to define alias for a keyword
     * @param cEngineName
     * @param sessionId
     * @param nKeywordGroupIndex
     * @param cKeyword
     * @param strAliasList
     * @return
     */
    public String getDefineAliasForKeywordsXml(String cEngineName, String sessionId, String nKeywordGroupIndex, String cKeyword, String strAliasList)
    {
        appendStartCallName("NGODefineAliasForKeywords");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("GroupIndex", nKeywordGroupIndex);
        appendTagAndValue("Keyword", cKeyword);
        // The alias list is appended raw and must already be a sequence of Alias tags, such as
        // joined getAliasXml outputs. A null value appends the text "null".
        inputXml += strAliasList;
        appendEndCallName("NGODefineAliasForKeywords");
        return inputXml;
    }

    /**
     * DMSApi:  NGODeleteDocument
     * API to delete a document
     * @param cEngineName
     * @param sessionId
     * @param nDocumentIndex
     * @param cReferenceFlag
     * @param nParentFolderIndex
     * @return
     */
    public String getDeleteDocumentXml(String cEngineName, String sessionId, String nDocumentIndex, String cReferenceFlag, String nParentFolderIndex)
    {
        appendStartCallName("NGODeleteDocument");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        appendTagAndValue("ReferenceFlag", cReferenceFlag);
        appendTagAndValue("ParentFolderIndex", nParentFolderIndex);
        appendEndCallName("NGODeleteDocument");
        return inputXml;
    }
    
    /**
     * DMSApi:  NGODeleteGlobalIndexFromDocument
     * API to delete a global index with its value from a document
     * @param cEngineName
     * @param sessionId
     * @param strDocumentIndex
     * @param index_name
     * @param indexValue
     * @param indexType
     * @return
     */
    public String getDeleteGlobalIndexFromDocumentXml(String cEngineName, String sessionId, String strDocumentIndex, String index_name, String indexValue, String indexType)
    {
        appendStartCallName("NGODeleteGlobalIndexFromDocument");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("DocumentIndex", strDocumentIndex);
        appendTagAndValue("IndexId",index_name);
        // The value is passed through getConvertDate with the index type before it is sent, so its
        // format depends on that type. The type itself is not written into the request.
        indexValue=getConvertDate(indexType,indexValue);
        appendTagAndValue("IndexValue", indexValue);
        appendEndCallName("NGODeleteGlobalIndexFromDocument");
        return inputXml;
    }

	 /**
     * DMSApi:  NGODeleteKeywords
     * API to delete keywords from the DMS
     * @param cEngineName
     * @param sessionId
     * @param strKeywordList
     * @param nKeywordGroupIndex
     * @return
     */
    public String getDeleteKeywordsXml(String cEngineName, String sessionId, String strKeywordList, String nKeywordGroupIndex)
    {
        appendStartCallName("NGODeleteKeywords");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("GroupIndex", nKeywordGroupIndex);
        // The keyword list is appended verbatim between GroupIndex and the closing call tag. It
        // must already be valid XML.
        inputXml += strKeywordList;
        appendEndCallName("NGODeleteKeywords");
        return inputXml;
    }
	 /**
     * DMSApi:  NGODeleteKeywordsFromDoc
     * API to delete keywords from a Document
     * @param cEngineName
     * @param sessionId
     * @param Keyword_Group_Index
     * @param Document_Index
     * @param strKeyList
     * @return
     */
    public String getDeleteKeywordsFromDocXml(String cEngineName, String sessionId, String Keyword_Group_Index, String Document_Index, String strKeyList)
    {
        appendStartCallName("NGODeleteKeywordsFromDoc");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("GroupIndex", Keyword_Group_Index);
        appendTagAndValue("DocumentIndex", Document_Index);
        // The key list is inserted unchanged after DocumentIndex, so its tags must be prepared by
        // the caller.
        inputXml += strKeyList;
        appendEndCallName("NGODeleteKeywordsFromDoc");
        return inputXml;
    }
	/**
     * DMSApi:  NGODeleteAliasesFromKeyword
     * API to delete alias(es) for a specified keyword
     * @param cEngineName
     * @param sessionId
     * @param Keyword_Group_Index
     * @param Keyword
     * @param strAliasList
     * @return
     */
    public String getDeleteAliasesFromKeywordXml(String cEngineName, String sessionId, String Keyword_Group_Index, String Keyword, String strAliasList)
    {
        appendStartCallName("NGODeleteAliasesFromKeyword");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("GroupIndex", Keyword_Group_Index);
        appendTagAndValue("Keyword", Keyword);
        // As with the define-alias request, the alias list is expected as ready-made Alias tags.
        inputXml += strAliasList;
        appendEndCallName("NGODeleteAliasesFromKeyword");
        return inputXml;
    }
	 /**
     * DMSApi:  NGOGetDocumentProperty
     * API to get the document property
     * @param cEngineName
     * @param sessionId
     * @param strCurrentDateTime
     * @param nDocumentIndex
     * @param cDataAlsoFlag
     * @param nVersionNo
     * @return
     */
    public String getGetDocumentPropertyXml(String cEngineName, String sessionId, String strCurrentDateTime, String nDocumentIndex, String cDataAlsoFlag, String nVersionNo)
    {
        appendStartCallName("NGOGetDocumentProperty");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("CurrentDateTime", strCurrentDateTime);
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        appendTagAndValue("VersionNo", nVersionNo);
        appendTagAndValue("DataAlsoFlag", cDataAlsoFlag);
        appendEndCallName("NGOGetDocumentProperty");
        return inputXml;
    }
	
	 /**
     * DMSApi:  NGOGetDocumentProperty (Overloaded)
     * API to get the document property
     * @param cEngineName
     * @param sessionId
     * @param strCurrentDateTime
     * @param nDocumentIndex
     * @param cDataAlsoFlag
     * @param nVersionNo
     * @param nParentFolderIndex
     * @param cThumbNailAlsoFlag
     * @return
     */
    public String getGetDocumentPropertyXml(String cEngineName, String sessionId, String strCurrentDateTime, String nDocumentIndex, String cDataAlsoFlag, String nVersionNo, String nParentFolderIndex, String cThumbNailAlsoFlag)
    {
        appendStartCallName("NGOGetDocumentProperty");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("CurrentDateTime", strCurrentDateTime);
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        appendTagAndValue("VersionNo", nVersionNo);
        appendTagAndValue("DataAlsoFlag", cDataAlsoFlag);
        appendTagAndValue("ParentFolderIndex", nParentFolderIndex);
        appendTagAndValue("ThumbNailAlsoFlag", cThumbNailAlsoFlag);
        appendEndCallName("NGOGetDocumentProperty");
        return inputXml;
    }
    
    /**
     * DMSApi:  NGOGetFolderProperty
     * API to get the property of the folder
     * @param cEngineName
     * @param sessionId
     * @param strCurrentDateTime
     * @param nFolderIndex
     * @param cDataAlsoFlag
     * @return
     */
	public String getGetFolderPropertyXml(String cEngineName,String sessionId,String strCurrentDateTime, String nFolderIndex, String cDataAlsoFlag)
    {
        appendStartCallName("NGOGetFolderProperty");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("CurrentDateTime", strCurrentDateTime);
        appendTagAndValue("FolderIndex", nFolderIndex);
        appendTagAndValue("DataAlsoFlag", cDataAlsoFlag);
        appendEndCallName("NGOGetFolderProperty");
        return inputXml;
    }
    
	 /**
     * Builds the id, type, new value and old value tags of a global index field;
     * both values are converted by their data type first
     * @param nGlobalIndexId
     * @param cDataType
     * @param strNewValue
     * @param strOldValue
     * @return
     */
	public String getModifyGlobalIndexFieldXml(String nGlobalIndexId, String cDataType, String strNewValue, String strOldValue)
    {
        
		// The buffer is reset because this builds one fragment for the GlobalIndexes tag of
		// NGOModifyGlobalIndexToDocument. Call it and keep its result before starting that
		// request.
		inputXml = "";
		// The new and old values are both converted with the same data type, so the server
		// compares them in one format.
		strNewValue=getConvertDate(cDataType,strNewValue);
		strOldValue=getConvertDate(cDataType,strOldValue);
		
		appendTagAndValue("IndexId", nGlobalIndexId);
		appendTagAndValue("IndexType", cDataType);
		appendTagAndValue("IndexValue", strNewValue);
		appendTagAndValue("OldValue", strOldValue);
        
        return inputXml;
    }
    
	/**
     * DMSApi:  NGOModifyGlobalIndexToDocument
     * API to modify the global index with its new value 
     * @param cEngineName
     * @param sessionId
     * @param strDocumentIndex
     * @param strGlobalIndexes
     * @return
     */
    public String getModifyGlobalIndexToDocumentXml(String cEngineName, String sessionId, String strDocumentIndex, String strGlobalIndexes)
    {
        appendStartCallName("NGOModifyGlobalIndexToDocument");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("DocumentIndex", strDocumentIndex);
        // GlobalIndexes goes through appendTagAndValue, not raw concatenation, so any treatment
        // that helper gives values also applies to the fragments built by
        // getModifyGlobalIndexFieldXml.
        appendTagAndValue("GlobalIndexes", strGlobalIndexes);
		appendEndCallName("NGOModifyGlobalIndexToDocument");		
        return inputXml;
    }
	
	/**
     * DMSApi:  NGODeleteFolder
     * API to delete a folder
     * @param cEngineName
     * @param sessionId
     * @param nFolderIndex
     * @param cReferenceFlag
     * @param nParentFolderIndex
	 * @param cCheckOutFlag
     * @return
     */
    public String getDeleteFolderXml(String cEngineName, String sessionId, String nFolderIndex, String cReferenceFlag, String nParentFolderIndex, String cCheckOutFlag)
    {
        appendStartCallName("NGODeleteFolder");
        appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("FolderIndex", nFolderIndex);
        appendTagAndValue("ReferenceFlag", cReferenceFlag);
		// CheckOutFlag is written before ParentFolderIndex, which is not the parameter order.
		appendTagAndValue("CheckOutFlag", cCheckOutFlag);
        appendTagAndValue("ParentFolderIndex", nParentFolderIndex);
		appendEndCallName("NGODeleteFolder");
		
        return inputXml;
    }
     
     /**
     * DMSApi:  NGOGetGlobalIndexProperty
     * API to get property of global index
     * @param cEngineName
     * @param sessionId
     * @param nIndexId
     * @return
     */
    public String getGetGlobalIndexPropertyXml(String cEngineName, String sessionId, String nIndexId)
    {
        appendStartCallName("NGOGetGlobalIndexProperty");
		appendConnectInfo(cEngineName, sessionId);
        appendTagAndValue("IndexId", nIndexId);
		appendEndCallName("NGOGetGlobalIndexProperty");
        return inputXml;
    }

    /**
     * DMSApi:  NGOGetListOfCabinets
     * API to get list of cabinets
     * @param cServerName
     * @return
     */
    public String getGetListOfCabinetsXml(String cServerName)
    {
        // This request sends only ServerName, with no engine name or session. The result is
        // whatever the buffer holds after these two calls.
        appendStartCallName("NGOGetListOfCabinets");
        appendTagAndValue("ServerName", cServerName);
		
        return inputXml;
    }
	
	
     
}
