package com.garlevel.dmsapi;

import java.io.Serializable;

/*
 * Builds the XML request strings for the DMS API calls (groups, global indexes, data definitions,
 * documents and folders).
 */
public class DMSInputXml implements Serializable
{

    /**
     * Holds the request being built. Every builder method writes into this one field and returns
     * it, so one instance must not build two requests at once, from separate threads or by nesting
     * one builder call inside another.
     */
    String inputXml;

    /**
     * This builds the NGOGetGroupListExt request. PreviousIndex and LastSortField are sent
     * alongside NoOfRecordsToFetch, and the tags follow the call order.
     */
    public String getGetGroupListExtXml(String CabinetName, String UserDBId, String UserIndex, String OrderBy, String SortOrder, String PreviousIndex, String LastSortField, String NoOfRecordsToFetch, String MainGroupIndex, String GroupType)
    {
        appendStartCallName("NGOGetGroupListExt");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("UserIndex", UserIndex);
        appendTagAndValue("OrderBy", OrderBy);
        appendTagAndValue("SortOrder", SortOrder);
        appendTagAndValue("PreviousIndex", PreviousIndex);
        appendTagAndValue("LastSortField", LastSortField);
        appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
        appendTagAndValue("MainGroupIndex", MainGroupIndex);
        appendTagAndValue("GroupType", GroupType);
        appendEndCallName("NGOGetGroupListExt");
        return inputXml;
    }

    /**
     * This builds the NGOGetGlobalIndexList request, requesting a batch of NoOfRecordsToFetch
     * entries starting at StartPos.
     */
    public String getGetGlobalIndexListXml(String CabinetName, String UserDBId, String IndexFlag, String IndexType, String StartPos, String NoOfRecordsToFetch)
    {
        appendStartCallName("NGOGetGlobalIndexList");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("IndexFlag", IndexFlag);
        appendTagAndValue("IndexType", IndexType);
        appendTagAndValue("StartPos", StartPos);
        appendTagAndValue("NoOfRecordsToFetch", NoOfRecordsToFetch);
        appendEndCallName("NGOGetGlobalIndexList");
        return inputXml;
    }

