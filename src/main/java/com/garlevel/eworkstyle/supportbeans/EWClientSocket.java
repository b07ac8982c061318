package com.garlevel.eworkstyle.supportbeans;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * This class is used to fetch images from Ps storage servers from Web Client.<br>
 * This class makes <code>java.net.Socket</code> connections with Ps Storage server, sends <code>XML</code> as input.<br>
 * Returns status of image data transfer and image.
 */

public class EWClientSocket 
{
	/**
	 * One connection per instance. Both request methods write and read on this same socket.
	 */
	Socket sock = null;		
	static Logger exLog = EWLogger.getLogger("exceptionlog") ;
	/**
	 * Opens a socket connection to the PS storage server.
	 * @param ipAddress PsServerIP
	 * @param port PsServerport
	 * @throws IOException
	 */
	public EWClientSocket(InetAddress ipAddress,int port) throws IOException
	{				
		sock = new Socket(ipAddress,port);				
	}	
	
	/**
	 * Returns <code>java.io.InputStream</code> object of this socket connection
	 * @return
	 * The input stream of this socket 
	 * @throws IOException
	 */
	public InputStream getInputStream() throws IOException
	{
		return sock.getInputStream ();
	}
	public OutputStream getOutputStream() throws IOException
	{
		return sock.getOutputStream ();
	}
	
	/**
	 * Values are concatenated unescaped, so a value containing '<' or '&' changes the XML
	 * structure.
	 */
	private String generateXml(String docId,String siteId,String volId,String nFlag,String cabName,String docName,String pageNo,String jtsDocId,String jtsCabName,String percentage)
	{
		String inputXml = "<Xml Version=\"1.0\">";
		
		inputXml += "<GETHTMLWITHIMAGEREF><DOCID>";
		inputXml += docId;
		inputXml += "</DOCID><SITEID>";
		inputXml += siteId;
		inputXml += "</SITEID><VOLUMEID>";
		inputXml += volId;
		inputXml += "</VOLUMEID><PULLPRINTFLAG>";
		inputXml += nFlag;
		inputXml += "</PULLPRINTFLAG><CABINETNAME>";
		inputXml += cabName;
		inputXml += "</CABINETNAME><DOCUMENTNAME>";
		inputXml += docName;
		inputXml += "</DOCUMENTNAME><PAGENO>";
		inputXml += pageNo;
		inputXml += "</PAGENO><JTSDOCID>";
		inputXml += jtsDocId;
		inputXml += "</JTSDOCID><JTSCABINETNAME>";
		inputXml += jtsCabName;
		inputXml += "</JTSCABINETNAME><PERCENTAGE>";
		inputXml += percentage;
		inputXml += "</PERCENTAGE></GETHTMLWITHIMAGEREF>";				
		
		return inputXml;
	}
	private String GenerateInsoXml(String strDocId,String strSiteId,String strVolId,
			String strFlag,String strCabName,String strDocName,String strPageNo,
			String strJtsDocId,String strJtsCabName,String strPercentage,
			String strDocExt,String ImgSvrName,String ImgSvrIPAddress,
			String ImgSvrPortNo)
	{
		String strXMLInput = "<Xml Version=\"1.0\">";
		
		strXMLInput += "<GETHTMLWITHIMAGEREF><DOCID>";
		strXMLInput += strDocId;
		strXMLInput += "</DOCID><SITEID>";
		strXMLInput += strSiteId;
		strXMLInput += "</SITEID><VOLUMEID>";
		strXMLInput += strVolId;
		strXMLInput += "</VOLUMEID><PULLPRINTFLAG>";
		strXMLInput += strFlag;
		strXMLInput += "</PULLPRINTFLAG><CABINETNAME>";
		strXMLInput += strCabName;
		strXMLInput += "</CABINETNAME><DOCUMENTNAME>";
		strXMLInput += strDocName;
		strXMLInput += "</DOCUMENTNAME><PAGENO>";
		strXMLInput += strPageNo;
		strXMLInput += "</PAGENO><JTSDOCID>";
		strXMLInput += strJtsDocId;
		strXMLInput += "</JTSDOCID><JTSCABINETNAME>";
		strXMLInput += strJtsCabName;
		strXMLInput += "</JTSCABINETNAME><PERCENTAGE>";
		strXMLInput += strPercentage;
		strXMLInput += "</PERCENTAGE><DOCEXT>";
		strXMLInput += strDocExt;
		strXMLInput += "</DOCEXT><IMGSVRNAME>";
		strXMLInput += ImgSvrName;
		strXMLInput += "</IMGSVRNAME><IMGSVRIPADDRESS>";
		strXMLInput += ImgSvrIPAddress;
		strXMLInput += "</IMGSVRIPADDRESS><IMGSVRPORTNO>";
		strXMLInput += ImgSvrPortNo;
		strXMLInput += "</IMGSVRPORTNO></GETHTMLWITHIMAGEREF>";		
		
		return strXMLInput;	
	}
	
