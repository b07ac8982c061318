/*
 * Holds a user's cabinet, image-server address and identity strings, all set once by the
 * constructor; only the database id has a getter, and the other fields are package-visible.
 */
package com.garlevel.eworkstyle.supportbeans;

/**
 * A system user logged in to one cabinet, as kept by EWGlobalUsers.
 */
public class EWSystemUser
{
	String cabinetId;
	String imgSrvrCabName;
	String imgSrvrIP;
	/**
	 * Stored as a short, so a caller holding an int port must narrow it before constructing.
	 */
	short imgSrvrPort;
	String userType;
	String userDbId;
	String userIndex;

	public EWSystemUser(String sCabinetId, String sImgSrvrCabName, String sImgSrvrIP, short imgSrvrPort, String sUserType, String sUserDbId, String sUserIndex)
	{
		cabinetId = sCabinetId;
		imgSrvrCabName = sImgSrvrCabName;
		imgSrvrIP = sImgSrvrIP;
		this.imgSrvrPort = imgSrvrPort;
		userType = sUserType;
		userDbId = sUserDbId;
		userIndex = sUserIndex;
	}

	public String getUserDbId()
	{
		return userDbId;
	}
}
