/*
 * Builds XML request text by concatenating onto the single inputXml field, which every helper
 * reads and rewrites. The public getters start the field fresh, either as an empty string, as an
 * opening element, or through appendStartCallName. They then call the private append helpers in a
 * fixed order and return the accumulated text. The private helpers only add to whatever the field
 * already holds, so they rely on one of those starting points having been set first. Tags whose
 * value is null are dropped by appendTagAndValue, and only selected values pass through escapeXml
 * before insertion.
 */
package com.garlevel.dmsapi;

// XML-building helpers that append tags and values to the shared inputXml buffer.
public class DMSInputXml
{

    /**
     * Holds the text being built. Each public getter starts it over, so a returned string must be
     * used before the next getter call on this instance replaces the field. If text were appended
     * while the field is still null, the result would begin with the characters "null", because
     * Java string concatenation renders a null reference that way.
     */
    String inputXml;

	/**
	 * Assigns rather than appends, so it discards any earlier content and begins a new request.
	 * For a callName X, the result is the XML declaration, then <X_Input><Option>X</Option>, ready
	 * for tags to be appended.
	 */
	private void appendStartCallName(String callName)
    {
        this.inputXml = "<?xml version=\"1.0\"?><" + callName + "_Input><Option>" + callName + "</Option>";
		
    }
    
	

	/**
	 * Closes the root element opened by appendStartCallName. The same callName must be passed so
	 * that the closing X_Input tag matches the opening one.
	 */
	private void appendEndCallName(String callName)
    {
        this.inputXml = this.inputXml + "</" + callName + "_Input>";
    }

	/**
	 * Writes the same closing tag as appendEndCallName but follows it with two newline characters,
	 * so the request text ends with a blank line.
	 */
	private void appendEndCallNameSpecial(String callName)
    {
        this.inputXml = this.inputXml + "</" + callName + "_Input>\n\n";
    }

    // Null values are skipped entirely, so the tag is omitted.
	private void appendTagAndValue(String what, String value)
    {
		// An empty string still produces an empty element such as <Name></Name>; only null leaves
		// the tag out. The value is inserted verbatim, so any escaping must already have been
		// applied by the caller, as the escapeXml call sites do.
		if( value != null )
		this.inputXml = this.inputXml + "<" + what + ">" + value + "</" + what + ">";
    }

    // Escapes XML special characters in plain-text values; null stays null.
	private static String escapeXml(String value)
    {
		if( value == null )
			return null;
		// The starting capacity equals the input length, which is exact when nothing needs
		// escaping. Each special character lengthens the output, and the builder grows as needed.
		// For example, "a&b" (3 chars) becomes "a&amp;b" (7 chars).
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			// All five predefined XML entities are replaced, so the result can sit in element text
			// or in a quoted attribute value. Every other character, including non-ASCII ones, is
			// copied unchanged.
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
    }

	/**
	 * Wraps up to seven definition tags in one DataDefinition element, always in this order. Null
	 * arguments just drop their tags, so all-null input still yields an empty
	 * <DataDefinition></DataDefinition> element.
	 */
	private void appendDataDef(String dataDefName, String comment, String enableLogFlag, String type, String groupId, String extra, String fields)
    {
        this.inputXml = this.inputXml + "<DataDefinition>";
        appendTagAndValue("DataDefName", dataDefName);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("EnableLogFlag", enableLogFlag);
        appendTagAndValue("Type", type);
        appendTagAndValue("GroupId", groupId);
        appendTagAndValue("Extra", extra);
        appendTagAndValue("Fields", fields);
        this.inputXml = this.inputXml + "</DataDefinition>";
    }


	/**
	 * Name-only form used when a Document or Folder element nests its data definition. With a null
	 * name it still emits an empty DataDefinition element rather than nothing.
	 */
	private void appendDataDef(String dataDefName)
    {
        this.inputXml = this.inputXml + "<DataDefinition>";
        appendTagAndValue("DataDefName", dataDefName);
        this.inputXml = this.inputXml + "</DataDefinition>";
    }

