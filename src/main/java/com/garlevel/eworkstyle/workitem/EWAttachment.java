/*
 * Converts attachment records to and from a flat string in which each record starts with "?" and
 * holds fields separated by "*". A folder record holds the cabinet, folder name and folder index
 * and ends in "#F"; any other record holds the cabinet, document name, index and extension, with
 * "#R" appended when the type is R. The instance and static toString write the same format and
 * must be changed together, and parseAttachment reads it back.
 */
package com.garlevel.eworkstyle.workitem;

import com.garlevel.eworkstyle.supportbeans.EWException;

import java.util.StringTokenizer;
import java.util.Vector;

public class EWAttachment {
    
    public String sCabinetName = "";
    /**
     * F marks a folder record and R a document record with the #R marker; any other value is
     * written as a plain document record.
     */
    public String sAttachmentType = "";
    public String sDocName = "";
    public String sDocExtension = "";
    public String sDocIndex = "";
    public String sFolderName = "";
    public String sFolderIndex = "";
    
    public EWAttachment()
    {
    }
    
    public String toString()
    {
        String sReturnString = "?";
        sReturnString += (sCabinetName + "*");
        if (sAttachmentType.equalsIgnoreCase("F"))
            sReturnString += (sFolderName + "*" + sFolderIndex + "*#F");
        else
            sReturnString += (sDocName + "*" + sDocIndex + "*" + sDocExtension);
        if (sAttachmentType.equalsIgnoreCase("R")) 
            sReturnString += "#R";
        return sReturnString;
    }
  
    public static String toString(Vector vAttach)
    {
        String sReturnString = "";
        int iVectorSize = vAttach.size();
        EWAttachment ewAttach = null;
        for (int i=0;i<iVectorSize;i++)
        {
            ewAttach = (EWAttachment) vAttach.elementAt(i);
            sReturnString += ("?" + ewAttach.sCabinetName + "*");
            if (ewAttach.sAttachmentType.equalsIgnoreCase("F"))
                sReturnString += (ewAttach.sFolderName + "*" + ewAttach.sFolderIndex + "*#F");
            else
                sReturnString += (ewAttach.sDocName + "*" +ewAttach.sDocIndex + "*" + ewAttach.sDocExtension);
            if (ewAttach.sAttachmentType.equalsIgnoreCase("R")) 
                sReturnString += "#R";
        }
        return sReturnString;
    }
    
    public static Vector parseAttachment(String sAttachXml)throws EWException
    {
        Vector vAttachments = new Vector();
        StringTokenizer st;
        StringTokenizer stAttachList = new StringTokenizer(sAttachXml,"?");
        String sTemp;
        while (stAttachList.hasMoreTokens())
        {
            EWAttachment ewAttach = new EWAttachment();
            sTemp = stAttachList.nextToken();
            // For example "Cab*Doc1*42*pdf#R" yields type R and fields Cab, Doc1, 42, pdf; the
            // type keeps the marker's case, so "#r" gives "r".
            if (sTemp.toUpperCase().endsWith("#R") || sTemp.toUpperCase().endsWith("#F"))
            {
                ewAttach.sAttachmentType = sTemp.substring(sTemp.lastIndexOf("#") + 1,sTemp.length());
                sTemp = sTemp.substring(0,sTemp.lastIndexOf("#"));
            }
            else 
                ewAttach.sAttachmentType = "";
            
            // StringTokenizer skips empty fields, so a record with an empty field, such as an
            // empty extension, runs out of tokens and nextToken throws NoSuchElementException.
            st = new StringTokenizer(sTemp,"*");
            ewAttach.sCabinetName = st.nextToken();
            if (ewAttach.sAttachmentType.equalsIgnoreCase("F"))
            {
                ewAttach.sFolderName = st.nextToken();
                ewAttach.sFolderIndex = st.nextToken();
            }
            else
            {
                ewAttach.sDocName = st.nextToken();
                ewAttach.sDocIndex = st.nextToken();
                ewAttach.sDocExtension = st.nextToken();
            }
            vAttachments.addElement(ewAttach);
        }
        return vAttachments;
    }
    
}
