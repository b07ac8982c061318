package util;

import com.garlevel.eworkstyle.supportbeans.EWContext;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

public class DocumentSecurityChecks {
	
	/**
	 * Checks whether the first 255 bytes of the document contain any of the
	 * tags listed in ini/HtmTags.txt.
	 * @param filePath path of the document to check
	 * @param encoding encoding used to read the document and the tag list
	 * @return true if one of the tags is found, or if the document or the tag list can't be read
	 */
public static boolean isDocumentHtmType(String filePath, String encoding){

		
		File file = null;
		File htmTagFile = null;
		BufferedInputStream bis = null;
		byte[] byteArray = null;
		int fileSize = 0;
		int index = 0;
		StringTokenizer stringTokenizer = null;
		
		FileInputStream fis = null;
		
		String stringContent = "";
		String htmlTags ="";
		boolean status = false;
		
		try{
			 file = new File(filePath);			 
             fis = new FileInputStream(file); 
		     bis = new BufferedInputStream(fis);
		     byteArray = new byte[255];
             bis.read(byteArray, 0, 255);
             stringContent = new String(byteArray, encoding);           
             stringContent = stringContent.toUpperCase();
             fis.close();
             bis.close();
             
             htmTagFile = new File(EWContext.getContextPath()+"ini"+File.separator+"HtmTags.txt");
             FileInputStream fisHtm = new FileInputStream(htmTagFile);
           
             bis = new BufferedInputStream(fisHtm);
             fileSize = (int)htmTagFile.length();
             byteArray = new byte[fileSize];
             bis.read(byteArray, 0, fileSize);
             htmlTags = new String(byteArray, encoding);           
             fisHtm.close();
             
             stringTokenizer = new StringTokenizer(htmlTags, "\n");
             
             while(stringTokenizer.hasMoreTokens()){
            	 String htmStr = stringTokenizer.nextToken();
            	 htmStr=htmStr.trim();
            	 htmStr = htmStr.toUpperCase();
            	 index=stringContent.indexOf(htmStr);
            	 if(htmStr.length()>0 && index!=-1){
            		 status=true;
            		 break;
            	 }			
             }

             
		}catch (FileNotFoundException ex) {
			ex.printStackTrace();
			status = true;
		} catch (IOException ex) {
			ex.printStackTrace();
			status = true;
		}
		return status;
	}
}
