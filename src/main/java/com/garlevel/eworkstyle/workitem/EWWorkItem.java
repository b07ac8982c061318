/*
 * Reads, edits and routes workflow action items stored as documents on a document-management
 * server. It turns the server's XML replies into EWActionItem, EWRoute and EWStage objects, and
 * turns them back into request XML. Every server call goes through the shared session bean, which
 * supplies the cabinet name and user database id and runs the request text. A typical edit reads
 * an item with getActionItemProperty, changes its fields or system data, and writes it back with
 * changeActionItemProperty, whose XML mirrors what parseActionItem reads. Routing rules stored
 * inside route XML are evaluated by implementRule, which can move the item to another route and
 * recurse into that route's rules; other methods build reminders, notifications, annotations,
 * access lists and diversion chains.
 */
package com.garlevel.eworkstyle.workitem;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWSuperSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWUtility;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import util.Format;

/**
 * Keeps no state besides the session bean. Every method that talks to the server reads the cabinet
 * name and user database id from that bean, so their results depend on what it holds. The static
 * text helpers and escapeHtml need no instance.
 */
public class EWWorkItem {
	/**
	 * Default bean for the no-argument constructor; the other constructor replaces it with the
	 * caller's session.
	 */
	EWSessionBean sessionBean = new EWSessionBean();

	public EWWorkItem() {

	}

	/**
	 * The cast requires the bean passed in to be an EWSessionBean at runtime; any other
	 * EWSuperSessionBean subtype raises ClassCastException here.
	 */
	public EWWorkItem(EWSuperSessionBean sessionBean) {
		this.sessionBean = (EWSessionBean) sessionBean;
	}

    /**
     * Replaces every occurrence by cutting at the first match and recursing on the remainder only,
     * so inserted text is never scanned again. For example, Replace("a%b%", "%", "%25") gives
     * "a%25b%25" instead of re-matching the new percent signs. Recursion depth grows by one per
     * match.
     */
    public static String Replace(String str, String toFind, String toReplace) {
	int iPos = 0;
	if ((iPos = str.indexOf(toFind)) != -1) {
	    str = str.substring(0, iPos) + toReplace
		    + Replace(str.substring(iPos + toFind.length()), toFind, toReplace);
	}
	return str;
    }

    /**
     * Percent-escapes a fixed set of characters, one Replace pass per character. Each pass
     * rewrites the whole string, so the order of passes matters. CRLF is escaped as a unit, while
     * a lone CR or LF is left as it is.
     */
    public static String encodeText(String sText) {
	// Percent signs go first. If this pass ran later, it would also rewrite the percent signs
	// added by earlier passes, and a space would end up as "%2520".
	sText = Replace(sText, "%", "%25");
	sText = Replace(sText, "\r\n", "%0D%0A");
	sText = Replace(sText, " ", "%20");
	sText = Replace(sText, "~", "%7E");
	sText = Replace(sText, "`", "%60");
	sText = Replace(sText, "!", "%21");
	sText = Replace(sText, "#", "%23");
	sText = Replace(sText, "$", "%24");
	sText = Replace(sText, "^", "%5E");
	sText = Replace(sText, "&", "%26");
	sText = Replace(sText, "(", "%28");
	sText = Replace(sText, ")", "%29");
	sText = Replace(sText, "+", "%2B");
	sText = Replace(sText, "=", "%3D");
	sText = Replace(sText, "|", "%7C");
	sText = Replace(sText, "\\", "%5C");
	sText = Replace(sText, "}", "%7D");
	sText = Replace(sText, "]", "%5D");
	sText = Replace(sText, "{", "%7B");
	sText = Replace(sText, "[", "%5B");
	sText = Replace(sText, ":", "%3A");
	sText = Replace(sText, ";", "%3B");
	sText = Replace(sText, "\"", "%22");
	sText = Replace(sText, "'", "%27");
	sText = Replace(sText, "?", "%3F");
	sText = Replace(sText, "/", "%2F");
	sText = Replace(sText, ">", "%3E");
	sText = Replace(sText, "<", "%3C");
	sText = Replace(sText, ",", "%2C");

	return sText;
    }

    /**
     * Undoes encodeText's escapes in much the same order, but it is not an exact inverse. The
     * escaped CRLF pair becomes an HTML <BR>, and both raw double quotes and %22 come out as a
     * backslash-escaped quote, so the output carries those forms instead of the original
     * characters.
     */
    public static String decodeText(String sText) {	
	sText = Replace(sText, "%25", "%");
	sText = Replace(sText, "%0D%0A", "<BR>");
	sText = Replace(sText, "%20", " ");
	sText = Replace(sText, "%7E", "~");
	sText = Replace(sText, "%60", "`");
	sText = Replace(sText, "%21", "!");
	sText = Replace(sText, "%23", "#");
	sText = Replace(sText, "%24", "$");
	sText = Replace(sText, "%5E", "^");
	sText = Replace(sText, "%26", "&");
	sText = Replace(sText, "%28", "(");
	sText = Replace(sText, "%29", ")");
	sText = Replace(sText, "%2B", "+");
	sText = Replace(sText, "%3D", "=");
	sText = Replace(sText, "%7C", "|");
	sText = Replace(sText, "%5C", "\\");
	sText = Replace(sText, "%7D", "}");
	sText = Replace(sText, "%5D", "]");
	sText = Replace(sText, "%7B", "{");
	sText = Replace(sText, "%5B", "[");
	sText = Replace(sText, "%3A", ":");
	sText = Replace(sText, "%3B", ";");
	// Raw double quotes are backslash-escaped before %22 is decoded. As a result, each quote ends
	// up with exactly one backslash, whether it arrived raw or escaped.
	sText = Replace(sText, "\"", "\\\"");
	sText = Replace(sText, "%22", "\\\"");
	sText = Replace(sText, "%27", "'");
	sText = Replace(sText, "%3F", "?");
	sText = Replace(sText, "%2F", "/");
	sText = Replace(sText, "%3E", ">");
	sText = Replace(sText, "%3C", "<");
	sText = Replace(sText, "%2C", ",");

	return sText;
    }

    /**
     * Walks the delimiters of text shaped like yyyy-MM-dd HH:mm:ss.S. Each indexOf finds where one
     * number ends, and the pre-increment steps past that delimiter before the next search.
     */
    public Date fromStringToDate(String formatDate) {
	// expects yyyy-MM-dd HH:mm:ss.S
	int begIndex = formatDate.indexOf("-");
	// The deprecated Date constructor counts years from 1900, so 1900 is taken off the parsed
	// year.
	int year = new Integer(formatDate.substring(0, begIndex)).intValue() - 1900;

	int endIndex = formatDate.indexOf("-", ++begIndex);
	// Month text "04" becomes 3 because Date months start at 0.
	int month = new Integer(formatDate.substring(begIndex, endIndex)).intValue() - 1;

	begIndex = ++endIndex;
	endIndex = formatDate.indexOf(" ", begIndex);
	int date = new Integer(formatDate.substring(begIndex, endIndex)).intValue();

	begIndex = ++endIndex;
	endIndex = formatDate.indexOf(":", begIndex);
	int hr = new Integer(formatDate.substring(begIndex, endIndex)).intValue();

	begIndex = ++endIndex;
	endIndex = formatDate.indexOf(":", begIndex);
	int min = new Integer(formatDate.substring(begIndex, endIndex)).intValue();

	begIndex = ++endIndex;
	endIndex = formatDate.indexOf(".", begIndex);
	// The seconds end at the dot, and the fraction after it is discarded. Text with no dot makes
	// this indexOf return -1 and the substring fails.
	int sec = new Integer(formatDate.substring(begIndex, endIndex)).intValue();

	return new Date(year, month, date, hr, min, sec);
    }

    /**
     * Formats the current moment as dd-MM-yyyy HH:mm:ss. This is day-first, the reverse of the
     * year-first text fromStringToDate reads. The session's year increment is added to the
     * calendar year.
     */
    public String todayDateTime() {
	Date dTime = new Date();
	String sDate = new Format("%02d").form(dTime.getDate());
	sDate += "-" + new Format("%02d").form(dTime.getMonth() + 1);
	// getYear counts from 1900, so 1900 is added back before the session increment.
	sDate += "-" + new Format("%04d").form(dTime.getYear() + 1900 + sessionBean.getYearInc());
	sDate += " ";
	sDate += new Format("%02d").form(dTime.getHours());
	sDate += ":" + new Format("%02d").form(dTime.getMinutes());
	sDate += ":" + new Format("%02d").form(dTime.getSeconds());
	return sDate;
    }

    /**
     * Same layout as the no-argument form, applied to the given Date. notifyMail uses it to print
     * a computed completion date.
     */
    public String todayDateTime(Date dDate) {
	Date dTime = dDate;
	String sDate = new Format("%02d").form(dTime.getDate());
	sDate += "-" + new Format("%02d").form(dTime.getMonth() + 1);
	sDate += "-" + new Format("%04d").form(dTime.getYear() + 1900 + sessionBean.getYearInc());
	sDate += " ";
	sDate += new Format("%02d").form(dTime.getHours());
	sDate += ":" + new Format("%02d").form(dTime.getMinutes());
	sDate += ":" + new Format("%02d").form(dTime.getSeconds());
	return sDate;
    }

