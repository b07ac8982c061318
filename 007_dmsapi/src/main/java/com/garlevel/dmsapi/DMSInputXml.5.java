/*
 * Builds request strings for a document-management server, one public method per operation, by
 * appending tags onto the shared inputXml field and returning that field. Most builders follow one
 * sequence: a start marker naming the operation, the cabinet and session connection details, the
 * operation's own tags in a fixed order, then a matching end marker. Three methods instead
 * overwrite the field and return standalone fragments (an AnnotationGroup block, an ObjectIndex
 * tag, an AttachmentName tag) shaped to be passed into larger builders. Because every method
 * writes the same field, a fragment must be built and its returned string kept before the
 * enclosing request is started.
 */
package com.garlevel.dmsapi;

public class DMSInputXml {
    /**
     * Working buffer written by every builder; each method returns the field's content at return
     * time, and since Java strings are immutable a later call changes the field but not strings
     * already handed back.
     */
    String inputXml;

    /**
     * Sends the copy request with six values and no DuplicateName; tag order follows the call
     * order, so DataAlsoFlag is written before ParentFolderIndex even though the parameter list
     * has them the other way round.
     */
    public String getCopyDocumentXml(String cabinetName, String sessionId, String currentDateTime,
            String sourceDocumentIndex, String destinationfolderIndex, String srcParentFolderIndex,
            String dataAlsoFlag) {
        appendStartCallName("NGOCopyDocument");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("DocumentIndex", sourceDocumentIndex);
        appendTagAndValue("DestFolderIndex", destinationfolderIndex);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("ParentFolderIndex", srcParentFolderIndex);
        appendEndCallName("NGOCopyDocument");
        // The caller receives the text built by this call's appends; the next builder call on the
        // same instance writes to this same field.
        return inputXml;
    }

    /**
     * Same sequence as the seven-argument overload, with DuplicateName appended as the last
     * operation tag before the end marker.
     */
    public String getCopyDocumentXml(String cabinetName, String sessionId, String currentDateTime,
            String sourceDocumentIndex, String destinationfolderIndex, String srcParentFolderIndex,
            String dataAlsoFlag, String duplicateName) {
        appendStartCallName("NGOCopyDocument");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("DocumentIndex", sourceDocumentIndex);
        appendTagAndValue("DestFolderIndex", destinationfolderIndex);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("ParentFolderIndex", srcParentFolderIndex);
        appendTagAndValue("DuplicateName", duplicateName);
        appendEndCallName("NGOCopyDocument");
        return inputXml;
    }

    /**
     * Wraps one annotation group for one document; the group's tags come from
     * appendAnnotationGroupPropertyForAdd, which also receives annotSize and annotFlag, two values
     * that getAnnotationXml does not take.
     */
    public String getAddAnnotationXml(String cabinetName, String sessionId, String docIndex, String accessType,
            String annotGroupIndex, String annotationType, String pageNo, String annotGroupName, String annotBuffer,
            String lurights, String owner, String annotSize, String annotFlag) {
        appendStartCallName("NGOAddAnnotation");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("DocumentIndex", docIndex);
        appendAnnotationGroupPropertyForAdd(accessType, annotGroupIndex, annotationType, pageNo, annotGroupName,
                annotBuffer, lurights, owner, annotSize, annotFlag);
        appendEndCallName("NGOAddAnnotation");
        return inputXml;
    }

