package com.garlevel.eworkstyle.supportbeans;

import Jdts.DataObject.JPDBString;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.mapdb.EWMapCabinet;
import com.garlevel.eworkstyle.mapdb.EWMapInvitation;
import com.garlevel.eworkstyle.mapdb.EWUser;
import com.garlevel.eworkstyle.workitem.EWActionItem;
import com.garlevel.eworkstyle.workitem.EWAttachment;
import com.garlevel.eworkstyle.workitem.EWWorkItem;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.servlet.http.HttpSessionBindingListener;

public abstract class EWSuperSessionBean implements HttpSessionBindingListener {
    //variable Declarations
    String cabinetName, userDbId, groupName;
    boolean isInviteUser = false;

    String imgSrvrCabName = "";
    String imgSrvrIP = "";
    short imgSrvrPort = 0;

    String jtsIpAddress = null;
    String jtsPort = null;
    String jtsDsnName = null;

    EWUser loggedInUser = null;
    String InviteeEMailId = "";
    int inviteeGroupId = 0;
    String ProvisioningString = "11011";
    String resellerPath = "estyle";


    public void inviteToView(String email, String name, String comment, String documentType, String objectIndex, String folderIndex,                             String password, int duration, String objectName, String documentSize, int status, int toolbarOptions, String objectGroupName) throws EWException
    {
        String leftUserDBId = "";
        DMSXmlResponse leftXMLParser = null;
        DMSInputXml leftDMSInput = new DMSInputXml();
        try {
            String executeRightsXML = null, outputXML = null;

            String guestconnectString = execute(leftDMSInput.getConnectCabinetXml(getJtsDsnName(), getGuestUserName(), getGuestUserPassword(), "", null, objectGroupName));
            leftXMLParser = new DMSXmlResponse(guestconnectString);

            if(!leftXMLParser.getVal("Status").equals("0"))
            {
                throw new EWException("Invalid login information. Please check the User Name, Password, Cabinet Name and then retry");
            }

            String ruserIndex = leftXMLParser.getVal("LoginUserIndex");

            String loginUserDBId = leftXMLParser.getVal("UserDBId");
            String disconnectXML = leftDMSInput.getDisconnectCabinetXml(getJtsDsnName(), loginUserDBId);
            outputXML = execute(disconnectXML);

            String rights = "010001";
            if(documentType.equalsIgnoreCase("a"))
                rights = "010101";

            if(status != -1 && status == getLoggedInUser().getUserIndex())
            {
                leftUserDBId = getUserDbId();
            }
            else
            {
                String superconnectString = execute(leftDMSInput.getConnectCabinetXml(getJtsDsnName(), getSuperUserName(), getSuperUserPassword(), "", null, objectGroupName));
                leftXMLParser = new DMSXmlResponse(superconnectString);

                if(!leftXMLParser.getVal("Status").equals("0"))
                {
                    throw new EWException("Invalid login information. Please check the User Name, Password, Cabinet Name and then retry");
                }
                leftUserDBId = leftXMLParser.getVal("UserDBId");
            }

            executeRightsXML = leftDMSInput.getSetRightsXml(getJtsDsnName(), leftUserDBId, "D", objectIndex, "S", "Y", ruserIndex, "U", rights);
            outputXML = execute(executeRightsXML);
            leftXMLParser = new DMSXmlResponse(outputXML);

            if(documentType.equalsIgnoreCase("a"))
            {
                EWWorkItem leftWM = new EWWorkItem(this);
                EWActionItem actionItem = leftWM.getActionItemProperty(objectIndex);

                executeRightsXML = leftDMSInput.getSetRightsXml(getJtsDsnName(), leftUserDBId, "T", actionItem.sDataDefIndex, "A", "Y", ruserIndex, "U", rights);
                outputXML = execute(executeRightsXML);
                leftXMLParser = new DMSXmlResponse(outputXML);

                Vector attachments = null;
                attachments = EWAttachment.parseAttachment(actionItem.sSystemActionAttachmentData);

                if(attachments!=null && attachments.size()>0)
                {
                    int atregsize = attachments.size();
                    for(int cnt=0 ; cnt<atregsize ; cnt++)
                    {
                        EWAttachment at = (EWAttachment)((Vector) attachments).elementAt(cnt);

                        if(at.sDocIndex != null && at.sDocIndex.equals("") == false)
                        {
                            executeRightsXML = leftDMSInput.getSetRightsXml(getJtsDsnName(), leftUserDBId, "D", at.sDocIndex, "A", "Y", ruserIndex, "U", rights);
                            outputXML = execute(executeRightsXML);
                            leftXMLParser = new DMSXmlResponse(outputXML);
                        }
                    }
                }
            }

            if(status == -1 || status != getLoggedInUser().getUserIndex())
            {
                outputXML = execute(leftDMSInput.getDisconnectCabinetXml(getJtsDsnName(), leftUserDBId));
                leftUserDBId = null;
            }

        }
        catch(ArrayIndexOutOfBoundsException ex)
        {
            throw new EWException(ex.getMessage());
        }
        catch (EWException good_e)
        {
            throw new EWException(good_e.getMessage());
        }
        catch (Exception general_e)
        {
            throw new EWException(general_e.getMessage());
        }
        finally
        {
            String outputXML = "";
            String statusTemp = "";
            try
            {
                if( ( status == -1 || (status != getLoggedInUser().getUserIndex()) && leftUserDBId != null) )
                {
                    outputXML = execute(leftDMSInput.getDisconnectCabinetXml(getJtsDsnName(), leftUserDBId));
                    leftXMLParser = null;
                }
            }
            catch(Exception e)
            {
              // some exception occurred due to disconnect
            }
        }


        /* For every invited user: personalize the invitation mail templates and send the mail. */

        String strInvitationHtml = null, strInvitationPlainTxt = null, strInvitationHtmlPath = null, strInvitationPlainPath = null;
        EWMapInvitation inv = new EWMapInvitation();
        inv.m_MainGroupId = getMainGroupId();
        inv.m_CabinetId = getCabinetId();
        inv.m_Email = email;

        if(folderIndex != null)
        {
            inv.m_FolderIndex = Integer.parseInt(folderIndex);
        }

        inv.m_DocumentIndex = Integer.parseInt(objectIndex);

        inv.m_Comment = comment;
        GregorianCalendar currentGregCal = new GregorianCalendar();
        inv.m_StartDate = new GregorianCalendar(); // current date time by default
        inv.m_Duration = duration;

        switch(duration)
        {
            case 1:
                currentGregCal.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case 7:
                currentGregCal.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case 14:
                currentGregCal.add(Calendar.DAY_OF_MONTH, 14);
                break;
            case 30:
                currentGregCal.add(Calendar.MONTH, 1);
                break;
            default:
                throw new EWException("Please enter duration for viewing document");
        }

        inv.m_ExpiryDate = currentGregCal;
        inv.m_InvitedByUser = loggedInUser.getUserIndex();
        Vector userList = inv.inviteUserList(getCabinetId());

        strInvitationHtmlPath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()  + "/invite.htm";
        strInvitationPlainPath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()  + "/invite.txt";
        strInvitationHtml = "";
        StringBuffer bufInvitationPlain = null;
        FileInputStream fisHtml = null, fisPlain = null;
        File invitationHtmlFile = new File(strInvitationHtmlPath);
        File invitationPlainFile = new File(strInvitationPlainPath);


        try
        {
            if(invitationHtmlFile.isFile() && invitationHtmlFile.exists() && invitationPlainFile.isFile() && invitationPlainFile.exists())
            {
                fisHtml = new FileInputStream(invitationHtmlFile);
                fisPlain = new FileInputStream(invitationPlainFile);

                byte htmlBuffer[] = new byte[fisHtml.available()];
                byte plainBuffer[] = new byte[fisPlain.available()];

                fisHtml.read(htmlBuffer);
                fisPlain.read(plainBuffer);
                strInvitationHtml = new String(htmlBuffer);
                strInvitationPlainTxt = new String(plainBuffer);
                htmlBuffer = null;
                plainBuffer = null;
            }
            else
            {
                return;
            }
        }
        catch(Exception exx)
        {
            return;
        }

        int x = userList.size();
        String documentName = objectName;
        String documentSizeStr = documentSize;
        for(int i = 0 ; i < x ; ++i)
        {
            EWMapInvitation ewinv = ((EWMapInvitation)(userList.elementAt(i)));
            String username = ewinv.m_UserName;
            String pwd = ewinv.m_Password;
            String guid = ewinv.m_Guid;

            String emailId = ewinv.m_Email;
            if(emailId.indexOf("@") != -1)
            {
                emailId = emailId.substring(0, emailId.indexOf("@"));
            }

            String userNameTemp = getFirstName().trim() + ' ' + getLastName().trim();
            try
            {
                JPDBString leftHtml = new JPDBString( strInvitationPlainTxt);
                JPDBString leftPlainTxt = new JPDBString( strInvitationHtml);


            while(replaceValue(leftHtml, "<INVITEENAME>", emailId)) ;

            while(replaceValue(leftHtml, "<COMMENT>", comment)) ;
            while(replaceValue(leftHtml, "<NAME>", userNameTemp)) ;
            while(replaceValue(leftHtml, "<ENCODEDNAME>", java.net.URLEncoder.encode(userNameTemp))) ;
            while(replaceValue(leftHtml, "<PROTOCOL>", getProtocol())) ;
            while(replaceValue(leftHtml, "<SERVER>",getIniValue("webserverhost") + EWUtility.getServerPort())) ;
            while(replaceValue(leftHtml, "<CAB>", "" + getCabinetId())) ;
            while(replaceValue(leftHtml, "<DOCUMENTTYPE>", documentType)) ;
            while(replaceValue(leftHtml, "<GUID>", guid)) ;
            while(replaceValue(leftHtml, "<USERNAME>", username)) ;
            while(replaceValue(leftHtml, "<PASSWORD>", pwd)) ;
            while(replaceValue(leftHtml, "<EMAIL>", ewinv.m_Email)) ;
            while(replaceValue(leftHtml, "<EXPIRYDATE>", java.lang.Integer.toString(ewinv.m_Duration))) ;
            while(replaceValue(leftHtml, "<TOOLBAROPTIONS>", toolbarOptions + "")) ;
            while(replaceValue(leftHtml, "<SERVICE>", "" + getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ', '_'))) ;
            if(documentType.equalsIgnoreCase("a"))
            {
                while(replaceValue(leftHtml, "<OBJECT1>", "ActionItem")) ;
                while(replaceValue(leftHtml, "<OBJECTNAME>", documentName)) ;
                while(replaceValue(leftHtml, "<DOCSIZE>", "")) ;
                while(replaceValue(leftPlainTxt, "<OBJECT1>", "ActionItem")) ;
                while(replaceValue(leftPlainTxt, "<OBJECTNAME>", escapeHtml(documentName))) ;
                while(replaceValue(leftPlainTxt, "<DOCSIZE>", "")) ;
            }
            else
            {
                while(replaceValue(leftHtml, "<OBJECT1>", "Document")) ;
                while(replaceValue(leftHtml, "<OBJECTNAME>", documentName)) ;
                while(replaceValue(leftHtml, "<DOCSIZE>", documentSizeStr)) ;
                while(replaceValue(leftPlainTxt, "<OBJECT1>", "Document")) ;
                while(replaceValue(leftPlainTxt, "<OBJECTNAME>", escapeHtml(documentName))) ;
                while(replaceValue(leftPlainTxt, "<DOCSIZE>", escapeHtml(documentSizeStr))) ;
            }

            while(replaceValue(leftPlainTxt, "<INVITEENAME>", escapeHtml(emailId))) ;
            while(replaceValue(leftPlainTxt, "<COMMENT>", escapeHtml(comment))) ;
            while(replaceValue(leftPlainTxt, "<NAME>", escapeHtml(userNameTemp))) ;
            while(replaceValue(leftPlainTxt, "<ENCODEDNAME>", java.net.URLEncoder.encode(userNameTemp))) ;
            while(replaceValue(leftPlainTxt, "<PROTOCOL>", getProtocol())) ;
            while(replaceValue(leftPlainTxt, "<SERVER>",getIniValue("webserverhost") + EWUtility.getServerPort())) ;
            while(replaceValue(leftPlainTxt, "<CAB>","" + getCabinetId())) ;
            while(replaceValue(leftPlainTxt, "<DOCUMENTTYPE>", escapeHtml(documentType))) ;
            while(replaceValue(leftPlainTxt, "<GUID>", escapeHtml(guid))) ;
            while(replaceValue(leftPlainTxt, "<USERNAME>", escapeHtml(username))) ;
            while(replaceValue(leftPlainTxt, "<PASSWORD>", escapeHtml(pwd))) ;
            while(replaceValue(leftPlainTxt, "<EMAIL>", escapeHtml(ewinv.m_Email))) ;
            while(replaceValue(leftPlainTxt, "<EXPIRYDATE>", java.lang.Integer.toString(ewinv.m_Duration))) ;
            while(replaceValue(leftPlainTxt, "<TOOLBAROPTIONS>", toolbarOptions + "")) ;
            while(replaceValue(leftPlainTxt, "<SERVICE>", "" + getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ', '_'))) ;

            sendMail(loggedInUser.getEmail(), ewinv.m_Email, leftHtml.value, leftPlainTxt.value, name);

            leftPlainTxt = null;
            leftHtml = null;
            }
            catch(EWException exx)
            {
				exx.printStackTrace();
                return;
            }
            catch(Exception exx)
            {
				exx.printStackTrace();
                return;
            }
        }

        try
        {
            fisHtml.close();
            fisPlain.close();
        }
        catch(Exception exx){}

    }


    // Mails the invitee about a changed invitation duration.
    public void inviteToViewModified(String extendFlag, String guid, String email, String docuType, String cabName,                                      String endtime, String documentName, String documentSize, String inviterEmail,                                      int toolbarOptions) throws EWException
    {
        /* Fill user template */
        String strInvitationHtml = null, strInvitationPlainTxt = null;
        String strInvitationHtmlPath = null, strInvitationPlainPath = "";
        String startTime = "";
        String urlfrmswfhost = "";

        if(extendFlag.equals("N"))
        {
            strInvitationHtmlPath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()  + "/modifyduration.htm";
            strInvitationPlainPath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()  + "/modifyduration.txt";
        }
        else
        {
            strInvitationHtmlPath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()  + "/modifydurationtozero.htm";
            strInvitationPlainPath = EWContext.getContextPath() + "mailtemplates" + getCustomizedPath()  + "/modifydurationtozero.txt";
        }

        strInvitationHtml = "";
        FileInputStream fisHtml = null, fisPlain = null;
        File invitationHtmlFile = new File(strInvitationHtmlPath);
        File invitationPlainFile = new File(strInvitationPlainPath);


        try
        {
             if(invitationHtmlFile.isFile() && invitationHtmlFile.exists() && invitationPlainFile.isFile() && invitationPlainFile.exists())
             {
                 fisHtml = new FileInputStream(invitationHtmlFile);
                 fisPlain = new FileInputStream(invitationPlainFile);

                 byte htmlBuffer[] = new byte[fisHtml.available()];
                 byte plainBuffer[] = new byte[fisPlain.available()];

                 fisHtml.read(htmlBuffer);
                 fisPlain.read(plainBuffer);

                 strInvitationHtml = new String(htmlBuffer);
                 strInvitationPlainTxt = new String(plainBuffer);
                 htmlBuffer = null;
                 plainBuffer = null;
             }
             else
             {
                 return;
             }
        }
        catch(Exception exx)
        {
            return;
        }

        //Substitue the variables in the mail sending template as per the requirement.
        try
        {
            JPDBString left = new JPDBString(strInvitationPlainTxt);
            JPDBString right = new JPDBString(strInvitationHtml);

            while(replaceValue(left, "<PROTOCOL>", getProtocol()));
            while(replaceValue(left, "<SERVER>",getIniValue("webserverhost") + EWUtility.getServerPort()));
            while(replaceValue(left, "<CAB>", "" + getCabinetId()));
            while(replaceValue(left, "<DOCUMENTTYPE>", docuType));
            while(replaceValue(left, "<GUID>", guid));
            while(replaceValue(left, "<EMAIL>", email));
            while(replaceValue(left, "<EXPIRYDATE>", endtime));
            while(replaceValue(left, "<SERVICE>", "" + getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ', '_')));
            while(replaceValue(left, "<TOOLBAROPTIONS>", toolbarOptions + ""));

            if(docuType.equalsIgnoreCase("a"))
            {
                while(replaceValue(left, "<OBJECT1>", "ActionItem"));
                while(replaceValue(left, "<OBJECTNAME>", documentName));
                while(replaceValue(left, "<DOCSIZE>", ""));

                while(replaceValue(right, "<OBJECT1>", "ActionItem"));
                while(replaceValue(right, "<OBJECTNAME>", escapeHtml(documentName)));
                while(replaceValue(right, "<DOCSIZE>", ""));
            }
            else
            {
                while(replaceValue(left, "<OBJECT1>", "Document"));
                while(replaceValue(left, "<OBJECTNAME>", documentName));
                while(replaceValue(left, "<DOCSIZE>", documentSize));

                while(replaceValue(right, "<OBJECT1>", "Document"));
                while(replaceValue(right, "<OBJECTNAME>", escapeHtml(documentName)));
                while(replaceValue(right, "<DOCSIZE>", escapeHtml(documentSize)));
            }
            while(replaceValue(right, "<PROTOCOL>", getProtocol()));
            while(replaceValue(right, "<SERVER>",getIniValue("webserverhost") + EWUtility.getServerPort()));
            while(replaceValue(right, "<CAB>","" + getCabinetId()));
            while(replaceValue(right, "<DOCUMENTTYPE>", escapeHtml(docuType)));
            while(replaceValue(right, "<GUID>", escapeHtml(guid)));
            while(replaceValue(right, "<EMAIL>", escapeHtml(email)));
            while(replaceValue(right, "<EXPIRYDATE>", escapeHtml(endtime)));
            while(replaceValue(right, "<SERVICE>", "" + getResellerPath() + "," + ProvisioningString + "," + groupName.replace(' ', '_')));
            while(replaceValue(right, "<TOOLBAROPTIONS>", toolbarOptions + ""));

            sendMail(loggedInUser.getEmail(), email, left.value, right.value, inviterEmail);
        }
        catch(EWException exx)
        {
			exx.printStackTrace();
           return;
        }
        catch(Exception exx)
        {
			exx.printStackTrace();
           return;
        }

        try
        {
            fisHtml.close();
            fisPlain.close();
        }
        catch(Exception exx){}
    }


    private static String escapeHtml(String s)
    {
        if(s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch(c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    public EWMapInvitation authenticateInvitedUser(String invitationKey, String clientGroupName) throws EWException
    {
        String strSiteHostName = null;
        String strSitePortNo = null;
        String strUsername = null,strPassword = null;
        String strEmail = null;
        StringTokenizer stCabinetSite = null;
        try
        {
            EWMapInvitation inv = null;
            inv = EWMapInvitation.getInvitedUser(invitationKey);
            ProvisioningString = inv.m_Provisioning;
            resellerPath = inv.m_ResellerPath;
            resellerPath = resellerPath.trim();
            groupName = inv.m_GroupName.trim();
            if(resellerPath == null || resellerPath.equalsIgnoreCase("null") == true || resellerPath.equalsIgnoreCase("") == true)
                resellerPath = "estyle";
            if(ProvisioningString.substring(2, 3).equalsIgnoreCase("0"))
                setCustomizedPath("/" + resellerPath);
            else
                setCustomizedPath("/" + resellerPath + "/company/" + groupName.replace(' ', '_'));
			String cabinetSiteStr = null;
            
            String strDSNName = null;

            boolean success = false;
            if(inv != null)
            {
				strUsername = inv.m_UserName.trim();
				strPassword = inv.m_Password.trim();
				strEmail = inv.m_Email.trim();
				inviteeGroupId = inv.m_MainGroupId;
                InviteeEMailId = strEmail;

                cabinetSiteStr = EWMapCabinet.getCabinetProperty(inv.m_CabinetId).m_CabinetSite;
                StringTokenizer	cabinetNameTokenizer = new StringTokenizer(cabinetSiteStr, ",");
                while(cabinetNameTokenizer.hasMoreTokens())
                {
                    cabinetSiteStr = cabinetNameTokenizer.nextToken();
                    stCabinetSite = new StringTokenizer(cabinetSiteStr, "#");
                    if(stCabinetSite.hasMoreTokens() == true)
                    {
						strSiteHostName = stCabinetSite.nextToken();
						strSitePortNo = stCabinetSite.nextToken();
                        strDSNName = stCabinetSite.nextToken();
                        
                        int connectStatus = connectToServer(strSiteHostName, new Integer(strSitePortNo).intValue());
                        if (connectStatus == 0)
                        {
                            success = true;
                            break;
                        }
                    }
                    else
                    {
                        continue;
                    }
                }
                if(success == false)
                {
                    throw new EWException("JTS not running on specified IP addresses and ports.");
                }

                jtsIpAddress = strSiteHostName;
                jtsPort = strSitePortNo;
                jtsDsnName = strDSNName;
				cabinetName = strDSNName;
            } 
            DMSXmlResponse xmlParser1 = null;
            DMSInputXml jspObj = new DMSInputXml();
            String guestconnectString = execute(jspObj.getConnectCabinetXml(strDSNName, getGuestUserName(), getGuestUserPassword(), "", null, clientGroupName));
            xmlParser1 = new DMSXmlResponse(guestconnectString);
            String guestuserDBId = xmlParser1.getVal("UserDBId");
            userDbId = guestuserDBId;
            isInviteUser = true;

            EWUser ewuserinv = new EWUser();
            ewuserinv.userName = getGuestUserName();
            ewuserinv.userIndex = 3;
            ewuserinv.email = getInviteeEMailId();
            loggedInUser = ewuserinv;

        	DMSXmlList xmlList = null;
        	xmlList = xmlParser1.createList("Services", "Service");
	        xmlList.reInitialize(true);
			while(xmlList.hasMoreElements(true))
			{
                // Process based on service type
				String serviceType=xmlList.getVal("ServiceType");
				if(serviceType.equalsIgnoreCase("Image")==true)
				{
                    String imagesrvrDetails = xmlList.getVal("DBName");
                    String imgsrvr = xmlList.getVal("HostName");
                    int dol = imagesrvrDetails.indexOf("#");
                    imgSrvrCabName = imagesrvrDetails.substring(0,dol);
                    imagesrvrDetails = imagesrvrDetails.substring(dol+1);
                    dol = imagesrvrDetails.indexOf("#");
                    imgSrvrIP = imagesrvrDetails.substring(0,dol);
                    imagesrvrDetails = imagesrvrDetails.substring(dol+1);
                    dol = imagesrvrDetails.indexOf("#");
                    String sport = imagesrvrDetails.substring(0,dol);
                    imgSrvrPort = new Short(sport);
                    break;
                }
                else
                {
                    xmlList.skip(true);
                }
            }

            int objectIndex=inv.m_DocumentIndex;
            return inv;
        }
        catch(EWException exx)
        {
            exx.printStackTrace();
            throw new EWException(exx.getMessage());
        }
        catch(Exception genx)
        {
            genx.printStackTrace();
            throw new EWException(genx.getMessage());
        }
    }
}