	/**
	 * Describes one global index field with no value. Each argument becomes the same-named tag
	 * inside a Field element, and null arguments are omitted.
	 */
	private void appendGlobalIndexProperty(String indexId, String indexName, String indexType, String indexLength, String indexFlag)
    {
        this.inputXml = this.inputXml + "<Field>";
        appendTagAndValue("IndexId", indexId);
        appendTagAndValue("IndexName", indexName);
        appendTagAndValue("IndexType", indexType);
        appendTagAndValue("IndexLength", indexLength);
        appendTagAndValue("IndexFlag", indexFlag);
        this.inputXml = this.inputXml + "</Field>";
    }

	private void appendGlobalIndexProperty(String indexId, String indexName, String indexType, String indexLength, String indexValue, String indexFlag)
    {
        this.inputXml = this.inputXml + "<Field>";
        // indexValue is replaced by the result of getConvertDate for this indexType before it is
        // written. The IndexValue tag therefore carries that returned value, not the caller's raw
        // string.
        indexValue = getConvertDate(indexType, indexValue);

        appendTagAndValue("IndexId", indexId);
        appendTagAndValue("IndexName", indexName);
        appendTagAndValue("IndexType", indexType);
        appendTagAndValue("IndexLength", indexLength);
        appendTagAndValue("IndexValue", indexValue);
        appendTagAndValue("IndexFlag", indexFlag);
        this.inputXml = this.inputXml + "</Field>";
    }

	/**
	 * Of these arguments, only DocumentName goes through escapeXml; the others, including Comment,
	 * Author and Keywords, are inserted as given. DataDefinition is written here as a plain tag,
	 * whereas appendFileDocumentProperty nests a full DataDefinition element.
	 */
	private void appendDocumentProperty(String parentFolderIndex, String noOfPages, String accessType, String documentName, String creationDateTime, 
        String expiryDateTime, String versionFlag, String documentType, String documentSize, String createdByApp, String createdByAppName,
         String isIndex, String textIsIndex, String odmaDocumentIndex, String comment, String author, String ownerIndex, String enableLog,
         String ftsFlag, String dataDefinition, String keywords)
    {
        this.inputXml = this.inputXml + "<Document>";
        appendTagAndValue("ParentFolderIndex", parentFolderIndex);
        appendTagAndValue("NoOfPages", noOfPages);
        appendTagAndValue("AccessType", accessType);
        appendTagAndValue("DocumentName", escapeXml(documentName));
        appendTagAndValue("CreationDateTime", creationDateTime);
        appendTagAndValue("ExpiryDateTime", expiryDateTime);
        appendTagAndValue("VersionFlag", versionFlag);
        appendTagAndValue("DocumentType", documentType);
        appendTagAndValue("DocumentSize", documentSize);
        appendTagAndValue("CreatedByApp", createdByApp);
        appendTagAndValue("CreatedByAppName", createdByAppName);
        appendTagAndValue("ISIndex", isIndex);
        appendTagAndValue("TextISIndex", textIsIndex);
        appendTagAndValue("ODMADocumentIndex", odmaDocumentIndex);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("Author", author);
        appendTagAndValue("OwnerIndex", ownerIndex);
        appendTagAndValue("EnableLog", enableLog);
        appendTagAndValue("FTSFlag", ftsFlag);
        appendTagAndValue("DataDefinition", dataDefinition);
        appendTagAndValue("Keywords", keywords);
        this.inputXml = this.inputXml + "</Document>";
    }

