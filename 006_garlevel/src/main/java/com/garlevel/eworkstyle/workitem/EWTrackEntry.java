/*
 * Builds, serializes and parses tracking records for a work item. Each instance stamps itself with
 * the current date and time when it is constructed. toString joins the fields into a "^!"-prefixed
 * record, and parseTrackEntry splits such records back into instances by fixed offsets. getMessage
 * and getOperation map a track code's first character to resource strings through the static
 * rbundle, which every constructor overwrites, so an instance must have been created before either
 * lookup runs.
 */
package com.garlevel.eworkstyle.workitem;

import com.garlevel.eworkstyle.supportbeans.EWException;

import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import util.Format;

public class EWTrackEntry
{
	public String sTrackCode = "";
	public String sMessage;
	public String sDate;
	public String sTime;
	public String sUserName;
	public String sOperation;
	/**
	 * Shared by all instances and read by the static lookups; whichever constructor ran most
	 * recently decides which bundle they use.
	 */
	public static ResourceBundle rbundle = null;
	
/*
 * This method give current date time
	AND INITIALIZING VARIABLES
 */
	public EWTrackEntry()
	{
		Date d = new Date();
		// Date's deprecated getters give a zero-based month and a year counted from 1900, hence
		// the +1 and +1900; Format("%02d") zero-pads, so month index 2 becomes "03" and the date
		// is MM/dd/yyyy, ten characters, which parseTrackEntry relies on.
		sDate = new Format("%02d").form((d.getMonth()+1));
		sDate = sDate+"/"+new Format("%02d").form(d.getDate());
		sDate = sDate+"/"+new Format("%04d").form((d.getYear()+1900));

		// Time is HH:mm:ss on a 24-hour clock, eight characters, matching the offsets 12 to 20
		// used in parseTrackEntry.
		sTime = new Format("%02d").form(d.getHours());
		sTime = sTime+":"+new Format("%02d").form(d.getMinutes());
		sTime = sTime+":"+new Format("%02d").form(d.getSeconds());

		sUserName = "";
		sOperation = "";
		sMessage = "";
		rbundle = ResourceBundle.getBundle("odwebgen",new Locale("en","US"));
	}
	
/*
 *	This method stamps the current date with the year increased by nYearIncr.
*/
	public EWTrackEntry(int nYearIncr)
	{
		Date d = new Date();
		sDate = new Format("%02d").form((d.getMonth()+1));
		sDate = sDate+"/"+new Format("%02d").form(d.getDate());
		// nYearIncr shifts only the year while month, day and time stay current, and a negative
		// value moves the year back.
		sDate = sDate+"/"+new Format("%04d").form((d.getYear()+1900+nYearIncr));

		sTime = new Format("%02d").form(d.getHours());
		sTime = sTime+":"+new Format("%02d").form(d.getMinutes());
		sTime = sTime+":"+new Format("%02d").form(d.getSeconds());

		sUserName = "";
		sOperation = "";
		sMessage = "";
		rbundle = ResourceBundle.getBundle("odwebgen",new Locale("en","US"));
	}

/*
 *	This method stamps the current date with the year increased by nYearIncr
 *	and uses the given resource bundle.
*/
	public EWTrackEntry(int nYearIncr, ResourceBundle appRbundle)
	{
		Date d = new Date();
		sDate = new Format("%02d").form((d.getMonth()+1));
		sDate = sDate+"/"+new Format("%02d").form(d.getDate());
		sDate = sDate+"/"+new Format("%04d").form((d.getYear()+1900+nYearIncr));

		sTime = new Format("%02d").form(d.getHours());
		sTime = sTime+":"+new Format("%02d").form(d.getMinutes());
		sTime = sTime+":"+new Format("%02d").form(d.getSeconds());

		sUserName = "";
		sOperation = "";
		sMessage = "";
		// The caller's bundle replaces the shared one for every later lookup, including lookups
		// for other entries.
		rbundle = appRbundle;
	}
	/*
	 * This function will return the common message for code
	 */ 
	public static String  getMessage(String sCode)
	{
		String sttmp= "";
   		
		// sCode must be non-empty or charAt throws; letters match regardless of case, and a
		// character outside A to Q and 0 to 9 leaves the result empty. Each found message ends
		// with a trailing space.
		switch (Character.toUpperCase(sCode.charAt(0)) )
		{
			case 'A':
				sttmp = rbundle.getString("AI_A_VB") + " " ; 
					break;
			case 'B':
				sttmp = rbundle.getString("AI_CloB") + " " ; 
					break;
			case 'C':
				sttmp = rbundle.getString("AI_A_AB") + " " ; 
					break;
			case 'D':
				sttmp = rbundle.getString("AI_S_CB") + " " ; 
					break;
			case 'E':
				sttmp = rbundle.getString("AI_C_SB") + " " ; 
					break;
			case 'F':
				sttmp = rbundle.getString("AI_A_DB") + " " ; 
					break;
			case 'G':
				sttmp = rbundle.getString("AI_R_CB") + " " ; 
					break;
			case 'H':
				sttmp = rbundle.getString("AI_Ano_AB")  + " " ; 
					break;
			case 'I':
				sttmp = rbundle.getString("AI_A_PCB") + " " ; 
					break;
			case 'J':
				sttmp = rbundle.getString("AI_SB") + " " ; 
					break;
			case 'K':
				sttmp = rbundle.getString("AI_PB") + " " ; 
					break;
			case 'L':
				sttmp = rbundle.getString("AI_U_ARB") + " " ; 
					break;
			case 'M':
				sttmp = rbundle.getString("AI_U_DRB") + " " ; 
					break;
			case 'N':
				sttmp = rbundle.getString("AI_U_DIB") + " " ; 
					break;
			case 'O':
				sttmp = rbundle.getString("AI_U_IDB") + " " ; 
					break;
			case 'P':
				sttmp = rbundle.getString("AI_SAFB") + " " ; 
					break;
			case 'Q':
				sttmp = rbundle.getString("AI_RPB") + " " ; 
					break;
			case '0':
				sttmp = rbundle.getString("AI_AB") + " " ;
					break;
			case '1':
				sttmp = rbundle.getString("AI_IB") + " " ;
					break;
			case '2':
				sttmp = rbundle.getString("AI_N_AB") + " " ;
					break;
			case '3':
				sttmp = rbundle.getString("AI_FB") + " " ;
					break;
			case '4':
				sttmp = rbundle.getString("AI_RetB") + " " ;
					break;
			case '5':
				sttmp = rbundle.getString("AI_RefB") + " " ;
					break;
			case '6':
				sttmp = rbundle.getString("AI_ComB") + " " ;
					break;
			case '7':
				sttmp = rbundle.getString("AI_RAB") + " " ;
					break;
			case '8':
				sttmp = rbundle.getString("AI_RIB") + " " ;
					break;
			case '9':
				sttmp = rbundle.getString("AI_VB") + " " ;
					break;
		}
		return sttmp ;
	}


