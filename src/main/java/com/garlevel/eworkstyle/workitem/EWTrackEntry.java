/*
 * Models one track entry (code, timestamp, user, operation, message) and converts between entries
 * and a flat string in which each entry begins with "^!". Constructors stamp the current local
 * date and time and set the static bundle rbundle. getOperation and getMessage read that bundle to
 * turn a one-character track code into display text, so the most recent constructor decides the
 * text for every entry. parseTrackEntry splits a stored string into entries and fills sOperation.
 * Both toString methods rebuild the string, first filling an empty message from the code.
 */
package com.garlevel.eworkstyle.workitem;

import com.garlevel.eworkstyle.supportbeans.EWException;

import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import util.Format;

public class EWTrackEntry {

	public	String	sTrackCode;
	public	String	sDate;
	public	String	sTime;
	public	String	sUserName;
	public	String	sOperation;
	public	String	sMessage;
	/**
	 * Static, and replaced by each constructor. getOperation and getMessage dereference it for a
	 * matched code, so a constructor must have run before either is called, or they throw
	 * NullPointerException.
	 */
	public	static	ResourceBundle	rbundle;

	public	EWTrackEntry() {
		sTrackCode = "";
		Date dTime = new Date();
		// Date.getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900; the
		// date comes out as MM/dd/yyyy and the time as 24-hour HH:mm:ss.
		sDate = new Format("%02d").form(dTime.getMonth() + 1);
		sDate = sDate + "/" + new Format("%02d").form(dTime.getDate());
		sDate = sDate + "/" + new Format("%04d").form(dTime.getYear() + 1900);
		sTime = new Format("%02d").form(dTime.getHours()); 
		sTime = sTime + ":" + new Format("%02d").form(dTime.getMinutes());
		sTime = sTime + ":" + new Format("%02d").form(dTime.getSeconds());

		sUserName = "";
		sOperation = "";
		sMessage = "";
		Locale userLocale = new Locale ("en","US" );
		// Reloads the en_US odwebgen bundle on every construction and overwrites the static field,
		// including a bundle passed earlier to the three-argument constructor.
		rbundle = ResourceBundle.getBundle("odwebgen",userLocale);	
	}

	/**
	 * Adds iYearInc to the year only. With iYearInc 1, for example, the year reads one more than
	 * the current year while month, day and time stay current.
	 */
	public	EWTrackEntry(int iYearInc) {
		sTrackCode = "";
		Date dTime = new Date();
		sDate = new Format("%02d").form(dTime.getMonth() + 1);
		sDate = sDate + "/" + new Format("%02d").form(dTime.getDate());
		sDate = sDate + "/" + new Format("%04d").form(dTime.getYear() + 1900 + iYearInc);
		sTime = new Format("%02d").form(dTime.getHours()); 
		sTime = sTime + ":" + new Format("%02d").form(dTime.getMinutes());
		sTime = sTime + ":" + new Format("%02d").form(dTime.getSeconds());

		sUserName = "";
		sOperation = "";
		sMessage = "";
		Locale userLocale = new Locale ("en","US" );
		rbundle = ResourceBundle.getBundle("odwebgen",userLocale);	
	}

	/**
	 * Installs rsb as the shared bundle without loading one; a null rsb leaves getOperation and
	 * getMessage without a bundle.
	 */
	public	EWTrackEntry(int iYearInc, ResourceBundle rsb) {
		sTrackCode = "";
		Date dTime = new Date();
		sDate = new Format("%02d").form(dTime.getMonth() + 1);
		sDate = sDate + "/" + new Format("%02d").form(dTime.getDate());
		sDate = sDate + "/" + new Format("%04d").form(dTime.getYear() + 1900 + iYearInc);
		sTime = new Format("%02d").form(dTime.getHours()); 
		sTime = sTime + ":" + new Format("%02d").form(dTime.getMinutes());
		sTime = sTime + ":" + new Format("%02d").form(dTime.getSeconds());
		sUserName = "";
		sOperation = "";
		sMessage = "";
		rbundle = rsb;
	}