	/**
	 * Fuller document description that ends with appendDataDef(String). Because of that call, the
	 * Document element always contains a nested DataDefinition element, even when dataDefinition
	 * is null.
	 */
	private void appendFileDocumentProperty(String documentIndex, String parentFolderIndex, String documentVersionNo, String noOfPages, String documentName, 
        String owner, String creationDateTime, String revisedDateTime, String accessDateTime, String deletedDateTime, String expiryDateTime,
        String versionFlag, String accessType, String documentType, String createdByApp, String createdByAppName, String isIndex, 
        String textIsIndex, String documentSize, String docOrderNo, String odmaDocumentIndex, String enableLog, String documentLock, 
        String lockByUser, String author, String ftsFlag, String docStatus, String checkoutBy, String finalizedFlag, String finalizedBy, 
        String finalizedDateTime, String loginUserRights, String aclMoreFlag, String dataDefinition)
    {
        this.inputXml = this.inputXml + "<Document>";
        appendTagAndValue("DocumentIndex", documentIndex);
        appendTagAndValue("ParentFolderIndex", parentFolderIndex);
        appendTagAndValue("DocumentVersionNo", documentVersionNo);
        appendTagAndValue("NoOfPages", noOfPages);
        appendTagAndValue("DocumentName", escapeXml(documentName));
        appendTagAndValue("Owner", owner);
        appendTagAndValue("CreationDateTime", creationDateTime);
        appendTagAndValue("RevisedDateTime", revisedDateTime);
        appendTagAndValue("AccessDateTime", accessDateTime);
        appendTagAndValue("DeletedDateTime", deletedDateTime);
        appendTagAndValue("ExpiryDateTime", expiryDateTime);
        appendTagAndValue("VersionFlag", versionFlag);
        appendTagAndValue("AccessType", accessType);
        appendTagAndValue("DocumentType", documentType);
        appendTagAndValue("CreatedByApp", createdByApp);
        appendTagAndValue("CreatedByAppName", createdByAppName);
        appendTagAndValue("ISIndex", isIndex);
        appendTagAndValue("TextISIndex", textIsIndex);
        appendTagAndValue("DocumentSize", documentSize);
        appendTagAndValue("DocOrderNo", docOrderNo);
        appendTagAndValue("ODMADocumentIndex", odmaDocumentIndex);
        appendTagAndValue("EnableLog", enableLog);
        appendTagAndValue("DocumentLock", documentLock);
        appendTagAndValue("LockByUser", lockByUser);
        appendTagAndValue("Author", author);
        appendTagAndValue("FTSFlag", ftsFlag);
        appendTagAndValue("DocStatus", docStatus);
        appendTagAndValue("CheckoutBy", checkoutBy);
        appendTagAndValue("FinalizedFlag", finalizedFlag);
        appendTagAndValue("FinalizedBy", finalizedBy);
        appendTagAndValue("FinalizedDateTime", finalizedDateTime);
        appendTagAndValue("LoginUserRights", loginUserRights);
        appendTagAndValue("ACLMoreFlag", aclMoreFlag);
        appendDataDef(dataDefinition);
        this.inputXml = this.inputXml + "</Document>";
    }

	/**
	 * dataDefinition sits in the middle of the parameter list but is written last, after
	 * LimitCount, as a nested DataDefinition element. The tag order follows the body of the
	 * method, not the parameter order.
	 */
	private void appendFolderProperty(String parentFolderIndex, String folderName, String creationDateTime, String accessType, String imageVolumeIndex,
         String folderType, String mappedDirectory, String location, String versionFlag, String comment, String ownerIndex,
         String finalizedFlag, String finalizedBy, String dataDefinition, String logGeneration, String enableFtsFlag, String expiryDateTime,
         String nameLength, String noOfDocuments, String noOfSubFolders, String duplicateName, String limitCount)
    {
        this.inputXml = this.inputXml + "<Folder>";
        appendTagAndValue("ParentFolderIndex", parentFolderIndex);
        appendTagAndValue("FolderName", escapeXml(folderName));
        appendTagAndValue("CreationDateTime", creationDateTime);
        appendTagAndValue("AccessType", accessType);
        appendTagAndValue("ImageVolumeIndex", imageVolumeIndex);
        appendTagAndValue("FolderType", folderType);
        appendTagAndValue("MappedDirectory", mappedDirectory);
        appendTagAndValue("Location", location);
        appendTagAndValue("VersionFlag", versionFlag);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("OwnerIndex", ownerIndex);
        appendTagAndValue("FinalizedFlag", finalizedFlag);
        appendTagAndValue("FinalizedBy", finalizedBy);
        appendTagAndValue("LogGeneration", logGeneration);
        appendTagAndValue("EnableFTSFlag", enableFtsFlag);
        appendTagAndValue("ExpiryDateTime", expiryDateTime);
        appendTagAndValue("NameLength", nameLength);
        appendTagAndValue("NoOfDocuments", noOfDocuments);
        appendTagAndValue("NoOfSubFolders", noOfSubFolders);
        appendTagAndValue("DuplicateName", duplicateName);
        appendTagAndValue("LimitCount", limitCount);
        appendDataDef(dataDefinition);
        this.inputXml = this.inputXml + "</Folder>";
    }

