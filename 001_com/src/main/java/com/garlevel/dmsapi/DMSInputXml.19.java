package com.garlevel.dmsapi;

import java.io.Serializable;
import java.util.StringTokenizer;

/*
 * Builds the XML request strings for the DMS API calls.
 */
public class DMSInputXml implements Serializable {

    /**
     * Every builder method writes into this one field and returns it, so two requests built at the
     * same time on one instance would mix their tags. Give each thread its own instance.
     */
    String inputXml;
    
    /**
     * Builds an NGOGetRequests call. Tags come out in the order of the appends below, from
     * CabinetName through NoOfRecordsToFetch. PreviousIndex and NoOfRecordsToFetch are passed
     * through as given for paging.
     */
    public String getGetRequestsXml(String cabinetName,String userDBId,String selectMakersList,String requestIdList,String makersList,String requestStatus,String requestDateFrom,String requestDateTo,String actionDateFrom,String actionDateTo,String orderBy,String sortOrder,String previousIndex,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetRequests");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("SelectMakersList",selectMakersList);
        appendTagAndValue("RequestIdList",requestIdList);
        appendTagAndValue("MakersList", makersList);
        appendTagAndValue("RequestStatus", requestStatus);
        appendTagAndValue("RequestDateFrom", requestDateFrom);
        appendTagAndValue("RequestDateTo", requestDateTo);
        appendTagAndValue("ActionDateFrom", actionDateFrom);
        appendTagAndValue("ActionDateTo", actionDateTo);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder",sortOrder);
        appendTagAndValue("PreviousIndex", previousIndex);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        appendEndCallName("NGOGetRequests");
        return inputXml;        
    }
    
    // Same request with the isMakerOrChecker option
    public String getGetRequestsXml(String cabinetName,String userDBId,String selectMakersList,String requestIdList,String makersList,String requestStatus,String requestDateFrom,String requestDateTo,String actionDateFrom,String actionDateTo,String orderBy,String sortOrder,String previousIndex,String noOfRecordsToFetch,String isMakerOrChecker)
    {
        appendStartCallName("NGOGetRequests");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("SelectMakersList",selectMakersList);
        appendTagAndValue("RequestIdList",requestIdList);
        appendTagAndValue("MakersList", makersList);
        appendTagAndValue("RequestStatus", requestStatus);
        appendTagAndValue("RequestDateFrom", requestDateFrom);
        appendTagAndValue("RequestDateTo", requestDateTo);
        appendTagAndValue("ActionDateFrom", actionDateFrom);
        appendTagAndValue("ActionDateTo", actionDateTo);
        appendTagAndValue("OrderBy", orderBy);
        appendTagAndValue("SortOrder",sortOrder);
        appendTagAndValue("PreviousIndex", previousIndex);
        appendTagAndValue("NoOfRecordsToFetch", noOfRecordsToFetch);
        // This is the only difference from the shorter overload. The option goes last, after the
        // paging tags and just before the closing call name.
        appendTagAndValue("isMakerOrChecker", isMakerOrChecker);
        appendEndCallName("NGOGetRequests");
        return inputXml;
        
    }
    
    /**
     * Builds an NGOSetMakerChecker call with the cabinet, the user's DB id and the flag value,
     * passed as given.
     */
    public String getSetMakerCheckerXml(String cabinetName, String userDBId,String enableMakerChecker)
    {
        appendStartCallName("NGOSetMakerChecker");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("EnableMakerChecker",enableMakerChecker);	
        appendEndCallName("NGOSetMakerChecker");
        return inputXml;
    }
    
    /**
     * Builds an NGOProcessUserGroupRequest call. ActionId and CheckerComments are passed as plain
     * tag values.
     */
    public String getProcessUserGroupRequestXml(String cabinetName,String userDBId,String operationType,String operationStatus,String actionId,String checkerComments)
    {
        appendStartCallName("NGOProcessUserGroupRequest");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("OperationType",operationType);
        appendTagAndValue("OperationStatus",operationStatus);
        appendTagAndValue("ActionId",actionId);
        appendTagAndValue("CheckerComments",checkerComments);
        appendEndCallName("NGOProcessUserGroupRequest");
        return inputXml;
    }
    
