package com.garlevel.dmsapi;

import java.io.Serializable;

// XML-building methods for search requests. Each method appends the call's tags and values
// to the shared buffer and returns the built XML string.
public class DMSInputXml implements Serializable {

    /**
     * Buffer that every append helper writes to. It holds only the most recent request, and each
     * builder returns it directly once its end tag is added.
     */
    String inputXml;

    /////////////////////////////////
    //* Data Definition methods *//
    /////////////////////////////////
    
    /**
     *  gets input XML for <B> getDataDefList and getAllDataDefList </B>
     *
     *  @param dataDefIndex Index. If its index of a cabinet, gets only data
     *         definitions associated with given cabinet. Else if its value is
     *         0, returns all data definitions.
     *  @return Input XML String
     */
    public String getDataDefIdXml(String dataDefIndex) {
        // Only this method clears the shared buffer itself. The search builders leave any clearing
        // to appendStartCallName. The field is shared, so one instance builds one request at a
        // time: a second call before the first result is taken would write into the same string.
        inputXml = "";
        // The index goes out as given, with no call name wrapper and no connection tags. The
        // result is a bare tag fragment, not a full request.
        appendTagAndValue("DataDefIndex", dataDefIndex);        
        return inputXml;
    }
    
    ///////////////////////////////
    //* Search/Approval methods *//
    ///////////////////////////////
    
