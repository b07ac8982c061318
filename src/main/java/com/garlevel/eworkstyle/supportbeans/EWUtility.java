/*
 * Static helpers for the document pages: converting between calendars and "yyyy-MM-dd HH:mm:ss"
 * text, day counts through Julian day numbers, icon and help file names, mime lookups, URL
 * encoding and decoding, file compression through Reduce32, and document and password byte
 * handling. The date formatters build every padded field through zeroPadding. fromStringToCal
 * shifts the instant forward by the zone's raw offset, and fromCalToString subtracts that same
 * offset, while the "Normal" variants leave the instant alone. Mime lookups go through
 * EWConnection, and encode relies on Replace. The class has no fields, so no state is shared
 * between calls and they can run in any order.
 */
package com.garlevel.eworkstyle.supportbeans;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPISException;

import Jdts.DataObject.JPDBString;

import com.garlevel.eworkstyle.mapdb.EWContact;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.security.Cryptography;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.TimeZone;

import reduce32.Reduce32;

public class EWUtility {

    public EWUtility() {
    }

    //Convert the String in form of "yyyy-MM-dd HH:mm:ss" to GregorianCalendar Object.
    public static GregorianCalendar fromStringToCal(String aCalDate, TimeZone aTZ) {
        // Walks the text by separator positions: "2003-10-05 14:07:09" yields year 2003, month 9,
        // day 5, hour 14, minute 7 and second 9. A missing separator gives -1 to substring, and
        // non-digit text makes the Integer constructor throw NumberFormatException.
        int i = aCalDate.indexOf("-");
        int year = (new Integer(aCalDate.substring(0, i))).intValue();
        int j = aCalDate.indexOf("-", i+1);
        i = i+1;
        // Calendar months start at zero, so "10" becomes 9.
        int month = (new Integer(aCalDate.substring(i, j))).intValue() - 1;
        i = j+1;
        j = aCalDate.indexOf(" ", i);
        int day = (new Integer(aCalDate.substring(i, j))).intValue();
        i = j+1;
        j = aCalDate.indexOf(":", i);
        int hour = (new Integer(aCalDate.substring(i, j))).intValue();
        i = j+1;
        j = aCalDate.indexOf(":", i);
        int min = (new Integer(aCalDate.substring(i, j))).intValue();
        i = j+1;
        // With a fraction such as ":09.123", the seconds are the text before the dot. Without one,
        // exactly two characters are taken, so a string that ends after a single second digit
        // throws StringIndexOutOfBoundsException.
        j = aCalDate.indexOf(".", i);
        int sec = 0;
        if(j != -1)
            sec = (new Integer(aCalDate.substring(i, j))).intValue();
        else
            sec = (new Integer(aCalDate.substring(i, i+2))).intValue();

        // The fields are read in the JVM's default time zone.
        GregorianCalendar oCal = new GregorianCalendar(year, month, day, hour, min, sec);

        // setTimeZone keeps the instant. The next line moves the instant forward by aTZ's raw
        // offset, which excludes daylight saving: an offset of +5:30 adds 19,800,000 ms.
        oCal.setTimeZone(aTZ);
        oCal.setTime(new Date(oCal.getTime().getTime() + aTZ.getRawOffset()));

        return oCal;
    } //function ends

    //Converts the String in form of "yyyy-MM-dd HH:mm:ss" to GregorianCalendar Object.
    //Just Creates a calendar Object.
    public static GregorianCalendar fromStringToCalNormal(String aCalDate) {
        // Same parsing as fromStringToCal, but the result keeps the default zone and no offset is
        // added.
        int i = aCalDate.indexOf("-");
        int year = (new Integer(aCalDate.substring(0, i))).intValue();
        int j = aCalDate.indexOf("-", i+1);
        i = i+1;
        int month = (new Integer(aCalDate.substring(i, j))).intValue() - 1;
        i = j+1;
        j = aCalDate.indexOf(" ", i);
        int day = (new Integer(aCalDate.substring(i, j))).intValue();
        i = j+1;
        j = aCalDate.indexOf(":", i);
        int hour = (new Integer(aCalDate.substring(i, j))).intValue();
        i = j+1;
        j = aCalDate.indexOf(":", i);
        int min = (new Integer(aCalDate.substring(i, j))).intValue();
        i = j+1;
        j = aCalDate.indexOf(".", i);
        int sec = 0;
        if(j != -1)
            sec = (new Integer(aCalDate.substring(i, j))).intValue();
        else
            sec = (new Integer(aCalDate.substring(i, i+2))).intValue();
        return new GregorianCalendar(year, month, day, hour, min, sec);
    } //function ends