	/*
	 *	This method return a single track entry for storing in the database.
	 */
	public String toString()
	{
		// An empty message is filled from the code and kept in the field, so sTrackCode must be
		// non-empty at this point.
		if (sMessage.equals(""))
    		sMessage =getMessage(sTrackCode);

		// The user name is written twice, once before "@$" and again after the message.
		// parseTrackEntry drops that second copy, keeping only the text between "@$" and it as
		// the message.
		return 	"^!" +sTrackCode+sDate+" "+sTime+" hrs"+sUserName+"@$"+sMessage+sUserName;
	}

	/*
	 *	This method returns the track entries of a vector as one string for storing in database.
	 */
	public static String toString(Vector vTrack)
	{
		
		String str = "";
		EWTrackEntry tmpEntry = null;
		int nSize = vTrack.size();
		for(int i =0;i<nSize;i++)
		{
		    
			tmpEntry = (EWTrackEntry)vTrack.elementAt(i);
			// Every element must be an EWTrackEntry or the cast throws; like toString, this writes
			// the looked-up message back into each entry.
			if (tmpEntry.sMessage.equals(""))
				tmpEntry.sMessage= getMessage(tmpEntry.sTrackCode);
			str= str + "^!" +tmpEntry.sTrackCode+tmpEntry.sDate+" "+tmpEntry.sTime+" hrs"
			   +tmpEntry.sUserName+"@$"+tmpEntry.sMessage+tmpEntry.sUserName;
		}
		return str;
	}