    /**
     *  gets input XML for <B> NGOSearchDocument </B>
     *
     *  @param cabinetName Cabinet name
     *  @param userDbId User DB ID
     *  @param lookInFolderList Look in folder index list string separated by commas
     *  @param cAddSubFolderFlag Include subfolders <B>Y</B> or <B>N</B>
     *  @param strName Document name
     *  @param strOwner Document owner
     *  @param strCreatedDateTimeCriteria Document created date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strExpiryDateTimeCriteria Document expiry date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strAccessDateTimeCriteria Document last accessed date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strRevisedDateTimeCriteria Document last modified date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param dataDefIdList Data definition index list string separated by commas
     *  @param dataDefCriterion Data definition criterion string
     *  @param nSearchScope Search scope as Integer string. <P> <CODE>
     *  {Folder,Substructure,Object Search,All Cabinets} </CODE> <P> To search all cabinets in repository only 0 should be passed. <br>
     *      To search only cabinets user wants to then send N as first parameter and then <b><u>Cabinet Indexes</u></b> to be searched as comma separated values.If required only one cabinet to be searched then pass its index value and string is without commas.<br>
     *      If index value of multiple cabinets to be passed then pass string (inputcabinetIndeString) with comma as separator at end such that comma is not included at last. <br>
     *      For single cabinet : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      scopeSB.append(N).append(",").append(9);<br>
     *      nSearchScope = scopeSB.toString(); </pre>
     *      For multiple cabinets : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      String inputcabinetIndeString</code>="9,7,10"; <br>
     *      scopeSB.append(cabinetIndexString).append(",").append(inputcabinetIndeString);<br>
     *      nSearchScope = scopeSB.toString(); <br></pre><br>
     *      Where, Folder          = 0<br>
     *      Substructure    = 1<br>
     *      Object Search   = 2<br>
     *      All Cabinets    = 3<br><br>
     *      and "N" is added as prefix for Search all cabinets(option 3). e.g. N,76,88<br>
     *  @param strPrevFolderList Previous versions string
     *  @param searchOnAlias Seach on alias flag <B>Y</B> or <B>N</B>
     *  @param keywordList Keywords index list string separated by commas
     *  @param globIdCriteriaList GIDs list string separated by commas
     *  @param referenceFlag Reference flag
     *  @param sortOrder
     *  <ul>
     *      <li> F : search results will be fetched in decending order based on document size. </li>
     *      <li> N : search results will be fetched in decending order based on value of creation date. </li>
     *      <li> O : search results will be fetched in order of backup size. </li>
     *      <li> A : search results will be fetched in ascending order based on document size. </li>
     *      <li> U : search results will be fetched in ascending order based on creation date. </li>
     *  </ul>
     *  @param groupIndex Group index
     *  @param startFrom Offset of search result. From where search result must be fetched
     *  @param noOfRecordsToFetch No of records want in search result
     *  @param nOrderBy Search results order by Name <B>0</B>, Created date<B>1</B>, Revised date<B>2</B>
     *  @param cDocumentType TIFF, Tiff and PDF,Word Document, Excel, M.D.I, PowerPoint, AFP, ZIP, Text, Plain Text, VSD, Publisher, Png<br>
     *      Input value for above document type is T, TP, WD, XL, MI, PP, AFP, ZIP, TXT, PTXT, VSD, PUB,PNG respectively.<br>For all it will be has given empty value<br>
     *  @param strDocumentSizeCriteria Doocument size criteria, format example is '1000000,5000000' this will search document size between 1000000 and 5000000 kb
     *  @param strNoOfPagesCriteria No of pages criteria, format example is '10,50' this will search document where page count is between 10 and 50
     *  @param strCreatedByAppName Created by application name
     *  @param strCheckOutStatus Checkout status, N status will search for all non-checked out, C status wil result in non-checked in
     *  @param totalhitcount Will bring record count between specified limit
     *  @param strCheckOutBy Checked out by
     *  @return Input XML String
     */
    public String getSearchDocumentXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String strCreatedDateTimeCriteria,
            String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion, String nSearchScope,
            String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus, String totalhitcount, String strCheckOutBy) {
        // Tags are written in call order, so the start tag must come before the connection and
        // search tags. The end tag must come last, or the XML is not well formed.
        appendStartCallName("NGOSearchDocument");
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        // Append Search document tag
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria, strRevisedDateTimeCriteria,
                dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, sortOrder, groupIndex, startFrom, noOfRecordsToFetch,
                nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, strCheckOutStatus, totalhitcount, strCheckOutBy, "D");
        // Closes the element opened above. Its name must match the start call name exactly.
        appendEndCallName("NGOSearchDocument");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B>
     *
     *  @param cabinetName Cabinet name
     *  @param userDbId User DB ID
     *  @param lookInFolderList Look in folder index list string separated by commas
     *  @param cAddSubFolderFlag Include subfolders <B>Y</B> or <B>N</B>
     *  @param strName Document name
     *  @param strOwner Document owner
     *  @param cRankFlag Rank flag
     *  @param searchText Search Text
     *  @param cVersionFlag Search previous versions <B>Y</B> or <B>N</B>
     *  @param strCreatedDateTimeCriteria Document created date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strExpiryDateTimeCriteria Document expiry date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strAccessDateTimeCriteria Document last accessed date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strRevisedDateTimeCriteria Document last modified date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param dataDefIdList Data definition index list string separated by commas
     *  @param dataDefCriterion Data definition criterion string
     *  @param nSearchScope Search scope as Integer string. <P> <CODE>
     *  {Folder,Substructure,Object Search,All Cabinets} </CODE> <P> To search all cabinets in repository only 0 should be passed. <br>
     *      To search only cabinets user wants to then send N as first parameter and then <b><u>Cabinet Indexes</u></b> to be searched as comma separated values.If required only one cabinet to be searched then pass its index value and string is without commas.<br>
     *      If index value of multiple cabinets to be passed then pass string (inputcabinetIndeString) with comma as separator at end such that comma is not included at last. <br>
     *      For single cabinet : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      scopeSB.append(N).append(",").append(9);<br>
     *      nSearchScope = scopeSB.toString(); </pre>
     *      For multiple cabinets : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      String inputcabinetIndeString</code>="9,7,10"; <br>
     *      scopeSB.append(cabinetIndexString).append(",").append(inputcabinetIndeString);<br>
     *      nSearchScope = scopeSB.toString(); <br></pre><br>
     *      Where, Folder          = 0<br>
     *      Substructure    = 1<br>
     *      Object Search   = 2<br>
     *      All Cabinets    = 3<br><br>
     *      and "N" is added as prefix for Search all cabinets(option 3). e.g. N,76,88<br>
     *  @param searchOnAlias Search on alias flag <B>Y</B> or <B>N</B>
     *  @param keywordList Keywords index list string separated by commas
     *  @param globIdCriteriaList GIDs list string separated by commas
     *  @param referenceFlag Reference flag
     *  @param sortOrder <ul>
     *      <li> F : search results will be fetched in decending order based on document size. </li>
     *      <li> N : search results will be fetched in decending order based on value of creation date. </li>
     *      <li> O : search results will be fetched in order of backup size. </li>
     *      <li> A : search results will be fetched in ascending order based on document size. </li>
     *      <li> U : search results will be fetched in ascending order based on creation date. </li>
     *  </ul>
     *  @param groupIndex Group index
     *  @param startFrom Offset of search result. From where search result must be fetched
     *  @param noOfRecordsToFetch No of records want in search result
     *  @param nOrderBy Search results order by Name <B>0</B>, Created date<B>1</B>, Revised date<B>2</B>
     *  @param cDocumentType TIFF, Tiff and PDF,Word Document, Excel, M.D.I, PowerPoint, AFP, ZIP, Text, Plain Text, VSD, Publisher, Png<br>
     *      Input value for above document type is T, TP, WD, XL, MI, PP, AFP, ZIP, TXT, PTXT, VSD, PUB,PNG respectively.<br>For all it will be has given empty value<br>
     *  @param strDocumentSizeCriteria Doocument size criteria, format example is '1000000,5000000' this will search document size between 1000000 and 5000000 kb
     *  @param strNoOfPagesCriteria No of pages criteria, format example is '10,50' this will search document where page count is between 10 and 50
     *  @param strCreatedByAppName Created by application name
     *  @param strCheckOutStatus Checkout status, N status will search for all non-checked out, C status wil result in non-checked in
     *  @param totalhitcount Will bring record count between specified limit
     *  @param strCheckOutBy Checked out by
     *  @param objectTypelist Object type<b>D</b> for document, <b>F</b> for folder, <b>DF</b> for both
     *  @param dataAlsoFlag Search on data association <b>Y</b> or <b>N</b>
     *  @param documentsize Document size
     *  @param createdbyappname Document created by application name
     *  @param strAuthor
     *  @param strAnnotationFlag Search Annotation <b>Y</b> or <b>N</b>
     *  @param strLinkDocFlag Include Linked document <b>Y</b> or <b>N</b>
     *  @param dataDefId Data definition index to based on which sorting will be performed
     *  @param dataFieldIndex Data field index to based on which sorting will be performed
     *  @param dummy
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String dataDefId, String dataFieldIndex, String dummy) { 
        
        // This overload takes trailing dataDefId, dataFieldIndex and dummy parameters. The dummy
        // parameter is never written to the XML; it only keeps this signature apart from the other
        // overloads.
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        // SearchText, Rank and SearchOnPreviousVersions come before the shared search properties
        // in every Ext overload. This keeps the tag order the same across them.
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Passes "D" as the last argument, the same fixed value used by NGOSearchDocument. The
        // shared search tags are therefore built the same way in both calls.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        // Extended tags follow the shared search block and appear in the same order in every Ext
        // overload. DocumentSizeCriteria and CreatedByAppName are written here a second time, from
        // separate parameters; appendSearchProperty also receives the str-prefixed values.
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        // The sort tag joins two values into one comma-separated string. For example, dataDefId
        // "5" and dataFieldIndex "12" give "5,12". Both values are always written, so two empty
        // strings give ",". A null on either side becomes the text "null" through Java string
        // concatenation. The separator is always present, even when no sort field is wanted.
        String dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        
        // Closes NGOSearchDocumentExt. The name must match the start tag above.
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B>
     *
     *  @param cabinetName Cabinet name
     *  @param userDbId User DB ID
     *  @param lookInFolderList Look in folder index list string separated by commas
     *  @param cAddSubFolderFlag Include subfolders <B>Y</B> or <B>N</B>
     *  @param strName Document name
     *  @param strOwner Document owner
     *  @param cRankFlag Rank flag
     *  @param searchText Search Text
     *  @param cVersionFlag Search previous versions <B>Y</B> or <B>N</B>
     *  @param strCreatedDateTimeCriteria Document created date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strExpiryDateTimeCriteria Document expiry date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strAccessDateTimeCriteria Document last accessed date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strRevisedDateTimeCriteria Document last modified date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param dataDefIdList Data definition index list string separated by commas
     *  @param dataDefCriterion Data definition criterion string
     *  @param nSearchScope Search scope as Integer string. <P> <CODE>
     *  {Folder,Substructure,Object Search,All Cabinets} </CODE> <P> To search all cabinets in repository only 0 should be passed. <br>
     *      To search only cabinets user wants to then send N as first parameter and then <b><u>Cabinet Indexes</u></b> to be searched as comma separated values.If required only one cabinet to be searched then pass its index value and string is without commas.<br>
     *      If index value of multiple cabinets to be passed then pass string (inputcabinetIndeString) with comma as separator at end such that comma is not included at last. <br>
     *      For single cabinet : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      scopeSB.append(N).append(",").append(9);<br>
     *      nSearchScope = scopeSB.toString(); </pre>
     *      For multiple cabinets : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      String inputcabinetIndeString</code>="9,7,10"; <br>
     *      scopeSB.append(cabinetIndexString).append(",").append(inputcabinetIndeString);<br>
     *      nSearchScope = scopeSB.toString(); <br></pre><br>
     *      Where, Folder          = 0<br>
     *      Substructure    = 1<br>
     *      Object Search   = 2<br>
     *      All Cabinets    = 3<br><br>
     *      and "N" is added as prefix for Search all cabinets(option 3). e.g. N,76,88<br>
     *  @param strPrevFolderList List of previous folder index
     *  @param searchOnAlias Search on alias flag <B>Y</B> or <B>N</B>
     *  @param keywordList Keywords index list string separated by commas
     *  @param globIdCriteriaList GIDs list string separated by commas
     *  @param referenceFlag Reference flag
     *  @param sortOrder <ul>
     *      <li> F : search results will be fetched in decending order based on document size. </li>
     *      <li> N : search results will be fetched in decending order based on value of creation date. </li>
     *      <li> O : search results will be fetched in order of backup size. </li>
     *      <li> A : search results will be fetched in ascending order based on document size. </li>
     *      <li> U : search results will be fetched in ascending order based on creation date. </li>
     *  </ul>
     *  @param groupIndex Group index
     *  @param startFrom Offset of search result. From where search result must be fetched
     *  @param noOfRecordsToFetch No of records want in search result
     *  @param nOrderBy Search results order by Name <B>0</B>, Created date<B>1</B>, Revised date<B>2</B>
     *  @param cDocumentType TIFF, Tiff and PDF,Word Document, Excel, M.D.I, PowerPoint, AFP, ZIP, Text, Plain Text, VSD, Publisher, Png<br>
     *      Input value for above document type is T, TP, WD, XL, MI, PP, AFP, ZIP, TXT, PTXT, VSD, PUB,PNG respectively.<br>For all it will be has given empty value<br>
     *  @param strDocumentSizeCriteria Doocument size criteria, format example is '1000000,5000000' this will search document size between 1000000 and 5000000 kb
     *  @param strNoOfPagesCriteria No of pages criteria, format example is '10,50' this will search document where page count is between 10 and 50
     *  @param strCreatedByAppName Created by application name
     *  @param strCheckOutStatus Checkout status, N status will search for all non-checked out, C status wil result in non-checked in
     *  @param totalhitcount Will bring record count between specified limit
     *  @param strCheckOutBy Checked out by
     *  @param objectTypelist Object type<b>D</b> for document, <b>F</b> for folder, <b>DF</b> for both
     *  @param dataAlsoFlag Search on data association <b>Y</b> or <b>N</b>
     *  @param documentsize Document size
     *  @param createdbyappname Document created by application name
     *  @param strAuthor
     *  @param strAnnotationFlag Search Annotation <b>Y</b> or <b>N</b>
     *  @param strLinkDocFlag Include Linked document <b>Y</b> or <b>N</b>
     *  @param strPrevDocIndex Previous version document index
     *  @param strIncludeSystemFolder Search in system folder <b>Y</b> or <b>N</b>
     *  @param dataDefId Data definition index to based on which sorting will be performed
     *  @param dataFieldIndex Data field index to based on which sorting will be performed
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String strPrevDocIndex, String strIncludeSystemFolder, String dataDefId, String dataFieldIndex) { 
        
        // Adds PrevDocIndex and IncludeSystemFolder before the sort field, and ends with a fixed
        // IncludeTrashFlag of "N".
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Same shared search block as the other overloads, with the fixed "D" argument.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        // PrevDocIndex and IncludeSystemFolder are written right after LinkDocFlag, in the same
        // order used by the shorter overloads.
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder", strIncludeSystemFolder);
        // Same pairing as in the other overloads. Data definition "5" with field "12" is sent as
        // "5,12". A null index is written as the text "null", and two empty values still produce
        // ",".
        String dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        // Trash is always excluded. No parameter of this overload can change it, so callers
        // needing trash results must use another request.
        appendTagAndValue("IncludeTrashFlag", "N");
        
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B>
     *
     *  @param cabinetName Cabinet name
     *  @param userDbId User DB ID
     *  @param lookInFolderList Look in folder index list string separated by commas
     *  @param cAddSubFolderFlag Include subfolders <B>Y</B> or <B>N</B>
     *  @param strName Document name
     *  @param strOwner Document owner
     *  @param cRankFlag Rank flag
     *  @param searchText Search Text
     *  @param cVersionFlag Search previous versions <B>Y</B> or <B>N</B>
     *  @param strCreatedDateTimeCriteria Document created date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strExpiryDateTimeCriteria Document expiry date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strAccessDateTimeCriteria Document last accessed date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strRevisedDateTimeCriteria Document last modified date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param dataDefIdList Data definition index list string separated by commas
     *  @param dataDefCriterion Data definition criterion string
     *  @param nSearchScope Search scope as Integer string. <P> <CODE>
     *  {Folder,Substructure,Object Search,All Cabinets} </CODE> <P> To search all cabinets in repository only 0 should be passed. <br>
     *      To search only cabinets user wants to then send N as first parameter and then <b><u>Cabinet Indexes</u></b> to be searched as comma separated values.If required only one cabinet to be searched then pass its index value and string is without commas.<br>
     *      If index value of multiple cabinets to be passed then pass string (inputcabinetIndeString) with comma as separator at end such that comma is not included at last. <br>
     *      For single cabinet : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      scopeSB.append(N).append(",").append(9);<br>
     *      nSearchScope = scopeSB.toString(); </pre>
     *      For multiple cabinets : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      String inputcabinetIndeString</code>="9,7,10"; <br>
     *      scopeSB.append(cabinetIndexString).append(",").append(inputcabinetIndeString);<br>
     *      nSearchScope = scopeSB.toString(); <br></pre><br>
     *      Where, Folder          = 0<br>
     *      Substructure    = 1<br>
     *      Object Search   = 2<br>
     *      All Cabinets    = 3<br><br>
     *      and "N" is added as prefix for Search all cabinets(option 3). e.g. N,76,88<br>
     *  @param strPrevFolderList List of previous folder index
     *  @param searchOnAlias Search on alias flag <B>Y</B> or <B>N</B>
     *  @param keywordList Keywords index list string separated by commas
     *  @param globIdCriteriaList GIDs list string separated by commas
     *  @param referenceFlag Reference flag
     *  @param sortOrder <ul>
     *      <li> F : search results will be fetched in decending order based on document size. </li>
     *      <li> N : search results will be fetched in decending order based on value of creation date. </li>
     *      <li> O : search results will be fetched in order of backup size. </li>
     *      <li> A : search results will be fetched in ascending order based on document size. </li>
     *      <li> U : search results will be fetched in ascending order based on creation date. </li>
     *  </ul>
     *  @param groupIndex Group index
     *  @param startFrom Offset of search result. From where search result must be fetched
     *  @param noOfRecordsToFetch No of records want in search result
     *  @param nOrderBy Search results order by Name <B>0</B>, Created date<B>1</B>, Revised date<B>2</B>
     *  @param cDocumentType TIFF, Tiff and PDF,Word Document, Excel, M.D.I, PowerPoint, AFP, ZIP, Text, Plain Text, VSD, Publisher, Png<br>
     *      Input value for above document type is T, TP, WD, XL, MI, PP, AFP, ZIP, TXT, PTXT, VSD, PUB,PNG respectively.<br>For all it will be has given empty value<br>
     *  @param strDocumentSizeCriteria Doocument size criteria, format example is '1000000,5000000' this will search document size between 1000000 and 5000000 kb
     *  @param strNoOfPagesCriteria No of pages criteria, format example is '10,50' this will search document where page count is between 10 and 50
     *  @param strCreatedByAppName Created by application name
     *  @param strCheckOutStatus Checkout status, N status will search for all non-checked out, C status wil result in non-checked in
     *  @param totalhitcount Will bring record count between specified limit
     *  @param strCheckOutBy Checked out by
     *  @param objectTypelist Object type<b>D</b> for document, <b>F</b> for folder, <b>DF</b> for both
     *  @param dataAlsoFlag Search on data association <b>Y</b> or <b>N</b>
     *  @param documentsize Document size
     *  @param createdbyappname Document created by application name
     *  @param strAuthor
     *  @param strAnnotationFlag Search Annotation <b>Y</b> or <b>N</b>
     *  @param strLinkDocFlag Include Linked document <b>Y</b> or <b>N</b>
     *  @param dataDefId Data definition index to based on which sorting will be performed
     *  @param dataFieldIndex Data field index to based on which sorting will be performed
     *  @param enableThesaurus <b>true</b> to send ThesaurusFlag <b>Y</b>, else <b>N</b> is sent
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String strPrevDocIndex, String strIncludeSystemFolder, String dataDefId, String dataFieldIndex, boolean enableThesaurus) { 
        
        // Same tag sequence as the overload before it, plus a ThesaurusFlag derived from a
        // boolean.
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Same shared search block, with the fixed "D" argument.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder", strIncludeSystemFolder);
        // Same pairing as in the other overloads. "5" and "12" become "5,12". Empty inputs still
        // leave a lone comma in the tag.
        String dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        // Trash is always excluded here too, regardless of the other arguments.
        appendTagAndValue("IncludeTrashFlag", "N");
        // The boolean is turned into the Y/N flag here, so ThesaurusFlag is always present in this
        // overload. Callers can't leave it out the way they can in the String-based overload.
        if(enableThesaurus)
            appendTagAndValue("ThesaurusFlag", "Y");
        else
            appendTagAndValue("ThesaurusFlag", "N");
        
        // Closes the request after ThesaurusFlag, which is always the final tag in this overload.
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B>
     *
     *  @param cabinetName Cabinet name
     *  @param userDbId User DB ID
     *  @param lookInFolderList Look in folder index list string separated by commas
     *  @param cAddSubFolderFlag Include subfolders <B>Y</B> or <B>N</B>
     *  @param strName Document name
     *  @param strOwner Document owner
     *  @param cRankFlag Rank flag
     *  @param searchText Search Text
     *  @param cVersionFlag Search previous versions <B>Y</B> or <B>N</B>
     *  @param strCreatedDateTimeCriteria Document created date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strExpiryDateTimeCriteria Document expiry date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strAccessDateTimeCriteria Document last accessed date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param strRevisedDateTimeCriteria Document last modified date ; if date is after the given day. example : '1Yesterday','1Today','1Tomorrow','1Last Week','1Last Month','1Last Year'
     *  @param dataDefIdList Data definition index list string separated by commas
     *  @param dataDefCriterion Data definition criterion string
     *  @param nSearchScope Search scope as Integer string. <P> <CODE>
     *  {Folder,Substructure,Object Search,All Cabinets} </CODE> <P> To search all cabinets in repository only 0 should be passed. <br>
     *      To search only cabinets user wants to then send N as first parameter and then <b><u>Cabinet Indexes</u></b> to be searched as comma separated values.If required only one cabinet to be searched then pass its index value and string is without commas.<br>
     *      If index value of multiple cabinets to be passed then pass string (inputcabinetIndeString) with comma as separator at end such that comma is not included at last. <br>
     *      For single cabinet : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      scopeSB.append(N).append(",").append(9);<br>
     *      nSearchScope = scopeSB.toString(); </pre>
     *      For multiple cabinets : <pre>~int nSearchScope; <br>
     *      StringBuilder scopeSB = new StringBuilder(); <br>
     *      String inputcabinetIndeString</code>="9,7,10"; <br>
     *      scopeSB.append(cabinetIndexString).append(",").append(inputcabinetIndeString);<br>
     *      nSearchScope = scopeSB.toString(); <br></pre><br>
     *      Where, Folder          = 0<br>
     *      Substructure    = 1<br>
     *      Object Search   = 2<br>
     *      All Cabinets    = 3<br><br>
     *      and "N" is added as prefix for Search all cabinets(option 3). e.g. N,76,88<br>
     *  @param strPrevFolderList List of previous folder index
     *  @param searchOnAlias Search on alias flag <B>Y</B> or <B>N</B>
     *  @param keywordList Keywords index list string separated by commas
     *  @param globIdCriteriaList GIDs list string separated by commas
     *  @param referenceFlag Reference flag
     *  @param sortOrder <ul>
     *      <li> F : search results will be fetched in decending order based on document size. </li>
     *      <li> N : search results will be fetched in decending order based on value of creation date. </li>
     *      <li> O : search results will be fetched in order of backup size. </li>
     *      <li> A : search results will be fetched in ascending order based on document size. </li>
     *      <li> U : search results will be fetched in ascending order based on creation date. </li>
     *  </ul>
     *  @param groupIndex Group index
     *  @param startFrom Offset of search result. From where search result must be fetched
     *  @param noOfRecordsToFetch No of records want in search result
     *  @param nOrderBy Search results order by Name <B>0</B>, Created date<B>1</B>, Revised date<B>2</B>
     *  @param cDocumentType TIFF, Tiff and PDF,Word Document, Excel, M.D.I, PowerPoint, AFP, ZIP, Text, Plain Text, VSD, Publisher, Png<br>
     *      Input value for above document type is T, TP, WD, XL, MI, PP, AFP, ZIP, TXT, PTXT, VSD, PUB,PNG respectively.<br>For all it will be has given empty value<br>
     *  @param strDocumentSizeCriteria Doocument size criteria, format example is '1000000,5000000' this will search document size between 1000000 and 5000000 kb
     *  @param strNoOfPagesCriteria No of pages criteria, format example is '10,50' this will search document where page count is between 10 and 50
     *  @param strCreatedByAppName Created by application name
     *  @param strCheckOutStatus Checkout status, N status will search for all non-checked out, C status wil result in non-checked in
     *  @param totalhitcount Will bring record count between specified limit
     *  @param strCheckOutBy Checked out by
     *  @param objectTypelist Object type<b>D</b> for document, <b>F</b> for folder, <b>DF</b> for both
     *  @param dataAlsoFlag Search on data association <b>Y</b> or <b>N</b>
     *  @param documentsize Document size
     *  @param createdbyappname Document created by application name
     *  @param strAuthor
     *  @param strAnnotationFlag Search Annotation <b>Y</b> or <b>N</b>
     *  @param strLinkDocFlag Include Linked document <b>Y</b> or <b>N</b>
     *  @param dataDefId Data definition index to based on which sorting will be performed
     *  @param dataFieldIndex Data field index to based on which sorting will be performed
     *  @param enableThesaurus Send <b>Y</b> if want to use thesaurus with search string, else send <b>N</b>. In case we dont want to use thesaurus, we can send empty string too.
     *  @param dummy1
     *  @param dummy2
     *  @param dummy3
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String strPrevDocIndex, String strIncludeSystemFolder, String dataDefId, String dataFieldIndex, String enableThesaurus, String dummy1, String dummy2, String dummy3) { 
        
        // dummy1, dummy2 and dummy3 are never written. They only make this signature distinct from
        // the boolean thesaurus overload.
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Same shared search block, with the fixed "D" argument.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder", strIncludeSystemFolder);
        // Same pairing as in the other overloads. "5" and "12" become "5,12". Empty inputs still
        // leave a lone comma in the tag.
        String dataDefAndFieldIndex = dataDefId + "," + dataFieldIndex;
        appendTagAndValue("SortDDTfield", dataDefAndFieldIndex);
        // Trash is always excluded, whatever the caller passes.
        appendTagAndValue("IncludeTrashFlag", "N");
        // Unlike the boolean overload, the caller's string is passed through unchanged. An empty
        // string is allowed and means the thesaurus is not used. No Y/N check is made here.
        appendTagAndValue("ThesaurusFlag", enableThesaurus);
        
        // Closes the request after ThesaurusFlag, which is always the final tag in this overload.
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B> without previous version,
     *  system folder, sort field and trash tags
     *
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag) { 
        
        // The shortest Ext variant. It stops after LinkDocFlag, so no PrevDocIndex,
        // IncludeSystemFolder, SortDDTfield, IncludeTrashFlag or ThesaurusFlag tags are sent.
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Same shared search block, with the fixed "D" argument.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        
        // Closes right after LinkDocFlag; none of the later optional tags are added.
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B> with previous version document index
     *
     *  @param strPrevDocIndex Previous version document index
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String strPrevDocIndex) { 
        
        // Adds only PrevDocIndex beyond the shortest variant. It sends no system folder, sort or
        // trash tags.
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Same shared search block, with the fixed "D" argument.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        // The last tag before closing in this overload.
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
    
    /**
     *  gets input XML for <B> NGOSearchDocumentExt </B> with previous version document index
     *  and system folder flag; trash is always excluded
     *
     *  @param strPrevDocIndex Previous version document index
     *  @param strIncludeSystemFolder Search in system folder <b>Y</b> or <b>N</b>
     *  @return Input XML String
     */
    public String getSearchDocumentExtXml(String cabinetName, String userDbId, String lookInFolderList, String cAddSubFolderFlag, String strName, String strOwner, String cRankFlag, String searchText, String cVersionFlag,
            String strCreatedDateTimeCriteria, String strExpiryDateTimeCriteria, String strAccessDateTimeCriteria, String strRevisedDateTimeCriteria, String dataDefIdList, String dataDefCriterion,
            String nSearchScope, String strPrevFolderList, String searchOnAlias, String keywordList, String globIdCriteriaList, String referenceFlag, String sortOrder, String groupIndex, String startFrom,
            String noOfRecordsToFetch, String nOrderBy, String cDocumentType, String strDocumentSizeCriteria, String strNoOfPagesCriteria, String strCreatedByAppName, String strCheckOutStatus,
            String totalhitcount, String strCheckOutBy, String objectTypelist, String dataAlsoFlag, String documentsize, String createdbyappname, String strAuthor, String strAnnotationFlag,
            String strLinkDocFlag, String strPrevDocIndex, String strIncludeSystemFolder) { 
        
        // Adds PrevDocIndex and IncludeSystemFolder plus the fixed trash exclusion. It sends no
        // sort field and no thesaurus tag.
        appendStartCallName("NGOSearchDocumentExt");
        
        // Append User Info and Connection Tag
        appendConnectInfo(cabinetName, userDbId);
        
        // Append Search document tag
        appendTagAndValue("SearchText", searchText);
        appendTagAndValue("Rank", cRankFlag);
        appendTagAndValue("SearchOnPreviousVersions", cVersionFlag);
        
        // Same shared search block, with the fixed "D" argument.
        appendSearchProperty(lookInFolderList, cAddSubFolderFlag, strName, strOwner, strCreatedDateTimeCriteria, strExpiryDateTimeCriteria, strAccessDateTimeCriteria,
                strRevisedDateTimeCriteria, dataDefIdList, dataDefCriterion, nSearchScope, strPrevFolderList, searchOnAlias, keywordList, globIdCriteriaList, referenceFlag, 
                sortOrder, groupIndex, startFrom, noOfRecordsToFetch, nOrderBy, cDocumentType, strDocumentSizeCriteria, strNoOfPagesCriteria, strCreatedByAppName, 
                strCheckOutStatus, totalhitcount,  strCheckOutBy, "D");
        
        // Extended tags
        appendTagAndValue("ObjectTypes", objectTypelist);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("DocumentSizeCriteria", documentsize);
        appendTagAndValue("CreatedByAppName", createdbyappname);
        appendTagAndValue("Author", strAuthor);
        appendTagAndValue("AnnotationFlag", strAnnotationFlag);
        appendTagAndValue("LinkDocFlag", strLinkDocFlag);
        appendTagAndValue("PrevDocIndex", strPrevDocIndex);
        appendTagAndValue("IncludeSystemFolder", strIncludeSystemFolder);
        // Trash is always excluded. This overload writes no SortDDTfield and no ThesaurusFlag.
        appendTagAndValue("IncludeTrashFlag", "N");
        
        appendEndCallName("NGOSearchDocumentExt");
        return inputXml;
    }
    
}
