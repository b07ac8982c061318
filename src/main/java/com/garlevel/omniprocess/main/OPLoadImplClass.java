/*
 * Runs a configured hook class. readXml reads the XML config into the static xmlResp, which all
 * instances share, and loadHookClass calls it only while xmlResp is null. loadHookClass then picks
 * the Pre-Hook or Post-Hook section and loads the ClassName found there by reflection. It hands
 * that class the logger and session, wraps the input with appendTag and returns the result of
 * executeMethod.
 */
package com.garlevel.omniprocess.main;

import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.omniprocess.implementation.OPAbstractImplementation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.apache.log4j.Logger;

public class OPLoadImplClass {

	/**
	 * Parsed config cached for the whole class; it is reset to null at the start of each read, so
	 * a failed read leaves nothing cached and the next loadHookClass tries again.
	 */
	private static  DMSXmlResponse xmlResp = null;

	public static void  readXml(String xmlPath) throws FileNotFoundException , IOException {
		xmlResp = null ;
		File file_OPXMLConfig = new File(xmlPath); 
		StringBuffer containerString = new StringBuffer();
		BufferedReader bufferedReader = null;
		try
		{	
			bufferedReader = new BufferedReader(new FileReader(file_OPXMLConfig));
			String text = ""; 

			// readLine drops line terminators, so the lines are joined with nothing between them.
			while ((text = bufferedReader.readLine()) != null) 
			{ 
				containerString.append(text); 
			}

			bufferedReader.close();
		}
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			throw e ;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e ;
		}
		finally
		{
			if ( bufferedReader != null)
			{
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		DMSXmlResponse Response = new DMSXmlResponse(containerString.toString());
		xmlResp = Response;
	}



	/**
	 * hookType 1 selects the Pre-Hook section, 2 the Post-Hook section, and any other value reads
	 * ClassName from the whole config. An empty ClassName gives code -8003, an unknown class
	 * -8001, and a class that cannot be instantiated or accessed -8002. A class that is not an
	 * OPAbstractImplementation raises an uncaught ClassCastException.
	 */
	public String loadHookClass(EWSessionBean oSessionBean,Logger oOmniLogger, String xmlData, String xmlPath, int hookType , String oPEventName)
			throws EWException 
	{
		Object oAbstractObj = null;
		DMSXmlResponse XmlResponse=null;
		try
		{
			if(xmlResp==null)
			{
				readXml(xmlPath);
			}			
			XmlResponse = xmlResp;
		}
		catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		if (hookType == 1) 
		{
			XmlResponse = new DMSXmlResponse(
					XmlResponse.getVal("Pre-Hook"));
		}
		if (hookType == 2) 
		{
			XmlResponse = new DMSXmlResponse(XmlResponse.getVal("Post-Hook"));
		}

		String AbstractReturnValue = "" ;		

		OPAbstractImplementation oAbstractImpl = null;
		
		try {
			String className =  XmlResponse.getVal("ClassName");
			System.out.println("className-----------------------:"+className);
			if (className.equalsIgnoreCase("")) 
			{
				throw new EWException("", -8003);
			}
			oAbstractObj = Class.forName(className).newInstance();
			oAbstractImpl = (OPAbstractImplementation) oAbstractObj;

		} catch (ClassNotFoundException e) 
		{
			e.printStackTrace();
			EWException  epx = new EWException("", -8001);
			throw epx ;
		} 
		catch (InstantiationException e) 
		{
			EWException  epx = new EWException("", -8002);
			throw epx ;
		} 
		catch (IllegalAccessException e) 
		{
			EWException  epx = new EWException("", -8002);
			throw epx ;
		}
		// Any failure inside the hook is passed on to the caller.
		try {
			// Logger and session bean are set before executeMethod runs, so they are in place for
			// the whole hook call.
			oAbstractImpl.setLogger(oOmniLogger);
			oAbstractImpl.setSessionBean(oSessionBean);
			xmlData = appendTag(xmlData);
			AbstractReturnValue = oAbstractImpl.executeMethod(xmlData,
					oPEventName);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			if (e instanceof EWException)
			{
				throw (EWException) e;
			}
			throw new RuntimeException(e);
		}
		return AbstractReturnValue;

	}

	/**
	 * Inserts "<Hook><InfoXml>" before the first "<NGO" and closes with empty Status and Message
	 * elements: "<?xml?><NGOReq/>" becomes
	 * "<?xml?><Hook><InfoXml><NGOReq/></InfoXml><Status></Status><Message></Message></Hook>".
	 * Input without "<NGO" makes substring throw StringIndexOutOfBoundsException.
	 */
	public String appendTag(String xmlData) 
	{
		String outPut = "";
		int index = xmlData.indexOf("<NGO");
		String temString1 = xmlData.substring(0, xmlData.indexOf("<NGO"));
		String temString2 = xmlData.substring(index);
		outPut = temString1 + "<Hook><InfoXml>" + temString2;

		outPut = outPut + "</InfoXml><Status></Status><Message></Message></Hook>";
		return outPut;
	}

}