	/**
	 * Same as the previous overload except for one extra OwnerInheritanceFlag tag after
	 * LimitCount. A change to the shared tag list has to be made in both overloads to keep them in
	 * step.
	 */
	private void appendFolderProperty(String parentFolderIndex, String folderName, String creationDateTime, String accessType, String imageVolumeIndex,
        String folderType, String mappedDirectory, String location, String versionFlag, String comment, String ownerIndex,
        String finalizedFlag, String finalizedBy, String dataDefinition, String logGeneration, String enableFtsFlag, String expiryDateTime,
        String nameLength, String noOfDocuments, String noOfSubFolders, String duplicateName, String limitCount, String ownerInheritanceFlag)
    {
        this.inputXml = this.inputXml + "<Folder>";
        appendTagAndValue("ParentFolderIndex", parentFolderIndex);
        appendTagAndValue("FolderName", escapeXml(folderName));
        appendTagAndValue("CreationDateTime", creationDateTime);
        appendTagAndValue("AccessType", accessType);
        appendTagAndValue("ImageVolumeIndex", imageVolumeIndex);
        appendTagAndValue("FolderType", folderType);
        appendTagAndValue("MappedDirectory", mappedDirectory);
        appendTagAndValue("Location", location);
        appendTagAndValue("VersionFlag", versionFlag);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("OwnerIndex", ownerIndex);
        appendTagAndValue("FinalizedFlag", finalizedFlag);
        appendTagAndValue("FinalizedBy", finalizedBy);
        appendTagAndValue("LogGeneration", logGeneration);
        appendTagAndValue("EnableFTSFlag", enableFtsFlag);
        appendTagAndValue("ExpiryDateTime", expiryDateTime);
        appendTagAndValue("NameLength", nameLength);
        appendTagAndValue("NoOfDocuments", noOfDocuments);
        appendTagAndValue("NoOfSubFolders", noOfSubFolders);
        appendTagAndValue("DuplicateName", duplicateName);
        appendTagAndValue("LimitCount", limitCount);
        appendTagAndValue("OwnerInheritanceFlag", ownerInheritanceFlag);
        appendDataDef(dataDefinition);
        this.inputXml = this.inputXml + "</Folder>";
    }

	/**
	 * Builds a Cabinet element with seven optional tags in fixed order. The next overload writes
	 * the same tags and adds OwnerInheritanceFlag at the end.
	 */
	private void appendCabinetProperty(String securityLevel, String imageVolumeIndex, String versionFlag, String ftsDatabasePath, String cabinetLockFlag, 
        String privileges, String enableFtsFlag)
    {
        this.inputXml = this.inputXml + "<Cabinet>";
        appendTagAndValue("SecurityLevel", securityLevel);
        appendTagAndValue("ImageVolumeIndex", imageVolumeIndex);
        appendTagAndValue("VersionFlag", versionFlag);
        appendTagAndValue("FTSDatabasePath", ftsDatabasePath);
        appendTagAndValue("CabinetLockFlag", cabinetLockFlag);
        appendTagAndValue("Privileges", privileges);
        appendTagAndValue("EnableFTSFlag", enableFtsFlag);
        this.inputXml = this.inputXml + "</Cabinet>";
    }