    /**
     * Builds an NGOBlkLoad call. Connection details go in through appendConnectInfo rather than as
     * separate CabinetName and UserDBId tags, unlike most other builders here.
     */
    public String getBulkUploadXml(String cabinetName,String userDbId,String folderName,String rootFolderPath,String docName,String imageIndex,String volumeIndex,String createdbyApp,String createdbyAppname,String documentSize,String nNoOfPages,String transFlag,String documentType,String documentDataDefList,String folderDataDefList)
    {
        appendStartCallName("NGOBlkLoad");
        appendConnectInfo(cabinetName,userDbId);
        appendTagAndValue("FolderName",folderName);
        appendTagAndValue("RootFolderPath",rootFolderPath);
        appendTagAndValue("DocumentName",docName);
        appendTagAndValue("ImageIndex",imageIndex);
        appendTagAndValue("VolumeIndex",volumeIndex);
        appendTagAndValue("CreatedbyApp",createdbyApp);
        appendTagAndValue("CreatedbyAppname",createdbyAppname);
        appendTagAndValue("DocSize",documentSize);
        appendTagAndValue("DocPages",nNoOfPages);
        appendTagAndValue("TransFlag",transFlag);
        appendTagAndValue("DocumentType",documentType);
        appendTagAndValue("TransFlag",transFlag);
        appendTagAndValue("DocumentType",documentType);
        // The two data definition lists are added raw, with no wrapping tag, so the caller must
        // pass ready-made markup. An empty string adds nothing. A null throws NullPointerException
        // here, because equalsIgnoreCase is called on the argument.
        if(!documentDataDefList.equalsIgnoreCase(""))
            inputXml+=documentDataDefList;
        // Folder data definitions always come after the document ones when both are present.
        if(!folderDataDefList.equalsIgnoreCase(""))
            inputXml+=folderDataDefList;
        appendEndCallName("NGOBlkLoad");
        return inputXml;
        
    }
    
    /**
     * Builds an NGOGenerateSummaryReport call. The date range, folder scope and report type are
     * passed through as given.
     */
    public  String getGetGenerateSummaryReportXml(String cabinetName, String userDBId,String dateFrom,String dateTo,String objectType,String lookInFolder,
    String level,String includeLeafFlag,String includeSubFolder,String groupList,String reportType)
    {
        appendStartCallName("NGOGenerateSummaryReport");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("DateFrom",dateFrom);
        appendTagAndValue("DateTo",dateTo);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("LookInFolder",lookInFolder);
        appendTagAndValue("Level",level);
        appendTagAndValue("IncludeLeafFlag",includeLeafFlag);
        appendTagAndValue("IncludeSubFolder",includeSubFolder);
        appendTagAndValue("GroupList",groupList);
        appendTagAndValue("ReportType",reportType);
        appendEndCallName("NGOGenerateSummaryReport");
        return inputXml;
    }
    
