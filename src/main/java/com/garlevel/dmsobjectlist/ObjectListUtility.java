/*
 * Builds folder and data-definition lists for the session by composing request XML with
 * DMSInputXml, sending it through the session bean's execute call and parsing the reply with
 * DMSXmlResponse. Both methods hand record counts back through the two JPDBInteger arguments,
 * which the caller passes in and reads after the call. Both return a DMSXmlList over the repeated
 * child elements of the reply. When a single folder index is given, getFolderList answers from
 * that folder's property reply instead, reshaped so it reads like a one-entry list.
 */
package com.garlevel.dmsobjectlist;

import Jdts.DataObject.JPDBInteger;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

public class ObjectListUtility
{

    /**
     * A folderIndex of "-1" returns the folders listed under parentFolderIndex with the counts
     * taken from the reply; any other value returns just that folder, with both counts set to 1.
     */
    public static DMSXmlList getFolderList(EWSessionBean ewsessionbean, String folderFilter, String folderName, String creator, String createdDate, JPDBInteger fetchedCount, JPDBInteger totalCount, String parentFolderIndex, String folderIndex, String sortOrder, String sortBy)
            throws Exception
    {
        DMSXmlResponse dmsxmlresponse = null;
        DMSInputXml dmsinputxml = new DMSInputXml();
        String folderXml = dmsinputxml.getGetFolderListExtXml(ewsessionbean.getCabinetName(), ewsessionbean.getUserDbId(), ewsessionbean.getCurrentDateTime(), parentFolderIndex, folderName, creator, createdDate, "2", "N", "N", folderFilter, null, "G");
        String folderResponse = ewsessionbean.execute(folderXml);
        String emptyValue = "";
        System.out.println(("jtsip" + ewsessionbean.getJtsIpAddress()));
        System.out.println(("jtsip" + ewsessionbean.getJtsPort()));
        dmsxmlresponse = new DMSXmlResponse(folderResponse);
        if (!folderIndex.equals("-1")) {
            // Wrap the single folder's properties so the response parses like a folder list
            DMSInputXml propertyInputXml = new DMSInputXml();
            String folder1 = propertyInputXml.getGetFolderPropertyXml(ewsessionbean.getCabinetName(), ewsessionbean.getUserDbId(), ewsessionbean.getCurrentDateTime(), folderIndex, "N");
            String folderResponse1 = ewsessionbean.execute(folder1);
            StringBuffer folder2 = new StringBuffer(folderResponse1);
            // The opening wrapper goes right after the output element's start tag, so the folder's
            // fields become children of Folders/Folder, which createList at the end walks.
            folder2.insert(folder2.indexOf("<NGOGetFolderProperty_Output>") + "<NGOGetFolderProperty_Output>".length(), "<Folders><Folder>");
            folder2.insert(folder2.indexOf("</NGOGetFolderProperty_Output>")-1, "</Folder></Folders>");
            folderResponse1 = folder2.toString();
            dmsxmlresponse = new DMSXmlResponse(folderResponse1);
            fetchedCount.value = 1;
            totalCount.value = 1;
        }
        else {
            dmsxmlresponse = new DMSXmlResponse(folderResponse);
            fetchedCount.value = JPDBInteger.parseInt(dmsxmlresponse.getVal("NoOfRecordsFetched")).value;
            totalCount.value = JPDBInteger.parseInt(dmsxmlresponse.getVal("TotalNoOfRecords")).value;
        }
        // Whichever branch ran, the list walks the Folder children of Folders in the last parsed
        // response.
        return dmsxmlresponse.createList("Folders", "Folder");
    }

    /**
     * Lists data definitions for the session's group, with the same count reporting and list shape
     * as the folder list.
     */
    public static DMSXmlList getActionItemList(EWSessionBean ewsessionbean, String dataDefFilter, String dataDefName, String creator, String createdDate, JPDBInteger fetchedCount, JPDBInteger totalCount)
            throws Exception
    {
        String filterType = "";
        filterType = "ACT";
        // The ACT type filter is sent only when the configured version is 353 or higher, otherwise
        // null is passed. A missing or non-numeric version entry makes Integer.parseInt throw, and
        // that exception leaves the method through its throws clause.
        if(Integer.parseInt(EWSessionBean.getIniValue("version")) < 353)
            filterType = null;
        DMSXmlResponse dmsxmlresponse = null;
        DMSInputXml dmsinputxml = new DMSInputXml();
        String dataDefXml = dmsinputxml.getGetDataDefListExtXml(ewsessionbean.getCabinetName(), ewsessionbean.getUserDbId(), "2", dataDefFilter, dataDefName, creator, createdDate, filterType, Long.toString(ewsessionbean.getGroupIndex()));
        String dataDefResponse = ewsessionbean.execute(dataDefXml);
        dmsxmlresponse = new DMSXmlResponse(dataDefResponse);
        fetchedCount.value = JPDBInteger.parseInt(dmsxmlresponse.getVal("NoOfRecordsFetched")).value;
        totalCount.value = JPDBInteger.parseInt(dmsxmlresponse.getVal("TotalNoOfRecords")).value;
        return dmsxmlresponse.createList("DataDefinitions", "DataDefinition");
    }
}
