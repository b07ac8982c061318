/*
 * Wraps one NG_InfoFromINI to turn mime types into extensions and keys into allowed file sizes,
 * keeping each result in a field, and loads content server settings from the directory stored by
 * NG_InfoFromINI.setPath. That path is static, so setPath must run before construction or reload,
 * or null is passed.
 */
package NorroNex;

import com.garlevel.omni.ngsap.data.NGSAPContentServerInfo;
import com.garlevel.omni.ngsap.util.NGSAPUtil;

public class NG_SAPConnectorInfo 
{

	private String strExtension;
	private String strFSize;
	NG_InfoFromINI oInfo;
	private NGSAPContentServerInfo ngSAPContentServerInfo = null;
	
	public NG_SAPConnectorInfo() 
	{
		oInfo = new NG_InfoFromINI();
		ngSAPContentServerInfo=NGSAPUtil.loadNGSAPContentServerInfo(NG_InfoFromINI.getPath());
	}


    /**
     * The flag is never read; each call reloads from the current static path.
     */
    public NGSAPContentServerInfo ReloadContentServerInfo(boolean isReadAgainEnabled)
    {
        ngSAPContentServerInfo=NGSAPUtil.loadNGSAPContentServerInfo(NG_InfoFromINI.getPath());
        return ngSAPContentServerInfo;
    }
	
	public NGSAPContentServerInfo getNGSAPContentServerInfo()
	{
		return ngSAPContentServerInfo;
	}

	/** Returns the text between the given start and end tag (case-insensitive), or "" if a tag is missing.
	 */
	public String getValueFromXml(String strTag, String strInputXml)
	{
		int iStartPos = 0;
		int iEndPos = 0;
		
		iStartPos = strInputXml.toUpperCase().indexOf("<"+strTag.toUpperCase()+">");
		if(iStartPos < 0)
		{
			return "";
		}
		// The original tag's length equals the upper-cased one's, so for tag "id" in "<ID>7</ID>"
		// start becomes 4, end is 5, giving "7".
		iStartPos += ("<"+strTag+">").length();
		iEndPos = strInputXml.toUpperCase().indexOf("</"+strTag.toUpperCase()+">");
		if(iEndPos < 0)
		{
			return "";
		}
		return strInputXml.substring(iStartPos, iEndPos);
	}
	
     /**
     * 	
     *         Function used : generate file extension
	 */
	public String getExtension(String strMime)
	{
		strExtension = oInfo.getExt(strMime);
		return strExtension;	
	}
	
    
    /**
     * 
     *         Function used : AllowedFileSize
	 */
    public String getAllowedFileSize(String strFileSize)
    {
        strFSize = oInfo.getFileSize(strFileSize);
        return strFSize;        
    }

	
	
}