	private void appendCabinetProperty(String securityLevel, String imageVolumeIndex, String versionFlag, String ftsDatabasePath, String cabinetLockFlag, String privileges, String enableFtsFlag, String ownerInheritanceFlag)
    {
        this.inputXml = this.inputXml + "<Cabinet>";
        appendTagAndValue("SecurityLevel", securityLevel);
        appendTagAndValue("ImageVolumeIndex", imageVolumeIndex);
        appendTagAndValue("VersionFlag", versionFlag);
        appendTagAndValue("FTSDatabasePath", ftsDatabasePath);
        appendTagAndValue("CabinetLockFlag", cabinetLockFlag);
        appendTagAndValue("Privileges", privileges);
        appendTagAndValue("EnableFTSFlag", enableFtsFlag);
        appendTagAndValue("OwnerInheritanceFlag", ownerInheritanceFlag);
        this.inputXml = this.inputXml + "</Cabinet>";
    }


	/**
	 * Starts the buffer empty, then builds one Field element. IndexId is passed as null, so that
	 * tag never appears. With name "Amt", length "4" and flag null, the result is
	 * <Field><IndexName>Amt</IndexName>, then the type, <IndexLength>4</IndexLength>, and the
	 * converted IndexValue, followed by </Field>.
	 */
	public String getGlobalIndexProperty(String indexName, String indexType, String indexLength, String indexValue, String indexFlag)
    {
        this.inputXml = "";
        appendGlobalIndexProperty(null, indexName, indexType, indexLength, indexValue, indexFlag);
        return this.inputXml;
    } 

	/**
	 * Returns a single DataDefIndex tag, or an empty string when dataDefIndex is null. Resetting
	 * the buffer first keeps output from earlier calls out of the result.
	 */
	public String getDataDefXml(String dataDefIndex)
    {
        this.inputXml = "";
        appendTagAndValue("DataDefIndex", dataDefIndex);
        return this.inputXml;
    }

	/**
	 * Like getDataDefXml, this returns one bare LookInFolder tag, or an empty string when the
	 * argument is null.
	 */
	public String getLookInFolderXml(String lookInFolder)
    {
        this.inputXml = "";
        appendTagAndValue("LookInFolder", lookInFolder);
        return this.inputXml;
    } 

	/**
	 * Returns one bare ObjectType tag, or an empty string when objectType is null.
	 */
	public String getObjectTypeXml(String objectType)
    {
        this.inputXml = "";
        appendTagAndValue("ObjectType", objectType);
        return this.inputXml;
    }

	/**
	 * Starts the buffer with the opening tag instead of an empty string, so the result is one
	 * self-contained DataDefCriteria element. Only IndexValue is escaped; for example, a value of
	 * a<b is written as a&lt;b.
	 */
	public String getDataDefCriteriaXml(String dataDefIndex, String indexId, String operator, String indexValue, String joinCondition)
    {
        this.inputXml = "<DataDefCriteria>";
        appendTagAndValue("DataDefIndex", dataDefIndex);
        appendTagAndValue("IndexId", indexId);
        appendTagAndValue("Operator", operator);
        appendTagAndValue("IndexValue", escapeXml(indexValue));
        appendTagAndValue("JoinCondition", joinCondition);
        this.inputXml = this.inputXml + "</DataDefCriteria>";
        return this.inputXml;
    } 

	public String getDataDefCriterionXml(String dataDefIndex, String dataDefCriterion)
    {
		this.inputXml = "";
		// The criterion text is returned exactly as passed, with no tag around it and no escaping.
		// A null argument comes back as the four-character string "null", because it is
		// concatenated onto an empty string.
		this.inputXml =this.inputXml+dataDefCriterion;
        return this.inputXml;
    }

	public String getGlobIdCriteriaXml(String indexType, String indexId, String operator, String indexValue, String joinCondition)
    {
        this.inputXml = "<GlobalIndexCriteria>";
        // The value is converted first and then escaped, so escaping applies to the converted
        // text. The result is one GlobalIndexCriteria element, with any null arguments dropped.
        indexValue = getConvertDate(indexType, indexValue);
        appendTagAndValue("IndexType", indexType);
        appendTagAndValue("IndexId", indexId);
        appendTagAndValue("Operator", operator);
        appendTagAndValue("IndexValue", escapeXml(indexValue));
        appendTagAndValue("JoinCondition", joinCondition);
        this.inputXml = this.inputXml + "</GlobalIndexCriteria>";
        return this.inputXml;
    }

