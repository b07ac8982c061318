/*
 * Builds an NGOChangeDocumentProperty request that sets the file index on a document in a cabinet,
 * sends it through the session bean and returns the raw response XML. If execute throws, it
 * returns an empty string, so callers must parse the status themselves.
 */
package com.garlevel.secloreIntegration;

import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

public class AddFileId
{
    public String insertFileId(String strCabinetName, String strUserDbId, String FileId, String docId, EWSessionBean sessionBean)
    {
        // Values are inserted verbatim with no escaping, so they must not contain XML markup
        // characters.
        String InputXml = "<NGOChangeDocumentProperty_Input><Option>NGOChangeDocumentProperty</Option><CabinetName>" + strCabinetName + "</CabinetName>"
                    + "<UserDBId>" + strUserDbId + "</UserDBId>"
                    + "<DocumentIndex>" + docId + "</DocumentIndex>"
                    + "<FileIndex>" + FileId + "</FileIndex>"
                    + "<Hook>Yes</Hook>"
                    + "</NGOChangeDocumentProperty_Input>";
        
        String OutputXml = "";
        String strFileId;

        strFileId = "";
        try
        {
            OutputXml = sessionBean.execute(InputXml);
            return OutputXml;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return "";
        }  
    }
}
