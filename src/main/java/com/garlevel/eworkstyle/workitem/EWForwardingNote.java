package com.garlevel.eworkstyle.workitem;

import com.garlevel.eworkstyle.supportbeans.EWException;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Structure containing ForwardingNote attributes
 */

public class EWForwardingNote {

	/// Date of Forwarding Note
	public String sDate = "";

	/// Time of Forwarding Note
	public String sTime = "";

	/// UserName of Forwarding Note
	public String sUserName = "";

	/// Message of Forwarding Note
	public String sMessage = "";

	/// Type of ForwardingNote, F for a forwarding note, R for a response
	public String sType = "F";

	public EWForwardingNote() {
	}

	/**
	 * Fills this object from a response note and marks it as a response
	 *
	 * @param sResponse       Note in NoteMessage format, ignored if empty
	 */

	public void parseResponse(String sResponse) throws EWException {
		sType = "R";
		if (!sResponse.equals("")) {
			// Fixed layout: date at 0-9, a space, time at 11-18, then " hrs", so the user name
			// starts at 23. For example, "DDDDDDDDDD TTTTTTTT hrsbob^!hi" gives user "bob" and
			// message "hi".
			sDate = sResponse.substring(0, 10);
			sTime = sResponse.substring(11, 19);
			// A missing "^!" makes indexOf return -1, and substring then throws
			// StringIndexOutOfBoundsException.
			sUserName = sResponse.substring(23, sResponse.indexOf("^!"));
			sMessage = sResponse.substring(
					sResponse.indexOf("^!") + 2, sResponse.length());
		}
	}

	/**
	 * Converts ForwardingNote object to NoteMessage format
	 *
	 * @return String containing set values of ForwardingNote Object,
	 *         terminated by "?" for a forwarding note
	 */

	public String toString() {
		// Only type F ends with "?", which is the separator parseForwardingNote splits on.
		if (sType.equalsIgnoreCase("F"))
			return sDate + " " + sTime + " hrs" + sUserName + "^!" + sMessage
					+ "?";
		else
			return sDate + " " + sTime + " hrs" + sUserName + "^!" + sMessage;
	}

	/**
	 * Converts Vector of ForwardingNote type Objects to NoteMessage format
	 *
	 * @param vForwardingNote
	 *            Vector of ForwardingNote Type Objects
	 * 
	 * @return String containing set values of Vector of ForwardingNote
	 *         Type Objects, each terminated by "?"
	 */

	public static String toString(Vector vForwardingNote) {
		String sReturnString = "";
		int iVectorSize = vForwardingNote.size();
		EWForwardingNote ewForwardingNote = null;
		for (int i = 0; i < iVectorSize; i++) {
			ewForwardingNote = (EWForwardingNote) vForwardingNote
					.elementAt(i);
			// Every note gets a trailing "?" here, whatever its type.
			sReturnString += (ewForwardingNote.sDate + " "
					+ ewForwardingNote.sTime + " hrs" + ewForwardingNote.sUserName
					+ "^!" + ewForwardingNote.sMessage + "?");
		}
		return sReturnString;
	}

	/**
	 * Assigns values to Vector of ForwardingNote type Objects from NoteMessage format
	 *
	 * @param sForwardingNote
	 *            String containing notes in NoteMessage format, separated by "?"
	 * 
	 * @return Vector of ForwardingNote Type Objects
	 */

	public static Vector parseForwardingNote(String sForwardingNote)
			throws EWException {
		Vector vForwardingNote = new Vector();
		// Messages must not contain "?", or they split into separate notes that then break the
		// fixed-offset parsing.
		StringTokenizer stForwardingNoteList = new StringTokenizer(
				sForwardingNote, "?");
		String sTemp;
		while (stForwardingNoteList.hasMoreTokens()) {
			EWForwardingNote ewForwardingNote = new EWForwardingNote();
			sTemp = stForwardingNoteList.nextToken();
			// A note shorter than 23 characters throws StringIndexOutOfBoundsException.
			ewForwardingNote.sDate = sTemp.substring(0, 10);
			ewForwardingNote.sTime = sTemp.substring(11, 19);
			ewForwardingNote.sUserName = sTemp.substring(23, sTemp.indexOf("^!"));
			ewForwardingNote.sMessage = sTemp.substring(sTemp.indexOf("^!") + 2, sTemp.length());
			vForwardingNote.addElement(ewForwardingNote);
		}
		return vForwardingNote;
	}
}
