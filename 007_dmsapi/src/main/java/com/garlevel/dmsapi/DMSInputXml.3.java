package com.garlevel.dmsapi;

/*
 * Builds the XML request strings for folder, document, keyword, alias, global index and search operations.
 */
public class DMSInputXml
{
    /**
     * Every builder method writes its output into this one field, so an instance builds one
     * request at a time. A second request started before the first is returned would mix into or
     * wipe the first.
     */
    String			inputXml;

    /**
     * This method is used to get xml used by Internal API
     * NGOAddFolder
     * @param cabinetName
     * @param sessionId
     * @param accessType
     * @param folderName
     * @param noOfDocuments
     * @param noOfSubFolders
     * @param ownerIndex
     * @param owner
     * @param nameLength
     * @param comment
     * @param folderType
     * @param folderLock
     * @param parentFolderIndex
     * @param accessDateTime
     * @param createdDateTime
     * @param finalizedFlag
     * @param folderId
     * @param imageVolumeIndex
     * @param loginUserRights
     * @param expiryDateTime
     * @param finalizedDateTime
     * @param location
     * @param revisedDateTime
     * @param versionFlag
     * @param enableFtsFlag
     * @return string
     */
    public String getAddAIFolderXml(String cabinetName, String sessionId, String accessType, String folderName, String noOfDocuments, String noOfSubFolders, String ownerIndex, String owner, String nameLength, String comment, String folderType, String folderLock, String parentFolderIndex, String accessDateTime, String createdDateTime, String finalizedFlag, String folderId, String imageVolumeIndex, String loginUserRights,  String expiryDateTime, String finalizedDateTime, String location, String revisedDateTime, String versionFlag,  String enableFtsFlag)
    {
		// Each request follows the same order: the call-name start element, the connection info,
		// the body, then the matching end element. Changing the order changes the element order in
		// the request.
		appendStartCallName("NGOAddFolder");
		appendConnectInfo(cabinetName, sessionId);

		// The folder fields are wrapped in one Folder element. Every field is appended even when
		// its value is empty, so the element list stays the same from call to call.
		inputXml += "<Folder>";
		appendTagAndValue("AccessType",accessType);
		appendTagAndValue("FolderName",folderName);
		appendTagAndValue("NoOfDocuments",noOfDocuments);
		appendTagAndValue("NoOfSubFolders",noOfSubFolders);
		appendTagAndValue("OwnerIndex",ownerIndex);
		appendTagAndValue("Owner",owner);
		appendTagAndValue("NameLength",nameLength);
		appendTagAndValue("Comment",comment);
		appendTagAndValue("FolderType",folderType);
		appendTagAndValue("FolderLock",folderLock);
		appendTagAndValue("ParentFolderIndex",parentFolderIndex);
		appendTagAndValue("AccessDateTime",accessDateTime);
		appendTagAndValue("CreatedDateTime",createdDateTime);
		appendTagAndValue("FinalizedFlag",finalizedFlag);
		appendTagAndValue("FolderId",folderId);
		appendTagAndValue("ImageVolumeIndex",imageVolumeIndex);
		appendTagAndValue("LoginUserRights",loginUserRights);
		appendTagAndValue("ExpiryDateTime",expiryDateTime);
		appendTagAndValue("FinalizedDateTime",finalizedDateTime);
		appendTagAndValue("Location",location);
		appendTagAndValue("RevisedDateTime",revisedDateTime);
		appendTagAndValue("VersionFlag",versionFlag);
		appendTagAndValue("EnableFTSFlag",enableFtsFlag);
		inputXml+="</Folder>";
		appendEndCallName("NGOAddFolder");		
        return(inputXml);
    }

