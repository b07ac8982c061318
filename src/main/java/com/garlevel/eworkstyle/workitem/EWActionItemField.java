package com.garlevel.eworkstyle.workitem;

import com.garlevel.eworkstyle.supportbeans.EWException;

/**
   This Class holds the variable which Contains the XML defination of the user added field in workitem header.
*/

public class EWActionItemField {
    public String sFieldFlag;
    public String sFieldId;
    public String sFieldName;
    public String sFieldType;
    public String sFieldLength;
    public String sFieldValue;

    public EWActionItemField() {
        sFieldFlag = "";
        sFieldId="";
        sFieldName="";
        sFieldType="";
        sFieldLength="";
        sFieldValue="";
    }
    public String toString() {
        String XmlDoc = "";
		return(XmlDoc);
    }
    
    public void parseActionItemField(String pStrToParse) throws EWException {
    }
}
