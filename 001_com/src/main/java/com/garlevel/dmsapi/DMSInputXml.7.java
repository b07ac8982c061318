package com.garlevel.dmsapi;

import java.io.Serializable;

/**
 * Builds the XML request strings for the DMS calls, including the document
 * and folder search calls.
 */
public class DMSInputXml implements Serializable
{
    /**
     * Holds the request text that the append helpers build up. Each builder method returns it once
     * the closing call tag has been written.
     */
    String inputXml;

    /**
     * Builds an NGOSearchDocumentExt request from the connection data, the search text, the shared
     * search-property block and the document-only filters. Every argument is a preformatted string
     * passed through as its tag's value. dummy1 to dummy2 and dummy3 are not written into the XML.
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria,
            String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope,
            String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList,
            String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch,
            String nOrderBy,
            String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria,
            String strCreatedByAppName, String strCheckOutStatus, String totalhitcount,
            String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize,
            String createdbyappname, String strAuthor, String strAnnotationFlag, String strLinkDocFlag,
            String strPrevDocIndex,
            String strIncludeSystemFolder, String dataDefId, String dataFieldIndex, boolean enableThesaurus,
            boolean enableRecordAlsoFlag,
            String dummy1, String dummy2, String dummy3)
    {

        // Tags are written in call order, so moving a line moves its element inside the request.
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);

        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        // The final "D" marks this as a document search in the shared search-property block. The
        // folder builders pass "F" instead.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag,
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType,
                strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus,
                totalhitcount, strCheckOutBy, "D");
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder", strIncludeSystemFolder);
        // Both values are joined with a comma, so "12" and "3" give "12,3". If either is null,
        // Java string concatenation writes the text "null" in its place, for example "null,3".
        String dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        appendTagAndValue("IncludeTrashFlag", "N");
        // The boolean becomes the one-letter flag the request uses: true gives "Y", false gives
        // "N".
        if (enableThesaurus == true)
        {
            appendTagAndValue("ThesaurusFlag", "Y");
        }
        else
        {
            appendTagAndValue("ThesaurusFlag", "N");
        }
        appendTagAndValue("IncludeTrashFlag", "N");
        // Same mapping as the thesaurus flag: true gives "Y", false gives "N".
        if (enableRecordAlsoFlag == true)
        {
            appendTagAndValue("RecordAlsoFlag", "Y");
        }
        else
        {
            appendTagAndValue("RecordAlsoFlag", "N");
        }
        // The closing call tag must come last, after every child tag, so the returned string is a
        // complete request.
        appendEndCallName("NGOSearchDocumentExt");
        // Returns the text accumulated in the inputXml field by the append helpers.
        return inputXml;
    }

    /**
     * Same request as the overload above, plus a ReportFlag tag. The sort field is emitted only
     * when both dataDefId and dataFieldIndex are non-null.
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria,
            String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope,
            String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList,
            String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch,
            String nOrderBy,
            String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria,
            String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag,
            String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String strPrevDocIndex,
            String strIncludeSystemFolder, String dataDefId, String dataFieldIndex, String strReportFlag,
            boolean enableThesaurus,
            boolean enableRecordAlsoFlag, String dummy1, String dummy2, String dummy3)
    {
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);

        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag,
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType,
                strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus,
                totalhitcount, strCheckOutBy, "D");
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder", strIncludeSystemFolder);
        // Unlike the other overload, the pair is joined only when both parts are present.
        // Otherwise null goes to appendTagAndValue as the SortDDTfield value.
        String dataDefAndFieldIndex = null;
        if (dataDefId != null && dataFieldIndex != null)
        {
            dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        }
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        // ReportFlag is the only tag this overload adds to the other document search builder, and
        // it sits between SortDDTfield and the trash flag.
        appendTagAndValue("ReportFlag", strReportFlag);
        appendTagAndValue("IncludeTrashFlag", "N");
        if (enableThesaurus == true)
        {
            appendTagAndValue("ThesaurusFlag", "Y");
        }
        else
        {
            appendTagAndValue("ThesaurusFlag", "N");
        }
        appendTagAndValue("IncludeTrashFlag", "N");
        if (enableRecordAlsoFlag == true)
        {
            appendTagAndValue("RecordAlsoFlag", "Y");
        }
        else
        {
            appendTagAndValue("RecordAlsoFlag", "N");
        }
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }

    /**
     * Builds an NGOSearchFolder request with the shared search-property block, then SortOrder and
     * MaximumHitCountFlag. This is the smallest of the folder search overloads.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder, String maxCount)
    {

        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        // Document-only criteria are passed as null here: search alias, keywords, global index
        // criteria, sort order, group index, document type, size, page count, creating
        // application, check-out status, hit count and check-out user. Only the folder-relevant
        // fields are filled, and "F" marks the block as a folder search.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        // These tags follow the search-property block because their order in the request follows
        // the append order.
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * Folder search with folder type, trash, report, path and report-type tags. The trailing dummy
     * and dummy2 arguments are not written into the XML.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag,
            String strReportFlag, String strShowPath, String strReportType, String dummy, String dummy2)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendTagAndValue("ReportFlag", strReportFlag);
        appendTagAndValue("ShowPath", strShowPath);
        appendTagAndValue("ReportType", strReportType);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * Folder search that adds only the FolderType tag to the base set.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * Folder search that adds FolderType and IncludeTrashFlag. The trash value comes from the
     * caller rather than the fixed "N" the document search uses.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * Folder search that adds folder type, trash, report and path tags, in that order.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag, String strReportFlag,
            String strShowPath)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendTagAndValue("ReportFlag", strReportFlag);
        appendTagAndValue("ShowPath", strShowPath);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * The int parameter is not written into the XML. Here DataAlsoFlag comes before
     * IncludeTrashFlag, after FolderType.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag, String strReportFlag,
            String strShowPath, String dataAlsoFlag, int iPerfmaceFlags)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendTagAndValue("ReportFlag", strReportFlag);
        appendTagAndValue("ShowPath", strShowPath);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * The trailing String dummy is not written into the XML. Its type and position keep this
     * signature apart from the overload ending in int dummy. Unlike that overload, this one takes
     * dataAlsoFlag and emits no ReportFlag.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag, String showPath,
            String dataAlsoFlag, String dummy)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendTagAndValue("ShowPath", showPath);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * The trailing int dummy is not written into the XML; it is what separates this signature from
     * the one ending in String dummy. strLockFlag is emitted as SearchLockedFolder.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag, String strLockFlag,
            String strShowPath, int dummy)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendTagAndValue("SearchLockedFolder", strLockFlag);
        appendTagAndValue("ShowPath", strShowPath);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }

    /**
     * Folder search that also sends a data-definition sort field built from dataDefId and
     * dataFieldIndex.
     */
    public String getSearchFolderXml(String cabinetName, String userDbId, String lookInFolderList,
            String cAddSubFolderFlag,
            String strName, String strOwner, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria,
            String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList,
            String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String referenceFlag, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String sortOrder,
            String maxCount, String strFolderType, String strIncludeTrashFlag, String showPath,
            String dataAlsoFlag, String dataDefId, String dataFieldIndex)
    {
        appendStartCallName("NGOSearchFolder");
        appendConnectInfo(cabinetName, userDbId);

        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria,
                strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria, dataDefIdList,
                dataDefCriterion,
                nSearchScope, strPrevFolderList, null, null, null, referenceFlag, null, null, startFrom,
                noOfRecordsToFetch, nOrderBy, null, null, null, null, null, null, null, "F");
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("MaximumHitCountFlag", maxCount);
        appendTagAndValue("FolderType", strFolderType);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("IncludeTrashFlag", strIncludeTrashFlag);
        appendTagAndValue("ShowPath", showPath);

        // Joined as "dataDefId,dataFieldIndex", so "7" and "2" give "7,2". There is no null check
        // here, so a null part appears as the text "null".
        String dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        appendEndCallName("NGOSearchFolder");
        return inputXml;
    }
}
