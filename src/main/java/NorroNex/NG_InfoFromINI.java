package NorroNex;

import com.garlevel.omni.ngsap.util.NGSAPUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * Both lookup tables and the path are static, so every instance shares them and the last setPath
 * call wins for all callers.
 */
public class NG_InfoFromINI {
	static Properties m_MimesConfProp;
	static Properties m_FileSizeConfProp;
	static Object m_critsect=new Object();
	static String file_path=null;
	
	/**
	 * Looks up the extension for a mime type in mimes.conf; returns "BLAN" if none is found.
	 */
	public String getExt(String strMime){
		
		String strExt=null;
		NGSAPUtil.writeXML_Debug("[NG_InfoFromINI][getExt] strMime  : "+strMime);
		
		boolean isInputInLowerCase=false;
		try{
			if ((strMime != null) && (!strMime.equals("")) && (!strMime.equalsIgnoreCase("NULL"))){

				// Keys are looked up in upper case, so mimes.conf must hold upper-case keys; a
				// null table (setPath not run or failed) throws here and is logged, giving "BLAN".
				strExt=m_MimesConfProp.getProperty(strMime.toUpperCase());
				// Below if is added to identify whether the input received in lower case or in upper case 
				if(strMime.equals(strMime.toLowerCase()))
					isInputInLowerCase=true;
			}
		}catch(Exception exp){
			NGSAPUtil.writeError("Entry in Mimes.conf file not found for : "+strMime,exp);
		}

		// "BLAN" covers null, empty, "NULL", unknown keys and lookup failures alike, so callers
		// cannot tell them apart.
		if(null==strExt)
			strExt="BLAN";
		else
			//Below else block converts the received extension to lower case if the input was received in lower case
			if(isInputInLowerCase)
			strExt=strExt.toLowerCase();

		NGSAPUtil.writeXML_Debug("[NG_InfoFromINI][getExt] strExt  : "+strExt);

		return strExt;
	}
	
	/**
	 * Looks up the allowed file size for a key in FileSize.conf; returns "BLAN" if none is found.
	 */
	public String getFileSize(String strFileSize){
		String strFSize=null;


		NGSAPUtil.writeXML_Debug("[NG_InfoFromINI][getFileSize] strFileSize  : "+strFileSize);

		boolean isInputInLowerCase=false;
		try{
			if ((strFileSize != null) && (!strFileSize.equals("")) && (!strFileSize.equalsIgnoreCase("NULL"))){
				// Same upper-case key rule as getExt, applied to FileSize.conf.
				strFSize=m_FileSizeConfProp.getProperty(strFileSize.toUpperCase());
				// Below if is added to identify whether the input received in lower case or in upper case 
				if(strFileSize.equals(strFileSize.toLowerCase()))
					isInputInLowerCase=true;
			}
		}catch(Exception exp){
			NGSAPUtil.writeError("Entry in FileSize.conf file not found for : "+strFileSize,exp);
		}

		if(null==strFSize)
			strFSize="BLAN";
		else
			//Below else block converts the received FileSize to lower case if the input was received in lower case
			if(isInputInLowerCase)
			strFSize=strFSize.toLowerCase();

		NGSAPUtil.writeXML_Debug("[NG_InfoFromINI][getFileSize] strFSize  : "+strFSize);

		return strFSize;
		
	}

	/**
	 * Stores the configuration directory and loads mimes.conf and FileSize.conf from it.
	 */
	public void setPath(String path){
		try{

			file_path=path;
			String strMimesConfPath=file_path+File.separator+"mimes.conf";
			// A missing mimes.conf skips FileSize.conf too, leaving the old tables in place, while
			// file_path already holds the new path.
			FileInputStream oMimesFile=new FileInputStream(strMimesConfPath);
			// The table is replaced only after its stream opens, so a readable but bad file leaves
			// a new, partly loaded table.
			m_MimesConfProp=new Properties();
			m_MimesConfProp.load(oMimesFile);
			oMimesFile.close();

			String strFileSizeConfPath=file_path+File.separator+"FileSize.conf";
			FileInputStream oFileSiz=new FileInputStream(strFileSizeConfPath);
			m_FileSizeConfProp=new Properties();
			m_FileSizeConfProp.load(oFileSiz);
			oFileSiz.close();

		}catch(FileNotFoundException filenotfoundexception){
			NGSAPUtil.writeError("properties file is not found in constructor while creating inputstream from "+path, filenotfoundexception);
		}catch(IOException ioexception){
			NGSAPUtil.writeError("Properties file is not loaded in constructor while creating inputstream.", ioexception);
		}
	}
	/*
	 * Below method is used to get the directory from which the configuration files are loaded
	 */
	public static String getPath(){
		// Logged through the error channel, so every call shows up as an error entry.
		NGSAPUtil.writeError("File Path "+file_path);
		return file_path;
	}

}
