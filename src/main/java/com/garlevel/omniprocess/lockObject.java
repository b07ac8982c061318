/*
 * Locks or unlocks an object through DMS lock requests sent over the session. lockObjectMethod
 * picks the direction from strLocked. The unlock path first calls getFolProp and goes on to
 * unlockObject only when the LockByUser value matches the logged-in user's name. Any other
 * strLocked value sends a lock request directly. Neither request path sends anything for the
 * object with id "0" and type "F".
 */
package com.garlevel.omniprocess;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;

public class lockObject 
{
   
    /**
     * strLocked is compared ignoring case, so "TRUE" also unlocks; every other value, including
     * "false", takes the lock path, and a null strLocked throws NullPointerException. On the lock
     * path, failures from execute reach the caller.
     */
    public void lockObjectMethod(EWSessionBean sessionBean,String strLocked,String strObjectId,String strObjectType)throws EWException,Exception
     {
         String strLockType="Y";
         boolean allowUnlock=false;
         
         if(strLocked.equalsIgnoreCase("true"))
         {
             strLockType="N";
             allowUnlock=getFolProp(sessionBean,strObjectId);
             if(allowUnlock)
             {
                 unlockObject(sessionBean, strLockType,strObjectType, strObjectId);
             
             }
        }
         else
        {
                strLockType="Y";
            
           // For id "0" with type "F" (type compared ignoring case) no request is built, so the
           // call does nothing.
           if(!(strObjectId.equals("0") && strObjectType.equalsIgnoreCase("F")))
         {
            
            DMSInputXml objDMSInputXml=new DMSInputXml();

            String strLockObjectInputXml=objDMSInputXml.getProcessLocksXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "", "", strLockType, strObjectType, strObjectId);
            
            String retLockObjectXml="";		
            DMSXmlResponse xmlResponse = null;

            retLockObjectXml = sessionBean.execute(strLockObjectInputXml);
           
         }
        }
     }
    
    	/**
    	 * An exception from execute is swallowed here, so a failed unlock does not reach the
    	 * caller; strLockType goes straight into the request and is "N" when called from
    	 * lockObjectMethod.
    	 */
    	public void unlockObject(EWSessionBean sessionBean,String strLockType,String strObjectType,String strObjectId)throws EWException
        {
        if(!(strObjectId.equals("0") && strObjectType.equalsIgnoreCase("F")))
	{
            
            DMSInputXml objDMSInputXml=new DMSInputXml();
            String strLockObjectInputXml="";

            strLockObjectInputXml=objDMSInputXml.getProcessLocksXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "", "", strLockType, strObjectType, strObjectId);
            
            String retLockObjectXml="";

            try
            {
                retLockObjectXml = sessionBean.execute(strLockObjectInputXml);
            }
            catch(Exception cExpGL)
            {
            }
    	}
        }
    	/**
    	 * Returns true only when the LockByUser value in the folder-property response equals the
    	 * logged-in user's name, compared case-sensitively. If execute throws, the response is
    	 * parsed from an empty string.
    	 */
    	public boolean getFolProp(EWSessionBean sessionBean,String folId)throws EWException
        {
            boolean allowUnlock=false;
            DMSXmlResponse DataDefXmlResponse=null;
            DMSInputXml objDMSInputXml=new DMSInputXml();
            String infolPropXml=objDMSInputXml.getGetFolderPropertyXml(sessionBean.getCabinetName(), sessionBean.getUserDbId(), "", folId, "N");
            String retFolPropXml="";
            try
            {
                retFolPropXml = sessionBean.execute(infolPropXml);
            }
            catch(Exception jExpGL)
            {
            }

            DataDefXmlResponse=new DMSXmlResponse(retFolPropXml);
            if(DataDefXmlResponse.getVal("LockByUser").equals(sessionBean.getLoggedInUser().getUserName()))
            {
                allowUnlock=true;
            }
            else
            {
                allowUnlock=false;
               
            }
            return allowUnlock;

            
        }   
    	
}
