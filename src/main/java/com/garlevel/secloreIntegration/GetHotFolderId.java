/*
 * Two lookups of a folder's HotFolderIndex. Each builds a request XML for a folder index, one for
 * the ancestor list and one for the folder properties. Each runs the request through the session
 * bean and parses the reply with DMSXmlResponse. Callers get the index on a Status of "0", an
 * empty string for any other status, and the literal "Error in executing" if anything throws, so
 * they must tell these three cases apart.
 */
package com.garlevel.secloreIntegration;

import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

public class GetHotFolderId
{
     public String getAncestorList(String CabinetName, String UserDbId, String FolderId, EWSessionBean sessionBean)
    {        
        String ipXmlHotFolderId =
                    "<NGOGetAncestorList_Input><Option>NGOGetAncestorList</Option><CabinetName>"
                    + CabinetName + "</CabinetName>"
                    + "<UserDBId>" + UserDbId + "</UserDBId>"
                    + "<FolderIndex>" + FolderId + "</FolderIndex>"
                    + "<Hook>yes</Hook>"
                    + "</NGOGetAncestorList_Input>";
        String opXmlHotFolderId="";
        String hotFolderId = "";
        DMSXmlResponse xmlHotFolderId = null;
        try
        {
            opXmlHotFolderId = sessionBean.execute(ipXmlHotFolderId);
            xmlHotFolderId = new DMSXmlResponse(opXmlHotFolderId);
            // Only a Status of exactly "0" counts as success; any other status leaves hotFolderId
            // empty.
            if (xmlHotFolderId.getVal("Status").equals("0"))
            {
                hotFolderId = xmlHotFolderId.getVal("HotFolderIndex");
            }
            System.out.println ("HotFolder id of the parent Folder"+hotFolderId);
            return hotFolderId;
        } catch (Exception ex)
        {
            ex.printStackTrace();
            // This text is not a folder index; callers must check for it before using the result
            // as an id.
            return "Error in executing";
     }
  }
    
     /**
      * Differs from getAncestorList only in the request option and root element; both read the
      * same HotFolderIndex tag.
      */
     public String GetFolderProperty(String CabinetName, String UserDbId, String FolderId, EWSessionBean sessionBean)
    {
        
        String ipXmlHotFolderId =
                    "<NGOGetFolderProperty_Input><Option>NGOGetFolderProperty</Option><CabinetName>"
                    + CabinetName + "</CabinetName>"
                    + "<UserDBId>" + UserDbId + "</UserDBId>"
                    + "<FolderIndex>" + FolderId + "</FolderIndex>"
                    + "<Hook>yes</Hook>"
                    + "</NGOGetFolderProperty_Input>";
        String opXmlHotFolderId="";
        String hotFolderId = "";
        try
        {
            opXmlHotFolderId = sessionBean.execute(ipXmlHotFolderId);
            DMSXmlResponse xmlHotFolderId = new DMSXmlResponse(opXmlHotFolderId);
            if (xmlHotFolderId.getVal("Status").equals("0"))
            {
                hotFolderId = xmlHotFolderId.getVal("HotFolderIndex");
            }
            System.out.println ("HotFolderId is"+ hotFolderId);
            return hotFolderId;
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return "Error in executing";
    
        }
    }
    
}
