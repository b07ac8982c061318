package com.garlevel.eworkstyle.workitem;

import java.util.Vector;

/**
 * Structure containing SubActions to be performed for a Condition
 * Member Structure Class :     EWSubAction
 */

public class EWAction {
    
    /// Vector of EWSubAction      
    public Vector vSubAct = new Vector();
    
    /**
     * Converts EWAction object to XML
     *
     * @return              XML String containing set values of EWAction Object. 
     */    

    public String toString()
    {
        // Subactions are written in vector order, and an empty vector gives "<Actions></Actions>".
        // Each element must be an EWSubAction or the cast throws ClassCastException.
        String sActXml = "";
        int iSubActs = vSubAct.size();
        EWSubAction ewSubAct = null;
        sActXml += "<Actions>";
        for (int i=0;i<iSubActs;i++)
        {
            ewSubAct = (EWSubAction) vSubAct.elementAt(i);
            sActXml += ewSubAct.toString();
        }
        sActXml += "</Actions>";
        return sActXml;
    }
}