    //Converts the GregorianCalendar Object to string in form of "yyyy-MM-dd HH:mm:ss".
    public static String fromCalToString (GregorianCalendar aCalDateTime) {
        GregorianCalendar oCal = new GregorianCalendar();
        oCal.setTimeZone(aCalDateTime.getTimeZone());
        // Subtracts the raw offset that fromStringToCal added. The fields are then read in the
        // zone of aCalDateTime.
        oCal.setTime(new Date(aCalDateTime.getTime().getTime() - aCalDateTime.getTimeZone().getRawOffset()));

        DateFormatSymbols dfs = new DateFormatSymbols();
        String cDate = new String();
        // The year is written unpadded. The month is turned back to 1-based and padded to two
        // digits, as are the day, hour, minute and second.
        cDate = cDate.concat(oCal.get(Calendar.YEAR) + "-");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf( oCal.get(Calendar.MONTH) + 1), 2) + "-");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf(oCal.get(Calendar.DATE)), 2) + " ");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf(oCal.get(Calendar.HOUR_OF_DAY)), 2) + ":");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf(oCal.get(Calendar.MINUTE)), 2) + ":");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf(oCal.get(Calendar.SECOND)), 2));

        oCal = null;
        return(cDate);
    }//function Ends

    //Converts the GregorianCalendar Object to string in form of "yyyy-MM-dd HH:mm:ss".
    //The indicator is not used; the result is the same as fromCalToString(GregorianCalendar).
    public static String fromCalToString(GregorianCalendar aCalDateTime, int aIndicator) {
        GregorianCalendar oCal = new GregorianCalendar();
        oCal.setTimeZone(aCalDateTime.getTimeZone());
        oCal.setTime(new Date(aCalDateTime.getTime().getTime() - aCalDateTime.getTimeZone().getRawOffset()));

        DateFormatSymbols dfs = new DateFormatSymbols();
        String cDate = new String();
        cDate = cDate.concat(oCal.get(Calendar.YEAR) + "-");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf( oCal.get(Calendar.MONTH) + 1), 2) + "-");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf(oCal.get(Calendar.DATE)), 2) + " ");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf(oCal.get(Calendar.HOUR_OF_DAY)), 2) + ":");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf(oCal.get(Calendar.MINUTE)), 2) + ":");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf(oCal.get(Calendar.SECOND)), 2));

        oCal = null;
        return(cDate);
    }//function Ends


    //Converts the GregorianCalendar Object to string in form of "yyyy-MM-dd HH:mm:ss".
    //No time zone adjustment is applied.
    public static String fromCalToStringNormal(GregorianCalendar aCalDateTime) {
        // The fields are read straight from the given calendar in its own zone, which matches what
        // fromStringToCalNormal produces.
        DateFormatSymbols dfs = new DateFormatSymbols();
        String cDate = new String();
        cDate = cDate.concat(aCalDateTime.get(Calendar.YEAR) + "-");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf( aCalDateTime.get(Calendar.MONTH) + 1), 2) + "-");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf(aCalDateTime.get(Calendar.DATE)), 2) + " ");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf(aCalDateTime.get(Calendar.HOUR_OF_DAY)), 2) + ":");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf(aCalDateTime.get(Calendar.MINUTE)), 2) + ":");
        cDate = cDate.concat(EWUtility.zeroPadding(String.valueOf(aCalDateTime.get(Calendar.SECOND)), 2));

        return(cDate);
    }//function Ends

    //Adds Required Padding to the input string.
    static String zeroPadding(String aString, int NoOfZero) {
        StringBuffer aStrBuff = new StringBuffer();
        // When the text is already as long as NoOfZero or longer, noToAdd is zero or negative and
        // the text comes back unchanged, never truncated: ("7", 2) gives "07", and ("2003", 2)
        // gives "2003".
        int noToAdd = NoOfZero - aString.length();
        for(int i=0;i<noToAdd;i++)
            aStrBuff.append("0");
        aStrBuff.append(aString);
        return aStrBuff.toString();
    }

    //Replaces the occurence of source string by the new string into target for each occurence.
    public static String Replace(String iTarget, String iSource, String iDestination) {
        int iStrt = 0;
        int iPos = -1;
        String destination = null;
        String source      = null;

        do {
            // Each pass finds the next match at or after iStrt and rebuilds iTarget around it:
            // Replace("a+b+c", "+", "%20") gives "a%20b%20c".
            iPos = iTarget.indexOf(iSource, iStrt);
            source = null;
            destination = null;
            if (iPos != -1) {
                source = iTarget.substring(0,iPos);
                destination = iTarget.substring(iPos + iSource.length());
                source = source + iDestination;
                iTarget = source + destination;
                // Resuming after the inserted text keeps a replacement that contains the source
                // from being scanned again, so Replace("a", "a", "aa") returns "aa".
                iStrt = iPos + iDestination.length();
            }
        } while(iPos != -1);
        return(iTarget);
    }


    public static void setJdbc20String(CallableStatement aCallStmt, int aIndex, String aString) throws SQLException {
        // A one-character value such as "Y" is bound as "Y ". Empty and longer strings are bound
        // as given, and a null aString throws NullPointerException.
        if(aString.length() == 1)
            aCallStmt.setString(aIndex, aString + " ");
        else
            aCallStmt.setString(aIndex, aString);
    }


    //Returns the number of days from the first date to the second date.
    public static int calculateDays(GregorianCalendar aCurrCal, GregorianCalendar aDueDateCal) {
        // Only year, month and day reach toJulian, so the time of day is ignored. The result is
        // negative when the due date comes first. For 2004-01-31 to 2004-03-01 it is 30.
        int aCurr = toJulian(aCurrCal);
        int aDue  = toJulian(aDueDateCal);

        return (aDue - aCurr);
    }//Calculate Date's Ends.

    public static void main(String[] args) throws EWException{
        EWUser oEwUser = new EWUser((short)1, 1, 1, "supervisor_1", "", "Delhi");
        EWContact oContact = EWContact.get(39);
    }

    //Appends the buffer to the given log file.
    public static void generateLog(String filename, String buffer) {
        try {
            File logFile = new File(filename);
            // Mode "rw" creates the file if it does not exist. Seeking to the current length makes
            // each write an append.
            RandomAccessFile out = new RandomAccessFile(logFile, "rw");
            out.seek(out.length());
            // getBytes uses the platform's default charset.
            out.write(buffer.getBytes());
            out.close();
        } catch (IOException e) {
            return;
        }
    } // end of generateLog method

    public static String getServerPort() {
		String serverPort = EWSessionBean.getIniValue("webserverport");
		String webServerPort = "";		
		// The port is trimmed before the test, so " 80" also gives "". "8080" gives ":8080", ready
		// to follow a host name in a URL.
		if (serverPort.trim().equals("80"))
		{
			webServerPort = "";
		}
		else
		{
			webServerPort = ":" + serverPort.trim();
		}
		return webServerPort;
	}

	//Calculates the Julian day number of the given date.
	public static int toJulian(GregorianCalendar aCurrentCalendar)
	 {
 		    int lnJalianDate=0, ly, lm, ld;
 		    ly = aCurrentCalendar.get(Calendar.YEAR);
 		    lm = aCurrentCalendar.get(Calendar.MONTH)+1;
 		    ld  = aCurrentCalendar.get(Calendar.DATE);
 		    int jy = ly, jm = lm;
            // There is no year zero, so for negative years the count is moved up by one.
            if (ly<0)
            { jy++; }
            // January and February are counted as months 13 and 14 of the year before, which puts
            // the leap day at the end of the counting year.
            if (lm>2)
            { jm=jm+1; }
            else
            { jy--; jm=jm+13; }
            // For 2000-01-01: jy=1999 and jm=14, so floor(730134.75)=730134, plus
            // floor(428.4014)=428, plus 1 and 1720995, gives 2451558 before the Gregorian
            // correction.
            lnJalianDate=(int)(Math.floor(365.25*jy)+Math.floor(30.6001*jm)+ld+1720995.0);
            // Encodes the date as ld+31*(lm+12*ly). This treats every month as 31 days, which
            // keeps dates in order and is enough to compare against 1582-10-15. 2000-01-01 encodes
            // to 775032, above the cutoff of 588829.
            int IGtability = ld+31*(lm+12*ly);
            //Check for the beginning of the Gregorian Calendar (October 15, 1582)
            if (IGtability >= (15 + 31*(10 + 12*1582)))
            {
                // The century correction is 2-A+A/4 with A=(int)(jy/100). For 2000-01-01, A=19, so
                // the correction is 2-19+4=-13, giving 2451545.
                int lnCorrectDate = (int)(0.01*jy);
                lnJalianDate = lnJalianDate + 2 - lnCorrectDate + (int)(0.25*lnCorrectDate);
            }
            return lnJalianDate;
	}// Calculate To Julian Ends.

	//Builds the icon path for the given document type. The "_checked" icon is used when
	//aIsCheckedOut is "Y", and reference files (aType "R") get the "rf_" prefix.
	public static String getIconPath(String aDocType, String aIsCheckedOut, String aType)
   	{
	  // Nulls fall back to type "default", not checked out, and not a reference file. All three
	  // values are then trimmed.
	  if (aDocType == null )
   	     aDocType = "default";
	  if(aIsCheckedOut == null)
	  	 aIsCheckedOut = "N";
	  if(aType == null)
	  	 aType = "N";
   	  aDocType = aDocType.trim();
   	  aIsCheckedOut = aIsCheckedOut.trim();
   	  aType = aType.trim();

   	  String iconPath = "/estyle/images/doccab/";

   	 /* For Reference Files */
   	 if(aType.equalsIgnoreCase("R") )
   	 iconPath += "rf_";

   	 try {
	   	 // Type and flag are compared ignoring case after trimming: ("DOCX", " y ", "R") gives
	   	 // "/estyle/images/doccab/rf_doc_checked.gif".
	   	 if(aDocType.equalsIgnoreCase("ppt") ||
	   	    aDocType.equalsIgnoreCase("pps"))
	   	 {
	   	 	if(aIsCheckedOut.equalsIgnoreCase("Y"))
	   	 	   iconPath += "ppt_checked.gif";
	   	 	else
	   	 	   iconPath +="ppt.gif";
	   	 }
	   	 else if(aDocType.equalsIgnoreCase("doc")||
	   	 		 aDocType.equalsIgnoreCase("dot") ||
	   	 		 aDocType.equalsIgnoreCase("rtf") ||
	   	 		 aDocType.equalsIgnoreCase("docx"))
	   	   {
	   	   	   if(aIsCheckedOut.equalsIgnoreCase("Y"))
	   	   	   	  iconPath += "doc_checked.gif";
	   	   	   else
	   	   	      iconPath +="doc.gif";
	   	   }
	   	   else if (aDocType.equalsIgnoreCase("mpg") ||
	   	   			aDocType.equalsIgnoreCase("mpeg")||
	   	   			aDocType.equalsIgnoreCase("avi"))
	   	   {
	   	   		   if(aIsCheckedOut.equalsIgnoreCase("Y"))
	   	   			  iconPath += "movie_checked.gif";
	   	   		   else
	   	   		      iconPath +="movie.gif";
	   	   }
	   			else if(aDocType.equalsIgnoreCase("wav") ||
	   					aDocType.equalsIgnoreCase("mp4") ||
	   			 		aDocType.equalsIgnoreCase("mp3") ||
	   			 		aDocType.equalsIgnoreCase("midi") ||
	   			 		aDocType.equalsIgnoreCase("rm") ||
	   			 		aDocType.equalsIgnoreCase("mid") ||
	   			 		aDocType.equalsIgnoreCase("mp2") ||
	   			 		aDocType.equalsIgnoreCase("mp1") ||
	   			 		aDocType.equalsIgnoreCase("wma"))
	   	   {
						if(aIsCheckedOut.equalsIgnoreCase("Y"))
						   iconPath += "sound_checked.gif";
						else
						   iconPath +="sound.gif";
	   	   }
	   	     else if(aDocType.equalsIgnoreCase("xls"))
	   	        {
	   	           if(aIsCheckedOut.equalsIgnoreCase("Y"))
	   	          	  iconPath += "xls_checked.gif";
	   	           else
	   	           	  iconPath +="xls.gif";
	   	        }
	   	        else if(aDocType.equalsIgnoreCase("txt"))
	   	        {
	   	           if(aIsCheckedOut.equalsIgnoreCase("Y"))
	   	           	  iconPath += "txt_checked.gif";
	   	           else
	   	           	  iconPath +="txt.gif";
	   	   		}
	   	   else if(aDocType.equalsIgnoreCase("zip") ||
	   	           aDocType.equalsIgnoreCase("cab") ||
	   	           aDocType.equalsIgnoreCase("jar") ||
	   	           aDocType.equalsIgnoreCase("tar") )
	   	       {
	   	       	     if(aIsCheckedOut.equalsIgnoreCase("Y"))
	   	       	     	iconPath += "zip_checked.gif";
	   	       	     else
	   	       	     	iconPath +="zip.gif";
	   	       }
	   	       else if((aDocType.equalsIgnoreCase("htm") || 
	   	    	   				  aDocType.equalsIgnoreCase("html") ))
	   	        {
	   	       	      if(aIsCheckedOut.equalsIgnoreCase("Y"))
	   	       	      	 iconPath += "htm_checked.gif";
	   	       	      else
	   	       	      	 iconPath +="htm.gif";
	   	       }
	   	       else if(aDocType.equalsIgnoreCase("xml"))
	   	        {
	   	           if(aIsCheckedOut.equalsIgnoreCase("Y"))
	   	           	   iconPath += "xml_checked.gif";
	   	           else
	   	           	   iconPath +="xml.gif";
	   	       }
	   	       else if(aDocType.equalsIgnoreCase("bmp"))
	   	        {
	   	           if(aIsCheckedOut.equalsIgnoreCase("Y"))
	   	           		iconPath += "bmp_checked.gif";
	   	           else
	   	           	  	iconPath +="bmp.gif";
	   	       }
	   	       else if(aDocType.equalsIgnoreCase("gif"))
	   	        {
	   	           if(aIsCheckedOut.equalsIgnoreCase("Y"))
	   	           	  iconPath += "gif_checked.gif";
	   	           else
	   	           	  iconPath +="gif.gif";
	   	       }
	   	        else if((aDocType.equalsIgnoreCase("jpg") || 
	   	        	 			  aDocType.equalsIgnoreCase("jpeg") ||
	   						  aDocType.equalsIgnoreCase("jpe")))
	   	        	{
	   	       	      if(aIsCheckedOut.equalsIgnoreCase("Y"))
	   	       	      	 iconPath += "jpg_checked.gif";
	   	       	      else
	   	       	      	 iconPath +="jpg.gif";
	   	       }
	   				else if(aDocType.equalsIgnoreCase("tif") || 
	   						aDocType.equalsIgnoreCase("tiff"))
	   				{
	   				 if(aIsCheckedOut.equalsIgnoreCase("Y"))
					    iconPath += "tif_checked.gif";
					 else
					    iconPath +="tif.gif";
	   			}
	   	else if(aDocType.equalsIgnoreCase("pdf"))
	   	 {
	   	    if(aIsCheckedOut.equalsIgnoreCase("Y"))
	   	       iconPath += "pdf_checked.gif";
	   	    else
	   	       iconPath +="pdf.gif";
	   	 }
		        else if(aDocType.equalsIgnoreCase("nmsg")|| aDocType.equalsIgnoreCase("nmf"))
		        	iconPath += "email.gif";
		        else
		        {
			           if(aIsCheckedOut.equalsIgnoreCase("Y"))
						   iconPath += "default_checked.gif";
					   else
						   iconPath +="default.gif";
		      }
   		 } catch (Exception e)
   		 {
   			 iconPath += "defalut.gif";
   		 }
		return iconPath;
	}

	public static String getIconTitle(String aIsCheckedOut,String aCheckedOutBy, String aOtherTitle) {
		// A null flag counts as not checked out. A null aCheckedOutBy in the "Y" case is appended
		// as the text "null".
		if (aIsCheckedOut == null ) aIsCheckedOut = "N";
		if (aIsCheckedOut.equalsIgnoreCase("Y")) {
			return ("Checked Out By: " + aCheckedOutBy);
		}else {
			return (aOtherTitle);
		}
	}

   	public static String getHelpStatus(String aHStatus)
   	{
		   String finalFileName ="help";
		   // Only the first two characters are used: "11" gives help, "10" gives help1, "01" gives
		   // help2, "00" gives help3, and anything else keeps "help". A status shorter than two
		   // characters throws StringIndexOutOfBoundsException.
		   if(aHStatus.substring(0,2).equalsIgnoreCase("11"))
		       finalFileName = "help";
		   else if(aHStatus.substring(0,2).equalsIgnoreCase("10"))
		   	   finalFileName = "help1";
		   else if(aHStatus.substring(0,2).equalsIgnoreCase("01"))
		   	   finalFileName = "help2";
		   else if(aHStatus.substring(0,2).equalsIgnoreCase("00"))
		   	   finalFileName = "help3";
   	    return finalFileName;
   	}

   	//Returns the flag character for the given index; position 2 of the flag string is skipped.
   	public static String getProvisioningFlag( int aIndex , String aFlag){
		String PFlag = "";
		// Index 1 reads character 0 and index 2 reads character 1. Indexes 3 to 8 read characters
		// 3 to 8, so character 2 is never returned. A flag too short for the index, or an index
		// outside 1 to 8, gives "0". For "11X101", index 3 gives "1" and index 6 gives "0".
		if(aIndex == 1)
		PFlag = ((aFlag.length()>0) ? aFlag.substring(0,1):"0");
		else if(aIndex == 2)
		PFlag = ((aFlag.length()>1) ? aFlag.substring(1,2):"0");
		else if(aIndex == 3)
		PFlag = ((aFlag.length()>3) ? aFlag.substring(3,4):"0");
		else if(aIndex == 4)
		PFlag = ((aFlag.length()>4) ? aFlag.substring(4,5):"0");
		else if(aIndex == 5)
		PFlag = ((aFlag.length()>5) ? aFlag.substring(5,6):"0");
		else if(aIndex == 6)
		PFlag = ((aFlag.length()>6) ? aFlag.substring(6,7):"0");
		else if(aIndex == 7)
		PFlag = ((aFlag.length()>7) ? aFlag.substring(7,8):"0");
		else if(aIndex == 8)
		PFlag = ((aFlag.length()>8) ? aFlag.substring(8,9):"0");
		else
		PFlag = "0";
		return PFlag;
	}

   	public static boolean isViewable(String aExtn, String aUserAgent) {
	  	// The extension is compared in lower case, so "ZIP" counts as "zip".
	  	aExtn = aExtn.toLowerCase();
	  	// showImage is true when the user agent does not contain "MSIE". "mht" and "mhtml" are
	  	// viewable only when that text is present.
	  	boolean showImage = (aUserAgent.indexOf("MSIE") == -1);

		// Returns false for the listed extensions and true for any other: "pdf" gives true, and
		// "MHT" gives true only for an agent string containing "MSIE".
		return !( (aExtn.equals("act")) ||
			  	(aExtn.equals("nmsg")) ||
			  	(aExtn.equals("exe")) ||
  			  	(aExtn.equals("zip")) ||
			  	(aExtn.equals("dll")) ||
			  	(aExtn.equals("jar")) ||
			  	(aExtn.equals("cab")) ||
			  	(aExtn.equals("rm")) ||
			  	(aExtn.equals("ra")) ||
			  	(aExtn.equals("ram")) ||
			  	(aExtn.equals("nmf")) ||
			  	( ( (aExtn.equals("mht") ) || (aExtn.equals("mhtml") ) ) && showImage) );
   	} //function ends

	public static String getMimeInfo(String aDocType) {
	   	// Returns EWConnection's raw mime value, including any part after "$".
	   	return EWConnection.getMimeValue(aDocType);
	}

	//Returns the part of the mime value before "$", or the whole value if there is none.
	public static String getMimeType(String aDocType) {
		String mimeDetails = EWConnection.getMimeValue(aDocType);
		// A missing or empty value, or the literal text "null" in any case, gives
		// "Application/unknown".
		if((mimeDetails != null) && !mimeDetails.equalsIgnoreCase("") && !mimeDetails.equalsIgnoreCase("null")) {
			// Only the text before the first "$" is kept: "application/pdf$x" gives
			// "application/pdf".
			int HTTPIndex  = mimeDetails.indexOf("$");
			if(HTTPIndex != -1){
			  	return mimeDetails.substring(0, HTTPIndex);
			}
			else {
				return mimeDetails;
			}
		}
		else {
		  return "Application/unknown";
		}
	}


	public static Properties getMimeTypeObject() {
		return EWConnection.getPropertiesObject();
	}

	public static Properties getMimeUploadTypeObject() {
		return EWConnection.getUploadPropertiesObject();
	}

	public static String getMimeUploadInfo(String aDocType) {
		return EWConnection.getMimeUploadValue(aDocType);
	}

	public static String getMimeUploadType(String aDocType) {
		String mimeDetails = EWConnection.getMimeUploadValue(aDocType);
		// Same rules as getMimeType, applied to the upload mime values.
		if((mimeDetails != null) && !mimeDetails.equalsIgnoreCase("") && !mimeDetails.equalsIgnoreCase("null")) {
			int HTTPIndex  = mimeDetails.indexOf("$");
			if(HTTPIndex != -1){
			  	return mimeDetails.substring(0, HTTPIndex);
			}
			else {
				return mimeDetails;
			}
		}
		else {
		  return "Application/unknown";
		}
	}

	public static String getContentType(String aCompareExtn,String aDocType)
	{
		String docType = "";
		// This is a substring test, not an equality test: "doc" matches inside "docx". The mime
		// type returned is the one for aCompareExtn. With no match the result is "".
		if(aDocType.indexOf(aCompareExtn) != -1)
				docType =  getMimeType(aCompareExtn);
		return docType;
	}


	public static String getExpiryDateTime(int nExpiryPeriod)
	{
	 	// Starts from the current local date and time.
	 	Calendar aCalendarInstance = new GregorianCalendar();
	 	StringBuffer expiryDate    = new StringBuffer();

	 	// Only the year number changes: a period of 2 turns 2024 into 2026, and a negative period
	 	// gives an earlier year.
	 	int aYear = aCalendarInstance.get(Calendar.YEAR) + nExpiryPeriod;
	 	expiryDate.append(new StringBuffer().append(aYear).append("-").toString());

	 	expiryDate.append(new StringBuffer().append( zeroPadding(String.valueOf( aCalendarInstance.get(Calendar.MONTH) + 1), 2)).append("-").toString());
	 	expiryDate.append(new StringBuffer().append( zeroPadding(String.valueOf(aCalendarInstance.get(Calendar.DATE)), 2)).append(" ").toString());
	 	expiryDate.append(new StringBuffer().append(String.valueOf(zeroPadding(String.valueOf(aCalendarInstance.get(Calendar.HOUR_OF_DAY)), 2))).append(":").toString());
	 	expiryDate.append(new StringBuffer().append(String.valueOf(zeroPadding(String.valueOf(aCalendarInstance.get(Calendar.MINUTE)), 2))).append(":").toString());
	 	expiryDate.append(new StringBuffer().append(String.valueOf(zeroPadding(String.valueOf(aCalendarInstance.get(Calendar.SECOND)), 2))).append(".").toString());
	 	// Milliseconds are padded to three digits, giving a result such as "2026-03-05
	 	// 09:04:07.045".
	 	expiryDate.append(String.valueOf(zeroPadding(String.valueOf(aCalendarInstance.get(Calendar.MILLISECOND)), 3)));

	 	aCalendarInstance = null;
	 	return expiryDate.toString();
   	}

   	/**
   	 * This function URLEncodes the specified URL String containing Invalid Charactes
   	 * like :,;,%,| etc. Spaces are encoded as "%20".
   	 * @param anEncodeUrl 		String URL to be Encoded.
   	 * @return 					Returns a String.
   	 */
   	public static String encode(String anEncodeUrl )
   	{
   		StringBuffer enc = new StringBuffer();
   		String buffer = "";
   		// The one-argument URLEncoder.encode uses the platform's default charset and turns a space
   		// into "+" and a literal "+" into "%2B". Replace therefore changes only the former spaces:
   		// "a b+c" gives "a%20b%2Bc".
   		enc.append(URLEncoder.encode(anEncodeUrl));
   		buffer =  Replace(enc.toString(),"+", "%20");
   		return buffer;

   	}

	public static boolean decompressFile(byte[] DATA, OutputStream o)
	{
		Reduce32 MonitorRed32 = new Reduce32();
		File tmpFileComp;
		File tmpFileExpd;
		try {
			// DATA goes to one temporary file, and NGAP_ExpandFile writes its output to a second
			// one.
			tmpFileComp = File.createTempFile("od_", "_web.txt");
			FileOutputStream bos = new FileOutputStream(tmpFileComp);
			bos.write(DATA);
			tmpFileExpd = File.createTempFile("od_", "_web.txt");
			int status = MonitorRed32.NGAP_ExpandFile(tmpFileComp.getAbsolutePath(), tmpFileExpd.getAbsolutePath());
			// A nonzero status gives false, after the temporary file holding DATA is deleted.
			if(status != 0) {
				tmpFileComp.delete();
				return false;
			}
			FileInputStream bis = new FileInputStream(tmpFileExpd.getPath());
			// The expanded file is read with one read call into an array sized by the file's
			// length cast to int, and then written to o.
			byte[] buffer = new byte[(int)tmpFileExpd.length()];
			bis.read(buffer);
			o.write(buffer);
			bos.close();
			bos = null;
			tmpFileComp.delete();
			bis.close();
			bis = null;
			tmpFileExpd.delete();
			tmpFileExpd = null;
			// On success both temporary files are deleted before returning true.
			return true;
		} catch(IOException ioe) {
			return false;
		} catch(IllegalArgumentException ilae) {
			return false;
		} catch(SecurityException se) {
			return false;
		} catch(Exception e) {
			return false;
		}

	}

	public static boolean compressFile(String sFile, String tFile)
	{
		Reduce32 monitorReduce32 = new Reduce32();
		try{
			 // The call's return value is not inspected, so the result is true unless
			 // NGAP_CompressFile throws.
			 monitorReduce32.NGAP_CompressFile(sFile,tFile);
			 return true;
		}catch(Exception e)
		{
			return false;
		}
	}

   	/**
   	 * <p>Description: Used to fetch the Document content as a byte[]. Errors are ignored and
   	 * whatever content was received is returned.</p>
   	 * @param aDocIndex   Current Document's Index
   	 * @param aSessId     Connection's Session ID.
   	 * @param aVolId      Connection's Volume Id.
   	 * @param aPageNo     Passed to the transaction as a Short; "1" when null.
   	 * @param aDocVersion Passed to the transaction as a Short.
   	 * @param apageNo     Passed to the transaction as an Integer.
   	 * @return Returns the content of the Document.
   	 */
   	public static byte[] getDocumentStream(String aDocIndex, String aSessId,int aVolId,String aPageNo,String aDocVersion ,String apageNo){
		ByteArrayOutputStream bos 	= new ByteArrayOutputStream();              //Output Stream used to store Document contents.

		// A null page number is sent as "1". aDocVersion and apageNo are parsed as they are.
		if(aPageNo == null)
			aPageNo = "1";
		//Document Related Objects.
		JPDBString jpdbOut  = new JPDBString();
		try {
			long initTime = System.currentTimeMillis();
			// The transaction writes the document into bos. A null or non-numeric aDocVersion or
			// apageNo throws NumberFormatException, which the catch below swallows along with any
			// transaction error.
			CPISDocumentTxn.GetDocInFile_MT(null, aSessId, (short)aVolId,aDocIndex, new Short(aPageNo), new Short(aDocVersion), new Integer(apageNo), null, bos, jpdbOut);
			long finalTime = System.currentTimeMillis() - initTime;
		}catch(JPISException jpisE){	}
		catch(Exception e){	}

		// Returns whatever reached bos, which may be empty or partial after a failure.
		return bos.toByteArray();
  }

  	public static String decode(String anEncoUrl){
   		StringBuffer decodeURL = new StringBuffer();
   		boolean change = false;
		int
			length = anEncoUrl.length();

		// The index is advanced inside each case, since one "%" case can consume several escapes.
		for (int i = 0; i < length; )
		{
			char c = anEncoUrl.charAt(i);
			switch (c)
			{
				case '+':

				// A "+" is decoded as a space.
				decodeURL.append(' ');
				i++;
				change = true;
				break;

				case '%':

				/*
				* Starting with this instance of %, process all
				* consecutive substrings of the form %xy. Each
				* substring %xy will yield a byte. Convert all
				* consecutive  bytes obtained this way to whatever
				*  character(s) they represent in the provided
				* encoding.
				*/
				try
				{
					// (length-i)/3 is an upper bound for the number
					// of remaining bytes
					byte[] bytes = new byte[(length-i)/3];
					int pos = 0;

					// Consecutive "%xy" escapes are gathered into one byte array and decoded
					// together as UTF-8, so a two-byte sequence such as "%C3%A9" yields "é". The
					// loop needs two characters after each "%".
					while (((i+2) < length) &&
					(c=='%'))
					{
						bytes[pos++] =
						(byte)Integer.parseInt(anEncoUrl.substring(i+1,i+3),16);
						i+= 3;
						if (i < length) {
							c = anEncoUrl.charAt(i);
						}
					}

					// A trailing, incomplete byte encoding such as
					// "%x" will cause an exception to be thrown

					if ((i < length) &&
					(c=='%'))
					{
						// Reached when a "%" has fewer than two characters after it, as in "ab%4".
						throw new IllegalArgumentException(
						"Decoder: Incomplete trailing escape (%) pattern");
					}

					decodeURL.append(new String(bytes, 0, pos, "UTF-8"));
				}
				catch (NumberFormatException e) {
					// Non-hex digits, as in "%zz", turn Integer.parseInt's NumberFormatException
					// into an IllegalArgumentException.
					throw new IllegalArgumentException(
					"Decoder: Illegal hex characters in escape (%) pattern - "
					+ e.getMessage());
				} catch (UnsupportedEncodingException e) {}
				change = true;
				break;

				default:
				decodeURL.append(c);
				i++;
				break;
			}

		}

  	  // When there is no "+" or "%", the original String object is returned rather than the
  	  // rebuilt copy.
  	  return change ? decodeURL.toString() : anEncoUrl;
   	}


	/**
	 *  Function description :    Builds a date from day, month and year in the order given by aFormat
	 *                            (tokens DD, MM and YYYY separated by "/"), joined by aDelimStr.
	 *                            Single digit day and month are padded with "0".
	 *                            example, 5, 10, 2003 with "-" and DD/MM/YYYY gives 05-10-2003
	 */
	public static String standardizeDate(String aDay, String aMonth, String aYYYY, String aDelimStr, String aFormat)
	{
		String lStdDate = "";
		// Tokens other than DD, MM and YYYY, in any case, are skipped and add nothing to the
		// result.
		StringTokenizer Toktr = new StringTokenizer( aFormat, "/");
		String lTk = "";
		while(Toktr.hasMoreTokens())
		{
			lTk = Toktr.nextToken();
			if( lTk.equalsIgnoreCase("DD"))
			{
				// Padding is added only when a value is shorter than two characters, and the year
				// is never padded. "MM/DD/YYYY" with "." and 7, 3, 2024 gives "03.07.2024".
				if( aDay.length() < 2)
					aDay = "0" + aDay;
				lStdDate += aDay + aDelimStr;
			}
			else if( lTk.equalsIgnoreCase("MM") )
			{
				if( aMonth.length() < 2)
					aMonth = "0" +aMonth ;
				lStdDate += aMonth + aDelimStr;
			}
			else if( lTk.equalsIgnoreCase("YYYY"))
			{
				lStdDate += aYYYY + aDelimStr;
			}
		} //end while
		// Drops the last character, which is the whole trailing delimiter only when aDelimStr has
		// one character. A format with no known token leaves an empty string, and substring(0, -1)
		// then throws.
		lStdDate = lStdDate.substring( 0, lStdDate.length() - 1 );
		return lStdDate;
	}

	public static final byte[] encryptPassword( byte[] bTbEncrypt ) {
		byte[] bcipherText;
		ByteArrayInputStream iStr = null;

		try
		{
			byte bKey[] = { 0, 0, 0, 0, 0, 0 }; // placeholder key
			// The bytes are run through Cryptography.encrypt128 in memory. Any exception gives
			// null instead of the cipher text.
			iStr = new ByteArrayInputStream(bTbEncrypt);
			ByteArrayOutputStream oByteStr = new ByteArrayOutputStream();
			Cryptography.encrypt128( iStr, oByteStr, bKey );
			bcipherText = oByteStr.toByteArray();
			oByteStr.close();
			iStr.close();
			bTbEncrypt = null;
			oByteStr = null;
		}
		catch(Exception ex )
		{
			return null;
		}
		return (bcipherText);
	}

	public static final String decryptPassword( byte[ ] cipherText1 ) {
		byte[ ]  cipherText;
		ByteArrayInputStream iStr = null;

		try
		{
			byte bKey[] = { 0, 0, 0, 0, 0, 0 }; // placeholder key
			// Mirrors encryptPassword, calling decrypt128 on the cipher bytes. Any exception gives
			// null.
			iStr = new ByteArrayInputStream(cipherText1);
			ByteArrayOutputStream oByteStr = new ByteArrayOutputStream();
			Cryptography.decrypt128( iStr, oByteStr, bKey );
			cipherText = oByteStr.toByteArray();
			oByteStr.close();
			iStr.close();
			cipherText1 = null;
			oByteStr = null;
		}
		catch(Exception ex )
		{
			return null;
		}
		// The plain bytes become a String in the platform's default charset.
		return ( new String(cipherText) );
	}

	//Converts a date in DD/MM/YYYY to YYYY-MM-DD; other formats give "".
	public static String convertDate(String aStrgDate,String aDateFormatString){
		String lDBDate ="";
		// The format name is compared ignoring case. Any other format returns "".
		if(aDateFormatString.equalsIgnoreCase("DD/MM/YYYY")){
		   StringTokenizer strDateTokens  = new StringTokenizer(aStrgDate,"/");
		   String todayDay   = strDateTokens.nextToken();
		   // The day is normalised through parseInt, so "007" becomes "7" and then "07". The month
		   // is only padded and the year is copied. "5/3/2024" gives "2024-03-05". Fewer than
		   // three parts throws NoSuchElementException, and a non-numeric day throws
		   // NumberFormatException.
		   todayDay = (Integer.parseInt(todayDay)+ "" );
		   String todayMonth = strDateTokens.nextToken();
		   String todayYear  = strDateTokens.nextToken();
		   if(todayDay.length() == 1)
		      todayDay = "0" + todayDay;
		   if(todayMonth.length() == 1)
			  todayMonth = "0" + todayMonth;
			lDBDate= todayYear+"-"+todayMonth+"-"+todayDay;
		}
		return (lDBDate);
	}
	public static String MakeUniqueNumber() {
		Calendar CCTIME= Calendar.getInstance();
		Date mydate=CCTIME.getTime();
		long seed=mydate.getTime();
		Random generator = new Random();
		// The result is the decimal text of nextLong from a new Random, so it can be negative, as
		// in "-4962768465676381896".
		long l = generator.nextLong();
		return Long.toString(l);
	}

}