	/**
	 *	This method return the operation name of the track code.
	 */
	public static String getOperation(String sCode)
	{
		String sttmp= "";

		// Same mapping rules as getMessage, but these strings carry no trailing space.
		switch (Character.toUpperCase(sCode.charAt(0)) )
		{
			case 'A':
				sttmp = rbundle.getString("AI_A_V") ; 
					break;
			case 'B':
				sttmp = rbundle.getString("AI_Clo") ;
					break;
			case 'C':
				sttmp = rbundle.getString("AI_A_A") ;
					break;
			case 'D':
				sttmp = rbundle.getString("AI_S_C") ;
					break;
			case 'E':
				sttmp = rbundle.getString("AI_C_S") ;
					break;
			case 'F':
				sttmp = rbundle.getString("AI_A_D") ;
					break;
			case 'G':
				sttmp = rbundle.getString("AI_R_C") ;
					break;
			case 'H':
				sttmp = rbundle.getString("AI_Ano_A");
					break;
			case 'I':
				sttmp = rbundle.getString("AI_A_PC") ;
					break;
			case 'J':
				sttmp = rbundle.getString("AI_S") ;
					break;
			case 'K':
				sttmp = rbundle.getString("AI_P") ;
					break;
			case 'L':
				sttmp = rbundle.getString("AI_U_AR") ;
					break;
			case 'M':
				sttmp = rbundle.getString("AI_U_DR") ;
					break;
			case 'N':
				sttmp = rbundle.getString("AI_U_DI") ;
					break;
			case 'O':
				sttmp = rbundle.getString("AI_U_ID") ;
					break;
			case 'P':
				sttmp = rbundle.getString("AI_SAF") ;
					break;
			case 'Q':
				sttmp = rbundle.getString("AI_RP") ;
					break;
			case '0':
				sttmp = rbundle.getString("AI_A") ;
					break;
			case '1':
				sttmp = rbundle.getString("AI_I") ;
					break;
			case '2':
				sttmp = rbundle.getString("AI_N_A") ;
					break;
			case '3':
				sttmp = rbundle.getString("AI_F") ;
					break;
			case '4':
				sttmp = rbundle.getString("AI_Ret") ;
					break;
			case '5':
				sttmp = rbundle.getString("AI_Ref") ;
					break;
			case '6':
				sttmp = rbundle.getString("AI_Com") ;
					break;
			case '7':
				sttmp = rbundle.getString("AI_RA") ;
					break;
			case '8':
				sttmp = rbundle.getString("AI_RI") ;
					break;
			case '9':
				sttmp = rbundle.getString("AI_V") ;
					break;
		}
		return sttmp;
	}

	/**
	 *	This method will parse the string from the database and created the vector,
	 *	of track entries.
	 */
	public static Vector parseTrackEntry(String sResultSet) throws EWException
	{
		Vector vTrack = new Vector();
		EWTrackEntry tmpEntry ;
		// StringTokenizer treats '^' and '!' each as a separate delimiter and skips empty tokens,
		// so a field containing either character splits a record.
		StringTokenizer st = new StringTokenizer(sResultSet,"^!");
		while (st.hasMoreTokens())
		{
            // The no-argument constructor resets rbundle to the default bundle, so parsing
            // replaces any bundle set through the three-argument constructor; the timestamp it
            // sets is overwritten just below.
            tmpEntry = new EWTrackEntry();

			String str = st.nextToken();
			// For a token made of "A", the date, a space, the time and " hrsu1@$Donu1": index 0 is
			// the code, 1 to 10 the date, 11 a space, 12 to 19 the time and 20 to 23 " hrs". The
			// user name therefore starts at 24 and runs up to "@$", giving "u1".
			tmpEntry.sTrackCode = str.substring(0,1);
			tmpEntry.sDate = str.substring(1,11);
			tmpEntry.sTime = str.substring(12,20);

			tmpEntry.sUserName = str.substring(24,str.indexOf("@$"));
			tmpEntry.sOperation = getOperation(tmpEntry.sTrackCode);
			// The message is everything after "@$" minus as many trailing characters as the user
			// name has, here "Don"; with an empty user name the whole tail is kept.
			tmpEntry.sMessage = str.substring(str.indexOf("@$")+2,str.length()-tmpEntry.sUserName.length());
			vTrack.addElement(tmpEntry );
		}
		return vTrack;
	}
	}
