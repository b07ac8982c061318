package com.garlevel.dmsapi;

import java.io.Serializable;

@SuppressWarnings("deprecation")
public class DMSInputXml implements Serializable
{
    /**
     * Every builder writes into this one field and returns it, so one instance cannot build two
     * requests at the same time. A fragment builder called in the middle of a request replaces
     * whatever had been built so far.
     */
    String inputXml;

    /**
     * Builds an NGOSearchFolder request. Only the folder-related search criteria are passed in.
     * Every other slot of the shared search-property block is null, and the final argument is
     * fixed to "F".
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom, String noOfRecordsToFetch, String nOrderBy, String sortOrder, String maxCount, String strFolderType, String strIncludeTrashFlag, String strCountFolDocFlag)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);
        // The nulls fill document-only criteria that this folder search leaves out. Keep their
        // positions aligned with appendSearchProperty's parameter list, because shifting one
        // argument moves every later value into the wrong slot.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom, noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        // These tags follow the search-property block, and their order is kept exactly as written.
        appendTagAndValue("SortOrder", sortOrder);		
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);		
        appendTagAndValue("CountFolDocFlag", strCountFolDocFlag);		

        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * Builds an NGOGetVersionList request for one document. The caller can page through versions
     * with a start version and a record count.
     */
    public String getGetVersionListXml(String cabinetName, String userDbId, String docIndex, String startVersion, String noOfRecordsToFetch){
        appendStartCallName("NGOGetVersionList");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("StartVersion", startVersion);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOGetVersionList");
        return inputXml;
    }

    /**
     * Builds an NGOCreateDocumentVersion request without a MajorVersion tag.
     */
    public String getCreateDocumentVersionXml(String cabinetName, String userDbId, String currentDateTime, String docIndex, String versionNo, String versionComment){
        appendStartCallName("NGOCreateDocumentVersion");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("VersionNo", versionNo);
        appendTagAndValue("VersionComment", versionComment);
        appendEndCallName("NGOCreateDocumentVersion");
        return inputXml;
    }

    /**
     * This is the same request as the shorter overload, with MajorVersion appended as the last tag
     * before the call closes.
     */
    public String getCreateDocumentVersionXml(String cabinetName, String userDbId, String currentDateTime, String docIndex, String versionNo, String versionComment, String majorVersion){
        appendStartCallName("NGOCreateDocumentVersion");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("VersionNo", versionNo);
        appendTagAndValue("VersionComment", versionComment);
        appendTagAndValue("MajorVersion", majorVersion);
        appendEndCallName("NGOCreateDocumentVersion");
        return inputXml;
    }


    /**
     * In this request VersionComment is written before VersionNo, unlike the create-version
     * builders. Keep that order.
     */
    public String getSetAsLatestVersionXml(String cabinetName, String userDbId, String currentDateTime, String docIndex, String versionNo, String versionComment){
        appendStartCallName("NGOSetAsLatestVersion");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("VersionComment", versionComment);
        appendTagAndValue("VersionNo", versionNo);
        appendEndCallName("NGOSetAsLatestVersion");
        return inputXml;
    }


    /**
     * This is the same as the shorter overload, with NameLength, LimitCount and SupAnnotVersion
     * appended after VersionNo.
     */
    public String getSetAsLatestVersionXml(String cabinetName, String userDbId, String currentDateTime, String docIndex, String versionNo, String versionComment, String nameLength, String limitCount, String supAnnotVersion){
        appendStartCallName("NGOSetAsLatestVersion");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("VersionComment", versionComment);
        appendTagAndValue("VersionNo", versionNo);
        appendTagAndValue("NameLength", nameLength);
        appendTagAndValue("LimitCount", limitCount);
        appendTagAndValue("SupAnnotVersion", supAnnotVersion);
        appendEndCallName("NGOSetAsLatestVersion");
        return inputXml;
    }


    /**
     * DeleteOlder is written before VersionNo here. The tag order is kept as written.
     */
    public String getDeleteDocumentVersionXml(String cabinetName, String userDbId, String docIndex, String versionNo, String deleteOlder){
        appendStartCallName("NGODeleteDocumentVersion");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("DeleteOlder", deleteOlder);
        appendTagAndValue("VersionNo", versionNo);
        appendEndCallName("NGODeleteDocumentVersion");
        return inputXml;
     }    

    /**
     * The annotation is identified by document, page, group name and version. annotName is sent
     * under the AnnotationGroupName tag.
     */
    public String getDeleteAnnotationXml(String cabinetName, String userDbId, String docIndex, String pageNo, String annotName, String versionNo){
        appendStartCallName("NGODeleteAnnotation");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("PageNo", pageNo);
        appendTagAndValue("AnnotationGroupName", annotName);
        appendTagAndValue("VersionNo", versionNo);
        appendEndCallName("NGODeleteAnnotation");
        return inputXml;
     }

