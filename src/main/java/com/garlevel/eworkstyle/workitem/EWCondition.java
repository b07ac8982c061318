package com.garlevel.eworkstyle.workitem;

import java.util.Vector;

/**
 * Structure containing SubCondition Objects, followed by an Otherwise SubCondition
 * 
 * Member Structure Class :     EWSubCondition      
 */

public class EWCondition {
    
    /// Vector of EWSubCondition
    public Vector vSubCon = new Vector();
    
    /// Otherwise attribute for Condition
    public EWSubCondition ewSubConOtherwise = new EWSubCondition(true);
    
    /**
     * Converts EWCondition object to XML
     *
     * @return              XML String containing set values of EWCondition Object. 
     */
    public String toString()
    {
        // The otherwise subcondition is always written last, after every entry in vSubCon, even
        // when vSubCon is empty.
        String sConXml = "";
        sConXml += "<Conditions>";
        int iSubCons = vSubCon.size();
        EWSubCondition ewSubCon = null;
        for (int i=0;i<iSubCons;i++)
        {
            ewSubCon = (EWSubCondition) vSubCon.elementAt(i);
            sConXml +=  ewSubCon.toString();
        }
        sConXml += ewSubConOtherwise.toString();
        sConXml +="</Conditions>";
        return sConXml;
    }       
}