    // searchFlag "F" selects the tag names used by folder searches.
	private void appendSearchProperty(String prefixXml, String includeSubFolder, String name, String owner, String creationDateRange, String expiryDateRange, 
        String accessDateRange, String revisedDateRange, String dataDefinitions, String dataDefCriterion, String searchScope, String previousList, 
        String searchOnAlias, String keywords, String globalIndexCriterion, String referenceFlag, String sortOrder, String groupIndex, String startFrom, 
        String noOfRecordsToFetch, String orderBy, String documentType, String documentSizeCriteria, String noOfPagesCriteria, 
        String createdByAppName, String checkOutStatus, String maximumHitCountFlag, String checkOutByUser, String searchFlag)
    {
        // prefixXml is appended first, so the caller supplies whatever opening markup the search
        // tags should follow. searchFlag is compared with equalsIgnoreCase, so it must be
        // non-null, and "f" behaves the same as "F".
        this.inputXml = this.inputXml + prefixXml;
        appendTagAndValue("IncludeSubFolder", includeSubFolder);
        appendTagAndValue("Name", name);
        appendTagAndValue("Owner", owner);
        appendTagAndValue("CreationDateRange", creationDateRange);
        appendTagAndValue("ExpiryDateRange", expiryDateRange);
		if( searchFlag.equalsIgnoreCase("F") )
			appendTagAndValue("AccessDateRange", accessDateRange);
		else
			appendTagAndValue("AccessedDateRange", accessDateRange);

        appendTagAndValue("RevisedDateRange", revisedDateRange);
        // DataDefinitions is written only when no DataDefCriterion is given, so the two tags never
        // appear together. A non-null criterion takes the place of the plain definitions list.
        if (dataDefCriterion == null)
            appendTagAndValue("DataDefinitions", dataDefinitions);

        appendTagAndValue("DataDefCriterion", dataDefCriterion);
        appendTagAndValue("SearchScope", searchScope);
		if( searchFlag.equalsIgnoreCase("F") )
			appendTagAndValue("PrevFolderList", previousList);
		else
			appendTagAndValue("PreviousList", previousList);

        
        appendTagAndValue("SearchOnAlias", searchOnAlias);
        appendTagAndValue("Keywords", keywords);
        if (globalIndexCriterion != null)
            appendTagAndValue("GlobalIndexCriterion", globalIndexCriterion);

        // The remaining paging, sorting and filter tags follow in this fixed order, and each one
        // is omitted when its value is null.
        appendTagAndValue("ReferenceFlag", referenceFlag);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("GroupIndex", groupIndex);
        appendTagAndValue("StartFrom", startFrom);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("DocumentType", documentType);
        appendTagAndValue("DocumentSizeCriteria", documentSizeCriteria);
        appendTagAndValue("NoOfPagesCriteria", noOfPagesCriteria);
        appendTagAndValue("CreatedByAppName", createdByAppName);
        appendTagAndValue("CheckOutStatus", checkOutStatus);
        appendTagAndValue("MaximumHitCountFlag", maximumHitCountFlag);
        appendTagAndValue("CheckOutByUser", checkOutByUser);
    }

	/**
	 * Builds an AnnotationGroup element for an existing group, identified by AnnotGroupIndex.
	 * Nothing here is escaped, so annotationBuffer and annotationData go in exactly as given.
	 */
	private void appendAnnotationGroupProperty(String accessType, String annotGroupIndex, String pageNo, String annotGroupName, 
        String creationDateTime, String annotationBuffer, String loginUserRights, String annotationData, String owner)
    {
        this.inputXml = this.inputXml + "<AnnotationGroup>";
        appendTagAndValue("AccessType", accessType);
        appendTagAndValue("AnnotGroupIndex", annotGroupIndex);
        appendTagAndValue("PageNo", pageNo);
        appendTagAndValue("AnnotGroupName", annotGroupName);
        appendTagAndValue("CreationDateTime", creationDateTime);
        appendTagAndValue("AnnotationBuffer", annotationBuffer);
        appendTagAndValue("LoginUserRights", loginUserRights);
        appendTagAndValue("AnnotationData", annotationData);
        appendTagAndValue("Owner", owner);
        this.inputXml = this.inputXml + "</AnnotationGroup>";
    }

    