	/**
	 * Sends an 8-digit length header and then the XML. It reads an 8-byte, NUL-terminated count
	 * and then a one-byte flag. Any flag other than 'Y' means a file name follows, and that name
	 * is returned. A 'Y' flag returns "Fail".
	 */
	public String  GetDocumentFromInso(OutputStream oStream,String strDocId,String strSiteId,String strVolId,String strFlag,
			String strCabName,String strDocName,String strPageNo,String strJtsDocId,String strJtsCabName,String strPercentage,
			String strDocExt,String ImgSvrName,String ImgSvrIPAddress,String ImgSvrPortNo) throws IOException
	{		
		String strXMLInput = GenerateInsoXml(strDocId,strSiteId,strVolId,strFlag,strCabName,
				strDocName,strPageNo,strJtsDocId,strJtsCabName,strPercentage,strDocExt,
				ImgSvrName,ImgSvrIPAddress,ImgSvrPortNo);		
		// The header counts the bytes that getBytes() produces in the platform encoding, the same
		// bytes that are written below.
		String strXmlLen = getLenByteArr(strXMLInput.getBytes().length);		
		byte[] byteArr = strXmlLen.getBytes();		
		OutputStream outStream = getOutputStream ();
		outStream.write(byteArr);		
		byteArr = strXMLInput.getBytes();
		outStream.write(byteArr);
		outStream.flush();		
		InputStream inStream = getInputStream ();
		String strNoOfChar = "";
		try 
		{				
			long nNoOfChar = 0;						
			byte[] retArr = new byte [8];						
			
			for(int i=0;i<retArr.length;i++)
			{
				// read() returns -1 at end of stream, and the cast stores it as byte 0xFF instead
				// of raising EOFException.
				retArr[i] = (byte)inStream.read();
			}
			strNoOfChar = new String(retArr);
			// Throws StringIndexOutOfBoundsException if the 8 bytes hold no NUL, because indexOf
			// returns -1. For example, "123\0\0\0\0\0" gives "123".
			strNoOfChar = strNoOfChar.substring(0,strNoOfChar.indexOf("\0"));
			
			nNoOfChar = Long.parseLong(strNoOfChar);
			
			char cError = (char) inStream.read();
			
			if(cError != 'Y')
			{
				byte[] fileNameArr = new byte[80];
				// The count appears to include a terminator, so nNoOfChar-1 bytes are read. The
				// name is capped at 80 bytes, and any excess is left unread on the stream.
				for(int z=0;z<nNoOfChar-1 && z<fileNameArr.length;z++)
					fileNameArr[z] = (byte)inStream.read();				
				String strFileName = new String(fileNameArr);
				int nNameEnd = strFileName.indexOf("\0");
				if(nNameEnd != -1)
					strFileName = strFileName.substring(0,nNameEnd);
				// Closing the socket's input stream also closes the socket, so this instance
				// cannot be reused after a file name is returned.
				inStream.close();
				return strFileName;
			}	
		}
		catch (EOFException e)
		{
			exLog.debug("",e);
			throw e;
		}
		catch(InterruptedIOException e)
		{
			exLog.debug("",e);
			throw e;
		}
		catch(IOException e)
		{
			exLog.debug("",e);
			throw e;
		}
		String strFileName = "Fail";
		return strFileName;
	}
	/**
	 * Starts fetching document from the PS storage server.
	 * Sends <code>XML</code> input to PS storage server.
	 * Returns fetched image to <code>OutputStream</code> object.
	 * @param os
	 * java.io.Outputstream object to return image fetched from PS storage server
	 * @param docId
	 * Image Id
	 * @param siteId
	 * PS Storage Id of the source PS Server to fetch image from
	 * @param volId
	 * PS storage volume name
	 * @param nFlag
	 * Pull print flag
	 * @param cabName
	 * Name of the cabinet
	 * @param docName
	 * Image Name
	 * @param pageNo
	 * Page Number of the document
	 * @param jtsDocId
	 * JTS Document index of the document
	 * @param jtsCabName
	 * Name of the cabinet in JTS
	 * @param resolution
	 * Zoom percentage in which image should be fetched
	 */
	public void getDocumentFromPS(OutputStream os,String docId,String siteId,String volId,String nFlag,String cabName,String docName,String pageNo,String jtsDocId,String jtsCabName,String resolution) throws IOException
	{
		
		// Same framing as GetDocumentFromInso. Here, though, the 8-byte reply is a plain decimal
		// byte count of image data copied to os.
		String inputXml = generateXml(docId,siteId,volId,nFlag,cabName,docName,pageNo,jtsDocId,jtsCabName,resolution);
		
		String xmlLen = getLenByteArr(inputXml.getBytes().length);
		
		byte[] byteArr = xmlLen.getBytes();
		
		OutputStream outStream = getOutputStream ();
		outStream.write(byteArr);		
		
		byteArr = inputXml.getBytes();
		
		outStream.write(byteArr);
		
		outStream.flush();		
		
		InputStream inStream = getInputStream ();
		
		long status = 0;
		
		try 
		{		
			byte[] retArr = new byte [8];			
			for(int i=0;i<retArr.length;i++)
			{
				retArr[i] = (byte)inStream.read();				
			}
			// The reply must be exactly 8 decimal digits with no NUL padding, or Long.valueOf
			// throws NumberFormatException.
			status = Long.valueOf(new String(retArr)).longValue ();
			if(status > 0)
			{
				for(int i=0;i<status;i++)
				{
					// Copies one byte per read. At end of stream, read() returns -1, which
					// os.write writes as 0xFF, so a short reply is padded instead of raising an
					// error.
					os.write(inStream.read ());					
				}
			}											
		} catch (EOFException e)
		{
			exLog.debug("",e);
			throw e;
		}
		catch(InterruptedIOException e)
		{
			exLog.debug("",e);
			throw e;
		}
		catch(IOException e)
		{
			exLog.debug("",e);
			throw e;
		}
	}	
	
	/**
	 * Formats the length of the string buffer sent to PS storage Server
	 * @param val
	 * Length of the packet
	 * @return
	 * The length left-padded with zeros to 8 characters
	 */
	public String getLenByteArr(long val)
	{
		String strLong = String.valueOf(val);

		// Values longer than 8 digits give a negative count, so no padding is added and the result
		// exceeds 8 characters. For example, 42 becomes "00000042".
		int spaceCount = 8 - strLong.length();
		
		String finalStrLong = "";
		
		StringBuffer buf = new StringBuffer();
		
		for(int i=0;i<spaceCount;i++)
		{
			buf.append("0");			
		}
		finalStrLong += buf.toString();
		finalStrLong += strLong;
		return finalStrLong;
	}
}