	/**
	 * Uses only the first character of sTC, upper-cased, so "a" and "A" select the same key. An
	 * empty sTC throws StringIndexOutOfBoundsException, and a character outside 0-9 and A-Q
	 * returns "".
	 */
	public static String	getOperation(String sTC) {
		String sO="";
		char Code = sTC.charAt(0);
		switch(Character.toUpperCase(Code)) {
			case '0': //ASSIGNED/REACTIVATED
				sO = rbundle.getString("AI_A");
			break;
			case '1': //INTIATED
				sO = rbundle.getString("AI_I");
			break;
			case '2': //ACKNOWLEDGEMENT
				sO = rbundle.getString("AI_N_A");
			break;
			case '3': //FORWARDED
				sO = rbundle.getString("AI_F");
			break;
			case '4': //RETURNED
				sO = rbundle.getString("AI_Ret");
			break;
			case '5': //REFERRED
				sO = rbundle.getString("AI_Ref");
			break;
			case '6': //COMPLETED
				sO = rbundle.getString("AI_Com");
			break;
			case '7': //REASSIGNED
				sO = rbundle.getString("AI_RA");
			break;
			case '8': //REINITIATED
				sO = rbundle.getString("AI_RI");
			break;
			case '9': //VIEWED
				sO = rbundle.getString("AI_V");
			break;
			case 'A': //ANNOTATE and VIEWED
				sO = rbundle.getString("AI_A_V");
			break;
			case 'B': //CLOSED
				sO = rbundle.getString("AI_Clo");
			break;
			case 'C': //ADDED ATTACHMENT
				sO = rbundle.getString("AI_A_A");
			break;
			case 'D': //SEEN CONFLICT
				sO = rbundle.getString("AI_S_C");
			break;
			case 'E': //CANCELLED STAGE
				sO = rbundle.getString("AI_C_S");
			break;
			case 'F': //ANNOTATED AND DOCUMENT MOVEMENT
				sO = rbundle.getString("AI_A_D");
			break;
			case 'G': //RENAMED CONFLICT
				sO = rbundle.getString("AI_R_C");
			break;
			case 'H': //ANNOTATED WITHOUT VIEWING and AUDIT
				sO = rbundle.getString("AI_Ano_A");
			break;
			case 'I': //Added Property and Comments
				sO = rbundle.getString("AI_A_PC");
			break;
			case 'J': //Suspend
				sO = rbundle.getString("AI_S");
			break;
			case 'K': //Postponed
				sO = rbundle.getString("AI_P");
			break;
			case 'L': //Unassigned Attachment and Reassigned
				sO = rbundle.getString("AI_U_AR");
			break;
			case 'M': //Unassigned Document and Reassigned
				sO = rbundle.getString("AI_U_DR");
			break;
			case 'N': //Unassigned Document and Initiated
				sO = rbundle.getString("AI_U_DI");
			break;
			case 'O': //Unattached Document and Initiated
				sO = rbundle.getString("AI_U_ID");
			break;
			case 'P': //SAF floated
				sO = rbundle.getString("AI_SAF");
			break;
			case 'Q': //Postpone cancelled
				sO = rbundle.getString("AI_RP");
			break;
		}
		return	sO;
	}


	/**
	 * Uses the same code table as getOperation, with keys ending in B. It appends a space so that
	 * toString can place the user name right after the text; an unmatched code returns "" with no
	 * space.
	 */
	public static String	getMessage(String sTC) {
		String sM="";
		char Code = sTC.charAt(0);
		switch(Character.toUpperCase(Code)) {
			case '0': //ASSIGNED/REACTIVATED
				sM = rbundle.getString("AI_AB") + " ";
			break;
			case '1': //INTIATED
				sM = rbundle.getString("AI_IB") + " ";
			break;
			case '2': //ACKNOWLEDGEMENT
				sM = rbundle.getString("AI_N_AB") + " ";
			break;
			case '3': //FORWARDED
				sM = rbundle.getString("AI_FB") + " ";
			break;
			case '4': //RETURNED
				sM = rbundle.getString("AI_RetB") + " ";
			break;
			case '5': //REFERRED
				sM = rbundle.getString("AI_RefB") + " ";
			break;
			case '6': //COMPLETED
				sM = rbundle.getString("AI_ComB") + " ";
			break;
			case '7': //REASSIGNED
				sM = rbundle.getString("AI_RAB") + " ";
			break;
			case '8': //REINITIATED
				sM = rbundle.getString("AI_RIB") + " ";
			break;
			case '9': //VIEWED
				sM = rbundle.getString("AI_VB") + " ";
			break;
			case 'A': //ANNOTATE and VIEWED
				sM = rbundle.getString("AI_A_VB") + " ";
			break;
			case 'B': //CLOSED
				sM = rbundle.getString("AI_CloB") + " ";
			break;
			case 'C': //ADDED ATTACHMENT
				sM = rbundle.getString("AI_A_AB") + " ";
			break;
			case 'D': //SEEN CONFLICT
				sM = rbundle.getString("AI_S_CB") + " ";
			break;
			case 'E': //CANCELLED STAGE
				sM = rbundle.getString("AI_C_SB") + " ";
			break;
			case 'F': //ANNOTATED AND DOCUMENT MOVEMENT
				sM = rbundle.getString("AI_A_DB") + " ";
			break;
			case 'G': //RENAMED CONFLICT
				sM = rbundle.getString("AI_R_CB") + " ";
			break;
			case 'H': //ANNOTATED WITHOUT VIEWING and AUDIT
				sM = rbundle.getString("AI_Ano_AB") + " ";
			break;
			case 'I': //Added Property and Comments
				sM = rbundle.getString("AI_A_PCB") + " ";
			break;
			case 'J': //Suspend
				sM = rbundle.getString("AI_SB") + " ";
			break;
			case 'K': //Postponed
				sM = rbundle.getString("AI_PB") + " ";
			break;
			case 'L': //Unassigned Attachment and Reassigned
				sM = rbundle.getString("AI_U_ARB") + " ";
			break;
			case 'M': //Unassigned Document and Reassigned
				sM = rbundle.getString("AI_U_DRB") + " ";
			break;
			case 'N': //Unassigned Document and Initiated
				sM = rbundle.getString("AI_U_DIB") + " ";
			break;
			case 'O': //Unattached Document and Initiated
				sM = rbundle.getString("AI_U_IDB") + " ";
			break;
			case 'P': //SAF floated
				sM = rbundle.getString("AI_SAFB") + " ";
			break;
			case 'Q': //Postpone cancelled
				sM = rbundle.getString("AI_RPB") + " ";
			break;
		}
		return	sM;
	}

