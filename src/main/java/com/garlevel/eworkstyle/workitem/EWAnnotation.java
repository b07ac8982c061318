/*
 * Holds one work-item comment as public strings: owner, message, date, document index and
 * annotation group.
 */
package com.garlevel.eworkstyle.workitem;

import com.garlevel.eworkstyle.supportbeans.EWException;

/**
   This Class holds the variable which Contains the XML defination of the workitem comments.
*/

public class EWAnnotation {
    public String sOwner;
    public String sMessage;
    public String sDate;
    public String sDocIndex;
    public String sAnnotGroupIndex;
    public String sAnnotGroupName;

    /**
     * The constructor leaves sAnnotationGroupName and sPageNo unset, so they stay null until a
     * caller assigns them.
     */
    public String sAnnotationGroupName;
    public String sPageNo;

    public EWAnnotation() {
        sOwner = "";
        sMessage = "";
        sDate = "";
        sDocIndex = "";
        sAnnotGroupIndex = "";
        sAnnotGroupName = "";
    }

    public String toString() {
        String XmlDoc = "";
		return(XmlDoc);
    }

    public void parseAnnotation(String pAnnotData) throws EWException {
    }
}
