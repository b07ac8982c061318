/*
 * Keeps an in-memory list of EWSystemUser records that setUser appends and the two getUser methods
 * search linearly, returning the first match in insertion order or null.
 */
package com.garlevel.eworkstyle.supportbeans;

import java.util.Vector;

public class EWGlobalUsers 
{
	/**
	 * Raw Vector; the getUser casts rely on every element being an EWSystemUser.
	 */
	Vector systemUsers;

	public EWGlobalUsers()
	{
		systemUsers = new Vector();
	}


	public EWSystemUser getUser(String sCabinetId, String sUserType)
	{
		EWSystemUser tUser = null;
		int iSize = systemUsers.size();
		for(int i = 0; i < iSize; i++ )
		{
			tUser = (EWSystemUser)systemUsers.elementAt(i);
			// Only the stored values are trimmed, so an argument with surrounding spaces never
			// matches; the cabinet id comparison is case-sensitive and the user type comparison is
			// not.
			if( tUser.cabinetId.trim().equals(sCabinetId) && tUser.userType.trim().equalsIgnoreCase(sUserType) )
				break;
			else
				tUser = null;
		}
		// Each non-matching element resets tUser to null, so a full loop without a break, or an
		// empty list, returns null.
		return tUser;
	}

	/**
		Returns null if no user with the given database id is found.
	*/
	public EWSystemUser getUser(String sUserDbId)
	{
		EWSystemUser tUser = null;
		int iSize = systemUsers.size();
		for(int i = 0; i < iSize; i++ )
		{
			tUser = (EWSystemUser)systemUsers.elementAt(i);
			if( tUser.getUserDbId().trim().equalsIgnoreCase(sUserDbId) )
				break;
			else
				tUser = null;
		}
		return tUser;
	}


	public void setUser(String sCabinetId, String sImgSrvrCabName , String sImgSrvrIP , short imgSrvrPort, String sUserType, String sUserDbId, String sUserIndex)
	{
		EWSystemUser tUser = new EWSystemUser(sCabinetId, sImgSrvrCabName, sImgSrvrIP, imgSrvrPort, sUserType, sUserDbId, sUserIndex);
		// No duplicate check: a later record with the same keys stays hidden behind the earlier
		// one in both lookups.
		systemUsers.addElement(tUser);
	}
}