	public String	toString() {
		//format: ^!<code><MM/dd/yyyy> <HH:mm:ss> hrs<user>@$<message><user>
		if(sMessage.equals(""))
			sMessage = getMessage(sTrackCode);
		// Appends the user name unless the message already ends with it. A parsed message keeps
		// its trailing user name, so parsing and then printing again does not repeat the name. An
		// empty sUserName always matches and adds nothing.
		return "^!" + sTrackCode + sDate + " " + sTime + " hrs" + sUserName + "@$" + sMessage + (sMessage.endsWith(sUserName) ? "" : sUserName);
	}

	/**
	 * Produces the same per-entry text as the instance toString, joined in vector order. It also
	 * writes a derived message into any entry whose sMessage is empty, so a change to either
	 * format must be made in both places.
	 */
	public static String	toString(Vector vTrackEntry) {
		String	sReturnString="";
		int		iVectorSize = vTrackEntry.size();
		EWTrackEntry	ewTrackEntry = null;
		for(int i=0;i<iVectorSize;i++) {
			ewTrackEntry = (EWTrackEntry) vTrackEntry.elementAt(i);
			if(ewTrackEntry.sMessage.equals(""))
				ewTrackEntry.sMessage = getMessage(ewTrackEntry.sTrackCode);
			sReturnString += "^!" + ewTrackEntry.sTrackCode + ewTrackEntry.sDate + " " + ewTrackEntry.sTime + " hrs" + ewTrackEntry.sUserName + "@$" + ewTrackEntry.sMessage + (ewTrackEntry.sMessage.endsWith(ewTrackEntry.sUserName) ? "" : ewTrackEntry.sUserName);
		}
		return sReturnString;
	}

	public static	Vector		parseTrackEntry(String sTrackEntry) throws EWException {
		Vector	vTrackEntry = new Vector();
		EWTrackEntry	ewTrackEntry = null;
		//each entry: <code><MM/dd/yyyy> <HH:mm:ss> hrs<user>@$<message>

		StringTokenizer		stTrackEntryList = new StringTokenizer(sTrackEntry,"^!");
		String				sTemp;
		
		while(stTrackEntryList.hasMoreTokens()) {
			// Each parsed entry keeps the shared static bundle; the en_US one is loaded only when
			// none is set yet.
			ewTrackEntry = (rbundle == null) ? new EWTrackEntry() : new EWTrackEntry(0, rbundle);
			sTemp = stTrackEntryList.nextToken();
			// The fixed offsets follow the stored layout: index 0 is the code, 1 to 10 the date,
			// 11 a space, 12 to 19 the time and 20 to 23 " hrs", so the user name starts at 24. A
			// token shorter than 20 characters throws StringIndexOutOfBoundsException.
			ewTrackEntry.sTrackCode = sTemp.substring(0,1);
			ewTrackEntry.sDate = sTemp.substring(1,11);
			ewTrackEntry.sTime = sTemp.substring(12,20);
			
			// The user name runs up to the first "@$". If a token has no "@$", indexOf returns -1
			// and substring throws. The message keeps everything after the marker, including the
			// user name that toString appended.
			ewTrackEntry.sUserName = sTemp.substring(24,sTemp.indexOf("@$"));
			// The bundle is non-null here, because the constructor above loads one when none is
			// set.
			ewTrackEntry.sOperation = getOperation(ewTrackEntry.sTrackCode);
			ewTrackEntry.sMessage = sTemp.substring(sTemp.indexOf("@$")+2,sTemp.length());

			vTrackEntry.addElement(ewTrackEntry);
		}
		return	vTrackEntry;
	}

}