    /**
     * Builds a standalone AnnotationGroup fragment, not a full request, with eight child tags in a
     * fixed order; its result is shaped for the annotGroup argument of the set-annotations
     * builders.
     */
    public String getAnnotationXml(String accessType, String annotGroupIndex, String annotationType, String pageNo,
            String annotGroupName, String annotBuffer, String lurights, String owner) {
        // Plain assignment, not append: whatever inputXml held is discarded, so calling this while
        // another request is half built loses that request's text.
        inputXml = "<AnnotationGroup>";
        appendTagAndValue("AccessType", accessType);
        appendTagAndValue("AnnotGroupIndex", annotGroupIndex);
        appendTagAndValue("AnnotationType", annotationType);
        appendTagAndValue("PageNo", pageNo);
        appendTagAndValue("AnnotGroupName", annotGroupName);
        appendTagAndValue("AnnotationBuffer", annotBuffer);
        appendTagAndValue("LoginUserRights", lurights);
        appendTagAndValue("Owner", owner);
        // The closing tag is added by direct concatenation, matching the opening assigned above,
        // so the fragment always starts and ends with AnnotationGroup.
        inputXml = inputXml + "</AnnotationGroup>";
        return inputXml;
    }

    /**
     * The annotGroup string is written as the AnnotationGroups value; a caller can pass one
     * fragment from getAnnotationXml or several joined together.
     */
    public String getSetAnnotationsXml(String cabinetName, String sessionId, String docIndex, String pageNo,
            String versionNo, String annotGroup) {
        appendStartCallName("NGOSetAnnotations");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("PageNo", pageNo);
        appendTagAndValue("VersionNo", versionNo);
        appendTagAndValue("AnnotationGroups", annotGroup);
        appendEndCallName("NGOSetAnnotations");
        return inputXml;
    }

    /**
     * Extends the six-argument form with four caller-supplied control tags after AnnotationGroups:
     * LimitCount, DeleteOtherGroups, SupAutoVersion and SupAnnotVersion.
     */
    public String getSetAnnotationsXml(String cabinetName, String sessionId, String docIndex, String pageNo,
            String versionNo, String annotGroup, String limitCount, String deleteOtherGroups, String supAutoVersion,
            String supAnnotVersion) {
        appendStartCallName("NGOSetAnnotations");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("PageNo", pageNo);
        appendTagAndValue("VersionNo", versionNo);
        appendTagAndValue("AnnotationGroups", annotGroup);
        appendTagAndValue("LimitCount", limitCount);
        appendTagAndValue("DeleteOtherGroups", deleteOtherGroups);
        appendTagAndValue("SupAutoVersion", supAutoVersion);
        appendTagAndValue("SupAnnotVersion", supAnnotVersion);
        appendEndCallName("NGOSetAnnotations");
        return inputXml;
    }

    /**
     * Variant with no PageNo or VersionNo tags: DeleteOtherGroups is fixed to A and written before
     * AnnotationGroups, unlike the ten-argument overload, where the caller chooses it and it
     * follows the groups.
     */
    public String getSetImageAnnotationsXml(String cabinetName, String sessionId, String docIndex, String annotGroup) {
        appendStartCallName("NGOSetAnnotations");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("DocumentIndex", docIndex);
        appendTagAndValue("DeleteOtherGroups", "A");
        appendTagAndValue("AnnotationGroups", annotGroup);
        appendEndCallName("NGOSetAnnotations");
        return inputXml;
    }

    /**
     * The two null checks make CurrentDateTime and ParentFolderIndex optional, so a null argument
     * omits that tag entirely; every other value, including duplicateName and nameLength, is
     * passed to the helper even when null.
     */
    public String getMoveFolderXml(String cabinetName, String sessionId, String currentDateTime,
            String sourceFolderIndex, String destinationFolderIndex, String parentFolderIndex, String checkOutFlag,
            String nameLength, String duplicateName) {
        appendStartCallName("NGOMoveFolder");
        appendConnectInfo(cabinetName, sessionId);
        if (currentDateTime != null)
            appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("FolderIndex", sourceFolderIndex);
        appendTagAndValue("DestFolderIndex", destinationFolderIndex);
        if (parentFolderIndex != null)
            appendTagAndValue("ParentFolderIndex", parentFolderIndex);
        appendTagAndValue("CheckOutFlag", checkOutFlag);
        // DuplicateName is written before NameLength here, the reverse of the nine-argument
        // copy-folder builder, although this parameter list has nameLength first.
        appendTagAndValue("DuplicateName", duplicateName);
        appendTagAndValue("NameLength", nameLength);
        appendEndCallName("NGOMoveFolder");
        return inputXml;
    }