    /**
     * The annotation-group details go into the block appended after OwnerIndex. The caller passes
     * them as strings, including bAnnotationData.
     */
    public String getModifyAnnotationXml(String cabinetName, String userDbId, String documentIndex, String versionNo, String ownerIndex, String cAccessType, String nAnnotGroupIndex, String nPageNo, String strAnnotGroupName, String creationDateTime, String strAnnotationBuffer, String strLoginUserRights, String bAnnotationData, String strOwner){
        appendStartCallName("NGOModifyAnnotation");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("DocumentIndex", documentIndex);
        appendTagAndValue("VersionNo", versionNo);
        appendTagAndValue("OwnerIndex", ownerIndex);
        appendAnnotationGroupProperty(cAccessType, nAnnotGroupIndex, nPageNo, strAnnotGroupName, creationDateTime, strAnnotationBuffer, strLoginUserRights, bAnnotationData, strOwner);
        appendEndCallName("NGOModifyAnnotation");
        return inputXml;
     }    

    /**
     * keywordPropList is written as the content of Keywords. A value built by
     * getKeywordPropertyXml fits here.
     */
    public String getAuthorizeKeywordXml(String cabinetName, String userDbId, String authorizationFlag, String keywordPropList)
    {
        appendStartCallName("NGOAuthorizeKeyword");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("AuthorizeAllFlag", authorizationFlag);
        appendTagAndValue("Keywords", keywordPropList);
        appendEndCallName("NGOAuthorizeKeyword");
        return inputXml;
    }

    /**
     * The caller's startFrom value is sent under the tag StartPos. creationDateTime is sent as
     * CurrentDateTime.
     */
    public String getGetDocumentListXml(String cabinetName, String userDbId, String creationDateTime, String folderIndex, String startFrom, String noOfRecordsToFetch, String orderBy, String dataAlsoFlag, String sortOrder)
    {
        appendStartCallName("NGOGetDocumentList");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("CurrentDateTime", creationDateTime);
        appendTagAndValue("FolderIndex", folderIndex);
        appendTagAndValue("StartPos", startFrom);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendTagAndValue("OrderBy", orderBy); 
        appendTagAndValue("SortOrder", sortOrder);		
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendEndCallName("NGOGetDocumentList");
        return inputXml;
    }

    /**
     * This is a fragment builder, not a full call. It resets inputXml to empty first, so call it
     * and keep its result before starting the request it will be embedded in.
     */
    public String getKeywordPropertyXml(String keywordXmlList)
    {
        // Starting from an empty string keeps any earlier request text out of the fragment.
        inputXml="";
        appendTagAndValue("KeywordProperty", keywordXmlList);
        return inputXml;
     }

    /**
     * This builds a standalone <DataDefinition> fragment for document properties, keyed by name.
     * The returned string is meant to be passed as dataDefList to getChangeDocumentPropertyXml.
     * Because it assigns inputXml, it discards any request currently being built.
     */
    public String getChangeDocPropDataDefXml(String strDataDefName, String fieldList)
    {
        inputXml = "<DataDefinition>";
        appendTagAndValue("DataDefName", strDataDefName);
        appendTagAndValue("Fields", fieldList);
        inputXml += "</DataDefinition>";
        return inputXml;
    }

    /**
     * This is the same fragment with RemoveDDI written first, ahead of DataDefName.
     */
    public String getChangeDocPropDataDefXml(String strDataDefName, String fieldList,String removeddi)
    {
        inputXml = "<DataDefinition>";
        appendTagAndValue("RemoveDDI", removeddi);
        appendTagAndValue("DataDefName", strDataDefName);
        appendTagAndValue("Fields", fieldList);
        inputXml += "</DataDefinition>";
        return inputXml;
    }

    /**
     * This is the folder variant of the fragment. It is keyed by DataDefIndex instead of
     * DataDefName, and the field list comes first in the parameters but is written second.
     */
    public String getChangeFolderPropDataDefXml( String fieldList, String strDataDefIndex)
    {
        inputXml = "<DataDefinition>";
        appendTagAndValue("DataDefIndex", strDataDefIndex);
        appendTagAndValue("Fields", fieldList);
        inputXml += "</DataDefinition>";
        return inputXml;
    }