    /**
     * Builds an NGOGetPickListFieldsList call. The dataclassIndex argument is sent under the
     * DataDefIndex tag.
     */
    public String getGetPickListFieldsList(String cabinetName,String userDbid,String dataclassIndex,String objectType,String prevIndex,String sortOrder,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetPickListFieldsList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbid);
        appendTagAndValue("DataDefIndex",dataclassIndex);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("PreviousIndex",prevIndex);
        appendTagAndValue("SortOrder", sortOrder);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetPickListFieldsList");
        return inputXml;
    }
    
    /**
     * Builds an NGOGetPickList call. The tags are the same, and in the same order, as
     * getPickListValues.
     */
    public String getGetPickList(String cabinetName,String userDbid,String dataclassIndex,String objectType,String fieldIndex,String PrefixString,
    String StartFrom,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetPickList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbid);
        appendTagAndValue("DataDefIndex",dataclassIndex);
        appendTagAndValue("ObjectType", objectType);
        appendTagAndValue("FieldIndex",fieldIndex);
        appendTagAndValue("PrefixString", PrefixString);
        appendTagAndValue("StartFrom",StartFrom);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetPickList");
        return inputXml;
    }
    
    /**
     * Builds an NGOSetPickList call. ObjectType is written after OperationType here, not in the
     * order of the parameter list.
     */
    public String setPickList(String cabinetName,String userDbid,String dataclassIndex,String objectType,String fieldIndex,String FieldValues,String OperationType,String TransactionRequired)
    {
        appendStartCallName("NGOSetPickList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDbid);
        appendTagAndValue("DataDefIndex",dataclassIndex);
        appendTagAndValue("FieldIndex",fieldIndex);
        appendTagAndValue("FieldValuesList", FieldValues);
        appendTagAndValue("OperationType",OperationType);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("TransactionRequired",TransactionRequired);
        appendEndCallName("NGOSetPickList");
        return inputXml;
    }
    
    /**
     * Builds the same NGOGetPickList call as getGetPickList, with the same tags in the same order.
     */
    public String getPickListValues(String cabinetName,String userDBId,String dataDefIndex,String fieldIndex,String objectType,String prefixString,String startFrom,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetPickList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("DataDefIndex",dataDefIndex);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("FieldIndex",fieldIndex);
        appendTagAndValue("PrefixString",prefixString);
        appendTagAndValue("StartFrom",startFrom);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetPickList");
        return inputXml;
    }
    
    /**
     * Builds an NGOGetGroupRoles call. Paging uses the PrevIndex and PreviousName tags, unlike the
     * PreviousIndex tag used by other calls.
     */
    public String getGroupRolesXml(String cabinetName,String userDBId,String objectIndex,String objectType,String prevIndex,String previousName,String orderBy,String sortOrder,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetGroupRoles");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("ObjectIndex",objectIndex);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("PrevIndex",prevIndex);
        appendTagAndValue("PreviousName",previousName);
        appendTagAndValue("OrderBy",orderBy);
        appendTagAndValue("SortOrder",sortOrder);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetGroupRoles");
        return inputXml;
    }
    
    /**
     * Builds an NGOProcessRoleGroup call with one GroupRole element for each entry of
     * groupIndexList.
     */
    public String getProcessRoleGroupXml(String cabinetName,String userDBId,String operation,String groupIndexList,String roleIndexList)
    {
        appendStartCallName("NGOProcessRoleGroup");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("OperationType",operation);
        
        // The GroupRoles wrapper is written even when the list is empty, giving an empty element.
        inputXml+="<GroupRoles>";
        StringTokenizer strTokens;
        StringTokenizer strTokens1;
        
        // Comma-separated group and role indexes are paired by position
        strTokens = new StringTokenizer(groupIndexList, ",");
        // StringTokenizer skips empty tokens, so "1,,2" yields two entries, not three. Pairing is
        // by position after that skipping. For example, "1,2" with "5,6" gives the pairs (1,5) and
        // (2,6).
        strTokens1 = new StringTokenizer(roleIndexList, ",");
        String groupIndex = "";
        String roleIndex = "";
        // The loop runs on the group list only. Extra role tokens are ignored. Fewer role tokens
        // than group tokens makes nextToken throw NoSuchElementException, and the request is not
        // finished.
        while(strTokens.hasMoreElements())
        {
            groupIndex = strTokens.nextToken();
            roleIndex = strTokens1.nextToken();
            getGroupRoleInfoXml(groupIndex,roleIndex);
        }
        inputXml+="</GroupRoles>";
        appendEndCallName("NGOProcessRoleGroup");
        return inputXml;
    }
    
    /**
     * This NGOBlkLoad overload adds DuplicateDocFlag and sends DocumentType only once.
     */
    public String getBulkUploadXml(String cabinetName,String userDbId,String folderName,String rootFolderPath,String docName,String imageIndex,String volumeIndex,String createdbyApp,String createdbyAppname,String documentSize,String nNoOfPages,String transFlag,String documentType,String documentDataDefList,String folderDataDefList,String duplicatedoc)
    {
        appendStartCallName("NGOBlkLoad");
        appendConnectInfo(cabinetName,userDbId);
        appendTagAndValue("FolderName",folderName);
        appendTagAndValue("RootFolderPath",rootFolderPath);
        appendTagAndValue("DocumentName",docName);
        appendTagAndValue("ImageIndex",imageIndex);
        appendTagAndValue("VolumeIndex",volumeIndex);
        appendTagAndValue("CreatedbyApp",createdbyApp);
        appendTagAndValue("CreatedbyAppname",createdbyAppname);
        appendTagAndValue("DocSize",documentSize);
        appendTagAndValue("DocPages",nNoOfPages);
        appendTagAndValue("TransFlag",transFlag);
        appendTagAndValue("DocumentType",documentType);
        appendTagAndValue("TransFlag",transFlag);
        appendTagAndValue("DuplicateDocFlag",duplicatedoc);
        // The same rule as the other bulk upload builders applies: empty lists are skipped, null
        // lists throw, and non-empty lists are appended raw.
        if(!documentDataDefList.equalsIgnoreCase(""))
            inputXml+=documentDataDefList;
        if(!folderDataDefList.equalsIgnoreCase(""))
            inputXml+=folderDataDefList;
        appendEndCallName("NGOBlkLoad");
        return inputXml;
        
    }
    
    
    /**
     * Appends one GroupRole element to whatever is already in inputXml and returns nothing. Call
     * it only between the start and end of a call that is being built, as getProcessRoleGroupXml
     * does.
     */
    public void getGroupRoleInfoXml(String groupIndex, String roleIndex)
    {
        inputXml+="<GroupRole>";
        appendTagAndValue("GroupIndex", groupIndex);
        appendTagAndValue("RoleIndex", roleIndex);
        inputXml+="</GroupRole>";

    }
    
    /**
     * Builds an NGOGetRoleRights call, paged in the same way as getGroupRolesXml.
     */
    public String getRoleRightsXml(String cabinetName,String userDBId,String roleIndex,String objectType,String prevIndex,String previousName,String orderBy,String sortOrder,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetRoleRights");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("RoleIndex",roleIndex);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("PrevIndex",prevIndex);
        appendTagAndValue("PreviousName",previousName);
        appendTagAndValue("OrderBy",orderBy);
        appendTagAndValue("SortOrder",sortOrder);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetRoleRights");
        return inputXml;
    }
    
    /**
     * Builds an NGOProcessRoleRights call. strACLList goes into the RoleACLs tag through
     * appendTagAndValue, not appended raw.
     */
    public String getSetRoleRightsXml(String cabinetName,String userDBId,String roleIndex,String operationType,String strACLList)
    {
        appendStartCallName("NGOProcessRoleRights");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("RoleIndex",roleIndex);
        appendTagAndValue("OperationType",operationType);
        appendTagAndValue("RoleACLs",strACLList);
        appendEndCallName("NGOProcessRoleRights");
        return inputXml;
    }
    
    /**
     * Builds one RoleACL fragment on its own, not a whole call.
     */
    public String getRoleAclInfoXml(String objectIndex,String objectName,String objectType,String rights)
    {
        // This is an assignment, not an append. Whatever the field held before is dropped, so the
        // returned string holds only this RoleACL element.
        inputXml = "<RoleACL>";
        appendTagAndValue("ObjectIndex",objectIndex);
        appendTagAndValue("ObjectName",objectName);
        appendTagAndValue("ObjectType",objectType);
        appendTagAndValue("Rights",rights);
        inputXml +="</RoleACL>";
        return inputXml;
    }
    
    /**
     * Builds an NGOProcessServiceTypes call. The service type fields are wrapped in a
     * ServiceTypeInfo element placed after ProcessType.
     */
    public String getProcessServiceTypes(String cabinetName,String userDBId,String processType,String serviceTypeId,String serviceTypeName,String serviceTypeDescription,String className,String commonInfo,String clientData,String deleteCascade)
    {
        appendStartCallName("NGOProcessServiceTypes");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("ProcessType",processType);
        // The wrapper is opened and closed by hand, so every tag in between ends up nested inside
        // it.
        inputXml+="<ServiceTypeInfo>";
        appendTagAndValue("ServiceTypeId",serviceTypeId);
        appendTagAndValue("ServiceTypeName",serviceTypeName);
        appendTagAndValue("ServiceTypeDescription",serviceTypeDescription);
        appendTagAndValue("Class",className);
        appendTagAndValue("ServiceTypeDescription",serviceTypeDescription);
        appendTagAndValue("CommonInfo",commonInfo);
        appendTagAndValue("ClientData",clientData);
        appendTagAndValue("DeleteCascade",deleteCascade);
        inputXml+="</ServiceTypeInfo>";
        appendEndCallName("NGOProcessServiceTypes");
        return inputXml;
        
    }
    
    /**
     * Builds the short form of NGOGetServiceTypeList, with only a record count.
     */
    public String getServiceTypeList(String cabinetName,String userDBId,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetServiceTypeList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetServiceTypeList");
        return inputXml;
    }
    
    /**
     * Builds the extended NGOGetServiceTypeList call with filters, a hit count flag and paging by
     * PreviousIndex and LastSortField.
     */
    public String getServiceTypeList_Ext(String cabinetName,String userDBId,String serviceTypeId,String serviceTypeName,String sortOrder,String noOfRecordsToFetch,String maximumHitCountFlag,String previousIndex,String lastSortField)
    {
        appendStartCallName("NGOGetServiceTypeList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("ServiceTypeId",serviceTypeId);
        appendTagAndValue("ServiceTypeName",serviceTypeName);
        appendTagAndValue("SortOrder",sortOrder);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendTagAndValue("MaximumHitCountFlag",maximumHitCountFlag);
        appendTagAndValue("PreviousIndex",previousIndex);
        appendTagAndValue("LastSortField",lastSortField);
        appendEndCallName("NGOGetServiceTypeList");
        return inputXml;
    }
    
    /**
     * Builds an NGOProcessServices call. The service fields are nested in a ServiceInfo element
     * after ProcessType. StartTime, Duration and CronExpression are passed as given strings.
     */
    public String getProcessService(String cabinetName,String userDBId,String processType,String serviceId,String serviceName,String serviceType,String serviceDescription,String schedulerLoc,String schedulerName,String startTime,String duration, String cronExpression,String serviceStatus,String serviceData)
    {
        appendStartCallName("NGOProcessServices");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("ProcessType",processType);
        inputXml+="<ServiceInfo>";
        appendTagAndValue("ServiceId",serviceId);
        appendTagAndValue("ServiceName",serviceName);
        appendTagAndValue("ServiceType",serviceType);
        appendTagAndValue("ServiceDescription",serviceDescription);
        appendTagAndValue("SchedulerLoc",schedulerLoc);
        appendTagAndValue("SchedulerName",schedulerName);
        appendTagAndValue("StartTime",startTime);
        appendTagAndValue("Duration",duration);
        appendTagAndValue("CronExpression",cronExpression);
        appendTagAndValue("ServiceStatus",serviceStatus);
        appendTagAndValue("ServiceData",serviceData);
        inputXml+="</ServiceInfo>";
        appendEndCallName("NGOProcessServices");
        return inputXml;
    }
    
    /**
     * Builds an NGOGetServiceList call for one ServiceId, limited by NoOfRecordsToFetch.
     */
    public String getServiceList(String cabinetName,String userDBId,String serviceId,String noOfRecordsToFetch)
    {
        appendStartCallName("NGOGetServiceList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("ServiceId",serviceId);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendEndCallName("NGOGetServiceList");
        return inputXml;
    }
    
    /**
     * The call name sent here is NGOGetServiceTypeList, with service filter tags such as
     * ServiceName, SchedulerLoc and ServiceStatus.
     */
    public String getServiceList_Ext(String cabinetName,String userDBId,String serviveName,String serviceType,String schedulerLoc,String schedulerName,String serviceStatus,String sortOrder,String noOfRecordsToFetch,String maximumHitCountFlag,String previousIndex,String lastSortField)
    {
        appendStartCallName("NGOGetServiceTypeList");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendTagAndValue("ServiceName",serviveName);
        appendTagAndValue("ServiceType",serviceType);
        appendTagAndValue("SchedulerLoc",schedulerLoc);
        appendTagAndValue("SchedulerName",schedulerName);
        appendTagAndValue("ServiceStatus",serviceStatus);
        appendTagAndValue("SortOrder",sortOrder);
        appendTagAndValue("NoOfRecordsToFetch",noOfRecordsToFetch);
        appendTagAndValue("MaximumHitCountFlag",maximumHitCountFlag);
        appendTagAndValue("PreviousIndex",previousIndex);
        appendTagAndValue("LastSortField",lastSortField);
        appendEndCallName("NGOGetServiceTypeList");
        return inputXml;
    }
    
    /**
     * Builds an NGOLicenseSummaryReport call, which carries only the cabinet and the user's DB id.
     */
    public String getLicenseSummaryReport(String cabinetName,String userDBId)
    {
        appendStartCallName("NGOLicenseSummaryReport");
        appendTagAndValue("CabinetName",cabinetName);
        appendTagAndValue("UserDBId",userDBId);
        appendEndCallName("NGOLicenseSummaryReport");
        return inputXml;
        
    }
    
    /**
     * This is the widest NGOBlkLoad overload. It adds Owner, FastMode, DuplicateDocFlag and
     * ParentFolderIndex after the document tags and before the raw data definition lists.
     */
    public String getBulkUploadXml(String cabinetName,String userDbId,String folderName,String rootFolderPath,String docName,String imageIndex,String volumeIndex,String createdbyApp,String createdbyAppname,String documentSize,String nNoOfPages,String transFlag,String documentType,String documentDataDefList,String folderDataDefList,String owner,String FastMode,String duplicateDocFlag,String parentFolderIndex)
    {
        appendStartCallName("NGOBlkLoad");
        appendConnectInfo(cabinetName,userDbId);
        appendTagAndValue("FolderName",folderName);
        appendTagAndValue("RootFolderPath",rootFolderPath);
        appendTagAndValue("DocumentName",docName);
        appendTagAndValue("ImageIndex",imageIndex);
        appendTagAndValue("VolumeIndex",volumeIndex);
        appendTagAndValue("CreatedbyApp",createdbyApp);
        appendTagAndValue("CreatedbyAppname",createdbyAppname);
        appendTagAndValue("DocSize",documentSize);
        appendTagAndValue("DocPages",nNoOfPages);
        appendTagAndValue("TransFlag",transFlag);
        appendTagAndValue("DocumentType",documentType);
        appendTagAndValue("TransFlag",transFlag);
        appendTagAndValue("DocumentType",documentType);
        appendTagAndValue("Owner",owner);
        appendTagAndValue("FastMode",FastMode);
        appendTagAndValue("DuplicateDocFlag",duplicateDocFlag);
        appendTagAndValue("ParentFolderIndex",parentFolderIndex);
        // The same rule applies here: empty lists are skipped, null lists throw, and non-empty
        // lists are appended raw in document-then-folder order.
        if(!documentDataDefList.equalsIgnoreCase(""))
            inputXml+=documentDataDefList;
        if(!folderDataDefList.equalsIgnoreCase(""))
            inputXml+=folderDataDefList;
        appendEndCallName("NGOBlkLoad");
        return inputXml;
        
    }
}
