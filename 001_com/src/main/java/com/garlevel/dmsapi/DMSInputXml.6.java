package com.garlevel.dmsapi;

import java.io.Serializable;

// Builds the XML input strings for the DMS calls; each overload of getSearchDocumentExtXml
// appends its own set of tags to inputXml.
public class DMSInputXml implements Serializable{
    String inputXml;
	
	/**
	 * Sends NGOSearchDocumentExt with the search text, rank and version flags, then the shared
	 * search properties, then the extended filter tags. It ends with a fixed IncludeTrashFlag of
	 * "N" and a ThesaurusFlag derived from the boolean. Tags are appended in call order, so moving
	 * a line changes where its tag sits in the request.
	 */
	public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,boolean enableThesaurus){
        // The opening call name must come first and the matching end call name last. Every tag
        // appended between them belongs to this request.
        appendStartCallName("NGOSearchDocumentExt");
        // The cabinet name and user database id are appended right after the opening call name,
        // ahead of all search tags.
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        // The final argument "D" is passed to appendSearchProperty by every overload. Callers
        // cannot change it through any of these signatures.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        // IncludeTrashFlag is fixed at "N" here and cannot be changed by callers. The overloads
        // that take a report flag do not write this tag at all.
        appendTagAndValue("IncludeTrashFlag","N");
        // The boolean becomes one of exactly two values, "Y" or "N", so ThesaurusFlag is always
        // present in the output of this overload.
        if (enableThesaurus)
            appendTagAndValue("ThesaurusFlag", "Y");
        else
            appendTagAndValue("ThesaurusFlag", "N");
        appendEndCallName("NGOSearchDocumentExt");
        // The return value is the accumulated inputXml field, so the result reflects whatever the
        // append helpers have stored there.
        return inputXml;
    }		
	
	/**
	 * Same request as the overload that takes only a thesaurus boolean, plus a trailing
	 * RecordAlsoFlag set from the second boolean. The only difference between the two outputs is
	 * that last tag.
	 */
	public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,boolean enableThesaurus, boolean enableRecordAlsoFlag){
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        appendTagAndValue("IncludeTrashFlag","N");
        if (enableThesaurus)
            appendTagAndValue("ThesaurusFlag", "Y");
        else
            appendTagAndValue("ThesaurusFlag", "N");
        
        // RecordAlsoFlag follows ThesaurusFlag and is always written as "Y" or "N".
        if (enableRecordAlsoFlag)
            appendTagAndValue("RecordAlsoFlag", "Y");
        else
            appendTagAndValue("RecordAlsoFlag", "N"); 
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }	
	
	/**
	 * Report variant. It adds an optional SortDDTfield followed by ReportFlag and ReportType. It
	 * writes neither IncludeTrashFlag nor ThesaurusFlag.
	 */
	public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,String dataDefId,String dataFieldIndex,String strReportFlag,String strReportType){
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        // If either the id or the index is null, the SortDDTfield tag is left out altogether
        // rather than written half-filled.
        if(dataDefId!=null && dataFieldIndex!=null)
        {
        // SortDDTfield is written only when both the data definition id and the field index are
        // non-null. The value joins them with a comma, so id 12 and index 3 give "12,3".
        String dataDefAndFieldIndex=dataDefId+","+dataFieldIndex;
            appendTagAndValue("SortDDTfield",dataDefAndFieldIndex);
        }		
        // The report tags follow the optional sort field, so their position does not depend on
        // whether SortDDTfield was written.
        appendTagAndValue("ReportFlag",strReportFlag);
        appendTagAndValue("ReportType",strReportType);
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }	
	
	 /**
	  * Same as the report variant but without ReportType. ReportFlag is the last tag before the
	  * closing call name.
	  */
	 public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,String dataDefId,String dataFieldIndex,String strReportFlag){
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        if(dataDefId!=null && dataFieldIndex!=null)
        {
        String dataDefAndFieldIndex=dataDefId+","+dataFieldIndex;
            appendTagAndValue("SortDDTfield",dataDefAndFieldIndex);
        }		
        appendTagAndValue("ReportFlag",strReportFlag);
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }	
	 /**
	  * Report variant with a boolean thesaurus switch. ThesaurusFlag comes after ReportFlag and is
	  * always "Y" or "N".
	  */
	 public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,String dataDefId,String dataFieldIndex,String strReportFlag,boolean enableThesaurus){
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        if(dataDefId!=null && dataFieldIndex!=null)
        {
        String dataDefAndFieldIndex=dataDefId+","+dataFieldIndex;
            appendTagAndValue("SortDDTfield",dataDefAndFieldIndex);
        }		
        appendTagAndValue("ReportFlag",strReportFlag);
        // The boolean is mapped to "Y" or "N" here instead of being passed through as text as the
        // string overloads do.
        if (enableThesaurus)
            appendTagAndValue("ThesaurusFlag", "Y");
        else
            appendTagAndValue("ThesaurusFlag", "N");
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }	
	
	/**
	 * Here the thesaurus setting is taken as a String and written as given, so the caller decides
	 * the exact ThesaurusFlag value.
	 */
	public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,String dataDefId,String dataFieldIndex,String strReportFlag,String enableThesaurus,String dummy){
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        if(dataDefId!=null && dataFieldIndex!=null)
        {
        String dataDefAndFieldIndex=dataDefId+","+dataFieldIndex;
            appendTagAndValue("SortDDTfield",dataDefAndFieldIndex);
        }		
        appendTagAndValue("ReportFlag",strReportFlag);
        // The caller's string goes straight into the tag, unlike the boolean overloads, which only
        // ever produce "Y" or "N".
        appendTagAndValue("ThesaurusFlag", enableThesaurus);
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
	/**
	 * This variant writes SortDDTfield without checking for null, and writes IncludeTrashFlag "N"
	 * before ThesaurusFlag. It then adds RecordAlsoFlag from the boolean. There is no ReportFlag
	 * tag in this request.
	 */
	public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText,String cVersionFlag, String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom, String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy,String objectTypelist,String dataAlsoFlag,String documentsize,String createdbyappname,String strAuthor,String strAnnotationFlag,String strLinkDocFlag,String strPrevDocIndex,String strIncludeSystemFolder,String dataDefId,String dataFieldIndex,String enableThesaurus, boolean enableRecordAlsoFlag,String dummy1,String dummy2,String dummy3){
        appendStartCallName("NGOSearchDocumentExt");
        appendConnectInfo(cabinetName, userDbId);
        appendTagAndValue("SearchText",searchText);
        appendTagAndValue("Rank",cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions",cVersionFlag);
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag,strName,strOwner,strCreatedDateTimeCriteria,strExpiryDateTimeCriteria,strAccessDateTimeCriteria,strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy,cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount,strCheckOutBy,"D");
        appendTagAndValue("ObjectTypes",objectTypelist);
        appendTagAndValue("DataAlsoFlag",dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria",documentsize);
        appendTagAndValue("CreatedByAppName",createdbyappname);
        appendTagAndValue("Author",strAuthor);
        appendTagAndValue("AnnotationFlag",strAnnotationFlag);
        appendTagAndValue("LinkDocFlag",strLinkDocFlag);
        appendTagAndValue("PrevDocIndex",strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder",strIncludeSystemFolder);
        // Unlike the other overloads, this one has no null check, so SortDDTfield is always
        // written. Java string concatenation turns a null id or index into the text "null", so a
        // null dataDefId with index 3 gives "null,3".
        String dataDefAndFieldIndex=dataDefId+","+dataFieldIndex;
		appendTagAndValue("SortDDTfield",dataDefAndFieldIndex);
		// Here IncludeTrashFlag comes after the sort field and before ThesaurusFlag. Its fixed
		// value "N" matches the first two overloads.
		appendTagAndValue("IncludeTrashFlag","N");
        appendTagAndValue("ThesaurusFlag", enableThesaurus);
        // RecordAlsoFlag is the last tag before the closing call name and is always "Y" or "N".
        if (enableRecordAlsoFlag)
            appendTagAndValue("RecordAlsoFlag", "Y");
        else
            appendTagAndValue("RecordAlsoFlag", "N");
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
}