    /**
     * Same as the nine-argument move, keeping both optional tags, with LockFlag and RightsFlag
     * appended last.
     */
    public String getMoveFolderXml(String cabinetName, String sessionId, String currentDateTime,
            String sourceFolderIndex, String destinationFolderIndex, String parentFolderIndex, String checkOutFlag,
            String nameLength, String duplicateName, String lockFlag, String rightsFlag) {
        appendStartCallName("NGOMoveFolder");
        appendConnectInfo(cabinetName, sessionId);
        if (currentDateTime != null)
            appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("FolderIndex", sourceFolderIndex);
        appendTagAndValue("DestFolderIndex", destinationFolderIndex);
        if (parentFolderIndex != null)
            appendTagAndValue("ParentFolderIndex", parentFolderIndex);
        appendTagAndValue("CheckOutFlag", checkOutFlag);
        appendTagAndValue("DuplicateName", duplicateName);
        appendTagAndValue("NameLength", nameLength);
        appendTagAndValue("LockFlag", lockFlag);
        appendTagAndValue("RightsFlag", rightsFlag);
        appendEndCallName("NGOMoveFolder");
        return inputXml;
    }

    /**
     * Unlike the move builders, CurrentDateTime and ParentFolderIndex are written unconditionally,
     * so no tag here is skipped on null.
     */
    public String getCopyFolderXml(String cabinetName, String sessionId, String currentDateTime,
            String sourceFolderIndex, String destinationFolderIndex, String parentFolderIndex, String dataAlsoFlag) {
        appendStartCallName("NGOCopyFolder");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("FolderIndex", sourceFolderIndex);
        appendTagAndValue("DestFolderIndex", destinationFolderIndex);
        appendTagAndValue("ParentFolderIndex", parentFolderIndex);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendEndCallName("NGOCopyFolder");
        return inputXml;
    }

    /**
     * Adds NameLength then DuplicateName after DataAlsoFlag; a caller switching from the
     * move-folder builder gets these two tags in the opposite order.
     */
    public String getCopyFolderXml(String cabinetName, String sessionId, String currentDateTime,
            String sourceFolderIndex, String destinationFolderIndex, String parentFolderIndex, String dataAlsoFlag,
            String nameLength, String duplicateName) {
        appendStartCallName("NGOCopyFolder");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("FolderIndex", sourceFolderIndex);
        appendTagAndValue("DestFolderIndex", destinationFolderIndex);
        appendTagAndValue("ParentFolderIndex", parentFolderIndex);
        appendTagAndValue("DataAlsoFlag", dataAlsoFlag);
        appendTagAndValue("NameLength", nameLength);
        appendTagAndValue("DuplicateName", duplicateName);
        appendEndCallName("NGOCopyFolder");
        return inputXml;
    }

    /**
     * Returns only an ObjectIndex tag with no surrounding request, a fragment shaped for the sb
     * argument of getDeleteReferencesXml.
     */
    public String getObjectIndexXml(String objectIndex) {
        // Without this reset the tag would be appended after whatever the previous builder left in
        // the field.
        inputXml = "";
        appendTagAndValue("ObjectIndex", objectIndex);
        return inputXml;
    }

    /**
     * The sb text is inserted after DeleteAll exactly as given, with no escaping or wrapping; for
     * several objects a caller can join multiple getObjectIndexXml results and pass the combined
     * string.
     */
    public String getDeleteReferencesXml(String cabinetName, String sessionId, String currentDateTime,
            String folderIndex, String objectType, String deleteAll, String sb) {
        appendStartCallName("NGODeleteReferences");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("FolderIndex", folderIndex);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("DeleteAll", deleteAll);
        // String concatenation: a null sb adds the four characters null to the request, and an
        // empty sb adds nothing.
        inputXml += sb;
        appendEndCallName("NGODeleteReferences");
        return inputXml;
    }