    /**
     * This is the same as the folder variant, with RemoveDDI written first.
     */
    public String getChangeFolderPropDataDefXml( String fieldList, String strDataDefIndex,String removeddi)
    {
        inputXml = "<DataDefinition>";
        appendTagAndValue("RemoveDDI", removeddi);
        appendTagAndValue("DataDefIndex", strDataDefIndex);
        appendTagAndValue("Fields", fieldList);
        inputXml += "</DataDefinition>";
        return inputXml;
    }

    /**
     * This appends a <Document> element to the request already in progress. It does not reset
     * inputXml, so it must be called between appendConnectInfo and appendEndCallName.
     */
    private void appendChangeDocumentProperty(String nDocumentIndex, String nNoOfPages, String strDocumentName, String strOwner, String strAccessDateTime, String strExpiryDateTime, String cVersionFlag, String cAccessType, String cDocumentType, String nCreatedByApp, String nDocumentSize, String strCreatedByAppName, String strDocImageIndex, String strTextImageIndex, String cEnableLog, String strODMADocumentIndex, String cDocumentLock, String strComment, String strDocumentAuthor, String cFTSFlag, String cDocStatus, String strFinalizedBy, String strFinalizedDateTime, String strLoginUserRights, String keywordPropList, String dataDefList, String globIdList, String nNameLength, String sImageData, String nPageNo, String cThumbNailFlag, String cDuplicateName)
    {
        inputXml += "<Document>";
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        appendTagAndValue("NoOfPages", nNoOfPages);
        appendTagAndValue("DocumentName", strDocumentName);
        appendTagAndValue("Owner", strOwner);
        appendTagAndValue("AccessDateTime", strAccessDateTime);
        appendTagAndValue("ExpiryDateTime", strExpiryDateTime);
        appendTagAndValue("VersionFlag", cVersionFlag);
        appendTagAndValue("AccessType", cAccessType);
        appendTagAndValue("DocumentType", cDocumentType);
        appendTagAndValue("CreatedByApp", nCreatedByApp);
        appendTagAndValue("CreatedByAppName", strCreatedByAppName);
        appendTagAndValue("ISIndex", strDocImageIndex);
        appendTagAndValue("TextISIndex", strTextImageIndex);
        appendTagAndValue("DocumentSize", nDocumentSize);
        appendTagAndValue("ODMADocumentIndex", strODMADocumentIndex);
        appendTagAndValue("EnableLog", cEnableLog);
        appendTagAndValue("DocumentLock", cDocumentLock);
        appendTagAndValue("Comment", strComment);
        appendTagAndValue("Author", strDocumentAuthor);
        appendTagAndValue("FTSFlag", cFTSFlag);
        appendTagAndValue("DocStatus", cDocStatus);
        appendTagAndValue("FinalizedBy", strFinalizedBy);
        appendTagAndValue("FinalizedDateTime", strFinalizedDateTime);
        appendTagAndValue("LoginUserRights", strLoginUserRights);
        appendTagAndValue("Keywords", keywordPropList);
        // dataDefList is inserted as raw markup without a wrapping tag, so it must already be a
        // complete <DataDefinition> fragment. A null value adds nothing.
        if(dataDefList != null)
            inputXml += dataDefList;
        appendTagAndValue("GlobalIndexes", globIdList);
        appendTagAndValue("NameLength", nNameLength);
        appendTagAndValue("ImageData", sImageData);
        appendTagAndValue("PageNo", nPageNo);
        appendTagAndValue("ThumbNailFlag", cThumbNailFlag);
        appendTagAndValue("DuplicateName", cDuplicateName);

        inputXml += "</Document>";
    }

