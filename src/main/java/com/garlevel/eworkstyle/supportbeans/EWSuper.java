/*
 * Holds the database id obtained by logging into a cabinet as the configured super user.
 * connectCabinet builds an NGOConnectCabinet XML request, sends it through the session bean's
 * execute and parses the reply with DMSXmlResponse. getSuperDbId stays null until a reply with
 * Status 0 has been received.
 */
package com.garlevel.eworkstyle.supportbeans;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;

public class EWSuper
{
    String superDbId;
    
    public EWSuper() {
        this.superDbId = null;
    }
    
    public String getSuperDbId() {
        return this.superDbId;
    }
    
    /**
     * Connects to the session's cabinet as the super user of the settings (SuperUserName,
     * SuperUserPassword) and keeps the returned database id; any failure, including a non-zero
     * Status, is rethrown as EWException carrying only the message.
     */
    public void connectCabinet(final EWSessionBean ewSessionBean) throws EWException {
        try {
            new DMSInputXml();
            String request = new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("<?xml version=\"1.0\"?><NGOConnectCabinet_Input>").append("<Option>NGOConnectCabinet</Option>").toString()).append("<CabinetName>").toString()).append(ewSessionBean.getCabinetName()).toString()).append("</CabinetName>").toString();
            // The credentials come from the settings through EWSessionBean.getIniValue, not from
            // the session's own user; UserExist Y and UserType S are always sent as fixed values.
            final String credentials = new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(request).append("<UserName>").append(EWSessionBean.getIniValue("SuperUserName")).append("</UserName>").toString()).append("<UserPassword>").append(EWSessionBean.getIniValue("SuperUserPassword")).append("</UserPassword>").toString()).append("<UserExist>Y</UserExist>").toString()).append("<UserType>S</UserType>").toString();
            request = new StringBuffer().append(credentials).append("</NGOConnectCabinet_Input>").toString();
            final String response = ewSessionBean.execute(request);
            final DMSXmlResponse dmsXmlResponse = new DMSXmlResponse(response);
            // A Status of "0" means success; any other value goes to the else branch.
            if (dmsXmlResponse.getVal("Status").equals("0")) {
                this.superDbId = dmsXmlResponse.getVal("UserDBId");
            }
            else {
                // This exception is caught by the catch below and wrapped again, so the caller
                // gets a new EWException with the same message and error code 0.
                throw new EWException("Invalid login information. Please check the User Name, Password, Cabinet Name and then retry");
            }
        }
        catch (Exception ex) {
            throw new EWException(ex.getMessage());
        }
    }
}