    /**
     * Registration and modification share appendServiceProperty; registration passes null where
     * getModifyServicesXml passes the service index.
     */
    public String getRegisterServicesXml(String cabinetName, String sessionId, String catagaryName, String catagaryType,
            String categoryUrl, String catagaryDescription) {
        appendStartCallName("NGORegisterServices");
        appendConnectInfo(cabinetName, sessionId);
        appendServiceProperty(null, catagaryName, catagaryType, categoryUrl, catagaryDescription);
        appendEndCallName("NGORegisterServices");
        return inputXml;
    }

    /**
     * Only the connection details are sent; the operation carries no parameters of its own.
     */
    public String getGetServicesXml(String cabinetName, String sessionId) {
        appendStartCallName("NGOGetServices");
        appendConnectInfo(cabinetName, sessionId);
        appendEndCallName("NGOGetServices");
        return inputXml;
    }

    /**
     * The service to remove is identified solely by the ServiceIndex tag.
     */
    public String getDeleteServicesXml(String cabinetName, String sessionId, String serviceIndex) {
        appendStartCallName("NGODeleteServices");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("ServiceIndex", serviceIndex);
        appendEndCallName("NGODeleteServices");
        return inputXml;
    }

    /**
     * The caller's serviceIndex goes first to appendServiceProperty, followed by the same four
     * category values that getRegisterServicesXml uses.
     */
    public String getModifyServicesXml(String cabinetName, String sessionId, String serviceIndex, String catagaryName,
            String catagaryType, String categoryUrl, String catagaryDescription) {
        appendStartCallName("NGOModifyServices");
        appendConnectInfo(cabinetName, sessionId);
        appendServiceProperty(serviceIndex, catagaryName, catagaryType, categoryUrl, catagaryDescription);
        appendEndCallName("NGOModifyServices");
        return inputXml;
    }

    /**
     * Application properties go through appendApplicationProperty and no index is taken, unlike
     * getDeleteApplicationInfoXml, which identifies the entry by ApplicationIndex.
     */
    public String getAddApplicationInfoXml(String cabinetName, String sessionId, String applicationName,
            String applicationType, String applicationURL, String applicationDescription) {
        appendStartCallName("NGOAddApplicationInfo");
        appendConnectInfo(cabinetName, sessionId);
        appendApplicationProperty(applicationName, applicationType, applicationURL, applicationDescription);
        appendEndCallName("NGOAddApplicationInfo");
        return inputXml;
    }

    public String getDeleteApplicationInfoXml(String cabinetName, String sessionId, String applicationIndex) {
        appendStartCallName("NGODeleteApplicationInfo");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("ApplicationIndex", applicationIndex);
        appendEndCallName("NGODeleteApplicationInfo");
        return inputXml;
    }

    /**
     * singleParentOnlyFlag is sent as ExclusiveFlag and appParentIndex as ApplicationIndex;
     * IconFlag is always Y, so this method offers no way to send another value.
     */
    public String getGetApplicationInfoListXml(String cabinetName, String sessionId, String singleParentOnlyFlag,
            String appParentIndex) {
        appendStartCallName("NGOGetApplicationInfoList");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("ExclusiveFlag", singleParentOnlyFlag);
        appendTagAndValue("ApplicationIndex", appParentIndex);
        appendTagAndValue("IconFlag", "Y");
        appendEndCallName("NGOGetApplicationInfoList");
        return inputXml;
    }

