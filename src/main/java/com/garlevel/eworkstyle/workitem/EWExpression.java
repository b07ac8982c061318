package com.garlevel.eworkstyle.workitem;

import java.util.Vector;

/**
 * Structure containing SubExpression Objects
 * Member Structure Class :     EWSubExpression
 */

public class EWExpression {
    
    /// Vector of EWSubExpression 
    public Vector vSubExp = new Vector();
    
    /**
     * Converts EWExpression object to XML
     *
     * @return              XML String containing set values of EWExpression Object. 
     */
    
    public String toString()
    {
        // Subexpressions are written in vector order, and an empty vector gives
        // "<Expressions></Expressions>". Each element must be an EWSubExpression or the cast
        // throws ClassCastException.
        String sExpXml = "";
        int iSubExps = vSubExp.size();
        EWSubExpression ewSubExp = null;
        sExpXml += "<Expressions>";
        for (int i=0;i<iSubExps;i++)
        {
            ewSubExp = (EWSubExpression) vSubExp.elementAt(i);
            sExpXml += ewSubExp.toString();
        }
        sExpXml += "</Expressions>";
        return sExpXml;
    }
}