    /**
     * This builds NGOAddDataDefinition without record limits. FieldsXML is handed to appendDataDef
     * together with the definition properties.
     */
    public String getAddDataDefinitionXml(String CabinetName, String UserDBId, String CheckExistenceOnly, String strDataDefName, String strComment, String cEnableLogFlag,
            String type, String groupId, String extra, String FieldsXML)
    {
        appendStartCallName("NGOAddDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("CheckExistenceOnly", CheckExistenceOnly);
        appendDataDef(strDataDefName, strComment, cEnableLogFlag, type, groupId, extra, FieldsXML);
        appendEndCallName("NGOAddDataDefinition");
        return inputXml;
    }

    /**
     * This is the same as the overload above but adds LimitOnFieldCount and LimitOnDataClassCount.
     */
    public String getAddDataDefinitionXml(String CabinetName, String UserDBId, String CheckExistenceOnly, String strDataDefName, String strComment, String cEnableLogFlag,
            String type, String groupId, String extra, String FieldsXML, String LimitOnFieldCount, String LimitOnDataClassCount)
    {
        appendStartCallName("NGOAddDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("CheckExistenceOnly", CheckExistenceOnly);
        // The two limit tags sit at call level, before the DataDefinition block that appendDataDef
        // writes. In the AI data definition builders, the same limits go inside <DataDefinition>.
        appendTagAndValue("LimitOnFieldCount", LimitOnFieldCount);
        appendTagAndValue("LimitOnDataClassCount", LimitOnDataClassCount);
        appendDataDef(strDataDefName, strComment, cEnableLogFlag, type, groupId, extra, FieldsXML);
        appendEndCallName("NGOAddDataDefinition");
        return inputXml;
    }

    public String getAddFieldToDataDefinitionXml(String CabinetName, String UserDBId, String nDataDefIndex, String FieldXML)
    {
        appendStartCallName("NGOAddFieldToDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("DataDefIndex", nDataDefIndex);
        // FieldXML is wrapped in a Fields tag, so the caller supplies only the inner field
        // entries.
        appendTagAndValue("Fields", FieldXML);
        appendEndCallName("NGOAddFieldToDataDefinition");
        return inputXml;
    }

    public String getAddGlobalIndexXml(String CabinetName, String UserDBId, String CheckExistenceOnly, String strIndexName, String cIndexType, String nIndexLength, String strIndexFlag)
    {
        appendStartCallName("NGOAddGlobalIndex");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("CheckExistenceOnly", CheckExistenceOnly);
        // A null index id is passed because an add has no existing index. The five-argument
        // overload differs from the six-argument one used by getChangeGlobalIndexXml, which also
        // carries an index value.
        appendGlobalIndexProperty(null, strIndexName, cIndexType, nIndexLength, strIndexFlag);
        appendEndCallName("NGOAddGlobalIndex");
        return inputXml;
    }

    public String getAddKeywordsXml(String CabinetName, String UserDBId, String nGroupIndex, String cAuthorization, String strKeywordsXml)
    {
        appendStartCallName("NGOAddKeywords");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("GroupIndex", nGroupIndex);
        // The parameter cAuthorization is emitted as AuthorizationFlag.
        appendTagAndValue("AuthorizationFlag", cAuthorization);
        appendTagAndValue("Keywords", strKeywordsXml);
        appendEndCallName("NGOAddKeywords");
        return inputXml;
    }

    public String getAddKeywordsToDocXml(String CabinetName, String UserDBId, String nDocumentIndex, String nGroupIndex, String strKeywordsXml)
    {
        appendStartCallName("NGOAddKeywordsToDoc");
        appendConnectInfo(CabinetName, UserDBId);
        // GroupIndex is written before DocumentIndex, which is the reverse of the parameter order.
        // The tags appear in the order of these calls.
        appendTagAndValue("GroupIndex", nGroupIndex);
        appendTagAndValue("DocumentIndex", nDocumentIndex);
        // The keywords fragment goes in verbatim and is not wrapped in a Keywords tag, unlike
        // getAddKeywordsXml. A null argument becomes the text "null".
        inputXml += strKeywordsXml;
        appendEndCallName("NGOAddKeywordsToDoc");
        return inputXml;
    }

    /**
     * This writes the DataDefinition block for a change request. Unlike appendDataDef, it carries
     * DataDefIndex and no comment or log flag.
     */
    private void appendChangeDataDef(String nDataDefIndex, String strDataDefName, String type, String groupId, String extra, String fieldsXml)
    {
        inputXml += "<DataDefinition>";
        appendTagAndValue("DataDefIndex", nDataDefIndex);
        appendTagAndValue("DataDefName", strDataDefName);
        appendTagAndValue("Type", type);
        appendTagAndValue("GroupId", groupId);
        appendTagAndValue("Extra", extra);
        appendTagAndValue("Fields", fieldsXml);
        inputXml += "</DataDefinition>";
    }

    /**
     * This builds NGOChangeDataDefinition from individual values. getChangeAIDataDefinitionXml
     * sends the same call from a prebuilt fragment.
     */
    public String getChangeDataDefinitionXml(String CabinetName, String UserDBId, String nDataDefIndex, String strDataDefName, String type, String groupId, String extra, String fieldsXml, String checkExistenceOnly)
    {
        appendStartCallName("NGOChangeDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        // CheckExistenceOnly is written before the DataDefinition block, at call level.
        appendTagAndValue("CheckExistenceOnly", checkExistenceOnly);
        appendChangeDataDef(nDataDefIndex, strDataDefName, type, groupId, extra, fieldsXml);
        appendEndCallName("NGOChangeDataDefinition");
        return inputXml;
    }

    public String getAIDataDefinitionXml(String dataDefIndex, String strDataDefName, String comment, String extra, String limitOnDataClassCount, String limitOnFieldCount, String fieldsXml, String checkExistenceOnly)
    {
        // This assigns the field instead of appending to it, so it replaces any request that was
        // partly built. The result is only a <DataDefinition> fragment with no call name or
        // connect info. It is meant to be passed as dataDefXml to getAddAIDataDefinitionXml or
        // getChangeAIDataDefinitionXml.
        inputXml = "<DataDefinition>";
        appendTagAndValue("DataDefIndex", dataDefIndex);
        appendTagAndValue("DataDefName", strDataDefName);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("Extra", extra);
        appendTagAndValue("LimitOnDataClassCount", limitOnDataClassCount);
        appendTagAndValue("LimitOnFieldCount", limitOnFieldCount);
        appendTagAndValue("CheckExistenceOnly", checkExistenceOnly);
        appendTagAndValue("Fields", fieldsXml);
        inputXml += "</DataDefinition>";
        return inputXml;
    }

    public String getAIDataDefinitionXml(String dataDefIndex, String strDataDefName, String comment, String extra, String limitOnDataClassCount, String limitOnFieldCount, String fieldsXml, String checkExistenceOnly, String strDataDefType)
    {
        // This is the same as the overload above but writes a Type tag after DataDefName. Because
        // this also assigns the field, capture the returned string before calling another builder
        // on this instance.
        inputXml = "<DataDefinition>";
        appendTagAndValue("DataDefIndex", dataDefIndex);
        appendTagAndValue("DataDefName", strDataDefName);
        appendTagAndValue("Type", strDataDefType);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("Extra", extra);
        appendTagAndValue("LimitOnDataClassCount", limitOnDataClassCount);
        appendTagAndValue("LimitOnFieldCount", limitOnFieldCount);
        appendTagAndValue("CheckExistenceOnly", checkExistenceOnly);
        appendTagAndValue("Fields", fieldsXml);
        inputXml += "</DataDefinition>";
        return inputXml;
    }

    public String getChangeAIDataDefinitionXml(String CabinetName, String UserDBId, String dataDefXml)
    {
        appendStartCallName("NGOChangeDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        // The fragment is concatenated verbatim, with no wrapping tag. The caller must pass
        // well-formed XML such as the output of getAIDataDefinitionXml; a null here becomes the
        // literal text "null" through string concatenation.
        inputXml += dataDefXml;
        appendEndCallName("NGOChangeDataDefinition");
        return inputXml;
    }
    public String getAddAIDataDefinitionXml(String CabinetName, String UserDBId, String dataDefXml)
    {
        appendStartCallName("NGOAddDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        // This is the same raw concatenation as in getChangeAIDataDefinitionXml. The fragment
        // lands directly after the connect info.
        inputXml += dataDefXml;
        appendEndCallName("NGOAddDataDefinition");
        return inputXml;
    }

    /**
     * Unlike the add request, the change request carries the existing index id and an index value.
     */
    public String getChangeGlobalIndexXml(String CabinetName, String UserDBId, String nIndexId, String strIndexName, String cIndexType, String nIndexLength, String strIndexValue, String cIndexFlag)
    {
        appendStartCallName("NGOChangeGlobalIndex");
        appendConnectInfo(CabinetName, UserDBId);
        appendGlobalIndexProperty(nIndexId, strIndexName, cIndexType, nIndexLength, strIndexValue, cIndexFlag);
        appendEndCallName("NGOChangeGlobalIndex");
        return inputXml;
    }

    public String getDeleteDataDefinitionXml(String CabinetName, String UserDBId, String nDataDefIndex, String nDeleteFlag)
    {
        appendStartCallName("NGODeleteDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("DataDefIndex", nDataDefIndex);
        appendTagAndValue("DeleteFlag", nDeleteFlag);
        appendEndCallName("NGODeleteDataDefinition");
        return inputXml;
    }

    public String getDeleteGlobalIndexXml(String CabinetName, String UserDBId, String nIndexId)
    {
        appendStartCallName("NGODeleteGlobalIndex");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("IndexId", nIndexId);
        appendEndCallName("NGODeleteGlobalIndex");
        return inputXml;
    }

    public String getDelFieldFromDataDefinitionXml(String CabinetName, String UserDBId, String nDataDefIndex, String nFieldIndex)
    {
        appendStartCallName("NGODelFieldFromDataDefinition");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("DataDefIndex", nDataDefIndex);
        appendTagAndValue("FieldIndex", nFieldIndex);
        appendEndCallName("NGODelFieldFromDataDefinition");
        return inputXml;
    }

    public String getGetAnnotationGroupPropertyXml(String CabinetName, String UserDBId, String nDocIndex, String nPageNo, String nAnnotationGroupIndex)
    {
        appendStartCallName("NGOGetAnnotationGroupProperty");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("DocumentIndex", nDocIndex);
        appendTagAndValue("PageNo", nPageNo);
        // The annotation group index is sent under the tag AnnotationIndex.
        appendTagAndValue("AnnotationIndex", nAnnotationGroupIndex);
        appendEndCallName("NGOGetAnnotationGroupProperty");
        return inputXml;
    }

    public String getGetDataDefPropertyXml(String CabinetName, String UserDBId, String nDataDefIndex)
    {
        appendStartCallName("NGOGetDataDefProperty");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("DataDefIndex", nDataDefIndex);
        appendEndCallName("NGOGetDataDefProperty");
        return inputXml;
    }

    public String getGetGlobalIndexFromDocumentXml(String CabinetName, String UserDBId, String nDocIndex)
    {
        appendStartCallName("NGOGetGlobalIndexFromDocument");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("DocumentIndex", nDocIndex);
        appendEndCallName("NGOGetGlobalIndexFromDocument");
        return inputXml;
    }

    public String getModifyFoldDocDataXml(String CabinetName, String UserDBId, String nObjectFlag, String nObjectIndex, String strFieldsXml)
    {
        appendStartCallName("NGOModifyFoldDocData");
        appendConnectInfo(CabinetName, UserDBId);
        // The parameter named nObjectFlag is emitted under the tag ObjectType.
        appendTagAndValue("ObjectType", nObjectFlag);
        appendTagAndValue("ObjectIndex", nObjectIndex);
        // The fields fragment goes in verbatim after ObjectIndex, so it must already carry its own
        // enclosing tags.
        inputXml += strFieldsXml;
        appendEndCallName("NGOModifyFoldDocData");
        return inputXml;
    }

    /**
     * GroupIndex is written at call level. Every other document attribute goes through
     * appendDocumentProperty in its parameter order.
     */
    public String getAddDocumentXml(String CabinetName, String UserDBId, String GroupIndex, String ParentFolderIndex, String NoOfPages, String AccessType, String DocumentName,
            String CreatedDateTime, String ExpiryDateTime, String VersionFlag, String DocumentType, String DocumentSize, String CreatedByAppName, String CreatedByApp, String IsCompleted, String PagesInIndex, String ImageVolumeIndex, String Comment, String DocumentAuthor, String OwnerIndex, String EnableLogFlag, String FTSFlag, String DataDefName, String Keywords)
    {
        appendStartCallName("NGOAddDocument");
        appendConnectInfo(CabinetName, UserDBId);
        appendTagAndValue("GroupIndex", GroupIndex);
        appendDocumentProperty(ParentFolderIndex, NoOfPages, AccessType, DocumentName, CreatedDateTime, ExpiryDateTime, VersionFlag, DocumentType, DocumentSize, CreatedByAppName, CreatedByApp, IsCompleted, PagesInIndex, ImageVolumeIndex, Comment, DocumentAuthor, OwnerIndex, EnableLogFlag, FTSFlag, DataDefName, Keywords);
        appendEndCallName("NGOAddDocument");
        return inputXml;
    }

    public String getAddFolderXml(String CabinetName, String UserDBId, String ParentFolderIndex, String FolderName, String CreatedDateTime, String AccessType, String ImageVolumeIndex,
            String FolderType, String MappedDirectory, String Location, String VersionFlag, String Comment, String OwnerIndex, String FinalizedFlag, String FinalizedBy, String DataDefName, String EnableLogFlag, String FTSFlag, String ExpiryDateTime, String NameLength, String DocCount, String SubFolderCount)
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(CabinetName, UserDBId);
        // Null is passed for enableDuplicateName and limitOnDocCount, so this overload sets
        // neither option.
        appendFolderProperty(ParentFolderIndex, FolderName, CreatedDateTime, AccessType, ImageVolumeIndex, FolderType, MappedDirectory, Location, VersionFlag, Comment, OwnerIndex, FinalizedFlag, FinalizedBy, DataDefName, EnableLogFlag, FTSFlag, ExpiryDateTime, NameLength, DocCount, SubFolderCount, null, null);
        appendEndCallName("NGOAddFolder");
        return inputXml;
    }

    public String getAddFolderXml(String CabinetName, String UserDBId, String ParentFolderIndex, String FolderName, String CreatedDateTime, String AccessType, String ImageVolumeIndex,
            String FolderType, String MappedDirectory, String Location, String VersionFlag, String Comment, String OwnerIndex, String FinalizedFlag, String FinalizedBy, String DataDefName, String EnableLogFlag, String FTSFlag, String ExpiryDateTime, String NameLength, String DocCount, String SubFolderCount, String IsOwnerInherited)
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(CabinetName, UserDBId);
        // This is the same as the 22-argument overload, with null for the duplicate-name and
        // doc-count limits, plus the owner-inherited flag.
        appendFolderProperty(ParentFolderIndex, FolderName, CreatedDateTime, AccessType, ImageVolumeIndex, FolderType, MappedDirectory, Location, VersionFlag, Comment, OwnerIndex, FinalizedFlag, FinalizedBy, DataDefName, EnableLogFlag, FTSFlag, ExpiryDateTime, NameLength, DocCount, SubFolderCount, null, null, IsOwnerInherited);
        appendEndCallName("NGOAddFolder");
        return inputXml;
    }

    public String getAddFolderXml(String CabinetName, String UserDBId, String ParentFolderIndex, String FolderName, String CreatedDateTime, String AccessType, String ImageVolumeIndex,
            String FolderType, String MappedDirectory, String Location, String VersionFlag, String Comment, String OwnerIndex, String FinalizedFlag, String FinalizedBy, String DataDefName, String EnableLogFlag, String FTSFlag, String ExpiryDateTime, String NameLength, String DocCount, String SubFolderCount, String enableDuplicateName, String limitOnDocCount)
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(CabinetName, UserDBId);
        appendFolderProperty(ParentFolderIndex, FolderName, CreatedDateTime, AccessType, ImageVolumeIndex, FolderType, MappedDirectory, Location, VersionFlag, Comment, OwnerIndex, FinalizedFlag, FinalizedBy, DataDefName, EnableLogFlag, FTSFlag, ExpiryDateTime, NameLength, DocCount, SubFolderCount, enableDuplicateName, limitOnDocCount);
        appendEndCallName("NGOAddFolder");
        return inputXml;
    }

    /**
     * This builds the Folder block inline instead of through appendFolderProperty, so the tag set
     * and order here are independent of the other getAddFolderXml overloads.
     */
    public String getAddAIFolderXml(String CabinetName, String UserDBId, String AccessType, String FolderName, String NoOfDocuments, String NoOfSubFolders, String OwnerIndex, String Owner, String NameLength, String Comment, String FolderType, String FolderLock, String ParentFolderIndex, String AccessDateTime, String CreatedDateTime, String FinalizedFlag, String FolderId, String ImageVolIndex, String LoginUserRights, String ExpiryDateTime, String FinalizedDateTime, String Location, String RevisedDateTime, String VersionFlag, String EnableFTS)
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(CabinetName, UserDBId);
        inputXml += "<Folder>";
        appendTagAndValue("AccessType", AccessType);
        appendTagAndValue("FolderName", FolderName);
        appendTagAndValue("NoOfDocuments", NoOfDocuments);
        appendTagAndValue("NoOfSubFolders", NoOfSubFolders);
        appendTagAndValue("OwnerIndex", OwnerIndex);
        appendTagAndValue("Owner", Owner);
        appendTagAndValue("NameLength", NameLength);
        appendTagAndValue("Comment", Comment);
        appendTagAndValue("FolderType", FolderType);
        appendTagAndValue("FolderLock", FolderLock);
        appendTagAndValue("ParentFolderIndex", ParentFolderIndex);
        appendTagAndValue("AccessDateTime", AccessDateTime);
        appendTagAndValue("CreatedDateTime", CreatedDateTime);
        appendTagAndValue("FinalizedFlag", FinalizedFlag);
        appendTagAndValue("FolderId", FolderId);
        // ImageVolIndex is emitted as ImageVolumeIndex.
        appendTagAndValue("ImageVolumeIndex", ImageVolIndex);
        appendTagAndValue("LoginUserRights", LoginUserRights);
        appendTagAndValue("ExpiryDateTime", ExpiryDateTime);
        appendTagAndValue("FinalizedDateTime", FinalizedDateTime);
        appendTagAndValue("Location", Location);
        appendTagAndValue("RevisedDateTime", RevisedDateTime);
        appendTagAndValue("VersionFlag", VersionFlag);
        // EnableFTS is emitted as EnableFTSFlag.
        appendTagAndValue("EnableFTSFlag", EnableFTS);
        inputXml += "</Folder>";
        appendEndCallName("NGOAddFolder");
        return inputXml;

    }

    /**
     * This overload also carries FieldsXml for the folder's data fields, next to the
     * duplicate-name and doc-count options.
     */
    public String getAddFolderXml(String CabinetName, String UserDBId, String ParentFolderIndex, String FolderName, String CreatedDateTime, String AccessType, String ImageVolumeIndex,
            String FolderType, String MappedDirectory, String Location, String VersionFlag, String Comment, String OwnerIndex, String FinalizedFlag, String FinalizedBy, String DataDefName, String EnableLogFlag, String FTSFlag, String ExpiryDateTime, String NameLength, String DocCount, String SubFolderCount, String enableDuplicateName, String limitOnDocCount, String FieldsXml)
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(CabinetName, UserDBId);
        // An empty string fills appendFolderProperty's last argument after FieldsXml.
        appendFolderProperty(ParentFolderIndex, FolderName, CreatedDateTime, AccessType, ImageVolumeIndex, FolderType, MappedDirectory, Location, VersionFlag, Comment, OwnerIndex, FinalizedFlag, FinalizedBy, DataDefName, EnableLogFlag, FTSFlag, ExpiryDateTime, NameLength, DocCount, SubFolderCount, enableDuplicateName, limitOnDocCount, FieldsXml, "");
        appendEndCallName("NGOAddFolder");
        return inputXml;
    }

    /**
     * The dummy parameter is never read. With it, this signature has 26 String parameters, so it
     * stays distinct from the 25-parameter overload that takes FieldsXml.
     */
    public String getAddFolderXml(String CabinetName, String UserDBId, String ParentFolderIndex, String FolderName, String CreatedDateTime, String AccessType, String ImageVolumeIndex,
            String FolderType, String MappedDirectory, String Location, String VersionFlag, String Comment, String OwnerIndex, String FinalizedFlag, String FinalizedBy, String DataDefName, String EnableLogFlag, String FTSFlag, String ExpiryDateTime, String NameLength, String DocCount, String SubFolderCount, String vcIsOwnerInherited, String strOwnerName, String strOwnerType, String dummy)
    {
        appendStartCallName("NGOAddFolder");
        appendConnectInfo(CabinetName, UserDBId);
        // Null is passed for enableDuplicateName and limitOnDocCount, followed by the
        // owner-inherited flag, owner name and owner type.
        appendFolderProperty(ParentFolderIndex, FolderName, CreatedDateTime, AccessType, ImageVolumeIndex, FolderType, MappedDirectory, Location, VersionFlag, Comment, OwnerIndex, FinalizedFlag, FinalizedBy, DataDefName, EnableLogFlag, FTSFlag, ExpiryDateTime, NameLength, DocCount, SubFolderCount, null, null, vcIsOwnerInherited, strOwnerName, strOwnerType);
        appendEndCallName("NGOAddFolder");
        return inputXml;
    }
}