    /**
     * DocumentIndex is written before the attachment properties; the nine attachment values reach
     * appendAttachmentProperty in the same order getModifyAttachmentXml uses, so both requests
     * share one property layout.
     */
    public String getAddAttachmentXml(String cabinetName, String sessionId, String docIndex, String attName,
            String attKey, String fileName, String attSize, String versionNo, String pageNo, String comment,
            String attIndex, String attProperty) {
        appendStartCallName("NGOAddAttachment");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("DocumentIndex", docIndex);
        appendAttachmentProperty(attName, attKey, fileName, attSize, versionNo, pageNo, comment, attIndex, attProperty);
        appendEndCallName("NGOAddAttachment");
        return inputXml;
    }

    /**
     * Like getObjectIndexXml, returns a lone tag, here AttachmentName, as a fragment shaped for
     * the sb argument of getDeleteAttachmentXml; build it before starting that request.
     */
    public String getAttachmentNameXml(String attachmentName) {
        // Same reset as getObjectIndexXml: any request text already in the field is dropped.
        inputXml = "";
        appendTagAndValue("AttachmentName", attachmentName);
        return inputXml;
    }

    /**
     * The only operation content is sb, appended raw between the connection details and the end
     * marker; an empty sb leaves the request with no attachment tags, and a null one adds the text
     * null.
     */
    public String getDeleteAttachmentXml(String cabinetName, String sessionId, String sb) {
        appendStartCallName("NGODeleteAttachment");
        appendConnectInfo(cabinetName, sessionId);
        inputXml += sb;
        appendEndCallName("NGODeleteAttachment");
        return inputXml;
    }

    /**
     * No DocumentIndex tag is written; the attachment is identified only through the values handed
     * to appendAttachmentProperty, including index.
     */
    public String getModifyAttachmentXml(String cabinetName, String sessionId, String attName, String attKey,
            String fileName, String attSize, String versionNo, String pageNO, String comment, String index,
            String attProperty) {
        appendStartCallName("NGOModifyAttachment");
        appendConnectInfo(cabinetName, sessionId);
        appendAttachmentProperty(attName, attKey, fileName, attSize, versionNo, pageNO, comment, index, attProperty);
        appendEndCallName("NGOModifyAttachment");
        return inputXml;
    }

    /**
     * Five tags are written in a fixed order, CurrentDateTime first and ObjectIndex last, with
     * Type placed before the object identifiers.
     */
    public String getProcessLocksXml(String cabinetName, String sessionId, String currentDateTime, String lockUserName,
            String lockType, String objectType, String objectIndex) {
        appendStartCallName("NGOProcessLocks");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("Type", lockType);
        appendTagAndValue("VersionNo", lockUserName);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("ObjectIndex", objectIndex);
        appendEndCallName("NGOProcessLocks");
        return inputXml;
    }

    /**
     * Identical to the seven-argument form except that sQry is appended last as LockMessage.
     */
    public String getProcessLocksXml(String cabinetName, String sessionId, String strCurrentDT, String lockUser,
            String strLockType, String strObjectType, String strObjectIndex, String sQry) {
        appendStartCallName("NGOProcessLocks");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("CurrentDateTime", strCurrentDT);
        appendTagAndValue("Type", strLockType);
        appendTagAndValue("VersionNo", lockUser);
        appendTagAndValue("ObjectType", strObjectType);
        appendTagAndValue("ObjectIndex", strObjectIndex);
        appendTagAndValue("LockMessage", sQry);
        appendEndCallName("NGOProcessLocks");
        return inputXml;
    }

    /**
     * Paged keyword search; StartPos and NoOfRecordsToFetch are passed through as strings, so no
     * numeric range is checked here.
     */
    public String getGetAliasListXml(String cabinetName, String sessionId, String searchString, String start,
            String noofrecordsFetch) {
        appendStartCallName("NGOGetAliasList");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("Keyword", searchString);
        appendTagAndValue("StartPos", start);
        appendTagAndValue("NoOfRecordsToFetch", noofrecordsFetch);
        appendEndCallName("NGOGetAliasList");
        return inputXml;
    }

