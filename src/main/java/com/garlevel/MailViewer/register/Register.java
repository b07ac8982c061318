/*
 * Creates a per-user attachments folder in the document store and registers the user with the mail
 * viewer against that folder's index. registerUserWithMailViewer drives the flow. addFolderInJTS
 * adds the folder under the home folder and grants two sets of rights, then EWMail.addUser is
 * called. deleteFolder removes the folder again whenever a later step fails. Every server call
 * goes through the session bean's execute, with request XML built by DMSInputXml and replies
 * parsed by DMSXmlResponse.
 */
package com.garlevel.MailViewer.register;

import com.garlevel.MailViewer.EWMail;
import com.garlevel.MailViewer.util.ReadCfgFile;
import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.supportbeans.EWSuperSessionBean;

/**
 * 
 * In this class, an attachments folder for a registered user is created in JTS
 * and the user is registered with the MailViewer.
 * 
 * Registration process:
 * 1.Create the JTS folder under the user's home folder and set its rights.
 * 2.Call EWMail.addUser and register the user with the folder created above.
 * 3.If registration fails, the JTS folder is deleted again.
 */
public 	class Register
{
	/**
	 * Driver name and URL filled in by readDBEntriesFromCfgFile; both stay empty until it runs.
	 */
	private String	sDBDriverName = "";
	private String	sDSN = "";

	/**
	 * Returns the new folder's index. The bean must be an EWSessionBean or the cast throws
	 * ClassCastException. Any addUser result other than "1" deletes the folder and throws, so a
	 * failed registration leaves no folder behind unless that delete itself fails.
	 */
	public static int registerUserWithMailViewer( String userDbId, String sOwnerIndex, String sOwnerName, String sHomeFolderId,short cabinetId,EWSuperSessionBean ewBean)throws Exception
	{
		int attachmentFolderId =-1;
		
		EWSessionBean sessionBean = (EWSessionBean)ewBean;
		
		Register reg = new Register();
		
		attachmentFolderId = reg.addFolderInJTS( userDbId,sOwnerIndex, sOwnerName, sHomeFolderId, sessionBean);

		String sRetVal = EWMail.addUser(sOwnerName,cabinetId,attachmentFolderId,sessionBean.getGroupIndex());	
		
		if(!sRetVal.equals("1"))
		{
			reg.deleteFolder(attachmentFolderId+"", sessionBean);
			throw new EWException("JTS:add folder failed:  " + sRetVal);			
		}
		
		return attachmentFolderId;		
	}//registerUserWithMailViewer
	
	private int addFolderInJTS( String userDbId,String sOwnerIndex, String sOwnerName, String sHomeFolderId,EWSessionBean ewBean)throws Exception
	{
		String cabinetName = "";
		try {
			cabinetName = ewBean.getCabinetName();
		} catch (EWException e) {
			throw new EWException(e.getMessage());
		}
		
		// Name is fixed per owner, e.g. owner A gives User_Attachments_A.
		String sFolderName="User_Attachments_"+sOwnerName;		
		
		int attachmentFolderId=-1;

		String xmlOut=null;
		DMSInputXml inputXml = new DMSInputXml();

		String xml = inputXml.getAddFolderXml(cabinetName, userDbId,sHomeFolderId,sFolderName,"", "S", ewBean.getImageVolId(), "G", "", "","N", "", sOwnerIndex, "N", "","","N","N",null,null,null,null);

		//Create Folder in JTS
		try{
			xmlOut=ewBean.execute(xml);
		}
		catch(Exception ex)
		{
			throw new EWException("JTS:add folder failed:  " + ex.getMessage());
		}
		
		DMSXmlResponse xmlRes=new DMSXmlResponse(xmlOut);
		String sFolderId=xmlRes.getVal("FolderIndex");					
		// A missing or non-numeric FolderIndex makes parseInt throw NumberFormatException.
		attachmentFolderId=Integer.parseInt(sFolderId);

		// Granting group rights.
		xml = inputXml.getSetRightsXml(cabinetName, userDbId,"F",sFolderId,"A","Y",ewBean.getMainGroupId()+"","G","011111");
		
		// The rights calls need the folder index, so they run only after the add succeeds. A
		// failure in either deletes the new folder before rethrowing; if that delete fails, its
		// exception replaces the SetRights one.
		try{
			xmlOut=ewBean.execute(xml);
		}
		catch(Exception ex)
		{
			deleteFolder(sFolderId, ewBean);
			throw new EWException("JTS:SetRights failed:  " + ex.getMessage());
		}
		
		// Granting rights to user 3.
		xml = inputXml.getSetRightsXml(cabinetName, userDbId,"F",sFolderId,"A","Y","3","U","011101");
		
		try{
			xmlOut=ewBean.execute(xml);
		}catch(Exception ex)
		{
			deleteFolder(sFolderId, ewBean);
			throw new EWException("JTS:SetRights failed:  " + ex.getMessage());
		}
		return attachmentFolderId;		
	}//addFolderInJTS

	/**
	 * Wraps every failure, including the cabinet-name lookup, in an EWException, so the inner
	 * delete-failure message survives as the outer message.
	 */
	private void deleteFolder(String sFolderId,EWSessionBean ewBean)throws Exception
	{
		try {
			String xmlOut=null;
			DMSInputXml inputXml = new DMSInputXml();
			String xml = inputXml.getDeleteFolderXml(ewBean.getCabinetName(), ewBean.getUserDbId(), sFolderId, "N", null,null);
			try{
				xmlOut=ewBean.execute(xml);
			}
			catch(Exception ex)
			{
				throw new EWException("JTS:delete folder failed:  " + ex.getMessage());
			}
		} catch (Exception e) {
			throw new EWException(e.getMessage());
		}
	}
	
	/**
	 * Returns "1" when both [DBDriver] entries are found, otherwise an error string naming the
	 * first missing one. Name stays stored in its field even if Url is missing.
	 */
	private String readDBEntriesFromCfgFile(String cfgFile)
	{		
		int iRetVal=0;
		StringBuffer cfgBuffer = new StringBuffer();		
		
		iRetVal = ReadCfgFile.readCfgEntry("[DBDriver]", "Name", cfgBuffer, cfgFile);    
		if(iRetVal <=0)
			return "Cfg:DBDriver name missing";
		sDBDriverName=cfgBuffer.toString();
		cfgBuffer = null;
		iRetVal = 0;

		// A fresh buffer is needed because readCfgEntry appends to the buffer it is given.
		cfgBuffer = new StringBuffer();
		iRetVal = 0;
		iRetVal = ReadCfgFile.readCfgEntry("[DBDriver]", "Url", cfgBuffer, cfgFile);    
		if(iRetVal <=0)
			return "Cfg:DBDriver url missing";
		sDSN=cfgBuffer.toString();
		cfgBuffer = null;
		iRetVal = 0;
		return "1";
	}
	
}//class Register