    /**
     * Fetches one document's properties from the server and turns the reply into an action item
     * through parseActionItem. A failure in execute is printed and rethrown as EWException
     * carrying only the message text, so the original exception type is not passed on.
     */
    public EWActionItem getActionItemProperty(String sDocumentIndex) throws EWException {
	String ipXml = "";
	String retXml = "";
	String sSystemActionItemData = null;
	DMSInputXml inputXml = new DMSInputXml();
	DMSXmlResponse xmlResponse = null;

	ipXml = inputXml.getGetDocumentPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), null,
		sDocumentIndex, "Y", null);
	try {
	    retXml = sessionBean.execute(ipXml);
	} catch (Exception ex) {
	    ex.printStackTrace();
	    throw new EWException(ex.getMessage());
	}

	return parseActionItem(retXml);

    }

    /**
     * Maps a get-document-property reply onto an EWActionItem. Fields with known names fill fixed
     * members, storing both the value and the field id; the id is what changeActionItemPropertyXML
     * needs to write the field back. Any other field becomes an EWActionItemField in hAddedFields.
     * The SYSTEM_ACTIONITEMDATA field holds XML of its own, which is parsed after the loop into
     * the system-action members.
     */
    public EWActionItem parseActionItem(String retXml) {
	EWActionItem ewActionItem = new EWActionItem();
	String sSystemActionItemData = "";
	DMSXmlResponse xmlResponse = null;

	xmlResponse = new DMSXmlResponse(retXml);

	ewActionItem.sDataDefIndex = xmlResponse.getVal("DataDefIndex");
	String sTempAIName = xmlResponse.getVal("DataDefName");
	// Data definition names carry two underscore-separated prefixes, and both are cut off. For
	// example, "System_Action_Leave_Form" gives "Leave_Form". A name without underscores is kept
	// whole, because indexOf returns -1 and the substring then starts at 0.
	if (!sTempAIName.equals("")) {
	    sTempAIName = sTempAIName.substring(sTempAIName.indexOf("_") + 1);
	    ewActionItem.sAIName = sTempAIName.substring(sTempAIName.indexOf("_") + 1);
	}
	ewActionItem.sLastAccessed = xmlResponse.getVal("AccessDateTime");
	ewActionItem.sDocIndex = xmlResponse.getVal("DocumentIndex");

	// The field list sits inside the DataDefinition element, which is parsed as a document of its
	// own so createList can find Fields.
	DMSXmlResponse tempDataDefinitionList = new DMSXmlResponse(xmlResponse.getVal("DataDefinition"));
	
	String strIndexName = "", strIndexValue = "", strIndexId = "";
	// Added fields are keyed 1, 2, 3 and so on, in the order the server lists them.
	// getDataDefFieldXML later sorts by these Integer keys, which keeps that order.
	int i = 1;
	DMSXmlList docsList = (DMSXmlList) tempDataDefinitionList.createList("Fields", "Field");
	
	// The list works as a cursor: getVal reads the current Field and skip at the bottom advances
	// it. Every branch therefore falls through to that skip.
	while (docsList.hasMoreElements()) {
	    strIndexName = docsList.getVal("IndexName");
	    strIndexValue = docsList.getVal("IndexValue").trim();
	    strIndexId = docsList.getVal("IndexId");
	    if (strIndexName.equals("SentOn")) {
		ewActionItem.sSentOn = strIndexValue;
		ewActionItem.sSentOnID = strIndexId;
	    } else if (strIndexName.equals("FromUser")) {
		ewActionItem.sFromUser = strIndexValue;
		ewActionItem.sFromUserID = strIndexId;
	    } else if (strIndexName.equals("ToUser")) {
		ewActionItem.sToUser = strIndexValue;
		ewActionItem.sToUserID = strIndexId;
	    } else if (strIndexName.equals("Subject")) {
		ewActionItem.sSubject = strIndexValue;
		ewActionItem.sSubjectID = strIndexId;
	    } else if (strIndexName.equals("CopyTo")) {
		ewActionItem.sCopyTo = strIndexValue;
		ewActionItem.sCopyToID = strIndexId;
	    } else if (strIndexName.equals("CurrentStage")) {
		ewActionItem.sCurrentStage = strIndexValue;
		ewActionItem.sCurrentStageID = strIndexId;
	    } else if (strIndexName.equals("CurrentRouteSeq")) {
		ewActionItem.sCurrentRouteSeq = strIndexValue;
		ewActionItem.sCurrentRouteSeqID = strIndexId;
	    } else if (strIndexName.equals("TrackNumber")) {
		ewActionItem.sTrackNumber = strIndexValue;
		ewActionItem.sTrackNumberID = strIndexId;
	    } else if (strIndexName.equals("InitiatedBy")) {
		ewActionItem.sInitiatedBy = strIndexValue;
		ewActionItem.sInitiatedByID = strIndexId;
	    } else if (strIndexName.equals("InitiatedOn")) {
		ewActionItem.sInitiatedOn = strIndexValue;
		ewActionItem.sInitiatedOnID = strIndexId;
	    } else if (strIndexName.equals("ResponseExists")) {
		ewActionItem.sResponseExists = strIndexValue;
		ewActionItem.sResponseExistsID = strIndexId;
	    } else if (strIndexName.equals("AcknowledgementExists")) {
		ewActionItem.sAcknowledgementExists = strIndexValue;
		ewActionItem.sAcknowledgementExistsID = strIndexId;
	    } else if (strIndexName.equals("Coordinator")) {
		ewActionItem.sCoordinator = strIndexValue;
		ewActionItem.sCoordinatorID = strIndexId;
	    } else if (strIndexName.equals("CurrentlyHeldWith")) {
		ewActionItem.sCurrentlyHeldWith = strIndexValue;
		ewActionItem.sCurrentlyHeldWithID = strIndexId;
	    } else if (strIndexName.equals("Complete")) {
		ewActionItem.sComplete = strIndexValue;
		ewActionItem.sCompleteID = strIndexId;
	    } else if (strIndexName.equals("Alarms")) {
		ewActionItem.sAlarms = strIndexValue;
		ewActionItem.sAlarmsID = strIndexId;
	    } else if (strIndexName.equals("Extras")) {
		ewActionItem.sExtras = strIndexValue;
		ewActionItem.sExtrasID = strIndexId;
	    } else if (strIndexName.equals("Importance")) {
		ewActionItem.sImportance = strIndexValue;
		ewActionItem.sImportanceID = strIndexId;
	    } else if (strIndexName.equals("Sensitivity")) {
		ewActionItem.sSensitivity = strIndexValue;
		ewActionItem.sSensitivityID = strIndexId;
	    } else if (strIndexName.equals("LSize")) {
		ewActionItem.sLSize = strIndexValue;
		ewActionItem.sLSizeID = strIndexId;
	    } else if (strIndexName.equals("AttachmentCount")) {
		ewActionItem.sAttachmentCount = strIndexValue;
		ewActionItem.sAttachmentCountID = strIndexId;
	    } else if (strIndexName.equals("CompleteAnyTime")) {
		ewActionItem.sCompleteAnyTime = strIndexValue;
		ewActionItem.sCompleteAnyTimeID = strIndexId;
	    } else if (strIndexName.equals("SYSTEM_ACTIONITEMDATA")) {
		// Held back rather than parsed here, because it needs its own XML parse once the field
		// loop is done.
		sSystemActionItemData = strIndexValue;
		ewActionItem.sSystemActionItemID = strIndexId;
	    } else {
		EWActionItemField ewActionItemField = new EWActionItemField();
		ewActionItemField.sFieldFlag = docsList.getVal("IndexFlag");
		ewActionItemField.sFieldId = strIndexId;
		ewActionItemField.sFieldName = strIndexName;
		ewActionItemField.sFieldType = docsList.getVal("IndexType");
		ewActionItemField.sFieldLength = docsList.getVal("IndexLength");
		ewActionItemField.sFieldValue = strIndexValue == null ? "" : strIndexValue;
		// Date-typed fields keep only the text before the first space, which drops the time-of-day
		// part of the value.
		if (ewActionItemField.sFieldType.equalsIgnoreCase("D") && !ewActionItemField.sFieldValue.equals("")) {
		    ewActionItemField.sFieldValue = ewActionItemField.sFieldValue.substring(0,
			    ewActionItemField.sFieldValue.indexOf(" "));
		}
		ewActionItem.hAddedFields.put(new Integer(i++), ewActionItemField);
	    }
	    docsList.skip();
	}
	
	// An item without system data keeps the EWActionItem defaults for all of the system-action
	// members.
	if (sSystemActionItemData != null && !sSystemActionItemData.trim().equals("")) {
	    xmlResponse = new DMSXmlResponse(sSystemActionItemData);
	    ewActionItem.sSystemActionMessage = xmlResponse.getVal("SYSTEM_ACTIONMESSAGE");
	    ewActionItem.sSystemActionMessageText = xmlResponse.getVal("SYSTEM_ACTIONMESSAGETEXT");
	    ewActionItem.sSystemActionResponse = xmlResponse.getVal("SYSTEM_ACTIONRESPONSE");
	    ewActionItem.sSystemActionTrackInfo = xmlResponse.getVal("SYSTEM_ACTIONTRACKINFO");
	    ewActionItem.sSystemActionAttachmentData = xmlResponse.getVal("SYSTEM_ACTIONATTACHMENTDATA");
	    ewActionItem.sSystemActionStageInfo = xmlResponse.getVal("SYSTEM_ACTIONSTAGEINFO");
	    ewActionItem.sSystemActionRouteInfo = xmlResponse.getVal("SYSTEM_ACTIONROUTEINFO");
	    ewActionItem.sSystemActionForwardingNote = xmlResponse.getVal("SYSTEM_ACTIONFORWARDINGNOTE");
	    // The rights tag is SYSTEMRIGHTS, without the underscore the other tags have.
	    // changeActionItemPropertyXML writes the same name, so the two spellings must change
	    // together.
	    ewActionItem.sSystemActionRights = xmlResponse.getVal("SYSTEMRIGHTS");
	    ewActionItem.sSystemActionReferAllow = xmlResponse.getVal("SYSTEM_REFERALLOW");
	    ewActionItem.sSystemActionReferList = xmlResponse.getVal("SYSTEM_REFERLIST");
	}
	return ewActionItem;
    }

    /**
     * Reads only the field layout of a data definition reply, with no values. Known names get just
     * their field id, and other names become EWActionItemFields. Unlike parseActionItem, added
     * fields are keyed by their field id string. getDataDefFieldXML's TreeSet therefore orders
     * these keys as text, so "10" sorts before "9".
     */
    public EWActionItem parseDataDef(String retXml) {
	EWActionItem ewActionItem = new EWActionItem();
	DMSXmlResponse xmlTempResponse = new DMSXmlResponse(retXml);
	// Here the DataDefinition element wraps everything, so it is unwrapped first, and the index,
	// name and fields are all read from inside it.
	DMSXmlResponse xmlResponse = new DMSXmlResponse(xmlTempResponse.getVal("DataDefinition"));

	ewActionItem.sDataDefIndex = xmlResponse.getVal("DataDefIndex");
	String sTempAIName = xmlResponse.getVal("DataDefName");
	if (!sTempAIName.equals("")) {
	    sTempAIName = sTempAIName.substring(sTempAIName.indexOf("_") + 1);
	    ewActionItem.sAIName = sTempAIName.substring(sTempAIName.indexOf("_") + 1);
	}
	String strIndexName = "", strIndexId = "";

	DMSXmlList docsList = (DMSXmlList) xmlResponse.createList("Fields", "Field");
	while (docsList.hasMoreElements()) {
	    strIndexName = docsList.getVal("IndexName");
	    strIndexId = docsList.getVal("IndexId");
	    if (strIndexName.equals("SentOn")) {
		ewActionItem.sSentOnID = strIndexId;
	    } else if (strIndexName.equals("FromUser")) {
		ewActionItem.sFromUserID = strIndexId;
	    } else if (strIndexName.equals("ToUser")) {
		ewActionItem.sToUserID = strIndexId;
	    } else if (strIndexName.equals("Subject")) {
		ewActionItem.sSubjectID = strIndexId;
	    } else if (strIndexName.equals("CopyTo")) {
		ewActionItem.sCopyToID = strIndexId;
	    } else if (strIndexName.equals("CurrentStage")) {
		ewActionItem.sCurrentStageID = strIndexId;
	    } else if (strIndexName.equals("CurrentRouteSeq")) {
		ewActionItem.sCurrentRouteSeqID = strIndexId;
	    } else if (strIndexName.equals("TrackNumber")) {
		ewActionItem.sTrackNumberID = strIndexId;
	    } else if (strIndexName.equals("InitiatedBy")) {
		ewActionItem.sInitiatedByID = strIndexId;
	    } else if (strIndexName.equals("InitiatedOn")) {
		ewActionItem.sInitiatedOnID = strIndexId;
	    } else if (strIndexName.equals("ResponseExists")) {
		ewActionItem.sResponseExistsID = strIndexId;
	    } else if (strIndexName.equals("AcknowledgementExists")) {
		ewActionItem.sAcknowledgementExistsID = strIndexId;
	    } else if (strIndexName.equals("Coordinator")) {
		ewActionItem.sCoordinatorID = strIndexId;
	    } else if (strIndexName.equals("CurrentlyHeldWith")) {
		ewActionItem.sCurrentlyHeldWithID = strIndexId;
	    } else if (strIndexName.equals("Complete")) {
		ewActionItem.sCompleteID = strIndexId;
	    } else if (strIndexName.equals("Alarms")) {
		ewActionItem.sAlarmsID = strIndexId;
	    } else if (strIndexName.equals("Extras")) {
		ewActionItem.sExtrasID = strIndexId;
	    } else if (strIndexName.equals("Importance")) {
		ewActionItem.sImportanceID = strIndexId;
	    } else if (strIndexName.equals("Sensitivity")) {
		ewActionItem.sSensitivityID = strIndexId;
	    } else if (strIndexName.equals("LSize")) {
		ewActionItem.sLSizeID = strIndexId;
	    } else if (strIndexName.equals("AttachmentCount")) {
		ewActionItem.sAttachmentCountID = strIndexId;
	    } else if (strIndexName.equals("CompleteAnyTime")) {
		ewActionItem.sCompleteAnyTimeID = strIndexId;
	    } else if (strIndexName.equals("SYSTEM_ACTIONITEMDATA")) {
		ewActionItem.sSystemActionItemID = strIndexId;
	    } else {
		EWActionItemField ewActionItemField = new EWActionItemField();
		ewActionItemField.sFieldFlag = docsList.getVal("IndexFlag");
		ewActionItemField.sFieldId = strIndexId;
		ewActionItemField.sFieldName = strIndexName;
		ewActionItemField.sFieldType = docsList.getVal("IndexType");
		ewActionItemField.sFieldLength = docsList.getVal("IndexLength");
		ewActionItem.hAddedFields.put(ewActionItemField.sFieldId, ewActionItemField);
	    }
	    docsList.skip();
	}
	return ewActionItem;
    }

    /**
     * Builds EWRoute objects from route XML. Route-level values come from a parsed list, but each
     * route's members are parsed from a separate copy of the raw text, cut one </Route> at a time.
     * The raw text and the parsed list must therefore list the same routes in the same order. A
     * route is flagged current when its name equals the trimmed sCurrentRouteSeq, compared
     * case-sensitively.
     */
    public Vector getRouteInfo(String sRouteInfo, String sCurrentRouteSeq) throws EWException {
	Vector vRouteDetails = new Vector();
	// Accepts either a full <Routes> document or bare <Route> elements, such as those
	// getLocalRouteInfo passes in.
	if (sRouteInfo.indexOf("<Routes>") == -1) {
	    sRouteInfo = "<Routes>" + sRouteInfo + "</Routes>";
	}
	DMSXmlResponse xmlRoute = new DMSXmlResponse(sRouteInfo);
	// Drops the 8-character <Routes> and the 9-character </Routes> so the raw copy starts at the
	// first <Route>. This relies on the text starting and ending with exactly those tags.
	sRouteInfo = sRouteInfo.substring(8, sRouteInfo.length() - 9);
	DMSXmlResponse xmlMembers = null;
	DMSXmlList MemberList = null;
	DMSXmlList RouteList = (DMSXmlList) xmlRoute.createList("Routes", "Route");
	RouteList.reInitialize();
	while (RouteList.hasMoreElements()) {
	    EWRoute ewRoute = new EWRoute();
	    ewRoute.sRouteName = RouteList.getVal("RouteName");
	    ewRoute.sRouteType = RouteList.getVal("RouteType");
	    ewRoute.sStartDate = RouteList.getVal("StartDate");
	    ewRoute.sEndDate = RouteList.getVal("EndDate");
	    ewRoute.sModifyRight = RouteList.getVal("ModifyRight");
	    ewRoute.sIsLocal = RouteList.getVal("IsLocal");
	    ewRoute.sSubRouteType = RouteList.getVal("SubRouteType");
	    ewRoute.sCompleteAnyTime = RouteList.getVal("CompleteAnyTime");
	    ewRoute.sRouteOwner = RouteList.getVal("RouteOwner");
	    // For a route without members, only this route's text up to its </Route> is skipped; 8 is
	    // the length of </Route>. For the last route nothing remains after the tag, so the text is
	    // left as it is.
	    if (sRouteInfo.substring(0, sRouteInfo.indexOf("</Route>")).indexOf("<Member>") == -1) {
		if (sRouteInfo.length() > sRouteInfo.indexOf("</Route>") + 8) {
		    sRouteInfo = sRouteInfo.substring(sRouteInfo.indexOf("</Route>") + 8, sRouteInfo.length());
		}
	    } else {
		// For a route with members, the text from the first <Member> onward is re-wrapped as a
		// <Route> element, so that createList("Route", "Member") can read it.
		sRouteInfo = "<Route>" + sRouteInfo.substring(sRouteInfo.indexOf("<Member>"), sRouteInfo.length());

		// When more routes follow, only the text up to the first </Route> is parsed, and the rest
		// is kept for the next pass. For the last route, the whole remainder is parsed.
		if (sRouteInfo.length() > sRouteInfo.indexOf("</Route>") + 8) {
		    xmlMembers = new DMSXmlResponse(sRouteInfo.substring(0, sRouteInfo.indexOf("</Route>") + 8));
		    sRouteInfo = sRouteInfo.substring(sRouteInfo.indexOf("</Route>") + 8, sRouteInfo.length());
		} else {
		    xmlMembers = new DMSXmlResponse(sRouteInfo);
		}
		MemberList = (DMSXmlList) xmlMembers.createList("Route", "Member");
		MemberList.reInitialize();
		while (MemberList.hasMoreElements()) {
		    EWRouteStep ewRouteStep = new EWRouteStep();
		    ewRouteStep.sName = MemberList.getVal("Name");
		    ewRouteStep.sType = MemberList.getVal("Type");
		    // A rule step (type RL) carries nested Rules instead of a user or group. Each Rule
		    // holds Conditions and an Otherwise block.
		    if (ewRouteStep.sType.equalsIgnoreCase("RL")) {
			EWRule ewRule = new EWRule();
			DMSXmlList RuleList = (DMSXmlList) MemberList.createList("Rules", "Rule");
			RuleList.reInitialize();
			while (RuleList.hasMoreElements()) {
			    EWSubRule ewSubRule = new EWSubRule();
			    ewSubRule.sRuleName = RuleList.getVal("RuleName");
			    EWCondition ewCon = new EWCondition();
			    DMSXmlList ConList = (DMSXmlList) RuleList.createList("Conditions", "Condition");
			    ConList.reInitialize();
			    while (ConList.hasMoreElements()) {
				// Each Condition yields exactly one expression set and one action set, added at
				// the same position in vExp and vAct. implementRule reads both by the same index,
				// so the two vectors must stay aligned.
				EWSubCondition ewSubCon = new EWSubCondition();
				EWExpression ewExp = new EWExpression();
				DMSXmlList ExpList = (DMSXmlList) ConList.createList("Expressions", "Expression");
				ExpList.reInitialize();
				while (ExpList.hasMoreElements()) {
				    EWSubExpression ewSubExp = new EWSubExpression();
				    ewSubExp.sParameter = ExpList.getVal("Parameter");
				    ewSubExp.sOperator = ExpList.getVal("Operator");
				    ewSubExp.sValueType = ExpList.getVal("ValueType");
				    ewSubExp.sValue = ExpList.getVal("Value");
				    ewSubExp.sLogicalOptr = ExpList.getVal("LogicalOptr");
				    ewExp.vSubExp.addElement(ewSubExp);
				    ExpList.skip();
				}
				EWAction ewAct = new EWAction();
				DMSXmlList ActList = (DMSXmlList) ConList.createList("Actions", "Action");
				ActList.reInitialize();
				while (ActList.hasMoreElements()) {
				    EWSubAction ewSubAct = new EWSubAction();
				    ewSubAct.sOperationType = ActList.getVal("OperationType");
				    ewSubAct.sParameter = ActList.getVal("Parameter");
				    ewSubAct.sValueType = ActList.getVal("ValueType");
				    ewSubAct.sValue = ActList.getVal("Value");
				    ewAct.vSubAct.addElement(ewSubAct);
				    ActList.skip();
				}
				ewSubCon.vExp.addElement(ewExp);
				ewSubCon.vAct.addElement(ewAct);
				ewCon.vSubCon.addElement(ewSubCon);
				ConList.skip();
			    }
			    // The Otherwise element is parsed as its own document so that its Actions list can
			    // be found. Its actions become the single entry in ewSubConOtherwise that
			    // implementRule reads with elementAt(0).
			    DMSXmlResponse xmlOtherwise = new DMSXmlResponse(RuleList.getVal("Otherwise"));
			    EWAction ewAct = new EWAction();
			    DMSXmlList ActList = (DMSXmlList) xmlOtherwise.createList("Actions", "Action");
			    ActList.reInitialize();
			    while (ActList.hasMoreElements()) {
				EWSubAction ewSubAct = new EWSubAction();
				ewSubAct.sOperationType = ActList.getVal("OperationType");
				ewSubAct.sParameter = ActList.getVal("Parameter");
				ewSubAct.sValueType = ActList.getVal("ValueType");
				ewSubAct.sValue = ActList.getVal("Value");
				ewAct.vSubAct.addElement(ewSubAct);
				ActList.skip();
			    }
			    ewCon.ewSubConOtherwise.vAct.addElement(ewAct);

			    // Each Rule produces one EWSubRule holding one EWCondition. implementRule's
			    // otherwise step relies on that single condition.
			    ewSubRule.vCon.addElement(ewCon);
			    ewRule.vSubRule.addElement(ewSubRule);
			    RuleList.skip();
			}
			ewRouteStep.vRule.addElement(ewRule);

		    } else {
			ewRouteStep.sIndex = MemberList.getVal("Index");
			// A group step (type G) is its own group, so its name and index are reused as the
			// group fields. Other steps read GroupName and GroupIndex from the XML.
			if (ewRouteStep.sType.equalsIgnoreCase("G")) {
			    ewRouteStep.sGroupName = ewRouteStep.sName;
			    ewRouteStep.sGroupIndex = ewRouteStep.sIndex;
			} else {
			    ewRouteStep.sGroupName = MemberList.getVal("GroupName");
			    ewRouteStep.sGroupIndex = MemberList.getVal("GroupIndex");
			}
			ewRouteStep.sReferred = MemberList.getVal("Referred");
			ewRouteStep.sCurrent = MemberList.getVal("Current");
			ewRouteStep.sDiverted = MemberList.getVal("Diverted");
			ewRouteStep.sDeadline = MemberList.getVal("Deadline");
			ewRouteStep.sPickUpUser = MemberList.getVal("PickUpUser");
			ewRouteStep.sTask = MemberList.getVal("Task");
			ewRouteStep.sAlarm = MemberList.getVal("Alarm");
			ewRouteStep.sAlarmUserIndex = MemberList.getVal("AlarmUserIndex");
			ewRouteStep.sReturnedUser = MemberList.getVal("ReturnedUser");
			ewRouteStep.sMailUserFlag = MemberList.getVal("MailUserFlag");
			ewRouteStep.sMailEscalateFlag = MemberList.getVal("MailEscalateFlag");
			ewRouteStep.sTimespent = MemberList.getVal("Timespent");
			ewRouteStep.sComments = MemberList.getVal("Comments");
			ewRouteStep.sActedUpon = MemberList.getVal("ActedUpon");
			ewRouteStep.sReminderIndex = MemberList.getVal("ReminderIndex");
		    }
		    ewRoute.vRouteStep.addElement(ewRouteStep);
		    MemberList.skip();
		}
	    }
	    if ((sCurrentRouteSeq != null) && sCurrentRouteSeq.trim().equals(ewRoute.sRouteName)) {
		ewRoute.sCurrent = "Y";
	    }
	    vRouteDetails.addElement(ewRoute);
	    RouteList.skip();
	}
	return vRouteDetails;

    }

    /**
     * Evaluates rule steps against the item's added fields. Each condition's expressions are
     * combined with AND and OR, and a true result runs that condition's actions. After a
     * sub-rule's conditions, its Otherwise actions run unless a route change already happened. Set
     * actions change field values; a RouteTo action switches sCurrentRouteSeq and stops all
     * evaluation. vRouteName collects every route entered, so reaching a route twice throws
     * instead of looping; if the new route starts with a rule step, its rules are applied by
     * recursion.
     */
    public EWActionItem implementRule(EWActionItem ewActionItem, Vector vRule, Vector vRouteName) throws EWException {
	boolean bRouteTo = false;
	Vector vActionItemField = new Vector();
	EWActionItemField ewActionItemField = null;
	// The starting route counts as visited, so a rule that routes back to it throws the deadlock
	// exception.
	vRouteName.addElement(ewActionItem.sCurrentRouteSeq);
	// Fields are copied into a Vector so they can be addressed by position. Set actions change
	// these same objects, which are stored back into hAddedFields at the end.
	Enumeration eAddedFields = ewActionItem.hAddedFields.elements();
	while (eAddedFields.hasMoreElements()) {
	    vActionItemField.addElement((EWActionItemField) eAddedFields.nextElement());
	}
	int iLenF = vActionItemField.size();

	int iLen = vRule.size();
	EWRule ewRule = null;
	for (int i = 0; i < iLen; i++) {

	    ewRule = (EWRule) vRule.elementAt(i);
	    int iLen1 = ewRule.vSubRule.size();
	    EWSubRule ewSubRule = null;
	    for (int j = 0; j < iLen1; j++) {
		ewSubRule = (EWSubRule) ewRule.vSubRule.elementAt(j);
		int iLen2 = ewSubRule.vCon.size();
		EWCondition ewCon = null;

		for (int k = 0; k < iLen2; k++) {
		    ewCon = (EWCondition) ewSubRule.vCon.elementAt(k);
		    int iLen3 = ewCon.vSubCon.size();
		    EWSubCondition ewSubCon = null;

		    for (int l = 0; l < iLen3; l++) {
			ewSubCon = (EWSubCondition) ewCon.vSubCon.elementAt(l);
			int iLen4 = ewSubCon.vExp.size();
			EWExpression ewExp = null;

			EWAction ewAct = null;
			for (int m = 0; m < iLen4; m++) {
			    ewExp = (EWExpression) ewSubCon.vExp.elementAt(m);
			    ewAct = (EWAction) ewSubCon.vAct.elementAt(m);
			    boolean bExpTrue = false;
			    int iLen5 = ewExp.vSubExp.size();
			    EWSubExpression ewSubExp = null;
			    boolean bTerminateFlag = false;
			    boolean bLastWasOr = true;

			    for (int n = 0; n < iLen5; n++) {
                                // Equivalent to !(bLastWasOr && bExpTrue): a term is skipped once
                                // an OR chain is already true. The first term is always evaluated,
                                // because bLastWasOr starts true and bExpTrue starts false.
                                if (!bLastWasOr || (bLastWasOr && !bExpTrue)) {
				    ewSubExp = (EWSubExpression) ewExp.vSubExp.elementAt(n);
				    String sValue = "";
				    // Only the first field whose name matches the parameter, ignoring case, is
				    // used; the break at the end of this block leaves the search. A parameter that
				    // names no field leaves bExpTrue as it was for this term.
				    for (int x = 0; x < iLenF; x++) {
					ewActionItemField = (EWActionItemField) vActionItemField.elementAt(x);
					if (ewSubExp.sParameter.equalsIgnoreCase(ewActionItemField.sFieldName)) {
					    sValue = ewSubExp.sValue;
					    // Value type F means the rule value names another field, and that field's
					    // current value is compared instead. If several fields match the name, the
					    // last one wins, because this inner loop does not stop early.
					    if (ewSubExp.sValueType.equalsIgnoreCase("F")) {
						EWActionItemField ewAIF = null;
						for (int y = 0; y < iLenF; y++) {
						    ewAIF = (EWActionItemField) vActionItemField.elementAt(y);
						    if (sValue.equalsIgnoreCase(ewAIF.sFieldName)) {
							sValue = ewAIF.sFieldValue;
						    }
						}

					    }
					    Long lValue = null, lValueF = null;
					    Float fValue = null, fValueF = null;
					    if (!sValue.equals("") && ewActionItemField.sFieldType.equalsIgnoreCase("D")) {
						StringTokenizer stDate = new StringTokenizer(sValue, "-");
						String sDay = stDate.nextToken();
						String sMonth = stDate.nextToken();
						GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(stDate.nextToken()),
							Integer.parseInt(sMonth) - 1, Integer.parseInt(sDay));
						// Dates become milliseconds at local midnight, so they compare as plain
						// numbers.
						lValue = new Long(gc.getTime().getTime());
						// An empty field value leaves lValueF null. The numeric branch is then
						// skipped, and the operator falls back to a text comparison against the
						// empty field value.
						if (!ewActionItemField.sFieldValue.equals("")) {
						    StringTokenizer stDate1 = new StringTokenizer(ewActionItemField.sFieldValue,
							    "-");
						    sDay = stDate1.nextToken();
						    sMonth = stDate1.nextToken();
						    GregorianCalendar gc1 = new GregorianCalendar(Integer.parseInt(stDate1
							    .nextToken()), Integer.parseInt(sMonth) - 1, Integer.parseInt(sDay));
						    lValueF = new Long(gc1.getTime().getTime());
						}
					    } else if (!sValue.equals("")
						    && ewActionItemField.sFieldType.equalsIgnoreCase("I")) {
						lValue = new Long(sValue);
						if (!ewActionItemField.sFieldValue.equals("")) {
						    lValueF = new Long(ewActionItemField.sFieldValue);
						}
					    } else if (!sValue.equals("")
						    && ewActionItemField.sFieldType.equalsIgnoreCase("L")) {
						lValue = new Long(sValue);
						if (!ewActionItemField.sFieldValue.equals("")) {
						    lValueF = new Long(ewActionItemField.sFieldValue);
						}
					    } else if (!sValue.equals("")
						    && ewActionItemField.sFieldType.equalsIgnoreCase("F")) {
						fValue = new Float(sValue);
						if (!ewActionItemField.sFieldValue.equals("")) {
						    fValueF = new Float(ewActionItemField.sFieldValue);
						}
					    }
					    // After an AND, the previous term's result is dropped so this term alone
					    // decides. After an OR, an earlier false result is kept, and this term can
					    // only turn it true.
					    if (!bLastWasOr)
						bExpTrue = false;
					    // Comparisons put the field value on the left. For ">", a field value of 7
					    // and a rule value of 5 makes the term true.
					    if (ewSubExp.sOperator.equals("=")) {
						if (lValue != null && lValueF != null) {
						    if (lValueF.longValue() == lValue.longValue()) {
							bExpTrue = true;
						    }
						} else if (fValue != null && fValueF != null) {
						    if (fValueF.floatValue() == fValue.floatValue()) {
							bExpTrue = true;
						    }
						} else if (ewActionItemField.sFieldValue.equalsIgnoreCase(sValue)) {
						    bExpTrue = true;
						}

						else {
						    if (!bLastWasOr)
							bExpTrue = false;
						}
					    } else if (ewSubExp.sOperator.equals(">")) {
						if (lValue != null && lValueF != null) {
						    if (lValueF > lValue) {
							bExpTrue = true;
						    }
						} else if (fValue != null && fValueF != null) {
						    if (fValueF > fValue) {
							bExpTrue = true;
						    }
						} else {
						    // The text comparison upper-cases both sides, so "apple" > "Banana" is
						    // false, because APPLE sorts before BANANA.
						    if (ewActionItemField.sFieldValue.toUpperCase().compareTo(
							    sValue.toUpperCase()) > 0) {
							bExpTrue = true;
						    }

						    else {
							if (!bLastWasOr)
							    bExpTrue = false;
						    }
						}
					    } else if (ewSubExp.sOperator.equals("<")) {
						if (lValue != null && lValueF != null) {
						    if (lValueF < lValue) {
							bExpTrue = true;
						    }
						} else if (fValue != null && fValueF != null) {
						    if (fValueF < fValue) {
							bExpTrue = true;
						    }
						} else {
						    if (ewActionItemField.sFieldValue.toUpperCase().compareTo(
							    sValue.toUpperCase()) < 0) {
							bExpTrue = true;
						    }

						    else {
							{
							    if (!bLastWasOr)
								bExpTrue = false;
							}
						    }
						}
					    } else if (ewSubExp.sOperator.equals(">=")) {
						if (lValue != null && lValueF != null) {
						    if (lValueF >= lValue) {
							bExpTrue = true;
						    }
						} else if (fValue != null && fValueF != null) {
						    if (fValueF >= fValue) {
							bExpTrue = true;
						    }
						} else {
						    if (ewActionItemField.sFieldValue.toUpperCase().compareTo(
							    sValue.toUpperCase()) >= 0) {
							bExpTrue = true;
						    }

						    else {
							{
							    if (!bLastWasOr)
								bExpTrue = false;
							}
						    }
						}
					    } else if (ewSubExp.sOperator.equals("<=")) {
						if (lValue != null && lValueF != null) {
						    if (lValueF <= lValue) {
							bExpTrue = true;
						    }
						} else if (fValue != null && fValueF != null) {
						    if (fValueF <= fValue) {
							bExpTrue = true;
						    }
						} else {
						    if (ewActionItemField.sFieldValue.toUpperCase().compareTo(
							    sValue.toUpperCase()) <= 0) {
							bExpTrue = true;
						    }

						    else {
							{
							    if (!bLastWasOr)
								bExpTrue = false;
							}
						    }
						}
					    }

					    else if (ewSubExp.sOperator.equals("<>")) {
						if (lValue != null && lValueF != null) {
						    if (lValueF.longValue() != lValue.longValue()) {
							bExpTrue = true;
						    }
						} else if (fValue != null && fValueF != null) {
						    if (fValueF.floatValue() != fValue.floatValue()) {
							bExpTrue = true;
						    }
						} else {
						    if (!ewActionItemField.sFieldValue.equalsIgnoreCase(sValue)) {
							bExpTrue = true;
						    }

						    else {
							if (!bLastWasOr)
							    bExpTrue = false;
						    }
						}
					    }

					    // AND: a false term ends the expression as false, while a true one lets
					    // the next term decide. For example, in A AND B with A true and B false, B
					    // starts from false after the reset above, and the result is false.
					    if (ewSubExp.sLogicalOptr.equalsIgnoreCase("AND")) {
						bLastWasOr = false;
						if (!bExpTrue) {

						    bExpTrue = false;
						    bTerminateFlag = true;

						}
						break;
					    } else if (ewSubExp.sLogicalOptr.equalsIgnoreCase("OR")) {
						if (bExpTrue) {

						    bTerminateFlag = true;

						}

						else
						    bLastWasOr = true;
						break;
					    }
					    // Reached when the matched term has neither AND nor OR; the field search
					    // stops either way.
					    break;
					}
				    }
				}
				// bTerminateFlag ends the term loop early. The expression's outcome is whatever
				// bExpTrue holds at that moment.
				if (bTerminateFlag) {

				    break;
				}
			    }
			    // The action set at the same index m as the expression is the one that runs.
			    if (bExpTrue) {
				int iLen6 = ewAct.vSubAct.size();
				EWSubAction ewSubAct = null;
				for (int n = 0; n < iLen6; n++) {
				    ewSubAct = (EWSubAction) ewAct.vSubAct.elementAt(n);
				    // Set writes the new value into the first field with the matching name. With
				    // value type F, another field's value is copied instead, and the last match
				    // wins.
				    if (ewSubAct.sOperationType.equalsIgnoreCase("Set")) {
					String sValue = "";
					for (int x = 0; x < iLenF; x++) {
					    ewActionItemField = (EWActionItemField) vActionItemField.elementAt(x);
					    if (ewSubAct.sParameter.equalsIgnoreCase(ewActionItemField.sFieldName)) {
						sValue = ewSubAct.sValue;
						if (ewSubAct.sValueType.equalsIgnoreCase("F")) {
						    EWActionItemField ewAIF = null;
						    for (int y = 0; y < iLenF; y++) {
							ewAIF = (EWActionItemField) vActionItemField.elementAt(y);
							if (sValue.equalsIgnoreCase(ewAIF.sFieldName)) {
							    sValue = ewAIF.sFieldValue;
							}
						    }
						}
						ewActionItemField.sFieldValue = sValue;
						vActionItemField.setElementAt(ewActionItemField, x);
						break;
					    }
					}
				    } else if (ewSubAct.sOperationType.equalsIgnoreCase("RouteTo")
					    || ewSubAct.sOperationType.equalsIgnoreCase("Route To")) {
					// Routing to any route already in vRouteName throws instead of continuing, so
					// rule chains cannot cycle. For example, with start A, a rule routes to B,
					// whose rule step routes back to A: the second RouteTo finds A in the list and
					// throws.
					int iLenR = vRouteName.size();
					for (int x = 0; x < iLenR; x++) {
					    if (ewSubAct.sValue.equals(vRouteName.elementAt(x))) {
						throw new EWException("Rule Processing Has Lead To A Deadlock.");
					    }
					}
					// The break skips later sub-actions in this set, and bRouteTo then breaks
					// every enclosing loop.
					bRouteTo = true;
					ewActionItem.sCurrentRouteSeq = ewSubAct.sValue;
					break;

				    }
				}

			    }
			    if (bRouteTo) {
				break;
			    }

			}
			if (bRouteTo) {
			    break;
			}

		    }
		    if (bRouteTo) {
			break;
		    }

		}

		if (bRouteTo) {
		    break;
		}
		// Otherwise actions run after each sub-rule whose conditions did not route, whether or not
		// a condition matched and already ran its Set actions. They are taken from the last
		// condition examined, which is the only one getRouteInfo builds per sub-rule.
		EWAction ewAct = null;
		ewAct = (EWAction) ewCon.ewSubConOtherwise.vAct.elementAt(0);
		int iLen6 = ewAct.vSubAct.size();
		EWSubAction ewSubAct = null;
		for (int n = 0; n < iLen6; n++) {
		    ewSubAct = (EWSubAction) ewAct.vSubAct.elementAt(n);
		    // Here the Set value is used literally; there is no field-reference lookup for value
		    // type F.
		    if (ewSubAct.sOperationType.equalsIgnoreCase("Set")) {
			for (int x = 0; x < iLenF; x++) {
			    ewActionItemField = (EWActionItemField) vActionItemField.elementAt(x);
			    if (ewSubAct.sParameter.equalsIgnoreCase(ewActionItemField.sFieldName)) {
				ewActionItemField.sFieldValue = ewSubAct.sValue;
				vActionItemField.setElementAt(ewActionItemField, x);
				break;
			    }
			}
		    } else if (ewSubAct.sOperationType.equalsIgnoreCase("RouteTo")
			    || ewSubAct.sOperationType.equalsIgnoreCase("Route To")) {
			int iLenR = vRouteName.size();
			for (int x = 0; x < iLenR; x++) {
			    if (ewSubAct.sValue.equals(vRouteName.elementAt(x))) {
				throw new EWException("Rule Processing Has Lead To A Deadlock.");
			    }
			}
			bRouteTo = true;
			ewActionItem.sCurrentRouteSeq = ewSubAct.sValue;
			break;

		    }
		}

	    }
	    if (bRouteTo) {
		break;
	    }
	}
	// Fields go back under Integer keys 1..n, in the order the Hashtable enumerated them. That
	// order need not match their earlier keys, and entries already under those keys are replaced.
	for (int x = 0; x < iLenF; x++) {
	    ewActionItem.hAddedFields.put(new Integer(x + 1), (EWActionItemField) vActionItemField.elementAt(x));
	}
	if (bRouteTo) {

	    Vector vRoute = new Vector();
	    EWRoute ewRoute = null;
	    // Route flags are recomputed from the stored route XML using the new sequence, so the
	    // route marked current is the one just routed to.
	    vRoute = getRouteInfo(ewActionItem.sSystemActionRouteInfo, ewActionItem.sCurrentRouteSeq);
	    int iLenR = vRoute.size();
	    for (int y = 0; y < iLenR; y++) {
		ewRoute = (EWRoute) vRoute.elementAt(y);
		if (ewRoute.sCurrent.equalsIgnoreCase("Y")) {

		    EWRouteStep ewRouteStep = null;
		    int iLen1 = ewRoute.vRouteStep.size();
		    // A route with no steps cannot take the item, so routing there fails with an
		    // exception.
		    if (iLen1 == 0) {
			throw new EWException("No User Exists In The Route");
		    }
		    ewRouteStep = (EWRouteStep) ewRoute.vRouteStep.elementAt(0);
		    // Recursion happens only when the first step is a rule step. The same vRouteName is
		    // passed on, so deadlock detection covers the whole chain.
		    if (ewRouteStep.sType.equalsIgnoreCase("RL")) {
			ewActionItem = implementRule(ewActionItem, ewRouteStep.vRule, vRouteName);
		    }
		    return ewActionItem;
		}
	    }
	    return ewActionItem;
	} else {
	    return ewActionItem;
	}
    }

    /**
     * Builds EWStage objects from stage XML, wrapping bare <Stage> elements in <Stages> first. A
     * stage is current if its name carries the (*) marker or equals sCurrentStage, trimmed and
     * ignoring case. So more than one stage can end up flagged.
     */
    public Vector getStageInfo(String sStageInfo, String sCurrentStage) throws EWException {
	Vector vStageDetails = new Vector();
	if (sStageInfo.indexOf("<Stages>") == -1) {
	    sStageInfo = "<Stages>" + sStageInfo + "</Stages>";
	}
	DMSXmlResponse xmlStage = new DMSXmlResponse(sStageInfo);
	DMSXmlList StageList = (DMSXmlList) xmlStage.createList("Stages", "Stage");
	StageList.reInitialize();
	while (StageList.hasMoreElements()) {
	    EWStage ewStage = new EWStage();
	    ewStage.sStageName = StageList.getVal("StageName");
	    // The marker is taken to be the last three characters: "Review(*)" becomes "Review".
	    if (ewStage.sStageName.indexOf("(*)") != -1) {
		ewStage.sStageName = ewStage.sStageName.substring(0, ewStage.sStageName.length() - 3);
		ewStage.sCurrent = "Y";
	    }
	    ewStage.sStageType = StageList.getVal("StageType");
	    if ((sCurrentStage != null) && sCurrentStage.trim().equalsIgnoreCase(ewStage.sStageName)) {
		ewStage.sCurrent = "Y";
	    }
	    vStageDetails.addElement(ewStage);
	    StageList.skip();
	}
	return vStageDetails;
    }

    /**
     * Lists the names of the routes the server returns for the user by scanning RouteName tags in
     * the reply text. A failure whose message contains "no routes defined for user" is treated as
     * an empty list; any other failure is rethrown.
     */
    public Vector getLocalRouteList() throws EWException {
	DMSInputXml inputXml = new DMSInputXml();
	String ipXml = "";
	String retXml = "";
	Vector vRouteName = new Vector();

	ipXml = inputXml.getGetRoutesListXml(sessionBean.getCabinetName(), sessionBean.getUserDbId());
	boolean exceptionFlag = false;
	try {
	    retXml = sessionBean.execute(ipXml);
	} catch (Exception ex) {
	    ex.printStackTrace();
	    exceptionFlag = true;
	    if (ex.getMessage().trim().toLowerCase().indexOf("no routes defined for user") == -1) {
		throw new EWException(ex.getMessage());
	    }
	}

	if (!exceptionFlag) {
	    // No RouteName tag means there are no routes. Otherwise the text is cut to the span from
	    // the first opening tag to the end of the last closing tag; 12 is the length of
	    // </RouteName>.
	    if (retXml.indexOf("<RouteName>") == -1) {
		return vRouteName;
	    } else {
		retXml = retXml.substring(retXml.indexOf("<RouteName>"), retXml.lastIndexOf("</RouteName>") + 12);
	    }

	    // Each pass takes the text inside the first tag pair (11 is the length of <RouteName>) and
	    // then drops everything through that pair's closing tag. The loop stops when that closing
	    // tag ends the string. For <RouteName>A</RouteName><RouteName>B</RouteName>, it collects
	    // A, then B, then stops.
	    while (true) {
		vRouteName.addElement(retXml.substring(retXml.indexOf("<RouteName>") + 11, retXml.indexOf("</RouteName>")));
		if (retXml.length() == retXml.indexOf("</RouteName>") + 12) {
		    break;
		}
		retXml = retXml.substring(retXml.indexOf("</RouteName>") + 12, retXml.length());
	    }
	}
	return vRouteName;
    }

    /**
     * Fetches the full definitions of all of the user's routes in one request and parses them with
     * getRouteInfo. Returns an empty Vector when the user has no routes; the current-route flag
     * follows sCurrentRouteSeq.
     */
    public Vector getLocalRouteInfo(String sCurrentRouteSeq) throws EWException {
	Vector vRouteName = new Vector();
	Vector vRouteInfo = new Vector();

	vRouteName = getLocalRouteList();
	if (!vRouteName.isEmpty()) {
	    DMSInputXml inputXml = new DMSInputXml();
	    String ipXml = "", retXml = "";
	    DMSXmlResponse xmlResponse = null;
	    int iLength = vRouteName.size();

	    for (int i = 0; i < iLength; i++) {
		// One name tag per route is concatenated, and the result is embedded in the routes-info
		// request.
		ipXml += inputXml.getTagForLocalRouteName((String) vRouteName.elementAt(i));
	    }
	    ipXml = inputXml.getGetRoutesInfoXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), ipXml);
	    try {
		retXml = sessionBean.execute(ipXml);
	    } catch (Exception ex) {
		throw new EWException(ex.getMessage());
	    }
	    xmlResponse = new DMSXmlResponse(retXml);
	    // Each RouteInfo's Route content is re-wrapped as a bare <Route> element. getRouteInfo
	    // then adds the <Routes> wrapper, since none is present.
	    if (Integer.parseInt(xmlResponse.getVal("NoOfRecordsFetched")) > 0) {
		retXml = "";
		DMSXmlList localRouteList = (DMSXmlList) xmlResponse.createList("Routes", "RouteInfo");

		while (localRouteList.hasMoreElements()) {
		    retXml += "<Route>" + localRouteList.getVal("Route") + "</Route>";
		    localRouteList.skip();
		}
	    }

	    vRouteInfo = getRouteInfo(retXml, sCurrentRouteSeq);
	}

	return vRouteInfo;
    }

    /**
     * Returns null without reading its argument. The attachment parsing used by the other methods
     * goes through EWAttachment.parseAttachment instead.
     */
    public Vector parseAttachment(String sAttachXml) throws EWException {
	return null;
    }

    /**
     * Uploads a file into a folder in the image server cabinet and returns the attachment's
     * serialized record. When a work item index is given, the record is also appended to that
     * item's attachment data, a tracking entry with code C is logged for the logged-in user, and
     * the item is written back.
     */
    public String addAttachment(String sDocName, String sKeyWord, File sFileName, String sFolderIndex, String sWorkItemDocumentIndex, ResourceBundle rsb) throws EWException {
	String retXml = "";
	if (sKeyWord == null) {
	    sKeyWord = "";
	}
	String sIgCabinet = "", sDocIndex = "", sExt = "";
	String sSystemActionAttachmentData = "";
	DMSInputXml inputXml = new DMSInputXml();
	DMSXmlResponse xmlResponse = null;
	EWActionItem ewActionItem = null;

	sIgCabinet = sessionBean.getImgSrvrCabName();
	sExt = sFileName.getName();
	// The extension is everything after the first dot, so "report.final.pdf" gives "final.pdf". A
	// name without a dot gives the whole name, because indexOf returns -1.
	sExt = sExt.substring(sExt.indexOf(".") + 1, sExt.length());

	try {

	    retXml = sessionBean.addDocumentToFolder(sIgCabinet, sDocName, sKeyWord, sFileName, sFolderIndex, "N",
		    "", "", "1", "", "NN", "", sessionBean.getImageVolId());
	} catch (Exception ex) {
	    ex.printStackTrace();
	    throw new EWException(ex.getMessage());
	}
	xmlResponse = new DMSXmlResponse(retXml);
	EWAttachment ewAttachment = new EWAttachment();
	ewAttachment.sCabinetName = sessionBean.getCabinetName();
	// An empty attachment type marks a plain document; operateActionItemXml maps the empty type to
	// D when it builds attachment ids.
	ewAttachment.sAttachmentType = "";
	ewAttachment.sDocName = sDocName;
	ewAttachment.sDocExtension = sExt;
	// The new document's index comes from the upload reply. operateActionItemXml sends this index
	// for plain attachments.
	ewAttachment.sDocIndex = xmlResponse.getVal("DocumentIndex");
	sSystemActionAttachmentData = ewAttachment.toString();
	if (sWorkItemDocumentIndex != null) {
	    ewActionItem = getActionItemProperty(sWorkItemDocumentIndex);
	    // The item is read fresh just before this, so the new record is appended to the attachment
	    // list as currently stored, after the earlier attachments.
	    ewActionItem.sSystemActionAttachmentData += sSystemActionAttachmentData;
	    EWTrackEntry ewTrackEntry = new EWTrackEntry(sessionBean.getYearInc(), rsb);
	    ewTrackEntry.sTrackCode = "C";
	    ewTrackEntry.sUserName = sessionBean.getLoggedInUser().getUserName();
	    ewActionItem.sSystemActionTrackInfo += ewTrackEntry.toString();
	    changeActionItemProperty(ewActionItem, null, null);
	    return sSystemActionAttachmentData;
	}
	return sSystemActionAttachmentData;
    }

    /**
     * Writes an item's fields back to its document. It wraps changeActionItemPropertyXML's output
     * in DataDefinition tags and sends a change-document-property request. The document name and
     * parent folder are passed through and may be null, as addAttachment and addAnnotation pass
     * them. Only an IOException from the call is converted to EWException.
     */
    public String changeActionItemProperty(EWActionItem ewActionItem, String sDocumentName, String sParentFolderIndex)
    throws EWException {
	String sDataDefXml = "";
	String sChangeDocPrpXml = "";
	String retXml = "";
	sDataDefXml = "<DataDefinition>";
	sDataDefXml += changeActionItemPropertyXML(ewActionItem);
	sDataDefXml += "</DataDefinition>";
	DMSInputXml inputXml = new DMSInputXml();
	sChangeDocPrpXml = inputXml.getChangeDocumentPropertyXml(sessionBean.getCabinetName(), sessionBean
		.getUserDbId(), null, ewActionItem.sDocIndex, null, sDocumentName, null, null, null, null, null, null,
		null, null, null, null, null, null, null, null, null, null, "PP", "r", null, null, null, null,
		sDataDefXml, null, null, sParentFolderIndex);
	try {
	    retXml = sessionBean.execute(sChangeDocPrpXml);
	} catch (IOException ex) {
	    ex.printStackTrace();
	    throw new EWException(ex.getMessage());
	}
	return retXml;
    }

    /**
     * Builds the Fields XML for an item, the reverse of parseActionItem. Each fixed field is
     * written with its stored field id and a type code. The system-action members are packed into
     * one SYSTEM_ACTIONITEMDATA text field, and the added fields follow.
     */
    public String changeActionItemPropertyXML(EWActionItem ewActionItem) {
	String sFieldXml = "", sDataDefXml = "", sChangeDocPrpXml = "";
	String sSystemActionItemData = "";
	DMSInputXml inputXml = new DMSInputXml();
	sFieldXml = "<Fields>";

	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sSentOnID, "D", ewActionItem.sSentOn);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sFromUserID, "S", ewActionItem.sFromUser);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sToUserID, "S", ewActionItem.sToUser);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sSubjectID, "S", ewActionItem.sSubject);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sCopyToID, "S", ewActionItem.sCopyTo);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sCurrentStageID, "S", ewActionItem.sCurrentStage);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sCurrentRouteSeqID, "S",
		ewActionItem.sCurrentRouteSeq);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sTrackNumberID, "S", ewActionItem.sTrackNumber);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sInitiatedByID, "S", ewActionItem.sInitiatedBy);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sInitiatedOnID, "D", ewActionItem.sInitiatedOn);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sResponseExistsID, "S",
		ewActionItem.sResponseExists);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sAcknowledgementExistsID, "S",
		ewActionItem.sAcknowledgementExists);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sCoordinatorID, "S", ewActionItem.sCoordinator);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sCurrentlyHeldWithID, "S",
		ewActionItem.sCurrentlyHeldWith);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sCompleteID, "S", ewActionItem.sComplete);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sAlarmsID, "S", ewActionItem.sAlarms);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sExtrasID, "S", ewActionItem.sExtras);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sImportanceID, "S", ewActionItem.sImportance);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sSensitivityID, "S", ewActionItem.sSensitivity);
	sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sLSizeID, "L", ewActionItem.sLSize);
	// AttachmentCount is written only when the item has an id for it; the other fixed fields are
	// written unconditionally.
	if (!ewActionItem.sAttachmentCountID.equals("")) {
	    sFieldXml += inputXml
		    .getFieldForActionItem(ewActionItem.sAttachmentCountID, "S", ewActionItem.sAttachmentCount);
	}
	sFieldXml += inputXml
	.getFieldForActionItem(ewActionItem.sCompleteAnyTimeID, "S", ewActionItem.sCompleteAnyTime);
	// System data is sent only when the item has a field id for it. Each part is wrapped in the
	// tag parseActionItem reads it from, and a null part is left out rather than written empty.
	if (ewActionItem.sSystemActionItemID != null) {
	    if (ewActionItem.sSystemActionResponse != null) {
		sSystemActionItemData += "<SYSTEM_ACTIONRESPONSE>" + ewActionItem.sSystemActionResponse
		+ "</SYSTEM_ACTIONRESPONSE>";
	    }
	    if (ewActionItem.sSystemActionMessage != null) {
		sSystemActionItemData += "<SYSTEM_ACTIONMESSAGE>" + ewActionItem.sSystemActionMessage
		+ "</SYSTEM_ACTIONMESSAGE>";
	    }
	    if (ewActionItem.sSystemActionMessageText != null) {
		sSystemActionItemData += "<SYSTEM_ACTIONMESSAGETEXT>" + ewActionItem.sSystemActionMessageText
		+ "</SYSTEM_ACTIONMESSAGETEXT>";
	    }
	    if (ewActionItem.sSystemActionAttachmentData != null) {
		sSystemActionItemData += "<SYSTEM_ACTIONATTACHMENTDATA>" + ewActionItem.sSystemActionAttachmentData
		+ "</SYSTEM_ACTIONATTACHMENTDATA>";
	    }
	    if (ewActionItem.sSystemActionTrackInfo != null) {
		sSystemActionItemData += "<SYSTEM_ACTIONTRACKINFO>" + ewActionItem.sSystemActionTrackInfo
		+ "</SYSTEM_ACTIONTRACKINFO>";
	    }
	    if (ewActionItem.sSystemActionRouteInfo != null) {
		sSystemActionItemData += "<SYSTEM_ACTIONROUTEINFO>" + ewActionItem.sSystemActionRouteInfo
		+ "</SYSTEM_ACTIONROUTEINFO>";
	    }
	    if (ewActionItem.sSystemActionStageInfo != null) {
		sSystemActionItemData += "<SYSTEM_ACTIONSTAGEINFO>" + ewActionItem.sSystemActionStageInfo
		+ "</SYSTEM_ACTIONSTAGEINFO>";
	    }
	    if (ewActionItem.sSystemActionForwardingNote != null) {
		sSystemActionItemData += "<SYSTEM_ACTIONFORWARDINGNOTE>" + ewActionItem.sSystemActionForwardingNote
		+ "</SYSTEM_ACTIONFORWARDINGNOTE>";
	    }
	    // Rights are also left out when empty, unlike the other parts.
	    if (ewActionItem.sSystemActionRights != null && !ewActionItem.sSystemActionRights.equals("")) {
		sSystemActionItemData += "<SYSTEMRIGHTS>" + ewActionItem.sSystemActionRights + "</SYSTEMRIGHTS>";
	    }
	    if (ewActionItem.sSystemActionReferAllow != null) {
		sSystemActionItemData += "<SYSTEM_REFERALLOW>" + ewActionItem.sSystemActionReferAllow
		+ "</SYSTEM_REFERALLOW>";
	    }
	    if (ewActionItem.sSystemActionReferList != null) {
		sSystemActionItemData += "<SYSTEM_REFERLIST>" + ewActionItem.sSystemActionReferList
		+ "</SYSTEM_REFERLIST>";
	    }
	    sFieldXml += inputXml.getFieldForActionItem(ewActionItem.sSystemActionItemID, "T",
		    sSystemActionItemData);
	}
	// Added fields are written in Hashtable enumeration order, each with its own type code and
	// current value.
	if ((ewActionItem.hAddedFields != null) && (ewActionItem.hAddedFields.size() > 0)) {
	    Enumeration enum1 = ewActionItem.hAddedFields.elements();
	    while (enum1.hasMoreElements()) {
		EWActionItemField ewActionItemField = (EWActionItemField) enum1.nextElement();
		sFieldXml += inputXml.getFieldForActionItem(ewActionItemField.sFieldId,
			ewActionItemField.sFieldType, ewActionItemField.sFieldValue);
	    }
	}
	sFieldXml += "</Fields>";

	sDataDefXml = inputXml.getDataDefForActionItem(ewActionItem.sDataDefIndex, sFieldXml);
	return sDataDefXml;
    }

    /**
     * Creates a new action item data definition named System_Action_ followed by the given name;
     * parseActionItem strips those two prefixes when reading it back. Fixed fields are sent with
     * id 0, and added fields are built from hAddedFields. Returns the server reply without parsing
     * it.
     */
    public String addDataDef(String sAIName, String sComment, String sExtras, Hashtable hAddedFields)
    throws EWException {
	String retXml = "";
	String sFieldXml = getDataDefFieldXML(null, hAddedFields);
	DMSInputXml inputXml = new DMSInputXml();
	String sDataDefXml = inputXml.getAIDataDefinitionXml(null, "System_Action_" + sAIName, sComment, sExtras,
		null, null, sFieldXml, "N");
	String sExecuteXml = inputXml.getAddAIDataDefinitionXml(sessionBean.getCabinetName(), sessionBean
		.getUserDbId(), sDataDefXml);

	try {

	    retXml = sessionBean.execute(sExecuteXml);
	} catch (IOException ex) {
	    ex.printStackTrace();
	    throw new EWException(ex.getMessage());
	}
	return retXml;
    }

    /**
     * Same as the four-argument form, except that sType is also passed to the definition builder.
     */
    public String addDataDef(String sAIName, String sComment, String sExtras, Hashtable hAddedFields, String sType)
    throws EWException {
	String retXml = "";
	String sFieldXml = getDataDefFieldXML(null, hAddedFields);
	DMSInputXml inputXml = new DMSInputXml();
	String sDataDefXml = inputXml.getAIDataDefinitionXml(null, "System_Action_" + sAIName, sComment, sExtras,
		null, null, sFieldXml, "N", sType);
	String sExecuteXml = inputXml.getAddAIDataDefinitionXml(sessionBean.getCabinetName(), sessionBean
		.getUserDbId(), sDataDefXml);

	try {
	    retXml = sessionBean.execute(sExecuteXml);
	} catch (IOException ex) {
	    ex.printStackTrace();
	    throw new EWException(ex.getMessage());
	}
	return retXml;
    }

    /**
     * Rewrites an existing definition under its DataDefIndex, keeping the System_Action_ prefix.
     * The item's stored field ids are sent for the fixed fields, and the added fields come from
     * the item's own hAddedFields.
     */
    public String modifyDataDef(EWActionItem ewActionItem, String sComment) throws EWException {
	String retXml = "";
	String sFieldXml = getDataDefFieldXML(ewActionItem, null);
	DMSInputXml inputXml = new DMSInputXml();
	String sDataDefXml = inputXml.getAIDataDefinitionXml(ewActionItem.sDataDefIndex, "System_Action_"
		+ ewActionItem.sAIName, sComment, ewActionItem.sExtras, null, null, sFieldXml, null);
	String sExecuteXml = inputXml.getChangeAIDataDefinitionXml(sessionBean.getCabinetName(), sessionBean
		.getUserDbId(), sDataDefXml);

	try {

	    retXml = sessionBean.execute(sExecuteXml);
	} catch (IOException ex) {
	    ex.printStackTrace();
	    throw new EWException(ex.getMessage());
	}
	return retXml;
    }

    /**
     * Same as the two-argument form, except that sType is also passed to the definition builder.
     */
    public String modifyDataDef(EWActionItem ewActionItem, String sComment, String sType) throws EWException {
	String retXml = "";
	String sFieldXml = getDataDefFieldXML(ewActionItem, null);
	DMSInputXml inputXml = new DMSInputXml();
	String sDataDefXml = inputXml.getAIDataDefinitionXml(ewActionItem.sDataDefIndex, "System_Action_"
		+ ewActionItem.sAIName, sComment, ewActionItem.sExtras, null, null, sFieldXml, null, sType);
	String sExecuteXml = inputXml.getChangeAIDataDefinitionXml(sessionBean.getCabinetName(), sessionBean
		.getUserDbId(), sDataDefXml);

	try {

	    retXml = sessionBean.execute(sExecuteXml);
	} catch (IOException ex) {
	    ex.printStackTrace();
	    throw new EWException(ex.getMessage());
	}
	return retXml;
    }

    /**
     * Lists every field of an action item definition: the fixed set first, then the added fields
     * sorted by key. With a null item, the fixed fields get id 0 and the added fields come from
     * hAddedFields. Otherwise the fixed fields use the item's ids, the item's own added fields are
     * used, and hAddedFields is ignored.
     */
    public String getDataDefFieldXML(EWActionItem ewActionItem, Hashtable hAddedFields) {
	String sFieldXml = "";
	DMSInputXml inputXml = new DMSInputXml();
	if (ewActionItem == null) {
	    // As the added-field call below shows, the arguments start with flag, id, length, name and
	    // type. Both branches list the same flag, length and type for each fixed field.
	    sFieldXml += inputXml.getDataDefFieldForActionItem("G", "0", "12", "TrackNumber", "S", "0", "N", "12");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", "0", "20", "Importance", "S", "0", "Y", "20");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", "0", "20", "Sensitivity", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", "0", "4", "LSize", "L", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", "0", "8", "SentOn", "D", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", "0", "50", "FromUser", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", "0", "50", "ToUser", "S", "0", "Y", "50");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", "0", "255", "Subject", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", "0", "255", "CopyTo", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", "0", "50", "CurrentStage", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", "0", "50", "CurrentRouteSeq", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", "0", "50", "InitiatedBy", "S", "0", "Y", "50");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", "0", "8", "InitiatedOn", "D", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", "0", "1", "ResponseExists", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", "0", null, "SYSTEM_ACTIONITEMDATA", "T", "0", "N",
	    "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", "0", "50", "Coordinator", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", "0", "1", "AcknowledgementExists", "S", "0",
		    "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", "0", "1", "Complete", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", "0", "50", "CurrentlyHeldWith", "S", "0", "N",
	    "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", "0", "255", "Alarms", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", "0", "255", "Extras", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", "0", "1", "CompleteAnyTime", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", "0", "3", "AttachmentCount", "S", "0", "Y", "3");

	    if ((hAddedFields != null) && (hAddedFields.size() > 0)) {
		// Keys are copied into a TreeSet so that fields come out in key order. Integer keys 1, 2,
		// 10 sort numerically, while String keys sort as text. All keys must be mutually
		// comparable, or the TreeSet throws ClassCastException.
		Set set = hAddedFields.keySet();
		TreeSet ts = new TreeSet();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
		    ts.add(iter.next());
		}
		Iterator i = ts.iterator();
		while (i.hasNext()) {
		    Object obj = i.next();
		    EWActionItemField ewActionItemField = (EWActionItemField) hAddedFields.get(obj);
		    sFieldXml += inputXml.getDataDefFieldForActionItem(ewActionItemField.sFieldFlag,
			    ewActionItemField.sFieldId, ewActionItemField.sFieldLength, ewActionItemField.sFieldName,
			    ewActionItemField.sFieldType, "0", "N", ewActionItemField.sFieldLength);
		}
	    }

	} else {
	    sFieldXml += inputXml.getDataDefFieldForActionItem("G", ewActionItem.sTrackNumberID, "12", "TrackNumber",
		    "S", "0", "N", "12");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", ewActionItem.sImportanceID, "20", "Importance", "S",
		    "0", "Y", "20");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", ewActionItem.sSensitivityID, "20", "Sensitivity",
		    "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", ewActionItem.sLSizeID, "4", "LSize", "L", "0", "N",
	    "0");
	    sFieldXml += inputXml
	    .getDataDefFieldForActionItem("S", ewActionItem.sSentOnID, "8", "SentOn", "D", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", ewActionItem.sFromUserID, "50", "FromUser", "S",
		    "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", ewActionItem.sToUserID, "50", "ToUser", "S", "0",
		    "Y", "50");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", ewActionItem.sSubjectID, "255", "Subject", "S",
		    "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", ewActionItem.sCopyToID, "255", "CopyTo", "S", "0",
		    "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", ewActionItem.sCurrentStageID, "50",
		    "CurrentStage", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", ewActionItem.sCurrentRouteSeqID, "50",
		    "CurrentRouteSeq", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", ewActionItem.sInitiatedByID, "50", "InitiatedBy",
		    "S", "0", "Y", "50");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", ewActionItem.sInitiatedOnID, "8", "InitiatedOn",
		    "D", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", ewActionItem.sResponseExistsID, "1",
		    "ResponseExists", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", ewActionItem.sSystemActionItemID, null,
	    "SYSTEM_ACTIONITEMDATA", "T", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("S", ewActionItem.sCoordinatorID, "50", "Coordinator",
		    "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", ewActionItem.sAcknowledgementExistsID, "1",
		    "AcknowledgementExists", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", ewActionItem.sCompleteID, "1", "Complete", "S",
		    "0", "N", "0");
	    sFieldXml += inputXml
	    .getDataDefFieldForActionItem("S", ewActionItem.sCurrentlyHeldWithID, "50", "CurrentlyHeldWith",
		    "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", ewActionItem.sAlarmsID, "255", "Alarms", "S", "0",
		    "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", ewActionItem.sExtrasID, "255", "Extras", "S", "0",
		    "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", ewActionItem.sCompleteAnyTimeID, "1",
		    "CompleteAnyTime", "S", "0", "N", "0");
	    sFieldXml += inputXml.getDataDefFieldForActionItem("H", ewActionItem.sAttachmentCountID, "3",
		    "AttachmentCount", "S", "0", "Y", "3");
	    if ((ewActionItem.hAddedFields != null) && (ewActionItem.hAddedFields.size() > 0)) {
		Set set = ewActionItem.hAddedFields.keySet();
		TreeSet ts = new TreeSet();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
		    ts.add(iter.next());
		}
		Iterator i = ts.iterator();
		while (i.hasNext()) {
		    EWActionItemField ewActionItemField = (EWActionItemField) ewActionItem.hAddedFields.get(i.next());
		    sFieldXml += inputXml.getDataDefFieldForActionItem(ewActionItemField.sFieldFlag,
			    ewActionItemField.sFieldId, ewActionItemField.sFieldLength, ewActionItemField.sFieldName,
			    ewActionItemField.sFieldType, "0", "N", ewActionItemField.sFieldLength);

		}
	    }
	}
	return sFieldXml;
    }

    /**
     * Returns one annotation group of a document, chosen by position, and reports the total count
     * through sAnnotCount[0]. sAnnotNo is a zero-based position, or "L" for the last group: with 3
     * groups, "L" skips 2 and reads the third. Returns null when there are no groups.
     */
    public EWAnnotation viewAnnotation(String sDocIndex, String sAnnotNo, String[] sAnnotCount) throws EWException {
	String sIpXml = "";
	String sRetXml = "";
	DMSInputXml inputXml = new DMSInputXml();
	EWAnnotation ewAnnotation = null;

	sIpXml = inputXml.getGetAnnotationGroupListXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(),
		sDocIndex, "0", "0", "0", "250", "A", "N");
	try {
	    sRetXml = sessionBean.execute(sIpXml);
	} catch (IOException ex) {
	    ex.printStackTrace();
	    throw new EWException(ex.getMessage());
	}
	DMSXmlResponse xmlResponse = new DMSXmlResponse(sRetXml);
	// An absent or empty total is treated as zero, which also skips the lookup below.
	if (xmlResponse.getVal("TotalNoOfRecords") != null && !xmlResponse.getVal("TotalNoOfRecords").equals("")) {
	    sAnnotCount[0] = xmlResponse.getVal("TotalNoOfRecords");
	} else {
	    sAnnotCount[0] = "0";
	}
	if (Integer.parseInt(sAnnotCount[0]) > 0) {
	    DMSXmlList annotList = (DMSXmlList) xmlResponse.createList("AnnotationGroups", "AnnotationGroup");
	    int j = 0;
	    if (!(sAnnotNo.equals("L"))) {
		j = Integer.parseInt(sAnnotNo);
	    } else {
		j = Integer.parseInt(sAnnotCount[0]) - 1;
	    }
	    // The list cursor starts at the first group, so skipping j entries lands on position j.
	    for (int i = 0; i < j; i++) {
		annotList.skip();
	    }

	    ewAnnotation = new EWAnnotation();
	    ewAnnotation.sOwner = annotList.getVal("Owner");
	    ewAnnotation.sMessage = annotList.getVal("AnnotationBuffer");
	    ewAnnotation.sDate = annotList.getVal("CreationDateTime");
	    ewAnnotation.sDocIndex = sDocIndex;
	    ewAnnotation.sAnnotGroupIndex = annotList.getVal("AnnotGroupIndex");
	    ewAnnotation.sAnnotGroupName = annotList.getVal("AnnotGroupName");
	}

	return ewAnnotation;
    }

    /**
     * Adds a note to a document under a group name built from the user name and the current time.
     * It applies an access list when the access type is S, then logs a track entry with code 2 on
     * the work item and writes the item back. The returned annotation holds only the date in
     * sDate, plus the group index and name from the server reply.
     */
    public EWAnnotation addAnnotation(String sDocIndex, String sUserName, String sMessage, String sAccessType,
	    String sUsersList, String sUsersIndex, String sUsersRight, String sGroupsList,
	    String sGroupsIndex, String sGroupsRight, String sRolesList, String sRolesIndex,
	    String sRolesRight, ResourceBundle rsb) throws EWException {
	String sIpXml = "";
	String sRetXml = "";
	StringBuffer sbAnnotGroupName = null;
	DMSXmlResponse xmlResponse = null;
	EWAnnotation ewAnnotation = null;
	DMSInputXml inputXml = new DMSInputXml();
	EWActionItem ewActionItem = null;

	Calendar calendar = new GregorianCalendar();
	Date dTime = new Date();
	calendar.setTime(dTime);
	// The date is dd/MM/yyyy with the session year increment added; the time is HH:mm:ss:SSS.
	String sDate = new Format("%02d").form(calendar.get(Calendar.DAY_OF_MONTH));
	sDate += "/" + new Format("%02d").form(calendar.get(Calendar.MONTH) + 1);
	sDate += "/"
	    + new Format("%04d").form(calendar.get(Calendar.YEAR) + sessionBean.getYearInc());
	String sTime = new Format("%02d").form(calendar.get(Calendar.HOUR_OF_DAY));
	sTime += ":" + new Format("%02d").form(calendar.get(Calendar.MINUTE));
	sTime += ":" + new Format("%02d").form(calendar.get(Calendar.SECOND));
	sTime += ":" + new Format("%03d").form(calendar.get(Calendar.MILLISECOND));

	sbAnnotGroupName = new StringBuffer(sUserName);
	sbAnnotGroupName.append(sDate);
	sbAnnotGroupName.append(" ");
	String sTempTime = sTime;
	// Converts the time to 12-hour form for the group name. 14:05:09:123 becomes "2:05:09:123 PM"
	// with no leading zero, and 12 stays "12:... PM". Any hour before noon is kept as formatted,
	// as in "09:05:09:123 AM" or "00:... AM".
	int sTempHours = Integer.parseInt(sTempTime.substring(0, sTempTime.indexOf(":")));
	if (sTempHours == 12) {
	    sbAnnotGroupName.append(sTempHours
		    + sTempTime.substring(sTempTime.indexOf(":"), sTempTime.length()) + " PM");
	} else if (sTempHours > 11) {
	    sbAnnotGroupName.append(sTempHours - 12);
	    sbAnnotGroupName.append(sTempTime.substring(sTempTime.indexOf(":"), sTempTime.length()) + " PM");
	} else {
	    sbAnnotGroupName.append(sTempTime + " AM");
	}
	ewAnnotation = new EWAnnotation();
	ewAnnotation.sOwner = sUserName;
	ewAnnotation.sMessage = sMessage;
	ewAnnotation.sDate = sDate.toString();
	ewAnnotation.sDocIndex = sDocIndex;

	sIpXml = inputXml.getAddAnnotationXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), sDocIndex,
		sAccessType, "0", sbAnnotGroupName.toString(), "", sMessage, "", "", null, null, "N");
	try {
	    sRetXml = sessionBean.execute(sIpXml);
	} catch (IOException ex) {
	    ex.printStackTrace();
	    throw new EWException(ex.getMessage());
	}
	xmlResponse = new DMSXmlResponse(sRetXml);
	ewAnnotation.sAnnotGroupIndex = xmlResponse.getVal("AnnotGroupIndex");
	ewAnnotation.sAnnotGroupName = xmlResponse.getVal("AnnotGroupName");
	// bFromAdd set to true makes secureNotes only set the access list, since the add request
	// already carried the access type.
	if (sAccessType.equals("S")) {
	    try {
		secureNotes(ewAnnotation.sAnnotGroupIndex, sUserName, sAccessType, sUsersList, sUsersIndex,
			sUsersRight, sGroupsList, sGroupsIndex, sGroupsRight, sRolesList, sRolesIndex, sRolesRight,
			sDocIndex, true);
	    } catch (EWException ex) {
		ex.printStackTrace();
		throw ex;
	    }
	}

	// The item is read fresh after the annotation is stored, then updated with the tracking entry
	// and written back.
	ewActionItem = new EWActionItem();
	ewActionItem = getActionItemProperty(sDocIndex);
	EWTrackEntry ewTrackEntry = new EWTrackEntry(sessionBean.getYearInc(), rsb);
	ewTrackEntry.sTrackCode = "2";
	ewTrackEntry.sUserName = sUserName;
	ewActionItem.sSystemActionTrackInfo += ewTrackEntry.toString();
	changeActionItemProperty(ewActionItem, null, null);

	return ewAnnotation;
    }

    /**
     * For access type S, builds an access list from users, groups and roles and sets it on the
     * annotation group. If the users list contains "All User", a single everyone entry replaces
     * the individual users. Unless called from addAnnotation, it also modifies the annotation so
     * it takes the given access type. Each index list and its rights list are comma-separated and
     * read in parallel, so a rights list with fewer entries than its index list throws
     * NoSuchElementException.
     */
    public void secureNotes(String sAnnotGroupIndex, String sUserName, String sAccessType, String sUsersList,
	    String sUsersIndex, String sUsersRight, String sGroupsList, String sGroupsIndex,
	    String sGroupsRight, String sRolesList, String sRolesIndex, String sRolesRight, String sDocIndex,
	    boolean bFromAdd) throws EWException {
	String sIpXml = "";
	String sRetXml = "";
	DMSInputXml inputXml = new DMSInputXml();
	DMSXmlResponse xmlResponse = null;

	if (sAccessType.equals("S")) {
	    String sUserAclList = "";
	    if (sUsersList.indexOf("All User") != -1) {
		sUserAclList += inputXml.getUserGroupACLList("1", "", "G", "010000");
	    } else {
		StringTokenizer stUsersIndex = new StringTokenizer(sUsersIndex, ",");
		StringTokenizer stUsersRight = new StringTokenizer(sUsersRight, ",");
		while (stUsersIndex.hasMoreTokens()) {
		    String sUserIndex = stUsersIndex.nextToken();
		    String sUserRight = stUsersRight.nextToken();
		    // A user's rights token is wrapped as "0" + right + "0000", so right "1" gives
		    // "010000".
		    sUserAclList += inputXml.getUserGroupACLList(sUserIndex, "", "U", "0"
			    + sUserRight + "0000");
		}
	    }
	    // Groups and roles are added in every case, including alongside the everyone entry.
	    StringTokenizer stGroupsIndex = new StringTokenizer(sGroupsIndex, ",");
	    StringTokenizer stGroupsRight = new StringTokenizer(sGroupsRight, ",");
	    while (stGroupsIndex.hasMoreTokens()) {
		String sGroupIndex = stGroupsIndex.nextToken();
		String sGroupRight = stGroupsRight.nextToken();
		sUserAclList += inputXml.getUserGroupACLList(sGroupIndex, "", "G", "0"
			+ sGroupRight + "0000");
	    }
	    StringTokenizer stRolesIndex = new StringTokenizer(sRolesIndex, ",");
	    StringTokenizer stRolesRight = new StringTokenizer(sRolesRight, ",");
	    while (stRolesIndex.hasMoreTokens()) {
		String sRoleIndex = stRolesIndex.nextToken();
		String sRoleRight = stRolesRight.nextToken();
		sUserAclList += inputXml.getUserGroupACLList(sRoleIndex, "", "R", "0"
			+ sRoleRight + "0000");
	    }
	    sIpXml = inputXml.getSetACLXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "A",
		    sAnnotGroupIndex, "X", sUserAclList);
	    try {
		sRetXml = sessionBean.execute(sIpXml);
	    } catch (IOException ex) {
		ex.printStackTrace();
		throw new EWException(ex.getMessage());
	    }
	}
	if (!bFromAdd) {
	    sIpXml = inputXml.getModifyAnnotationXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(),
		    sDocIndex, "1", null, sAccessType, sAnnotGroupIndex, "0", "", "", "", "", null, "");
	    try {
		sRetXml = sessionBean.execute(sIpXml);
	    } catch (IOException ex) {
		ex.printStackTrace();
		throw new EWException(ex.getMessage());
	    }

	}

    }

    /**
     * Follows a user's diversion settings for a data definition and leaves the final recipients in
     * vDivertedIndex, which is both input and output. A user with no applicable diversion is added
     * as a recipient. A diversion with LeaveCopy Y keeps the user as a recipient and still follows
     * the target. If the chain returns to a user already in the vector, the vector is cleared and
     * the result is empty.
     */
    public void getDivertedUserIndex(String sUserId, String sDataDefId, Vector vDivertedIndex, String sConfidential)
    throws EWException {
	String retXml = "";
	String ipXml = "";
	String sToUserIndex = "";
	boolean bFoundDivert = false;
	DMSInputXml inputXml = new DMSInputXml();

	ipXml = inputXml.getGetDivertXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), sUserId, sDataDefId);

	try {
	    retXml = sessionBean.execute(ipXml);
	} catch (Exception ex) {
	    ex.printStackTrace();
	    throw new EWException(ex.getMessage());
	}
	DMSXmlResponse xmlResponse = new DMSXmlResponse(retXml);
	DMSXmlList UsersList = (DMSXmlList) xmlResponse.createList("DivertActions", "DivertAction");

	while (UsersList.hasMoreElements()) {
	    // With sConfidential Y, only entries flagged Confidential count; otherwise every entry is
	    // considered. Only entries for this user index are used, and the first usable one wins.
	    if (!sConfidential.equalsIgnoreCase("Y")
		    || (sConfidential.equalsIgnoreCase("Y") && UsersList.getVal("Confidential").equalsIgnoreCase(
		    "Y"))) {
		if ((UsersList.getVal("UserIndex").equals(sUserId))) {
		    if (!UsersList.getVal("DurationFlag").equalsIgnoreCase("Y")) {
			if (UsersList.getVal("LeaveCopy").equalsIgnoreCase("Y")) {
			    vDivertedIndex.addElement(sUserId);
			}
			sToUserIndex = UsersList.getVal("DivertedUserIndex");
			bFoundDivert = true;
			break;
		    } else {
			// A timed diversion applies only while now lies between FromDate and ToDate, both ends
			// included. The server's date text is parsed with fromStringToDate's expected
			// yyyy-MM-dd HH:mm:ss.S shape.
			Date fromDate = fromStringToDate(UsersList.getVal("FromDate"));
			Date toDate = fromStringToDate(UsersList.getVal("ToDate"));
			Date cmpDate = new Date();
			if ((fromDate.before(cmpDate) || fromDate.equals(cmpDate))
				&& (toDate.after(cmpDate) || toDate.equals(cmpDate))) {
			    if (UsersList.getVal("LeaveCopy").equalsIgnoreCase("Y")) {
				vDivertedIndex.addElement(sUserId);
			    }
			    sToUserIndex = UsersList.getVal("DivertedUserIndex");
			    bFoundDivert = true;
			    break;
			}
		    }
		}
	    }
	    UsersList.skip();
	}
	if (bFoundDivert) {
	    int iSize = vDivertedIndex.size();
	    for (int i = 0; i < iSize; i++) {
		// A target already in the vector means the chain loops back. For example, in A→B→A, at B
		// the target A is found, the vector is cleared, and the recursion unwinds with no
		// recipients.
		if (sToUserIndex.equalsIgnoreCase((String) vDivertedIndex.elementAt(i))) {
		    vDivertedIndex.removeAllElements();
		    return;
		}
	    }
	    // The user stays listed while the chain is followed, so a cycle back to it is seen.
	    boolean bMarked = !vDivertedIndex.contains(sUserId);
	    if (bMarked) {
		vDivertedIndex.addElement(sUserId);
	    }
	    getDivertedUserIndex(sToUserIndex, sDataDefId, vDivertedIndex, sConfidential);
	    // Removing the mark afterwards keeps the user out of the result when no copy was left. For
	    // A→B with no diversion for B, the vector is [A] during the recursion, [A, B] after it,
	    // and [B] at the end.
	    if (bMarked) {
		vDivertedIndex.removeElement(sUserId);
	    }
	} else {
	    vDivertedIndex.addElement(sUserId);
	}
    }

    /**
     * Assembles, but does not send, the request XML for an action item operation: field data, CC
     * list, attachment ids, untouched and completed reminders, action type, sender index and
     * coordinator. The only server calls made here are user-name lookups; the returned text is for
     * the caller to execute.
     */
    public String operateActionItemXml(String sOperation, String sAIFolderIndex, String sToUserIndex,
	String sRightsFlag, String sCopyToIndex, EWActionItem ewActionItem, String sDeleteReferences,
	String sAlarms, GregorianCalendar gcDeadline, String sReminderIndex,
	String sDeadlineUserIndex) throws EWException {

	String sCabinetName = sessionBean.getCabinetName();
	String sUserDbId = sessionBean.getUserDbId();
	String sLoggedInUser = sessionBean.getLoggedInUser().getUserName();
	String sLoggedInUserId = sessionBean.getLoggedInUser().getUserIndex() + "";
	DMSInputXml inputXml = new DMSInputXml();

	String sDataDefXml = "";
	String sCopyToXml = "";
	String sAttachmentXml = "";
	String sUntouchedReminderXml = "";
	String sCompletedReminderXml = "";
	String sActionItemXml = "";
	String sActionType = "";
	String sFromUserIndex = "";
	String retXml = "";

	// Make Data Definiton Xml
	sDataDefXml = changeActionItemPropertyXML(ewActionItem);

	// Make Copy To Property Xml
	if (!sCopyToIndex.equals("")) {
	    // sCopyToIndex is a comma-separated list of indexes, and each index becomes one CC entry.
	    StringTokenizer stCCUser = new StringTokenizer(sCopyToIndex, ",");
	    while (stCCUser.hasMoreTokens()) {
		sCopyToXml += inputXml.getCCList(stCCUser.nextToken());
	    }
	}

	// Make Attachment Xml
	if (!ewActionItem.sSystemActionAttachmentData.equals("")) {
	    Vector vAttachment = new Vector();
	    vAttachment = EWAttachment.parseAttachment(ewActionItem.sSystemActionAttachmentData);
	    int iLen = vAttachment.size();
	    EWAttachment ewAttachment = null;
	    for (int i = 0; i < iLen; i++) {
		ewAttachment = (EWAttachment) vAttachment.elementAt(i);
		// Folder attachments send their folder index under F, and reference attachments send their
		// document index under R. Plain attachments, with an empty type, send their document index
		// under D; other types are left out.
		if (ewAttachment.sAttachmentType.equalsIgnoreCase("F")) {
		    sAttachmentXml += inputXml.getAttachmentIdsExtXml("F", ewAttachment.sFolderIndex);
		} else if (ewAttachment.sAttachmentType.equals("R")) {
		    sAttachmentXml += inputXml.getAttachmentIdsExtXml("R", ewAttachment.sDocIndex);
		} else if (ewAttachment.sAttachmentType.equals("")) {
		    sAttachmentXml += inputXml.getAttachmentIdsExtXml("D", ewAttachment.sDocIndex);
		}
	    }

	} else {
	    // When there are no attachments, null rather than an empty string is passed as the
	    // attachment part.
	    sAttachmentXml = null;
	}
	// Make Untouched Reminder Xml
	String sMailFlag = "Y";
	// An explicit deadline takes priority over any untouched alarm. Its fields are zero-padded to
	// yyyy/MM/dd HH:mm:00.000 and used without the session year increment, unlike the
	// alarm-derived dates below.
	if (gcDeadline != null) {
	    String sYear = gcDeadline.get(gcDeadline.YEAR) + "";
	    String sMonth = ((gcDeadline.get(gcDeadline.MONTH)) + 1) + "";
	    if (sMonth.length() == 1) {
		sMonth = "0" + sMonth.charAt(0);
	    }
	    String sDay = gcDeadline.get(gcDeadline.DAY_OF_MONTH) + "";
	    if (sDay.length() == 1) {
		sDay = "0" + sDay.charAt(0);
	    }
	    String sHours = gcDeadline.get(gcDeadline.HOUR_OF_DAY) + "";
	    if (sHours.length() == 1) {
		sHours = "0" + sHours.charAt(0);
	    }
	    String sMinutes = gcDeadline.get(gcDeadline.MINUTE) + "";
	    if (sMinutes.length() == 1) {
		sMinutes = "0" + sMinutes.charAt(0);
	    }
	    String sTime = sHours + ":" + sMinutes + ":00.000";
	    sUntouchedReminderXml = inputXml.getUntouchedReminderExtXml(sReminderIndex, sDeadlineUserIndex, sYear
		    + "/" + sMonth + "/" + sDay + " " + sTime, ewActionItem.sCurrentlyHeldWith
		    + " has not acted upon the ActionItem instance - " + ewActionItem.sSubject, "T", sMailFlag, "N");
	} else if (sAlarms.toLowerCase().indexOf("untouched") != -1) {
	    String sTemp = "";
	    if (sAlarms.toLowerCase().indexOf("complete") == -1) {
		sTemp = sAlarms;
	    } else {
		sTemp = sAlarms.substring(sAlarms.indexOf("^!") + 2);
	    }
	    // Within a part, the user name lies between "?D?" and the last "?", and the day count lies
	    // between "@$" and "?D?". For example, a part ending "@$3?D?userA?" gives 3 days and the
	    // user userA.
	    String sUser = sTemp.substring(sTemp.indexOf("?D?") + 3, sTemp.lastIndexOf("?"));
	    String sUserIndex = "";
	    // The logged-in user's own index is used directly; any other name is looked up on the
	    // server.
	    if (sUser.equalsIgnoreCase(sLoggedInUser)) {
		sUserIndex = sLoggedInUserId;
	    } else {
		String ipXml = inputXml.getGetIDFromNameXml(sCabinetName, sUserDbId, "U", sUser, null, sessionBean
			.getMainGroupId()
			+ "");
		try {
		    retXml = sessionBean.execute(ipXml);
		} catch (Exception ex) {
		    ex.printStackTrace();
		    throw new EWException(ex.getMessage());
		}
		DMSXmlResponse xmlResponse = new DMSXmlResponse(retXml);
		sUserIndex = xmlResponse.getVal("ObjectIndex");
	    }
	    int iDays = Integer.parseInt(sTemp.substring(sTemp.indexOf("@$") + 2, sTemp.indexOf("?D?")));
	    // Zero days builds no reminder, so the untouched reminder stays empty.
	    if (iDays != 0) {
		String sRI = "0";
		// A positive existing reminder index is reused; otherwise "0" is sent.
		if (!sReminderIndex.equals("") && Integer.parseInt(sReminderIndex) > 0) {
		    sRI = sReminderIndex;
		}
		Date dDate = new Date();
		// setDate rolls over month ends, so day 30 plus 3 days moves into the next month. The
		// reminder keeps the current hour and minute.
		dDate.setDate(dDate.getDate() + iDays);
		String sYear = dDate.getYear() + 1900 + sessionBean.getYearInc() + "";
		String sMonth = (dDate.getMonth() + 1) + "";
		if (sMonth.length() == 1) {
		    sMonth = "0" + sMonth.charAt(0);
		}
		String sDay = dDate.getDate() + "";
		if (sDay.length() == 1) {
		    sDay = "0" + sDay.charAt(0);
		}
		String sHours = dDate.getHours() + "";
		if (sHours.length() == 1) {
		    sHours = "0" + sHours.charAt(0);
		}
		String sMinutes = dDate.getMinutes() + "";
		if (sMinutes.length() == 1) {
		    sMinutes = "0" + sMinutes.charAt(0);
		}
		String sTime = sHours + ":" + sMinutes + ":00.000";
		sUntouchedReminderXml = inputXml.getUntouchedReminderExtXml(sRI, sUserIndex, sYear + "/" + sMonth
			+ "/" + sDay + " " + sTime, ewActionItem.sCurrentlyHeldWith
			+ " has not acted upon the ActionItem instance - " + ewActionItem.sSubject, "T", sMailFlag,
			"N");
	    }
	}
	// Make Completed Reminder Xml
	if (sOperation.equalsIgnoreCase("Initiate") && sAlarms.toLowerCase().indexOf("complete") != -1) {
	    String sTemp = "";
	    if (sAlarms.toLowerCase().indexOf("untouched") == -1) {
		sTemp = sAlarms;
	    } else {
		sTemp = sAlarms.substring(0, sAlarms.indexOf("^!"));
	    }
	    String sUser = sTemp.substring(sTemp.indexOf("?D?") + 3, sTemp.lastIndexOf("?"));
	    String sUserIndex = "";
	    if (sUser.equalsIgnoreCase(sLoggedInUser)) {
		sUserIndex = sLoggedInUserId;
	    } else {
		String ipXml = inputXml.getGetIDFromNameXml(sCabinetName, sUserDbId, "U", sUser, null, sessionBean
			.getMainGroupId()
			+ "");
		try {
		    retXml = sessionBean.execute(ipXml);
		} catch (Exception ex) {
		    ex.printStackTrace();
		    throw new EWException(ex.getMessage());
		}
		DMSXmlResponse xmlResponse = new DMSXmlResponse(retXml);
		sUserIndex = xmlResponse.getVal("ObjectIndex");
	    }
	    int iDays = Integer.parseInt(sTemp.substring(sTemp.indexOf("@$") + 2, sTemp.indexOf("?D?")));
	    if (iDays != 0) {
		Date dDate = new Date();
		dDate.setDate(dDate.getDate() + iDays);
		String sYear = dDate.getYear() + 1900 + sessionBean.getYearInc() + "";
		String sMonth = (dDate.getMonth() + 1) + "";
		if (sMonth.length() == 1) {
		    sMonth = "0" + sMonth.charAt(0);
		}
		String sDay = dDate.getDate() + "";
		if (sDay.length() == 1) {
		    sDay = "0" + sDay.charAt(0);
		}
		String sHours = dDate.getHours() + "";
		if (sHours.length() == 1) {
		    sHours = "0" + sHours.charAt(0);
		}
		String sMinutes = dDate.getMinutes() + "";
		if (sMinutes.length() == 1) {
		    sMinutes = "0" + sMinutes.charAt(0);
		}
		String sTime = sHours + ":" + sMinutes + ":00.000";
		sCompletedReminderXml = inputXml.getCompletedReminderExtXml("0", sUserIndex, sYear + "/" + sMonth
			+ "/" + sDay + " " + sTime, ewActionItem.sCurrentlyHeldWith
			+ " has not completed the ActionItem instance - " + ewActionItem.sSubject, "C", "N", "N");
	    }
	}
	// Make Coordinator
	String sCoordinator = ewActionItem.sCoordinator;
	// The [Initiator] value is replaced with the initiating user's name.
	if (sCoordinator.equalsIgnoreCase("[Initiator]")) {
	    sCoordinator = ewActionItem.sInitiatedBy;
	}
	// Make ActionItem Xml
	if (sOperation.equalsIgnoreCase("Initiate")) {
	    sActionType = "I";
	} else if (sOperation.equalsIgnoreCase("Forward")) {
	    sActionType = "F";
	} else if (sOperation.equalsIgnoreCase("Return")) {
	    sActionType = "T";
	} else if (sOperation.equalsIgnoreCase("Refer")) {
	    sActionType = "R";
	} else if (sOperation.equalsIgnoreCase("ReInitiate")) {
	    sActionType = "O";
	} else if (sOperation.equalsIgnoreCase("PickUp")) {
	    sActionType = "F";
	} else if (sOperation.equalsIgnoreCase("Complete")) {
	    sActionType = "C";
	} else if (sOperation.equalsIgnoreCase("Acknowledge")) {
	    sActionType = "A";
	} else if (sOperation.equalsIgnoreCase("Close")) {
	    sActionType = "I";
	} else {
	    sActionType = "I";
	}
	if (sessionBean.getLoggedInUser().getUserName().equalsIgnoreCase(ewActionItem.sFromUser)) {
	    sFromUserIndex = sessionBean.getLoggedInUser().getUserIndex() + "";
	} else {
	    String ipXml = inputXml.getGetIDFromNameXml(sCabinetName, sUserDbId, "U", ewActionItem.sFromUser, null,
		    sessionBean.getMainGroupId() + "");
	    // "0" marks a lookup whose reply still has to be parsed. If the lookup fails because the
	    // user does not exist, the index becomes "-1" and the request goes ahead with it; any
	    // other failure is rethrown.
	    try {
		sFromUserIndex = "0";
		retXml = sessionBean.execute(ipXml);
	    } catch (Exception ex) {
		ex.printStackTrace();
		if (ex.getMessage().indexOf("User does not exist") == -1) {
		    throw new EWException(ex.getMessage());
		}
		// as user does not exist
		sFromUserIndex = "-1";
	    }
	    if (sFromUserIndex.equals("0")) {
		DMSXmlResponse xmlResponse = new DMSXmlResponse(retXml);
		sFromUserIndex = xmlResponse.getVal("ObjectIndex");
	    }
	}
	sActionItemXml = inputXml.getActionItemExtXml(ewActionItem.sDocIndex, sAIFolderIndex, ewActionItem.sSubject,
		sActionType, sFromUserIndex, sToUserIndex, sRightsFlag, sCopyToXml, sAttachmentXml, sDataDefXml,
		sUntouchedReminderXml, sCompletedReminderXml, ewActionItem.sTrackNumber, sCoordinator);

	// The session's current date-time is stamped into the request.
	retXml = inputXml.getOperateActionItemExtXml(sCabinetName, sUserDbId, sessionBean.getCurrentDateTime(),
		sActionItemXml, sDeleteReferences);
	return retXml;
    }

    /**
     * Collects annotations from a document and its attachments. If sUserName is empty, annotations
     * from all owners are kept; otherwise only those whose owner matches it, ignoring case.
     * sAttachDocId "" reads the main document and every non-folder attachment in vAttachData, "0"
     * reads only the main document, and any other value reads only that attachment document.
     */
    public Vector getNotesheet(String sDocumentIndex, String sUserName, String sAttachDocId, Vector vAttachData)
    throws EWException {
	Vector vAnnotation = new Vector();
	String sIpXml = "";
	String sRetXml = "";
	String sGetUser = "";
	DMSInputXml inputXml = new DMSInputXml();

	if (sAttachDocId.equals("") || sAttachDocId.equals("0")) {
	    sIpXml = inputXml.getGetAnnotationGroupListXml(sessionBean.getCabinetName(), sessionBean
		    .getUserDbId(), sDocumentIndex, "0", "0", "0.0", "50", "A", "N");
	    // A failure other than IOException is taken to mean there are no annotations, and the
	    // method returns what has been gathered so far. In the attachment loop, this also skips
	    // the remaining attachments.
	    try {
		sRetXml = sessionBean.execute(sIpXml);
	    } catch (IOException ex) {
		ex.printStackTrace();
		throw new EWException(ex.getMessage());
	    } catch (Exception ex1) {
		ex1.printStackTrace();
		// in case of no Annotation
		return vAnnotation;
	    }
	    DMSXmlResponse xmlResponse = new DMSXmlResponse(sRetXml);
	    DMSXmlList annotList = (DMSXmlList) xmlResponse.createList("AnnotationGroups", "AnnotationGroup");

	    while (annotList.hasMoreElements()) {
		EWAnnotation ewAnnotation = null;
		sGetUser = annotList.getVal("Owner");
		if (sUserName.equals("") || sUserName.equalsIgnoreCase(sGetUser)) {
		    ewAnnotation = new EWAnnotation();
		    ewAnnotation.sOwner = sGetUser;
		    ewAnnotation.sMessage = annotList.getVal("AnnotationBuffer");
		    // The first 10 characters of CreationDateTime pass through the session's date
		    // formatter. Characters 11 to 15 add the hours and minutes, so a time part of 13:07:09
		    // contributes "13:07".
		    ewAnnotation.sDate = sessionBean.dateFormat(annotList.getVal("CreationDateTime")
			    .substring(0, 10));
		    ewAnnotation.sDate += " ";
		    ewAnnotation.sDate += annotList.getVal("CreationDateTime").substring(11, 16);
		    ewAnnotation.sDocIndex = sDocumentIndex;
		    vAnnotation.addElement(ewAnnotation);
		}
		annotList.skip();
	    }
	}

	// Code for Attachments with no DocId specified
	if (sAttachDocId.equals("")) {
	    EWAttachment attach;
	    for (int i = 0; i < vAttachData.size(); i++) {
		attach = (EWAttachment) vAttachData.elementAt(i);
		if (!(attach.sAttachmentType.equalsIgnoreCase("F"))) {
		    sIpXml = inputXml.getGetAnnotationGroupListXml(sessionBean.getCabinetName(), sessionBean
			    .getUserDbId(), attach.sDocIndex, null, "0", "0.0", "50", "A", "N");
		    try {
			sRetXml = sessionBean.execute(sIpXml);
		    } catch (IOException ex) {
			ex.printStackTrace();
			throw new EWException(ex.getMessage());
		    } catch (Exception ex1) {
			ex1.printStackTrace();
			// in case of no Annotation
			return vAnnotation;
		    }
		    DMSXmlResponse xmlResponse = new DMSXmlResponse(sRetXml);
		    DMSXmlList annotList = (DMSXmlList) xmlResponse
		    .createList("AnnotationGroups", "AnnotationGroup");

		    while (annotList.hasMoreElements()) {
			EWAnnotation ewAnnotation = null;
			sGetUser = annotList.getVal("Owner");
			if (sUserName.equals("") || sUserName.equalsIgnoreCase(sGetUser)) {
			    ewAnnotation = new EWAnnotation();
			    ewAnnotation.sMessage = annotList.getVal("AnnotationBuffer");
			    ewAnnotation.sOwner = sGetUser;
			    ewAnnotation.sDate = sessionBean.dateFormat(annotList.getVal("CreationDateTime")
				    .substring(0, 10));
			    ewAnnotation.sDate += " ";
			    ewAnnotation.sDate += annotList.getVal("CreationDateTime").substring(11, 16);
			    ewAnnotation.sDocIndex = attach.sDocIndex;
			    vAnnotation.addElement(ewAnnotation);
			}
			annotList.skip();
		    }
		}
	    }
	} else if (!sAttachDocId.equals("0") && !sAttachDocId.equals("")) {
	    // Code for Attachments with DocId specified
	    sIpXml = inputXml.getGetAnnotationGroupListXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(),
		    sAttachDocId, null, "0", "0.0", "50", "A", "N");
	    try {
		sRetXml = sessionBean.execute(sIpXml);
	    } catch (IOException ex) {
		ex.printStackTrace();
		throw new EWException(ex.getMessage());
	    } catch (Exception ex1) {
		ex1.printStackTrace();
		// in case of no Annotation
		return vAnnotation;
	    }
	    DMSXmlResponse xmlResponse = new DMSXmlResponse(sRetXml);
	    DMSXmlList annotList = (DMSXmlList) xmlResponse.createList("AnnotationGroups", "AnnotationGroup");

	    while (annotList.hasMoreElements()) {
		EWAnnotation ewAnnotation = null;
		sGetUser = annotList.getVal("Owner");
		if (sUserName.equals("") || sUserName.equalsIgnoreCase(sGetUser)) {
		    ewAnnotation = new EWAnnotation();
		    ewAnnotation.sMessage = annotList.getVal("AnnotationBuffer");
		    ewAnnotation.sOwner = sGetUser;
		    ewAnnotation.sDate = sessionBean.dateFormat(annotList.getVal("CreationDateTime").substring(
			    0, 10));
		    ewAnnotation.sDate += " ";
		    ewAnnotation.sDate += annotList.getVal("CreationDateTime").substring(11, 16);
		    ewAnnotation.sDocIndex = sAttachDocId;
		    vAnnotation.addElement(ewAnnotation);
		}
		annotList.skip();
	    }
	}
	return vAnnotation;
    }

    /**
     * Builds the HTML parts of an action item notification and hands them to the session's
     * notification method, along with the item's details and the template names. The parts are an
     * attachment list, the current route's steps, and a message block with any response,
     * forwarding notes and original message. Names and dates placed into the HTML go through
     * escapeHtml.
     */
    public void notifyMail(EWActionItem ewActionItem, String sToUser, String sToUserIndex, String sToUserEmail,
	String sMailPath, String sCurrentLocale) throws Exception {
	Date initDt;
	String sCompDate = ewActionItem.sAlarms;
	initDt = new Date();
	// When the alarms include a completion part, the completion date is the initiation date plus
	// the day count between "@$" and the first "?". sInitiatedOn must be in fromStringToDate's
	// yyyy-MM-dd HH:mm:ss.S shape. Otherwise sCompDate keeps the alarm text as it is.
	if (sCompDate.toLowerCase().indexOf("complete") != -1) {
	    int ind = sCompDate.indexOf("?");
	    String count = sCompDate.substring(sCompDate.indexOf("@$") + 2, ind);
	    initDt = this.fromStringToDate(ewActionItem.sInitiatedOn);
	    initDt.setDate(initDt.getDate() + Integer.parseInt(count));
	    sCompDate = this.todayDateTime(initDt);
	}

	String sRoute = "", sAttachments = "", sMsg = "";
	Vector vAttachment = EWAttachment.parseAttachment(ewActionItem.sSystemActionAttachmentData);
	EWAttachment ewAtt = null;
	for (int i = 0; i < vAttachment.size(); i++) {
	    ewAtt = (EWAttachment) vAttachment.elementAt(i);
	    // Folder attachments are left out, and each other attachment is listed by name and
	    // extension after a paperclip image.
	    if (!(ewAtt.sAttachmentType.equalsIgnoreCase("F"))) {
	    	sAttachments += "<img src=\"" + sessionBean.getProtocol() + "://<SERVER>/" + sessionBean.getIniValue("ContextName") + "/estyle/images/workitem/paperclip.gif\" width=\"18\" height=\"16\"><font face=\"arial\" size=\"2\">&nbsp;" + escapeHtml(ewAtt.sDocName) + "." + escapeHtml(ewAtt.sDocExtension) + "</font>&nbsp;";
	    }
	}
	// An empty list is shown as an escaped "<No Attachments>" text.
	if (sAttachments.equals("")) {
	    sAttachments = "&lt;No Attachments&gt;";
	}
	Vector vRouteSlips = getRouteInfo(ewActionItem.sSystemActionRouteInfo, ewActionItem.sCurrentRouteSeq);
	EWRoute ewRoute = null;
	Enumeration en = vRouteSlips.elements();
	// Stops at the route flagged current. If no route is flagged, ewRoute is left at the last
	// route; it stays null only when there are no routes.
	while ( en.hasMoreElements() ) {
	    ewRoute = (EWRoute)en.nextElement();
	    if ( ewRoute.sCurrent.equalsIgnoreCase("Y") ) {
	    	break;
	    }
	}
	if ( ewRoute != null ) {
	    short shSteps = (short)ewRoute.vRouteStep.size();
	    EWRouteStep ewrs;
	    String separator = "&nbsp;,&nbsp;";
	    // Routes with sub-route type S join their steps with an arrow image; other routes use a
	    // comma.
	    if ( ewRoute.sSubRouteType.equalsIgnoreCase("S") ) {
	        separator = "&nbsp;<img src=\"" + sessionBean.getProtocol() + "://<SERVER>/" + sessionBean.getIniValue("ContextName") + "/estyle/images/workitem/arrow_smallest.gif\" alt=\"\">&nbsp;";
	    }
	    for ( int i=0; i<shSteps; i++ ) {
	    	if ( i>0 ) {
	    		sRoute+=separator;
	    	}
	    	ewrs = (EWRouteStep)ewRoute.vRouteStep.elementAt(i);
	    	// Diverted steps get a # prefix, referred steps are shown in red, and the current step
	    	// is shown in bold. The prefix changes only this freshly parsed copy, not the stored
	    	// route XML.
	    	if ( ewrs.sDiverted.equalsIgnoreCase("Y") ) {
	    	    ewrs.sName = "#" + ewrs.sName;
	    	}
	    	sRoute += "<font face=\"arial\" size=\"2\" ";
	    	if ( ewrs.sReferred.equalsIgnoreCase("Y") ) {
	    	    sRoute+="color=\"red\" ";
	    	}
	    	if ( ewrs.sCurrent.equalsIgnoreCase("Y") ) {
	    	    sRoute+="style=\"font-weight:800\">";
	    	} else {
	    	    sRoute+="style=\"font-weight:normal\">";
	    	}
	    	sRoute+=escapeHtml(ewrs.sName) + "</font>";
	    }
	}
	String sTemp1 = "";
	// In the response text, < and > are escaped and CRLF becomes <br>. The forwarding notes below
	// split on a bare LF instead.
	if ( ewActionItem.sResponseExists.equalsIgnoreCase("Y") ) {
	    EWForwardingNote ewResponse = new EWForwardingNote();
	    ewResponse.parseResponse(EWUtility.decode(ewActionItem.sSystemActionResponse));
	    sTemp1 = ewResponse.sMessage;
	    sTemp1 = Replace(sTemp1, "<", "&lt;");
	    sTemp1 = Replace(sTemp1, ">", "&gt;");
	    sTemp1 = Replace(sTemp1, "\r\n", "<br>");
	    sMsg+="<tr><td width=\"100%\" colspan=\"4\"><font face=\"arial\" size=\"2\"><em>Response&nbsp;by&nbsp;" + escapeHtml(ewResponse.sUserName) + "&nbsp;on&nbsp;" + escapeHtml(ewResponse.sDate) + " " + escapeHtml(ewResponse.sTime) + " hrs</em></font></td></tr>";
	    sMsg+="<tr><td width=\"100%\" colspan=\"4\"><font face=\"arial\" size=\"2\">" + sTemp1 + "</font></td></tr>";
	    sMsg+="<tr><td width=\"100%\" colspan=\"4\">&nbsp;</td></tr>";
	}
	if ( ewActionItem.sSystemActionForwardingNote != null ) {
	    Vector vForwardingNote = new Vector();
	    vForwardingNote = EWForwardingNote.parseForwardingNote(EWUtility.decode(ewActionItem.sSystemActionForwardingNote));
	    if ( !vForwardingNote.isEmpty() ) {
	    	EWForwardingNote ewForwardingNote = null;
	    	int iSize = vForwardingNote.size();
	    	for ( int i=0; i<iSize; i++ ) {
	    	    ewForwardingNote = (EWForwardingNote)vForwardingNote.elementAt(i);
	    	    sTemp1 = ewForwardingNote.sMessage;
	    	    sTemp1 = Replace(sTemp1, "<", "&lt;");
	    	    sTemp1 = Replace(sTemp1, ">", "&gt;");
	    	    sTemp1 = Replace(sTemp1, "\n", "<br>");
	    	    sMsg+="<tr><td width=\"100%\" colspan=\"4\"><font face=\"arial\" size=\"2\"><em>Forwarding&nbsp;Note&nbsp;by&nbsp;" + escapeHtml(ewForwardingNote.sUserName) + "&nbsp;on&nbsp;" + escapeHtml(ewForwardingNote.sDate) + " " + escapeHtml(ewForwardingNote.sTime) + " hrs</em></font></td></tr>";
	    	    sMsg+="<tr><td width=\"100%\" colspan=\"4\"><font face=\"arial\" size=\"2\">" + sTemp1 + "</font></td></tr>";
	    	    sMsg+="<tr><td width=\"100%\" colspan=\"4\">&nbsp;</td></tr>";
	    	}
	    }
	}
	if ( ewActionItem.sSystemActionMessageText != null ) {
	    sTemp1 = EWUtility.decode(ewActionItem.sSystemActionMessageText);
	    sTemp1 = Replace(sTemp1, "<", "&lt;");
	    sTemp1 = Replace(sTemp1, ">", "&gt;");
	    sTemp1 = Replace(sTemp1, "\r\n", "<br>");
	    sMsg+="<tr><td width=\"100%\" colspan=\"4\"><font face=\"arial\" size=\"2\"><em>Original&nbsp;Message&nbsp;by&nbsp;" + escapeHtml(ewActionItem.sInitiatedBy) + "&nbsp;on&nbsp;" + escapeHtml(ewActionItem.sInitiatedOn.substring(0,10)) + "</em></font></td></tr>";
	    sMsg+="<tr><td width=\"100%\" colspan=\"4\"><font face=\"arial\" size=\"2\">" + sTemp1 + "</font></td></tr>";
	    sMsg+="<tr><td width=\"100%\" colspan=\"4\">&nbsp;</td></tr>";
	}
	// The item name gets a "_0" suffix. The current time comes from todayDateTime in dd-MM-yyyy
	// HH:mm:ss, with the year increment applied.
	sessionBean.addDocNotification2(sToUser, sToUserIndex, sToUserEmail, ewActionItem.sDocIndex, ewActionItem.sAIName + "_0", ewActionItem.sSubject, "", "", "actionitemnotification.htm", "actionitemnotification.txt", ewActionItem.sInitiatedBy, ewActionItem.sInitiatedOn, sCompDate, this.todayDateTime(), sAttachments, sRoute, ewActionItem.sTrackNumber, ewActionItem.sCurrentStage, sMsg, sMailPath, sCurrentLocale, sessionBean.getResellerPath() + ",10000000,");
    }

    /**
     * Normalizes route XML. It fills a missing route start date with the current time and rewrites
     * every step deadline as an absolute MM/dd/yyyy hh:mm AM/PM time. For routes that lacked a
     * start date, it sets the end date to the latest step deadline, or to now if none is later.
     * Returns the routes serialized back by EWRoute.toString.
     */
    public String correctRouteXml(String sRouteXML, String sCurrentRouteSeq) throws EWException {
        EWRoute ewRoute = null;
        EWRouteStep ewRouteStep = null;
        // Created once, so every route missing a start date gets the same timestamp.
        GregorianCalendar gcStartDate = new GregorianCalendar();
        GregorianCalendar gcEndDate = new GregorianCalendar();
        Vector vRouteInfo = getRouteInfo(sRouteXML, sCurrentRouteSeq);
        int iSize = vRouteInfo.size();
        boolean bSetEndDate = false;
        for ( int i=0; i<iSize; i++ ) {
            bSetEndDate = false;
            gcEndDate = new GregorianCalendar();
            ewRoute = (EWRoute)(EWRoute)vRouteInfo.elementAt(i);
            if ( ewRoute.sStartDate.equals("") ) {
            	String sAMPM = "AM";
            	// Hours are converted to 12-hour form: 0 stays 00 AM, 12 is 12 PM, and 13 becomes
            	// 01 PM.
            	int iHour = gcStartDate.get(gcStartDate.HOUR_OF_DAY);
            	if ( iHour > 11 ) {
            	    if ( iHour > 12 ) {
            		iHour -= 12;
            	    }
            	    sAMPM = "PM";
            	}
            	ewRoute.sStartDate = stuffZeros(String.valueOf(gcStartDate.get(gcStartDate.MONTH) + 1)) + "/" + stuffZeros(String.valueOf(gcStartDate.get(gcStartDate.DAY_OF_MONTH))) + "/" + gcStartDate.get(gcStartDate.YEAR) + " " + stuffZeros(String.valueOf(iHour)) + ":" + stuffZeros(String.valueOf(gcStartDate.get(gcStartDate.MINUTE))) + " " + sAMPM;
            	bSetEndDate = true;
            }
            int iSize1 = ewRoute.vRouteStep.size();
            for ( int j=0; j<iSize1; j++ ) {
		ewRouteStep = (EWRouteStep)(EWRouteStep)ewRoute.vRouteStep.elementAt(j);
		if ( !ewRouteStep.sDeadline.equals("") ) {
		    GregorianCalendar gcDeadline = null;
		    // A deadline without a slash is an offset in hours from now, so "48" means 48 hours
		    // after the moment of the call.
		    if ( ewRouteStep.sDeadline.indexOf("/") == -1 ) {
		    	gcDeadline = new GregorianCalendar();
		    	gcDeadline.add(gcDeadline.HOUR_OF_DAY, Integer.parseInt(ewRouteStep.sDeadline));
		    } else {
		    	String sDate = ewRouteStep.sDeadline.substring(0, ewRouteStep.sDeadline.indexOf(" "));
		    	String sTime = ewRouteStep.sDeadline.substring(ewRouteStep.sDeadline.indexOf(" ")+1);
		    	StringTokenizer stDate = new StringTokenizer(sDate,"/");
		    	int iMonth = Integer.parseInt(stDate.nextToken());
		    	int iDay = Integer.parseInt(stDate.nextToken());
		    	int iYear = Integer.parseInt(stDate.nextToken());
		    	int iHour = Integer.parseInt(sTime.substring(0, sTime.indexOf(":")));
		    	int iMinute = Integer.parseInt(sTime.substring(sTime.indexOf(":")+1, sTime.indexOf(" ")));
		    	// PM adds 12 to hours below 12, and 12 AM becomes hour 0. So "01:15 PM" is 13:15
		    	// and "12:30 AM" is 00:30. The minutes end at the first space after the colon.
		    	if ( sTime.toLowerCase().indexOf("pm") != -1 && iHour < 12 ) {
		    	    iHour+=12;
		    	}
		    	if ( sTime.toLowerCase().indexOf("am") != -1 && iHour == 12 ) {
		    	    iHour-=12;
		    	}
		    	gcDeadline = new GregorianCalendar(iYear, iMonth-1, iDay, iHour, iMinute);
		    }
		    // Only routes that were given a start date here track their latest deadline. gcEndDate
		    // starts at now, so past deadlines never move the end date earlier.
		    if ( bSetEndDate ) {
		    	long lDifference = gcDeadline.getTime().getTime() - gcEndDate.getTime().getTime();
		    	if ( lDifference > 0 ) {
		    	    gcEndDate = gcDeadline;
		    	}
		    }
		    String sAMPM = "AM";
		    int iHour = gcDeadline.get(gcDeadline.HOUR_OF_DAY);
		    if ( iHour > 11 ) {
		    	if ( iHour > 12 ) {
		    	    iHour -= 12;
		    	}
		    	sAMPM = "PM";
		    }
		    ewRouteStep.sDeadline = stuffZeros(String.valueOf(gcDeadline.get(gcDeadline.MONTH) + 1)) + "/" + stuffZeros(String.valueOf(gcDeadline.get(gcDeadline.DAY_OF_MONTH))) + "/" + gcDeadline.get(gcDeadline.YEAR) + " " + stuffZeros(String.valueOf(iHour)) + ":" + stuffZeros(String.valueOf(gcDeadline.get(gcDeadline.MINUTE))) + " " + sAMPM;
		    ewRoute.vRouteStep.setElementAt(ewRouteStep, j);
		}
            }

            if ( bSetEndDate ) {
            	String sAMPM = "AM";
            	int iHour = gcEndDate.get(gcEndDate.HOUR_OF_DAY);
            	if ( iHour > 11 ) {
            	    if ( iHour > 12 ) {
            		iHour -= 12;
            	    }
            	    sAMPM = "PM";
            	}
            	ewRoute.sEndDate = stuffZeros(String.valueOf(gcEndDate.get(gcEndDate.MONTH) + 1)) + "/" + stuffZeros(String.valueOf(gcEndDate.get(gcEndDate.DAY_OF_MONTH))) + "/" + gcEndDate.get(gcEndDate.YEAR) + " " + stuffZeros(String.valueOf(iHour)) + ":" + stuffZeros(String.valueOf(gcEndDate.get(gcEndDate.MINUTE))) + " " + sAMPM;
            }
            vRouteInfo.setElementAt(ewRoute, i);
        }
        return EWRoute.toString(vRouteInfo);
    }

    /**
     * Escapes the five characters that are special in HTML text and attribute values; null passes
     * through as null.
     */
    private static String escapeHtml(String sValue) {
        if (sValue == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(sValue.length());
        for (int i = 0; i < sValue.length(); i++) {
            char c = sValue.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Trims the value, then pads a one-character result with a leading zero, so "7" becomes "07".
     * Longer values and the empty string come back trimmed but not padded.
     */
    public String stuffZeros(String sValue) {
        sValue = sValue.trim();
        if ( sValue.length() == 1 ) {
            return "0" + sValue;
        }
        return sValue;
    }
}