    /**
     * Selects one attachment by document, page, name and version; derivedVerNo becomes the
     * VersionNo tag.
     */
    public String getGetAttachmentXml(String cabinetName, String sessionId, String sourceDocumentIndex, String pageNo,
            String attName, String derivedVerNo) {
        appendStartCallName("NGOGetAttachment");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("DocumentIndex", sourceDocumentIndex);
        appendTagAndValue("PageNo", pageNo);
        appendTagAndValue("AttachmentName", attName);
        appendTagAndValue("VersionNo", derivedVerNo);
        appendEndCallName("NGOGetAttachment");
        return inputXml;
    }

    /**
     * sFlag is sent as FTSInfoFlag and is the only operation value.
     */
    public String getGetCabinetReportXml(String cabinetName, String sessionId, String sFlag) {
        appendStartCallName("NGOGetCabinetReport");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("FTSInfoFlag", sFlag);
        appendEndCallName("NGOGetCabinetReport");
        return inputXml;
    }

    /**
     * sFlag is written as FolderIndex, then the caller's RightFlag, then SubFolderCount fixed to
     * Y.
     */
    public String getGetAncestorListXml(String cabinetName, String sessionId, String sFlag, String rightFlag) {
        appendStartCallName("NGOGetAncestorList");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("FolderIndex", sFlag);
        appendTagAndValue("RightFlag", rightFlag);
        appendTagAndValue("SubFolderCount", "Y");
        appendEndCallName("NGOGetAncestorList");
        return inputXml;
    }

    public String getModifyDocumentVersionXml(String cabinetName, String sessionId, String sDocumentIndex,
            String sVersionNo, String sVersionComment) {
        appendStartCallName("NGOModifyDocumentVersion");
        appendConnectInfo(cabinetName, sessionId);
        // String.valueOf on a String returns the same text when it is non-null and the text null
        // when it is null, so a missing index reaches the helper as that word rather than as a
        // null reference.
        appendTagAndValue("DocumentIndex", String.valueOf(sDocumentIndex));
        appendTagAndValue("VersionNo", sVersionNo);
        appendTagAndValue("VersionComment", sVersionComment);
        appendEndCallName("NGOModifyDocumentVersion");
        return inputXml;
    }

    /**
     * Both keyword and Finalkeyword are sent, as Keyword and FinalKeyword, followed by the
     * caller's flag under AuthorizationFlag.
     */
    public String getChangeKeywordsXml(String cabinetName, String sessionId, String groupIndex, String keyword,
            String Finalkeyword, String flag) {
        appendStartCallName("NGOChangeKeywords");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("GroupIndex", groupIndex);
        appendTagAndValue("Keyword", keyword);
        appendTagAndValue("FinalKeyword", Finalkeyword);
        appendTagAndValue("AuthorizationFlag", flag);
        appendEndCallName("NGOChangeKeywords");
        return inputXml;
    }

    /**
     * documentIndex is sent under the ImageIndex tag.
     */
    public String getCheckVolumeXml(String cabinetName, String sessionId, String documentIndex) {
        appendStartCallName("NGOCheckVolume");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("ImageIndex", documentIndex);
        appendEndCallName("NGOCheckVolume");
        return inputXml;
    }

    /**
     * Overload without a session: appendConnectInfo is not called, and the cabinet name travels as
     * an ordinary CabinetName tag instead.
     */
    public String getCheckVolumeXml(String cabinetName) {
        appendStartCallName("NGOCheckVolume");
        appendTagAndValue("CabinetName", cabinetName);
        appendEndCallName("NGOCheckVolume");
        return inputXml;
    }

    /**
     * A bare request carrying only the connection details.
     */
    public String getIsAdminXml(String cabinetName, String sessionId) {
        appendStartCallName("NGOIsAdmin");
        appendConnectInfo(cabinetName, sessionId);
        appendEndCallName("NGOIsAdmin");
        return inputXml;
    }