    /**
     * This method is used to get xml used by Internal API
     * NGOAddFolder
     * @param cabinetName
     * @param sessionId
     * @param accessType
     * @param folderName
     * @param noOfDocuments
     * @param noOfSubFolders
     * @param ownerIndex
     * @param owner
     * @param nameLength
     * @param comment
     * @param folderType
     * @param folderLock
     * @param parentFolderIndex
     * @param accessDateTime
     * @param createdDateTime
     * @param finalizedFlag
     * @param folderId
     * @param imageVolumeIndex
     * @param loginUserRights
     * @param expiryDateTime
     * @param finalizedDateTime
     * @param location
     * @param revisedDateTime
     * @param versionFlag
     * @param enableFtsFlag
     * @param versionFlag2 
     * @return string
     */
    public String getAddAIFolderXml(String cabinetName, String sessionId, String accessType, String folderName, String noOfDocuments, String noOfSubFolders, String ownerIndex, String owner, String nameLength, String comment, String folderType, String folderLock, String parentFolderIndex, String accessDateTime, String createdDateTime, String finalizedFlag, String folderId, String imageVolumeIndex, String loginUserRights,  String expiryDateTime, String finalizedDateTime, String location, String revisedDateTime, String versionFlag,  String enableFtsFlag,String versionFlag2)
    {
		// This overload writes the same request as the one above. It adds one more element taken
		// from versionFlag2 after EnableFTSFlag.
		appendStartCallName("NGOAddFolder");
		appendConnectInfo(cabinetName, sessionId);

		inputXml += "<Folder>";
		appendTagAndValue("AccessType",accessType);
		appendTagAndValue("FolderName",folderName);
		appendTagAndValue("NoOfDocuments",noOfDocuments);
		appendTagAndValue("NoOfSubFolders",noOfSubFolders);
		appendTagAndValue("OwnerIndex",ownerIndex);
		appendTagAndValue("Owner",owner);
		appendTagAndValue("NameLength",nameLength);
		appendTagAndValue("Comment",comment);
		appendTagAndValue("FolderType",folderType);
		appendTagAndValue("FolderLock",folderLock);
		appendTagAndValue("ParentFolderIndex",parentFolderIndex);
		appendTagAndValue("AccessDateTime",accessDateTime);
		appendTagAndValue("CreatedDateTime",createdDateTime);
		appendTagAndValue("FinalizedFlag",finalizedFlag);
		appendTagAndValue("FolderId",folderId);
		appendTagAndValue("ImageVolumeIndex",imageVolumeIndex);
		appendTagAndValue("LoginUserRights",loginUserRights);
		appendTagAndValue("ExpiryDateTime",expiryDateTime);
		appendTagAndValue("FinalizedDateTime",finalizedDateTime);
		appendTagAndValue("Location",location);
		appendTagAndValue("RevisedDateTime",revisedDateTime);
		appendTagAndValue("VersionFlag",versionFlag);
		appendTagAndValue("EnableFTSFlag",enableFtsFlag);
		appendTagAndValue("VersionFlag",versionFlag2);
		inputXml+="</Folder>";
		appendEndCallName("NGOAddFolder");		
        return(inputXml);
    }
    