	/**
	 * Variant for a group being added. It writes no AnnotGroupIndex, puts AnnotationType right
	 * after AccessType, and adds OwnerIndex after Owner.
	 */
	private void appendAnnotationGroupPropertyForAdd(String accessType, String pageNo, String annotGroupName, 
         String creationDateTime, String annotationBuffer, String loginUserRights, String annotationData, 
         String owner, String ownerIndex, String annotationType)
    {
        this.inputXml = this.inputXml + "<AnnotationGroup>";
        appendTagAndValue("AccessType", accessType);
		appendTagAndValue("AnnotationType", annotationType);
        appendTagAndValue("PageNo", pageNo);
        appendTagAndValue("AnnotGroupName", annotGroupName);
        appendTagAndValue("CreationDateTime", creationDateTime);
        appendTagAndValue("AnnotationBuffer", annotationBuffer);
        appendTagAndValue("LoginUserRights", loginUserRights);
        appendTagAndValue("AnnotationData", annotationData);
        appendTagAndValue("Owner", owner);
        appendTagAndValue("OwnerIndex", ownerIndex);
        this.inputXml = this.inputXml + "</AnnotationGroup>";
    }


	/**
	 * Builds a Service element. ServiceIndex is left out when it is null, so the same helper can
	 * describe a service with or without an index.
	 */
	private void appendServiceProperty(String serviceIndex, String serviceType, String hostName, String dbName, String comment)
    {
        this.inputXml = this.inputXml + "<Service>";
		if( serviceIndex != null )
			appendTagAndValue("ServiceIndex", serviceIndex);

        appendTagAndValue("ServiceType", serviceType);
        appendTagAndValue("HostName", hostName);
        appendTagAndValue("DBName", dbName);
        appendTagAndValue("Comment", comment);
        this.inputXml = this.inputXml + "</Service>";
    }

   

	/**
	 * Builds an Application element with four optional tags in fixed order. ApplicationIcon is
	 * inserted verbatim, so its content must already be acceptable as element text.
	 */
	private void appendApplicationProperty(String noOfBytesInIcon, String applicationIcon, String createdByApp, String createdByAppName)
    {
        this.inputXml = this.inputXml + "<Application>";
        appendTagAndValue("NoOfBytesInIcon", noOfBytesInIcon);
        appendTagAndValue("ApplicationIcon", applicationIcon);
        appendTagAndValue("CreatedByApp", createdByApp);
        appendTagAndValue("CreatedByAppName", createdByAppName);
        this.inputXml = this.inputXml + "</Application>";
    }

   

	/**
	 * Builds a Form element. FormIndex is dropped when it is null, and FormBuffer is written last,
	 * inserted as given.
	 */
	private void appendForm(String formIndex, String formName, String formType, String owner, String creationDateTime, String revisedDateTime, 
        String accessedDateTime, String dataDefIndex, String dataDefName, String comment, String formBuffer)
    {
        this.inputXml = this.inputXml + "<Form>";
        if( formIndex != null )
			appendTagAndValue("FormIndex", formIndex);

        appendTagAndValue("FormName", formName);
        appendTagAndValue("FormType", formType);
        appendTagAndValue("Owner", owner);
        appendTagAndValue("CreationDateTime", creationDateTime);
        appendTagAndValue("RevisedDateTime", revisedDateTime);
        appendTagAndValue("AccessedDateTime", accessedDateTime);
        appendTagAndValue("DataDefIndex", dataDefIndex);
        appendTagAndValue("DataDefName", dataDefName);
        appendTagAndValue("Comment", comment);
        appendTagAndValue("FormBuffer", formBuffer);
        this.inputXml = this.inputXml + "</Form>";
    }