    /**
     * Writes DataDefIndex, ObjectType, FieldIndex, Prefixstring, StartFrom and NoOfRecordsToFetch
     * in that order, one for each of the six arguments after the session id.
     */
    public String getPickListXml(String cabinetName, String sessionId, String dataDefIndex, String objectType,
            String fieldIndex, String like, String noOfRecsToFetch, String lastSortField) {
        appendStartCallName("NGOPickList");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("DataDefIndex", dataDefIndex);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("FieldIndex", fieldIndex);
        appendTagAndValue("Prefixstring", like);
        appendTagAndValue("StartFrom", noOfRecsToFetch);
        appendTagAndValue("NoOfRecordsToFetch", lastSortField);
        appendEndCallName("NGOPickList");
        return inputXml;
    }

    /**
     * Same tags and argument order as getPickListXml; only the operation name in the start and end
     * markers differs.
     */
    public String getPickListExtXml(String cabinetName, String sessionId, String dataDefIndex, String objectType,
            String fieldIndex, String like, String noOfRecsToFetch, String lastSortField) {
        appendStartCallName("NGOPickListExt");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("DataDefIndex", dataDefIndex);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("FieldIndex", fieldIndex);
        appendTagAndValue("Prefixstring", like);
        appendTagAndValue("StartFrom", noOfRecsToFetch);
        appendTagAndValue("NoOfRecordsToFetch", lastSortField);
        appendEndCallName("NGOPickListExt");
        return inputXml;
    }

    /**
     * Shares appendForm with getChangeFormPropertyXml but passes null as the form index, the first
     * of the helper's eleven arguments.
     */
    public String getRegisterFormXml(String cabinetName, String sessionId, String formName, String formPath,
            String formVersion, String formDescription, String formType, String formOwner, String comment,
            String formFlag, String formData) {
        appendStartCallName("NGORegisterForm");
        appendConnectInfo(cabinetName, sessionId);
        appendForm(null, formName, formPath, formVersion, formDescription, null, null, comment, null, formFlag,
                formData);
        appendEndCallName("NGORegisterForm");
        return inputXml;
    }

    /**
     * CurrentDateTime is written first, then Flag and ObjectIndex from the next two arguments in
     * that order.
     */
    public String getDeleteFormXml(String cabinetName, String sessionId, String currentDateTime, String formIndex,
            String formName) {
        appendStartCallName("NGODeleteForm");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("Flag", formIndex);
        appendTagAndValue("ObjectIndex", formName);
        appendEndCallName("NGODeleteForm");
        return inputXml;
    }

    /**
     * All eleven form values, starting with formIndex, go to appendForm in the order this method
     * receives them.
     */
    public String getChangeFormPropertyXml(String cabinetName, String sessionId, String formIndex, String formName,
            String formPath, String formVersion, String formDescription, String formType, String formOwner,
            String comment, String formFormat, String formFlag, String formData) {
        appendStartCallName("NGOChangeFormProperty");
        appendConnectInfo(cabinetName, sessionId);
        appendForm(formIndex, formName, formPath, formVersion, formDescription, formType, formOwner, comment,
                formFormat, formFlag, formData);
        appendEndCallName("NGOChangeFormProperty");
        return inputXml;
    }

    /**
     * Requests one form by FormIndex, with CurrentDateTime sent alongside.
     */
    public String getGetFormXml(String cabinetName, String sessionId, String currentDateTime, String formIndex) {
        appendStartCallName("NGOGetForm");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("CurrentDateTime", currentDateTime);
        appendTagAndValue("FormIndex", formIndex);
        appendEndCallName("NGOGetForm");
        return inputXml;
    }