    /**
     * This is the same <Document> block as the overload above, with OwnerIndex and OwnerType
     * appended after DuplicateName. Any change to the shared tags has to be made in both copies.
     */
    private void appendChangeDocumentProperty(String nDocumentIndex, String nNoOfPages, String strDocumentName, String strOwner, String strAccessDateTime, String strExpiryDateTime, String cVersionFlag, String cAccessType, String cDocumentType, String nCreatedByApp, String nDocumentSize, String strCreatedByAppName, String strDocImageIndex, String strTextImageIndex, String cEnableLog, String strODMADocumentIndex, String cDocumentLock, String strComment, String strDocumentAuthor, String cFTSFlag, String cDocStatus, String strFinalizedBy, String strFinalizedDateTime, String strLoginUserRights, String keywordPropList, String dataDefList, String globIdList, String nNameLength, String sImageData, String nPageNo, String cThumbNailFlag, String cDuplicateName, String ownerIndex, String ownerType)
    {
        inputXml += "<Document>";
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        appendTagAndValue("NoOfPages", nNoOfPages);
        appendTagAndValue("DocumentName", strDocumentName);
        appendTagAndValue("Owner", strOwner);
        appendTagAndValue("AccessDateTime", strAccessDateTime);
        appendTagAndValue("ExpiryDateTime", strExpiryDateTime);
        appendTagAndValue("VersionFlag", cVersionFlag);
        appendTagAndValue("AccessType", cAccessType);
        appendTagAndValue("DocumentType", cDocumentType);
        appendTagAndValue("CreatedByApp", nCreatedByApp);
        appendTagAndValue("CreatedByAppName", strCreatedByAppName);
        appendTagAndValue("ISIndex", strDocImageIndex);
        appendTagAndValue("TextISIndex", strTextImageIndex);
        appendTagAndValue("DocumentSize", nDocumentSize);
        appendTagAndValue("ODMADocumentIndex", strODMADocumentIndex);
        appendTagAndValue("EnableLog", cEnableLog);
        appendTagAndValue("DocumentLock", cDocumentLock);
        appendTagAndValue("Comment", strComment);
        appendTagAndValue("Author", strDocumentAuthor);
        appendTagAndValue("FTSFlag", cFTSFlag);
        appendTagAndValue("DocStatus", cDocStatus);
        appendTagAndValue("FinalizedBy", strFinalizedBy);
        appendTagAndValue("FinalizedDateTime", strFinalizedDateTime);
        appendTagAndValue("LoginUserRights", strLoginUserRights);
        appendTagAndValue("Keywords", keywordPropList);
        // The same raw-insertion rule applies here: the value must be a complete fragment, and
        // null adds nothing.
        if(dataDefList != null)
            inputXml += dataDefList;
        appendTagAndValue("GlobalIndexes", globIdList);
        appendTagAndValue("NameLength", nNameLength);
        appendTagAndValue("ImageData", sImageData);
        appendTagAndValue("PageNo", nPageNo);
        appendTagAndValue("ThumbNailFlag", cThumbNailFlag);
        appendTagAndValue("DuplicateName", cDuplicateName);
        appendTagAndValue("OwnerIndex", ownerIndex);
        appendTagAndValue("OwnerType", ownerType);
        inputXml += "</Document>";
    }

    /**
     * This builds one <Field> fragment for a field list. It resets inputXml, so build all fields
     * before starting the outer request.
     */
    public String getChangeDocPropFieldXml(String indexId, String cIndexType, String strIndexValue )
    {
        inputXml = "<Field>";
        // The value is converted according to its index type before it is written. The parameter
        // is reassigned, so IndexValue carries the converted form and not the caller's input.
        strIndexValue = getConvertDate(cIndexType, strIndexValue);
        appendTagAndValue("IndexId", indexId);
        appendTagAndValue("IndexType", cIndexType);
        appendTagAndValue("IndexValue", strIndexValue);
        inputXml += "</Field>";
        return inputXml;
    }

    // dummy only selects this overload, which converts dates as DD/MM/YYYY
    public String getChangeDocPropFieldXml(String indexId, String cIndexType, String strIndexValue,String dummy)
    {
        inputXml = "<Field>";
        // Here the value is converted as DD/MM/YYYY, unlike the three-argument overload.
        strIndexValue = getConvertDateDDMMYYYY(cIndexType, strIndexValue);
        appendTagAndValue("IndexId", indexId);
        appendTagAndValue("IndexType", cIndexType);
        appendTagAndValue("IndexValue", strIndexValue);
        inputXml += "</Field>";
        return inputXml;
    }