    /**
     * This method is used use in NGOAddGlobalIndexToDocument
     * @param cabinetName
     * @param sessionId
     * @param documentIndex
     * @param fields
     * @return string
     */
	public String getAddGlobalIndexToDocumentXml(String cabinetName, String sessionId,String documentIndex, String fields)
	{
		// Fields is passed through appendTagAndValue like any other value. A pre-built fields
		// string ends up as the content of one Fields element.
		appendStartCallName("NGOAddGlobalIndexToDocument");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("Fields", fields);
		appendEndCallName("NGOAddGlobalIndexToDocument");
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGOCreateReferences
     * @param cabinetName
     * @param sessionId
     * @param currentDateTime
     * @param objectIndex
     * @param objectType
     * @param destinationFolder
     * @return string
     */
	public String getCreateReferencesXml(String cabinetName, String sessionId, String currentDateTime, String objectIndex, String objectType, String destinationFolder)
	{
		appendStartCallName("NGOCreateReferences");
		appendConnectInfo(cabinetName, sessionId);
		// In this request CurrentDateTime and DestinationFolder come before ObjectType and
		// ObjectIndex.
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("DestinationFolder", destinationFolder);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("ObjectIndex", objectIndex);
		appendEndCallName("NGOCreateReferences");
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGOMoveReferences
     * @param cabinetName
     * @param sessionId
     * @param currentDateTime
     * @param objectIndex
     * @param objectType
     * @param sourceFolder
     * @param destinationFolder
     * @return string
     */
    public String getMoveReferencesXml(String cabinetName, String sessionId, String currentDateTime, String objectIndex, String objectType, String sourceFolder, String destinationFolder)
	{
		appendStartCallName("NGOMoveReferences");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("SourceFolder", sourceFolder);
		appendTagAndValue("DestinationFolder", destinationFolder);
		appendTagAndValue("ObjectType", objectType);
		appendTagAndValue("ObjectIndex", objectIndex);
		appendEndCallName("NGOMoveReferences");
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGOChangeDocumentOrder
     * @param documentIndex
     * @param docOrderNo
     * @return string
     */
	public String getDocumentOrderXml(String documentIndex,String docOrderNo)
	{
		// This assigns the field instead of appending to it. A call made while another request is
		// being built discards that request's partial text.
		inputXml = "<Document>";
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("DocOrderNo", docOrderNo);
		// The fragment holds only one Document element. It has no call name or connection info.
		inputXml = inputXml+"</Document>";
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGOChangeDocumentOrder
     * @param cabinetName
     * @param sessionId
     * @param folderIndex
     * @param orderXml
     * @return string
     */
    public String getChangeDocumentOrderXml(String cabinetName, String sessionId, String folderIndex,String orderXml)
	{
		appendStartCallName("NGOChangeDocumentOrder");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("FolderIndex", folderIndex);
		// orderXml is concatenated as it is and does not go through appendTagAndValue. It must
		// already be well-formed. A null orderXml adds the text "null", as Java string
		// concatenation does.
		inputXml = inputXml+orderXml;
		appendEndCallName("NGOChangeDocumentOrder");
		return(inputXml);
	}

    /**
     * This method is used to get the data definition xml used by Internal API
     * @param dataDefIndex
     * @param dataDefName
     * @param fields
     * @return string
     */
    public String getChangeFoldPropDataDefListXml(String dataDefIndex,String dataDefName,String fields)
	{
		// This resets the field and returns a standalone DataDefinition fragment with no call name
		// or connection info.
		inputXml="<DataDefinition>";
		appendTagAndValue("DataDefIndex",dataDefIndex);
		appendTagAndValue("DataDefName",dataDefName);
		appendTagAndValue("Fields",fields);
		inputXml += "</DataDefinition>";
		return(inputXml);
	}

    /**
     * This is used change folderproperty method
     */
	private void appendChangeFolderPropXml(String folderIndex, String folderName, String accessDateTime, String accessType, String imageVolumeIndex, String folderLock, String lockByUser, String mappedDirectory, String versionFlag, String comment, String finalizedFlag, String extraXml, String owner, String enableFtsFlag, String nameLength)
	{
		// These elements are written in a fixed order, starting with FolderIndex, then FolderName
		// and NameLength. Both overloads keep the same order up to Owner.
		inputXml += "<Folder>";
		appendTagAndValue ("FolderIndex"		 , folderIndex	   );
		appendTagAndValue ("FolderName"			 , folderName	   );
		appendTagAndValue ("NameLength"			 , nameLength	   );
		appendTagAndValue ("EnableFTSFlag",enableFtsFlag);
		appendTagAndValue ("AccessDateTime"		 , accessDateTime  );
		appendTagAndValue ("AccessType"			 , accessType	   );
		appendTagAndValue ("ImageVolumeIndex"	 , imageVolumeIndex);
		appendTagAndValue ("FolderLock"			 , folderLock	   );
		appendTagAndValue ("LockByUser"			 , lockByUser	   );
  		appendTagAndValue ("MappedDirectory"	 , mappedDirectory );
  		appendTagAndValue ("VersionFlag"		 , versionFlag	   );
  		appendTagAndValue ("Comment"	 		 , comment		   );
  		appendTagAndValue ("FinalizedFlag"		 , finalizedFlag   );
  		appendTagAndValue ("Owner"				 , owner		   );

		// The null check keeps the literal "null" out of the Folder element. An empty extraXml
		// adds nothing.
		if(extraXml != null)
			inputXml = inputXml+extraXml;

		// The closing Folder tag comes after extraXml, so any extra elements end up inside the
		// Folder element.
		inputXml = inputXml+"</Folder>";
	}

    /**
     * This is used change folderproperty method
     */
	private void appendChangeFolderPropXml(String folderIndex, String folderName, String accessDateTime, String accessType, String imageVolumeIndex, String folderLock, String lockByUser, String mappedDirectory, String versionFlag, String comment, String finalizedFlag, String extraXml, String owner, String enableFtsFlag, String nameLength, String ownerInheritanceFlag)
	{
		inputXml += "<Folder>";
		appendTagAndValue ("FolderIndex"		 , folderIndex	   );
		appendTagAndValue ("FolderName"			 , folderName	   );
		appendTagAndValue ("NameLength"			 , nameLength	   );
		appendTagAndValue ("EnableFTSFlag",enableFtsFlag);
		appendTagAndValue ("AccessDateTime"		 , accessDateTime  );
		appendTagAndValue ("AccessType"			 , accessType	   );
		appendTagAndValue ("ImageVolumeIndex"	 , imageVolumeIndex);
		appendTagAndValue ("FolderLock"			 , folderLock	   );
		appendTagAndValue ("LockByUser"			 , lockByUser	   );
  		appendTagAndValue ("MappedDirectory"	 , mappedDirectory );
  		appendTagAndValue ("VersionFlag"		 , versionFlag	   );
  		appendTagAndValue ("Comment"	 		 , comment		   );
  		appendTagAndValue ("FinalizedFlag"		 , finalizedFlag   );
  		appendTagAndValue ("Owner"				 , owner		   );
  		// This overload adds OwnerInheritanceFlag as the last fixed element, before extraXml.
  		// Everything else matches the overload above.
  		appendTagAndValue ("OwnerInheritanceFlag", ownerInheritanceFlag);

		if(extraXml != null)
			inputXml = inputXml+extraXml;

		inputXml = inputXml+"</Folder>";
	}

    /**
     * This method is used to get xml used by Internal API
     * NGOChangeFolderProperty
     * @param cabinetName
     * @param sessionId
     * @param accessDateTime
     * @param accessType
     * @param folderIndex
     * @param folderName
     * @param imageVolumeIndex
     * @param folderLock
     * @param lockByUser
     * @param mappedDirectory
     * @param versionFlag
     * @param comment
     * @param finalizedFlag
     * @param extraXml
     * @param owner
     * @param enableFtsFlag
     * @param nameLength
     * @return string
     */
    public String getChangeFolderPropertyXml(String cabinetName, String sessionId, String accessDateTime, String accessType, String folderIndex, String folderName, String imageVolumeIndex, String folderLock, String lockByUser, String mappedDirectory, String versionFlag, String comment, String finalizedFlag, String extraXml, String owner, String enableFtsFlag, String nameLength)
	{
		appendStartCallName("NGOChangeFolderProperty");
		appendConnectInfo(cabinetName, sessionId);
		// The request body is built by the private helper. The order of the positional arguments
		// here must match its parameter list, and every parameter is a String, so a swap still
		// compiles.
		appendChangeFolderPropXml(folderIndex, folderName, accessDateTime, accessType, imageVolumeIndex, folderLock, lockByUser, mappedDirectory, versionFlag, comment, finalizedFlag, extraXml, owner,  enableFtsFlag,  nameLength);
		appendEndCallName("NGOChangeFolderProperty");
		return(inputXml);
	}
    /**
     * This method is used to get xml used by Internal API
     * NGOChangeFolderProperty
     * @param cabinetName
     * @param sessionId
     * @param accessDateTime
     * @param accessType
     * @param folderIndex
     * @param folderName
     * @param imageVolumeIndex
     * @param folderLock
     * @param lockByUser
     * @param mappedDirectory
     * @param versionFlag
     * @param comment
     * @param finalizedFlag
     * @param extraXml
     * @param owner
     * @param enableFtsFlag
     * @param nameLength
     * @param ownerInheritanceFlag
     * @return string
     */
    public String getChangeFolderPropertyXml(String cabinetName, String sessionId, String accessDateTime, String accessType, String folderIndex, String folderName, String imageVolumeIndex, String folderLock, String lockByUser, String mappedDirectory, String versionFlag, String comment, String finalizedFlag, String extraXml, String owner, String enableFtsFlag, String nameLength,String ownerInheritanceFlag)
	{
		appendStartCallName("NGOChangeFolderProperty");
		appendConnectInfo(cabinetName, sessionId);
		// This passes ownerInheritanceFlag to the longer helper overload. Apart from that it is
		// the same call as in the overload above.
		appendChangeFolderPropXml(folderIndex, folderName, accessDateTime, accessType, imageVolumeIndex, folderLock, lockByUser, mappedDirectory, versionFlag, comment, finalizedFlag, extraXml, owner,  enableFtsFlag,  nameLength,ownerInheritanceFlag);
		appendEndCallName("NGOChangeFolderProperty");
		return(inputXml);
	}

    /**
     * This method is used to get xml Alias used by Internal API
     * @param alias
     * @return string
     */
	public String getAliasXml(String alias)
	{
		// This resets the field and returns only one Alias element. The result has the shape that
		// getDefineAliasForKeywordsXml and getDeleteAliasesFromKeywordXml append as aliasXml.
		inputXml = "";
		appendTagAndValue("Alias",alias);
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGODefineAliasForKeywords
     * @param cabinetName
     * @param sessionId
     * @param groupIndex
     * @param keyword
     * @param aliasXml
     * @return string
     */
    public String getDefineAliasForKeywordsXml(String cabinetName, String sessionId, String groupIndex, String keyword,String aliasXml)
	{
		appendStartCallName("NGODefineAliasForKeywords");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("GroupIndex", groupIndex);
		appendTagAndValue("Keyword", keyword);
		// aliasXml is appended as it is, after Keyword. It can hold several Alias elements built
		// with getAliasXml. A null value adds the text "null".
		inputXml = inputXml+aliasXml ;
		appendEndCallName("NGODefineAliasForKeywords");
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGODeleteDocument
     * @param cabinetName
     * @param sessionId
     * @param documentIndex
     * @param referenceFlag
     * @param parentFolderIndex
     * @return string
     */
	public String getDeleteDocumentXml(String cabinetName, String sessionId, String documentIndex, String referenceFlag, String parentFolderIndex)
	{
		appendStartCallName("NGODeleteDocument");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("ReferenceFlag", referenceFlag);
		appendTagAndValue("ParentFolderIndex", parentFolderIndex);
		appendEndCallName("NGODeleteDocument");
		return (inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGODeleteGlobalIndexFromDocument
     * @param cabinetName
     * @param sessionId
     * @param documentIndex
     * @param indexId
     * @param indexType
     * @param indexValue
     * @return string
     */
	public String getDeleteGlobalIndexFromDocumentXml(String cabinetName, String sessionId, String documentIndex, String indexId, String indexType, String indexValue)
	{
		appendStartCallName("NGODeleteGlobalIndexFromDocument");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("IndexId", indexId);
		// The index value is converted through getConvertDate before it is written. indexType
		// itself is not written into this request.
		appendTagAndValue("IndexValue", getConvertDate(indexValue,indexType));
		appendEndCallName("NGODeleteGlobalIndexFromDocument");
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGODeleteKeywords
     * @param cabinetName
     * @param sessionId
     * @param keywordsXml
     * @param groupIndex
     * @return string
     */
	public String getDeleteKeywordsXml(String cabinetName, String sessionId, String keywordsXml, String groupIndex)
	{
		appendStartCallName("NGODeleteKeywords");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("GroupIndex", groupIndex);
		// keywordsXml is appended without escaping, after GroupIndex. The caller has to supply
		// well-formed markup. A null value adds the text "null".
		inputXml = inputXml+keywordsXml;
		appendEndCallName("NGODeleteKeywords");
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGODeleteKeywordsFromDoc
     * @param cabinetName
     * @param sessionId
     * @param groupIndex
     * @param documentIndex
     * @param keywordsXml
     * @return string
     */
	public String getDeleteKeywordsFromDocXml(String cabinetName, String sessionId, String groupIndex, String documentIndex,String keywordsXml)
	{
		appendStartCallName("NGODeleteKeywordsFromDoc");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("GroupIndex", groupIndex);
		appendTagAndValue("DocumentIndex", documentIndex);
		// keywordsXml is appended as it is, after GroupIndex and DocumentIndex. A null value adds
		// the text "null".
		inputXml = inputXml+keywordsXml;
		appendEndCallName("NGODeleteKeywordsFromDoc");
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGODeleteAliasesFromKeyword
     * @param cabinetName
     * @param sessionId
     * @param keyword
     * @param groupIndex
     * @param aliasXml
     * @return string
     */
	public String getDeleteAliasesFromKeywordXml(String cabinetName, String sessionId, String keyword, String groupIndex, String aliasXml)
	{
		appendStartCallName("NGODeleteAliasesFromKeyword");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("GroupIndex", groupIndex);
		appendTagAndValue("Keyword", keyword);
		// aliasXml is appended as it is, after GroupIndex and Keyword. A null value adds the text
		// "null".
		inputXml = inputXml+aliasXml;
		appendEndCallName("NGODeleteAliasesFromKeyword");
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGOGetDocumentProperty
     * @param cabinetName
     * @param sessionId
     * @param currentDateTime
     * @param documentIndex
     * @param dataAlsoFlag
     * @param versionNo
     * @return string
     */
	public String getGetDocumentPropertyXml(String cabinetName, String sessionId, String currentDateTime, String documentIndex, String dataAlsoFlag, String versionNo)
	{
		appendStartCallName("NGOGetDocumentProperty");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("DocumentIndex", documentIndex);
		// In this request VersionNo is written before DataAlsoFlag.
		appendTagAndValue("VersionNo", versionNo);
		appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
		appendEndCallName("NGOGetDocumentProperty");
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGOGetDocumentProperty
     * @param cabinetName
     * @param sessionId
     * @param currentDateTime
     * @param documentIndex
     * @param dataAlsoFlag
     * @param versionNo
     * @param parentFolderIndex
     * @param thumbNailAlsoFlag
     * @return string
     */
	public String getGetDocumentPropertyXml(String cabinetName, String sessionId, String currentDateTime, String documentIndex, String dataAlsoFlag, String versionNo, String parentFolderIndex, String thumbNailAlsoFlag)
	{
		appendStartCallName("NGOGetDocumentProperty");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("DocumentIndex", documentIndex);
		appendTagAndValue("VersionNo", versionNo);
		appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
		// This overload adds ParentFolderIndex and ThumbNailAlsoFlag after the four elements of
		// the shorter overload.
		appendTagAndValue("ParentFolderIndex", parentFolderIndex);
		appendTagAndValue("ThumbNailAlsoFlag", thumbNailAlsoFlag);
		appendEndCallName("NGOGetDocumentProperty");
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGOGetFolderProperty
     * @param cabinetName
     * @param sessionId
     * @param currentDateTime
     * @param folderIndex
     * @param dataAlsoFlag
     * @return string
     */
	public String getGetFolderPropertyXml(String cabinetName, String sessionId, String currentDateTime, String folderIndex, String dataAlsoFlag)
	{
		appendStartCallName("NGOGetFolderProperty");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("CurrentDateTime", currentDateTime);
		appendTagAndValue("FolderIndex", folderIndex);
		appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
		appendEndCallName("NGOGetFolderProperty");
		return(inputXml);
	}

    /**
     * This method is used for modify global indexfiled value
     * @param indexId
     * @param indexType
     * @param indexValue
     * @param oldValue
     * @return string
     */
	public String getModifyGlobalIndexFieldXml(String indexId, String indexType, String indexValue,String oldValue)
	{
		// This resets the field and returns only the index elements, with no call name. Both
		// values go through getConvertDate with the same indexType.
		inputXml="";
		// This call passes indexType first and the value second.
		String tempIndexValue = getConvertDate(indexType, indexValue);
		String tempOldValue = getConvertDate(indexType, oldValue);

		appendTagAndValue("IndexId", indexId);
		appendTagAndValue("IndexType", indexType);
		appendTagAndValue("IndexValue", tempIndexValue);
		appendTagAndValue("OldValue", tempOldValue);

		return (inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGOModifyGlobalIndexToDocument
     * @param cabinetName
     * @param sessionId
     * @param documentIndex
     * @param globalIndexes
     * @return string
     */
    public String getModifyGlobalIndexToDocumentXml(String cabinetName, String sessionId, String documentIndex, String globalIndexes)
	{
		appendStartCallName("NGOModifyGlobalIndexToDocument");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("DocumentIndex", documentIndex);
		// globalIndexes is written as the content of one GlobalIndexes element through
		// appendTagAndValue.
		appendTagAndValue("GlobalIndexes", globalIndexes);
		appendEndCallName("NGOModifyGlobalIndexToDocument");
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGODeleteFolder
     * @param cabinetName
     * @param sessionId
     * @param folderIndex
     * @param referenceFlag
     * @param parentFolderIndex
     * @param checkOutFlag
     * @return string
     */
	public String getDeleteFolderXml(String cabinetName, String sessionId, String folderIndex, String referenceFlag, String parentFolderIndex, String checkOutFlag)
	{
		appendStartCallName("NGODeleteFolder");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("FolderIndex", folderIndex);
		appendTagAndValue("ReferenceFlag", referenceFlag);
		// In this request CheckOutFlag is written before ParentFolderIndex.
		appendTagAndValue("CheckOutFlag", checkOutFlag);
		appendTagAndValue("ParentFolderIndex",parentFolderIndex);
		appendEndCallName("NGODeleteFolder");
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGOGetGlobalIndexProperty
     * @param cabinetName
     * @param sessionId
     * @param indexId
     * @return string
     */
	public String getGetGlobalIndexPropertyXml(String cabinetName, String sessionId, String indexId)
	{
		appendStartCallName("NGOGetGlobalIndexProperty");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("IndexId", indexId);
		appendEndCallName("NGOGetGlobalIndexProperty");
		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGOGetListOfCabinets
     * @param serverName
     * @return string
     */
	public String getGetListOfCabinetsXml(String serverName)
	{
		// Only the start element, ServerName and the end element are appended here. No cabinet or
		// session info is written.
		appendStartCallName("NGOGetListOfCabinets");
		appendTagAndValue("ServerName", serverName);
		appendEndCallName("NGOGetListOfCabinets");
		return(inputXml);
	}

    /**
     * This method is used to get xml data definitionid
     * @param dataDefIndex
     * @return string
     */
	public String getDataDefIdXml(String dataDefIndex)
	{
		// This resets the field and returns only the DataDefIndex element.
		inputXml="";
		appendTagAndValue("DataDefIndex", dataDefIndex);
		return (inputXml);
	}


    /**
     * This method is used to get xml used by Internal API
     * NGOSearchDocument
     * @param cabinetName
     * @param sessionId
     * @param searchProperty2
     * @param searchProperty3
     * @param searchProperty4
     * @param searchProperty5
     * @param searchProperty6
     * @param searchProperty7
     * @param searchProperty8
     * @param searchProperty9
     * @param searchProperty10
     * @param searchProperty11
     * @param searchProperty12
     * @param searchProperty13
     * @param searchProperty14
     * @param searchProperty15
     * @param searchProperty16
     * @param searchProperty17
     * @param searchProperty18
     * @param searchProperty19
     * @param searchProperty20
     * @param searchProperty21
     * @param searchProperty22
     * @param searchProperty23
     * @param searchProperty24
     * @param searchProperty25
     * @param searchProperty26
     * @param searchProperty27
     * @param searchProperty28
     * @param searchProperty29
     * @return string
     */
	public String getSearchDocumentXml(String cabinetName, String sessionId, String searchProperty2, String searchProperty3, String searchProperty4, String searchProperty5, String searchProperty6, String searchProperty7, String searchProperty8, String searchProperty9, String searchProperty10, String searchProperty11, String searchProperty12, String searchProperty13, String searchProperty14, String searchProperty15, String searchProperty16, String searchProperty17, String searchProperty18, String searchProperty19, String searchProperty20, String searchProperty21, String searchProperty22, String searchProperty23, String searchProperty24, String searchProperty25, String searchProperty26, String searchProperty27, String searchProperty28, String searchProperty29)
	{
		appendStartCallName("NGOSearchDocument");
		appendConnectInfo(cabinetName, sessionId);
		// The 28 search properties are passed in order, followed by the constant "D" as the last
		// argument.
		appendSearchProperty(searchProperty2,searchProperty3,searchProperty4,searchProperty5,searchProperty6,searchProperty7,searchProperty8,searchProperty9,searchProperty10,searchProperty11,searchProperty12,searchProperty13,searchProperty14,searchProperty15,searchProperty16,searchProperty17,searchProperty18,searchProperty19,searchProperty20,searchProperty21,searchProperty22,searchProperty23,searchProperty24,searchProperty25,searchProperty26,searchProperty27,searchProperty28,searchProperty29,"D");
		appendEndCallName("NGOSearchDocument");

		return(inputXml);
	}

    /**
     * This method is used to get xml used by Internal API
     * NGOSearchDocumentExt
     * @param cabinetName
     * @param sessionId
     * @param searchProperty2
     * @param searchProperty3
     * @param searchProperty4
     * @param searchProperty5
     * @param rank
     * @param searchText
     * @param searchOnPreviousVersions
     * @param searchProperty9
     * @param searchProperty10
     * @param searchProperty11
     * @param searchProperty12
     * @param searchProperty13
     * @param searchProperty14
     * @param searchProperty15
     * @param searchProperty16
     * @param searchProperty17
     * @param searchProperty18
     * @param searchProperty19
     * @param searchProperty20
     * @param searchProperty21
     * @param searchProperty22
     * @param searchProperty23
     * @param searchProperty24
     * @param searchProperty25
     * @param searchProperty26
     * @param searchProperty27
     * @param searchProperty28
     * @param searchProperty29
     * @param searchProperty30
     * @param searchProperty31
     * @param searchProperty32
     * @param objectTypes
     * @param dataAlsoFlag
     * @param documentSizeCriteria
     * @param createdByAppName
     * @param author
     * @param annotationFlag
     * @param linkDocFlag
     * @param sortField1
     * @param sortField2
     * @param reserved not written to the xml
     * @return string
     */
	public String getSearchDocumentExtXml(String cabinetName, String sessionId, String searchProperty2, String searchProperty3, String searchProperty4, String searchProperty5, String rank, String searchText, String searchOnPreviousVersions, String searchProperty9, String searchProperty10, String searchProperty11, String searchProperty12, String searchProperty13, String searchProperty14, String searchProperty15, String searchProperty16, String searchProperty17, String searchProperty18, String searchProperty19, String searchProperty20, String searchProperty21, String searchProperty22, String searchProperty23, String searchProperty24, String searchProperty25, String searchProperty26, String searchProperty27, String searchProperty28, String searchProperty29, String searchProperty30, String searchProperty31, String searchProperty32, String objectTypes, String dataAlsoFlag, String documentSizeCriteria,String createdByAppName,String author,String annotationFlag,String linkDocFlag,String sortField1,String sortField2,String reserved)
    {
		appendStartCallName("NGOSearchDocumentExt");
		appendConnectInfo(cabinetName, sessionId);
		// SearchText, Rank and SearchOnPreviousVersions are written before the shared search
		// properties. They fill the places that searchProperty6 to searchProperty8 take in
		// getSearchDocumentXml.
		appendTagAndValue("SearchText",searchText);
		appendTagAndValue("Rank",rank);
		appendTagAndValue("SearchOnPreviousVersions",searchOnPreviousVersions);
		// The properties from searchProperty9 on move into the slots after searchProperty5. The
		// helper still gets 28 property values plus "D".
		appendSearchProperty(searchProperty2,searchProperty3,searchProperty4,searchProperty5,searchProperty9,searchProperty10,searchProperty11,searchProperty12,searchProperty13,searchProperty14,searchProperty15,searchProperty16,searchProperty17,searchProperty18,searchProperty19,searchProperty20,searchProperty21,searchProperty22,searchProperty23,searchProperty24,searchProperty25,searchProperty26,searchProperty27,searchProperty28,searchProperty29,searchProperty30,searchProperty31,searchProperty32,"D");
		appendTagAndValue("ObjectTypes",objectTypes);
		appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
		appendTagAndValue("DocumentSizeCriteria",documentSizeCriteria);
		appendTagAndValue("CreatedByAppName",createdByAppName);
		appendTagAndValue("Author",author);
		appendTagAndValue("AnnotationFlag",annotationFlag);
		appendTagAndValue("LinkDocFlag",linkDocFlag);
		// Both sort fields are joined with a comma character into one element. For example, "Name"
		// and "Date" give "Name,Date", two empty strings give ",", and nulls give "null,null".
		appendTagAndValue("SortDDTfield", sortField1+','+sortField2);
		appendEndCallName("NGOSearchDocumentExt");

		return(inputXml);
    }

    /**
     * This method is used to get xml used by Internal API
     * NGOSearchDocumentExt
     * @param cabinetName
     * @param sessionId
     * @param searchProperty2
     * @param searchProperty3
     * @param searchProperty4
     * @param searchProperty5
     * @param rank
     * @param searchText
     * @param searchOnPreviousVersions
     * @param searchProperty9
     * @param searchProperty10
     * @param searchProperty11
     * @param searchProperty12
     * @param searchProperty13
     * @param searchProperty14
     * @param searchProperty15
     * @param searchProperty16
     * @param searchProperty17
     * @param searchProperty18
     * @param searchProperty19
     * @param searchProperty20
     * @param searchProperty21
     * @param searchProperty22
     * @param searchProperty23
     * @param searchProperty24
     * @param searchProperty25
     * @param searchProperty26
     * @param searchProperty27
     * @param searchProperty28
     * @param searchProperty29
     * @param searchProperty30
     * @param searchProperty31
     * @param searchProperty32
     * @param objectTypes
     * @param dataAlsoFlag
     * @param documentSizeCriteria
     * @param createdByAppName
     * @param author
     * @param annotationFlag
     * @param linkDocFlag
     * @param prevDocIndex
     * @param includeSystemFolder
     * @param sortField1
     * @param sortField2
     * @return string
     */
	public String getSearchDocumentExtXml(String cabinetName, String sessionId, String searchProperty2, String searchProperty3, String searchProperty4, String searchProperty5, String rank, String searchText, String searchOnPreviousVersions, String searchProperty9, String searchProperty10, String searchProperty11, String searchProperty12, String searchProperty13, String searchProperty14, String searchProperty15, String searchProperty16, String searchProperty17, String searchProperty18, String searchProperty19, String searchProperty20, String searchProperty21, String searchProperty22, String searchProperty23, String searchProperty24, String searchProperty25, String searchProperty26, String searchProperty27, String searchProperty28, String searchProperty29, String searchProperty30, String searchProperty31, String searchProperty32, String objectTypes, String dataAlsoFlag, String documentSizeCriteria,String createdByAppName,String author,String annotationFlag,String linkDocFlag,String prevDocIndex,String includeSystemFolder,String sortField1,String sortField2)
    {
		appendStartCallName("NGOSearchDocumentExt");
		appendConnectInfo(cabinetName, sessionId);
		appendTagAndValue("SearchText",searchText);
		appendTagAndValue("Rank",rank);
		appendTagAndValue("SearchOnPreviousVersions",searchOnPreviousVersions);
		appendSearchProperty(searchProperty2,searchProperty3,searchProperty4,searchProperty5,searchProperty9,searchProperty10,searchProperty11,searchProperty12,searchProperty13,searchProperty14,searchProperty15,searchProperty16,searchProperty17,searchProperty18,searchProperty19,searchProperty20,searchProperty21,searchProperty22,searchProperty23,searchProperty24,searchProperty25,searchProperty26,searchProperty27,searchProperty28,searchProperty29,searchProperty30,searchProperty31,searchProperty32,"D");
		appendTagAndValue("ObjectTypes",objectTypes);
		appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
		appendTagAndValue("DocumentSizeCriteria",documentSizeCriteria);
		appendTagAndValue("CreatedByAppName",createdByAppName);
		appendTagAndValue("Author",author);
		appendTagAndValue("AnnotationFlag",annotationFlag);
		appendTagAndValue("LinkDocFlag",linkDocFlag);
		// PrevDocIndex and IncludeSystemFolder are written after LinkDocFlag and before the sort
		// element.
		appendTagAndValue("PrevDocIndex",prevDocIndex);
		appendTagAndValue("IncludeSystemFolder",includeSystemFolder);
		// This joins the two sort fields with a comma in the same way as the overload without
		// paging parameters.
		appendTagAndValue("SortDDTfield", sortField1+','+sortField2);
		appendEndCallName("NGOSearchDocumentExt");

		return(inputXml);
    }

    /**
     * This method is used to get xml used by Internal API
     * NGOSearchDocumentExt
     * @param cabinetName
     * @param sessionId
     * @param searchProperty2
     * @param searchProperty3
     * @param searchProperty4
     * @param searchProperty5
     * @param rank
     * @param searchText
     * @param searchOnPreviousVersions
     * @param searchProperty9
     * @param searchProperty10
     * @param searchProperty11
     * @param searchProperty12
     * @param searchProperty13
     * @param searchProperty14
     * @param searchProperty15
     * @param searchProperty16
     * @param searchProperty17
     * @param searchProperty18
     * @param searchProperty19
     * @param searchProperty20
     * @param searchProperty21
     * @param searchProperty22
     * @param searchProperty23
     * @param searchProperty24
     * @param searchProperty25
     * @param searchProperty26
     * @param searchProperty27
     * @param searchProperty28
     * @param searchProperty29
     * @param searchProperty30
     * @param searchProperty31
     * @param searchProperty32
     * @param objectTypes
     * @param dataAlsoFlag
     * @param documentSizeCriteria
     * @param createdByAppName
     * @param author
     * @param annotationFlag
     * @param linkDocFlag
     * @return string
     */
	public String getSearchDocumentExtXml(String cabinetName, String sessionId, String searchProperty2, String searchProperty3, String searchProperty4, String searchProperty5, String rank, String searchText, String searchOnPreviousVersions, String searchProperty9, String searchProperty10, String searchProperty11, String searchProperty12, String searchProperty13, String searchProperty14, String searchProperty15, String searchProperty16, String searchProperty17, String searchProperty18, String searchProperty19, String searchProperty20, String searchProperty21, String searchProperty22, String searchProperty23, String searchProperty24, String searchProperty25, String searchProperty26, String searchProperty27, String searchProperty28, String searchProperty29, String searchProperty30, String searchProperty31, String searchProperty32, String objectTypes, String dataAlsoFlag, String documentSizeCriteria,String createdByAppName,String author,String annotationFlag,String linkDocFlag)
    {
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",rank);
        appendTagAndValue("SearchOnPreviousVersions",searchOnPreviousVersions);
        appendSearchProperty(searchProperty2,searchProperty3,searchProperty4,searchProperty5,searchProperty9,searchProperty10,searchProperty11,searchProperty12,searchProperty13,searchProperty14,searchProperty15,searchProperty16,searchProperty17,searchProperty18,searchProperty19,searchProperty20,searchProperty21,searchProperty22,searchProperty23,searchProperty24,searchProperty25,searchProperty26,searchProperty27,searchProperty28,searchProperty29,searchProperty30,searchProperty31,searchProperty32,"D");
        appendTagAndValue("ObjectTypes",objectTypes);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentSizeCriteria);
        appendTagAndValue("CreatedByAppName",createdByAppName);
        appendTagAndValue("Author",author);
        appendTagAndValue("AnnotationFlag",annotationFlag);
        // This overload writes no sort element, so LinkDocFlag is the last element before the end
        // tag.
        appendTagAndValue("LinkDocFlag",linkDocFlag);
        appendEndCallName("NGOSearchDocumentExt");

        return(inputXml);
    }
}