    /**
     * The three values after the session id become DataDefIndex, StartFrom and NoOfRecordsToFetch,
     * in that order.
     */
    public String getGetFormListXml(String cabinetName, String sessionId, String contentsIndex, String dataDefIndex,
            String documentIndex) {
        appendStartCallName("NGOGetFormList");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("DataDefIndex", contentsIndex);
        appendTagAndValue("StartFrom", dataDefIndex);
        appendTagAndValue("NoOfRecordsToFetch", documentIndex);
        appendEndCallName("NGOGetFormList");
        return inputXml;
    }

    /**
     * Seven list-control tags, FieldFlag through NoOfRecordsToFetch, are filled in argument order
     * from the seven values after the session id.
     */
    public String getGetGlobalIndexListXml(String cabinetName, String sessionId, String folderIndex, String folderType,
            String viewType, String contentsIndex, String folderOrder, String sortOrder, String noOfRecsToFetch) {
        appendStartCallName("NGOGetGlobalIndexList");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("FieldFlag", folderIndex);
        appendTagAndValue("DocIdOnly", folderType);
        appendTagAndValue("OrderBy", viewType);
        appendTagAndValue("SortOrder", contentsIndex);
        appendTagAndValue("PreviousIndex", folderOrder);
        appendTagAndValue("LastSortField", sortOrder);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecsToFetch);
        appendEndCallName("NGOGetGlobalIndexList");
        return inputXml;
    }

    /**
     * Seven tags, OrderBy through GroupId, are filled in argument order from the seven values
     * after the session id.
     */
    public String getGetDataDefListExtXml(String cabinetName, String sessionId, String folderIndex, String folderType,
            String viewType, String contentsIndex, String folderOrder, String sortOrder, String item) {
        appendStartCallName("NGOGetDataDefListExt");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("OrderBy", folderIndex);
        appendTagAndValue("SortOrder", folderType);
        appendTagAndValue("PreviousIndex", viewType);
        appendTagAndValue("LastSortField", contentsIndex);
        appendTagAndValue("NoOfRecordsToFetch", folderOrder);
        appendTagAndValue("Type", sortOrder);
        appendTagAndValue("GroupId", item);
        appendEndCallName("NGOGetDataDefListExt");
        return inputXml;
    }

    /**
     * Same as the nine-argument overload, plus a trailing Flag tag before the end marker.
     */
    public String getGetDataDefListExtXml(String cabinetName, String sessionId, String folderIndex, String folderType,
            String viewType, String contentsIndex, String folderOrder, String sortOrder, String item, String flag) {
        appendStartCallName("NGOGetDataDefListExt");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("OrderBy", folderIndex);
        appendTagAndValue("SortOrder", folderType);
        appendTagAndValue("PreviousIndex", viewType);
        appendTagAndValue("LastSortField", contentsIndex);
        appendTagAndValue("NoOfRecordsToFetch", folderOrder);
        appendTagAndValue("Type", sortOrder);
        appendTagAndValue("GroupId", item);
        appendTagAndValue("Flag", flag);
        appendEndCallName("NGOGetDataDefListExt");
        return inputXml;
    }

    /**
     * Eight tags, GroupIndex through NoOfRecordsToFetch, take the eight values after the session
     * id in argument order; no value is checked or converted here.
     */
    public String getGetAllKeyWordFromDictExtXml(String cabinetName, String sessionId, String term, String item,
            String len, String groupIndex, String isAuthorized, String min, String comment, String szBufLen) {
        appendStartCallName("NGOGetAllKeyWordFromDictExt");
        appendConnectInfo(cabinetName, sessionId);
        appendTagAndValue("GroupIndex", term);
        appendTagAndValue("AuthorizationFlag", item);
        appendTagAndValue("QueryOnName", len);
        appendTagAndValue("OrderBy", groupIndex);
        appendTagAndValue("SortOrder", isAuthorized);
        appendTagAndValue("PreviousIndex", min);
        appendTagAndValue("LastSortField", comment);
        appendTagAndValue("NoOfRecordsToFetch", szBufLen);
        appendEndCallName("NGOGetAllKeyWordFromDictExt");
        return inputXml;
    }
}