	/**
	 * The tag order differs from the parameter order: sentOn, the second-to-last parameter, is
	 * written right after ReplyDateTime. The other tags follow the order of the parameter list.
	 */
	private void appendMessage(String importance, String senstivity, String size, String replyDateTime,String deferredUntil, String expiryDateTime, 
        String fromUser, String toUser, String subject, String repliesSentTo, String cc, String messageFolderId, 
        String relationFolderId, String replyAwaited, String sentOn, String extraXml)
    {
        this.inputXml = this.inputXml + "<Message>";
        appendTagAndValue("Importance", importance);
        appendTagAndValue("Senstivity", senstivity);
        appendTagAndValue("Size", size);
        appendTagAndValue("ReplyDateTime", replyDateTime);
        appendTagAndValue("SentOn", sentOn);
        appendTagAndValue("DeferredUntil", deferredUntil);
        appendTagAndValue("ExpiryDateTime", expiryDateTime);
        appendTagAndValue("FromUser", fromUser);
        appendTagAndValue("ToUser", toUser);
        appendTagAndValue("Subject", subject);
        appendTagAndValue("RepliesSentTo", repliesSentTo);
        appendTagAndValue("Cc", cc);
        appendTagAndValue("MessageFolderId", messageFolderId);
        appendTagAndValue("RelationFolderId", relationFolderId);
        appendTagAndValue("ReplyAwaited", replyAwaited);
        // extraXml is appended raw just before the closing tag, which lets callers add elements
        // the parameters do not cover. This line has no null check, so a null argument inserts the
        // text "null".
        this.inputXml = this.inputXml + extraXml;
        this.inputXml = this.inputXml + "</Message>";
    }

	private void appendAttachmentProperty(String objectIndex, String objectType, String pageNo, String isIndexValue,String isIndexSuffix, String attachmentName,
         String owner, String noOfObjects, String loginUserRights)
    {
        this.inputXml = this.inputXml + "<Attachment>";
        appendTagAndValue("ObjectIndex", objectIndex);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("PageNo", pageNo);
        // The value is built as isIndexValue#isIndexSuffix; for example, "12" and "7" give
        // <ISIndex>12#7</ISIndex>. The concatenation is never null, so this tag is always written,
        // and a null part shows up as the text "null".
        appendTagAndValue("ISIndex", isIndexValue + "#" + isIndexSuffix);
        appendTagAndValue("AttachmentName", attachmentName);
        appendTagAndValue("Owner", owner);
        appendTagAndValue("NoOfObjects", noOfObjects);
		if( loginUserRights != null )
			appendTagAndValue("LoginUserRights", loginUserRights);

        this.inputXml = this.inputXml + "</Attachment>";
    }

   

	/**
	 * Adds CabinetName and UserDBId with no wrapping element, so the caller decides where in a
	 * request they appear.
	 */
	private void appendConnectInfo(String cabinetName, String userDbId)
    {
        appendTagAndValue("CabinetName", cabinetName);
        appendTagAndValue("UserDBId", userDbId);
    }

	/**
	 * appendStartCallName replaces the buffer, so no separate reset is needed before the tags are
	 * appended. Every caller-supplied value is escaped, and UserType is always the constant U. The
	 * output is the declaration, the call-name root with its Option tag, these tags in order, and
	 * then the matching closing tag.
	 */
	public String getConnectCabinetXml(String cabinetName, String userName, String userPassword, String currentDateTime, String userExist, String locale)
    {
        appendStartCallName("NGOConnectCabinet");
        appendTagAndValue("CabinetName", escapeXml(cabinetName));
        appendTagAndValue("UserName", escapeXml(userName));
        appendTagAndValue("UserPassword", escapeXml(userPassword));
        appendTagAndValue("CurrentDateTime", escapeXml(currentDateTime));
        appendTagAndValue("UserExist", escapeXml(userExist));
        appendTagAndValue("UserType", "U");
        appendTagAndValue("Locale", escapeXml(locale));
        appendEndCallName("NGOConnectCabinet");
        return this.inputXml;
    }
}
