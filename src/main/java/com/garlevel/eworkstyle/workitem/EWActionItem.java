/*
 * Holds the header values of one work item as public, mutable strings that callers read and assign
 * directly. Most header entries come as a pair of fields, an identifier ending in ID and the value
 * itself. The constructor sets every string field to an empty string, except the size and
 * attachment count, which start at "0". It also gives each instance its own empty table for extra
 * fields, so a new item can be read without null checks.
 */
package com.garlevel.eworkstyle.workitem;

import com.garlevel.eworkstyle.supportbeans.EWException;

import java.util.Hashtable;

/**
 *  This Class holds the variable which Contains the XML header information of the workitem.
 */

public class EWActionItem {
    public String sDataDefIndex;
    public String sDocIndex;
    public String sAIName;
    /**
     * From here through sCompleteAnyTime, each entry is a pair such as sSentOnID and sSentOn, so a
     * change to one entry usually touches both fields.
     */
    public String sSentOnID;
    public String sSentOn;
    public String sFromUserID;
    public String sFromUser;
    public String sToUserID;
    public String sToUser;
    public String sSubjectID;
    public String sSubject;
    public String sCopyToID;
    public String sCopyTo;
    public String sCurrentStageID;
    public String sCurrentStage;
    public String sCurrentRouteSeqID;
    public String sCurrentRouteSeq;
    public String sTrackNumberID;
    public String sTrackNumber;
    public String sInitiatedByID;
    public String sInitiatedBy;
    public String sInitiatedOnID;
    public String sInitiatedOn;
    public String sResponseExistsID;
    public String sResponseExists;
    public String sAcknowledgementExistsID;
    public String sAcknowledgementExists;
    public String sCoordinatorID;
    public String sCoordinator;
    public String sCurrentlyHeldWithID;
    public String sCurrentlyHeldWith;
    public String sCompleteID;
    public String sComplete;
    public String sAlarmsID;
    public String sAlarms;
    public String sExtrasID;
    public String sExtras;
    public String sImportanceID;
    public String sImportance;
    public String sSensitivityID;
    public String sSensitivity;
    public String sLSizeID;
    public String sLSize;
    public String sAttachmentCountID;
    public String sAttachmentCount;
    public String sCompleteAnyTimeID;
    public String sCompleteAnyTime;
    /**
     * sLastAccessed and the sSystemAction fields below have no ID partner; each is a single
     * string.
     */
    public String sLastAccessed;
    public String sSystemActionItemID;
    public String sSystemActionMessage;
    public String sSystemActionMessageText;
    public String sSystemActionResponse;
    public String sSystemActionTrackInfo;
    public String sSystemActionAttachmentData;
    public String sSystemActionStageInfo;
    public String sSystemActionRouteInfo;
    public String sSystemActionForwardingNote;
    public String sSystemActionRights;
    public String sSystemActionReferAllow;
    public String sSystemActionReferList;
    /**
     * Raw Hashtable, so values come back as Object and must be cast; as a Hashtable it rejects
     * null keys and values and synchronizes each call.
     */
    public Hashtable hAddedFields;

    /**
     * After construction no String field is null, so callers may call methods such as equals or
     * length on any of them without a null check.
     */
    public EWActionItem() {
        sDataDefIndex = "";
        sDocIndex="";
        sAIName="";
        sSentOnID="";
        sSentOn="";
        sFromUserID="";
        sFromUser="";
        sToUserID="";
        sToUser="";
        sSubjectID="";
        sSubject="";
        sCopyToID="";
        sCopyTo="";
        sCurrentStageID="";
        sCurrentStage="";
        sCurrentRouteSeqID="";
        sCurrentRouteSeq="";
        sTrackNumberID="";
        sTrackNumber="";
        sInitiatedByID="";
        sInitiatedBy="";
        sInitiatedOnID="";
        sInitiatedOn="";
        sResponseExistsID="";
        sResponseExists="";
        sAcknowledgementExistsID="";
        sAcknowledgementExists="";
        sCoordinatorID="";
        sCoordinator="";
        sCurrentlyHeldWithID="";
        sCurrentlyHeldWith="";
        sCompleteID="";
        sComplete="";
        sAlarmsID="";
        sAlarms="";
        sExtrasID="";
        sExtras="";
        sImportanceID="";
        sImportance="";
        sSensitivityID="";
        sSensitivity="";
        sLSizeID="";
        // sLSize and sAttachmentCount start at "0" rather than "", so Integer.parseInt on a fresh
        // item gives 0 instead of throwing NumberFormatException.
        sLSize="0";
        sAttachmentCountID="";
        sAttachmentCount="0";
        sCompleteAnyTimeID="";
        sCompleteAnyTime="";

        sLastAccessed="";
        sSystemActionItemID="";
        sSystemActionMessage="";
        sSystemActionMessageText="";
        sSystemActionResponse="";
        sSystemActionTrackInfo="";
        sSystemActionAttachmentData="";
        sSystemActionStageInfo="";
        sSystemActionRouteInfo="";
        sSystemActionForwardingNote="";
        sSystemActionRights="";
        sSystemActionReferAllow="";
        sSystemActionReferList="";
        // A new table is created per instance, so two action items never share the same
        // added-fields map.
        hAddedFields = new Hashtable();
    }
    public String toString() {
        String XmlDoc = "";
		return(XmlDoc);
    }
    public void parseActionItem(String pWIHeader) throws EWException {
    }
}