    /**
     * This builds an NGOChangeDocumentProperty request without the image, page and owner tags.
     */
    public String getChangeDocumentPropertyXml(String cabinetName, String userDbId, String groupIndex, String nDocumentIndex, String nNoOfPages, String strDocumentName, String strOwner, String strAccessDateTime, String strExpiryDateTime, String cVersionFlag, String accessType, String cDocumentType, String nCreatedByApp, String documentSize, String strCreatedByAppName, String strDocImageIndex, String strTextImageIndex, String enableLog, String strODMADocumentIndex, String strDocumentLock, String strComment, String strDocumentAuthor, String cFTSFlag, String strDocStatus, String strFinalizedBy, String strFinalizedDateTime, String strLoginUserRights, String keywordPropList, String dataDefList, String globIdList, String versionComment, String sParentFolderIndex)
    {
        appendStartCallName("NGOChangeDocumentProperty");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("GroupIndex", groupIndex);

        // The five trailing nulls correspond to NameLength, ImageData, PageNo, ThumbNailFlag and
        // DuplicateName.
        appendChangeDocumentProperty(nDocumentIndex, nNoOfPages, strDocumentName, strOwner, strAccessDateTime, strExpiryDateTime, cVersionFlag, accessType, cDocumentType, nCreatedByApp, documentSize, strCreatedByAppName, strDocImageIndex, strTextImageIndex, enableLog, strODMADocumentIndex, strDocumentLock, strComment, strDocumentAuthor, cFTSFlag, strDocStatus, strFinalizedBy, strFinalizedDateTime, strLoginUserRights, keywordPropList, dataDefList, globIdList, null, null, null, null, null);


        // VersionComment and ParentFolderIndex come after the closing </Document>, at the call
        // level and not inside the document element.
        appendTagAndValue("VersionComment", versionComment);
        appendTagAndValue("ParentFolderIndex", sParentFolderIndex);
        appendEndCallName("NGOChangeDocumentProperty");
        return inputXml;
    }
    /**
     * This overload adds OwnerIndex and OwnerType inside <Document>. NameLength through
     * DuplicateName are still passed as null.
     */
    public String getChangeDocumentPropertyXml(String cabinetName, String userDbId, String groupIndex, String nDocumentIndex, String nNoOfPages, String strDocumentName, String strOwner, String strAccessDateTime, String strExpiryDateTime, String cVersionFlag, String accessType, String cDocumentType, String nCreatedByApp, String documentSize, String strCreatedByAppName, String strDocImageIndex, String strTextImageIndex, String enableLog, String strODMADocumentIndex, String strDocumentLock, String strComment, String strDocumentAuthor, String cFTSFlag, String strDocStatus, String strFinalizedBy, String strFinalizedDateTime, String strLoginUserRights, String keywordPropList, String dataDefList, String globIdList, String versionComment, String sParentFolderIndex,String ownerIndex, String ownerType)
    {
        appendStartCallName("NGOChangeDocumentProperty");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("GroupIndex", groupIndex);
        appendChangeDocumentProperty(nDocumentIndex, nNoOfPages, strDocumentName, strOwner, strAccessDateTime, strExpiryDateTime, cVersionFlag, accessType, cDocumentType, nCreatedByApp, documentSize, strCreatedByAppName, strDocImageIndex, strTextImageIndex, enableLog, strODMADocumentIndex, strDocumentLock, strComment, strDocumentAuthor, cFTSFlag, strDocStatus, strFinalizedBy, strFinalizedDateTime, strLoginUserRights, keywordPropList, dataDefList, globIdList, null, null, null, null, null, ownerIndex, ownerType);
        appendTagAndValue("VersionComment", versionComment);
        appendTagAndValue("ParentFolderIndex", sParentFolderIndex);
        appendEndCallName("NGOChangeDocumentProperty");
        return inputXml;
    }

    /**
     * This overload passes NameLength, ImageData, PageNo, ThumbNailFlag and DuplicateName through
     * to the <Document> block, but it has no owner tags.
     */
    public String getChangeDocumentPropertyXml(String cabinetName, String userDbId, String groupIndex, String nDocumentIndex, String nNoOfPages, String strDocumentName, String strOwner, String strAccessDateTime, String strExpiryDateTime, String cVersionFlag, String accessType, String cDocumentType, String nCreatedByApp, String documentSize, String strCreatedByAppName, String strDocImageIndex, String strTextImageIndex, String enableLog, String strODMADocumentIndex, String strDocumentLock, String strComment, String strDocumentAuthor, String cFTSFlag, String strDocStatus, String strFinalizedBy, String strFinalizedDateTime, String strLoginUserRights, String keywordPropList, String dataDefList, String globIdList, String versionComment, String sParentFolderIndex, String nNameLength, String sImageData, String nPageNo, String cThumbNailFlag, String cDuplicateName)
    {
        appendStartCallName("NGOChangeDocumentProperty");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("GroupIndex", groupIndex);
        appendChangeDocumentProperty(nDocumentIndex, nNoOfPages, strDocumentName, strOwner, strAccessDateTime, strExpiryDateTime, cVersionFlag, accessType, cDocumentType, nCreatedByApp, documentSize, strCreatedByAppName, strDocImageIndex, strTextImageIndex, enableLog, strODMADocumentIndex, strDocumentLock, strComment, strDocumentAuthor, cFTSFlag, strDocStatus, strFinalizedBy, strFinalizedDateTime, strLoginUserRights, keywordPropList, dataDefList, globIdList, nNameLength, sImageData, nPageNo, cThumbNailFlag, cDuplicateName);
        appendTagAndValue("VersionComment", versionComment);
        appendTagAndValue("ParentFolderIndex", sParentFolderIndex);
        appendEndCallName("NGOChangeDocumentProperty");
        return inputXml;
    }
    
}
