/*
 * Sends an XML call to a server and returns its reply, either through an EJB client API or over a
 * TCP socket with length-prefixed framing. The execute overloads differ in whether they open and
 * close the socket themselves from a host and port or use a caller's socket, in String or byte[]
 * payloads, and in the charset, which defaults to "8859_1" when none is given. Every socket path
 * ends in a readWriteObject variant that writes a 4-byte length and then the bytes, and reads a
 * 4-byte length (after a status int in the path variant) and then that many bytes. String paths
 * also log the request and reply with password elements removed, plus the call's elapsed time.
 */
package com.garlevel.dmsapi;

import com.garlevel.eworkstyle.supportbeans.EWLogger;
import com.garlevel.omni.jts.client.NGOEjbApi;
import com.garlevel.omni.jts.client.NGOEjbInterface;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;

import org.apache.log4j.Logger;

public class DMSCallBroker
{
	public static String execute(String inputXMLString,
			String jtsIP, int jtsPort, String strEncoding, int debug, boolean isJ2EE) throws IOException
	{
		// With isJ2EE the call goes through ngoExecuteCall and the host, port and encoding are not
		// used; otherwise it falls through to the socket overload that takes an explicit encoding.
		if (isJ2EE) {
			Logger webxmlLog = EWLogger.getLogger("webxmllog");
			Logger websocketLog = EWLogger.getLogger("websocketlog");
			// The call name is the text between the Option tags (8 is the length of "<Option>"),
			// e.g. "<Option>X</Option>" gives "X"; if "</Option>" is absent, substring throws
			// before the call is sent.
			String callName = inputXMLString.substring(inputXMLString.indexOf("<Option>")+8, inputXMLString.indexOf("</Option>"));
			long startTime = System.currentTimeMillis();
			
			NGOEjbInterface oEjbApi = null;
			oEjbApi = new NGOEjbApi();
			String strReturn = new String();
			strReturn = oEjbApi.ngoExecuteCall(inputXMLString);
									
			// Logging follows the call, so a call that throws leaves no log entry; timing on this
			// path goes to "websocketlog".
			String strToDebugInput = removePasswordTag (inputXMLString);
			String strToDebugOutput = removePasswordTag (strReturn);
			webxmlLog.debug(strToDebugInput);
			webxmlLog.debug(strToDebugOutput);
			
			websocketLog.debug("Call " + callName + " took " + (System.currentTimeMillis() - startTime )+ " ms");
			return strReturn;
		}
		else
			return execute(inputXMLString, jtsIP, jtsPort, strEncoding, debug);
	}

	public static String execute(String inputXMLString, String jtsIP,
			int jtsPort, int debug) throws IOException
	{
		// Overloads given a host and port open a fresh connection for each call and close it once
		// the reply has been read.
		Socket sock = new Socket(jtsIP, jtsPort);
		String receiveBuffer = readWriteObject(inputXMLString, sock,
				"8859_1");
		sock.close();
		return receiveBuffer;
	}
	public static String execute(String inputXMLString, String jtsIP,
			int jtsPort, String strEncoding, int debug) throws IOException
	{
		Socket sock = new Socket(jtsIP, jtsPort);
		String receiveBuffer = readWriteObject(inputXMLString, sock,
				strEncoding);
		sock.close();
		return receiveBuffer;
	}

	public static byte[] execute(byte[] inputXMLString, String jtsIP,
			int jtsPort, int debug) throws IOException
	{
		Socket sock = new Socket(jtsIP, jtsPort);
		byte[] receiveBuffer = readWriteObject(inputXMLString, sock,
				"8859_1");
		sock.close();
		return receiveBuffer;
	}

	public static byte[] execute(byte[] inputXMLString, String jtsIP,
			int jtsPort, String strEncoding, int debug) throws IOException
	{
		Socket sock = new Socket(jtsIP, jtsPort);
		byte[] receiveBuffer = readWriteObject(inputXMLString, sock,
				strEncoding);
		sock.close();
		return receiveBuffer;
	}

	/**
	 * Overloads given a Socket leave it open, so the caller owns it and may send further calls on
	 * the same connection.
	 */
	public static byte[] execute(byte[] inputXMLString, Socket sock, int debug)
			throws IOException
	{
		byte[] receiveBuffer = readWriteObject(inputXMLString, sock,
				"8859_1");
		return receiveBuffer;
	}

	public static byte[] execute(byte[] inputXMLString, Socket sock,
			String strEncoding, int debug) throws IOException
	{
		byte[] receiveBuffer = readWriteObject(inputXMLString, sock,
				strEncoding);
		return receiveBuffer;
	}

	public static String execute(String inputXMLString, Socket sock, int debug)
			throws IOException
	{
		String receiveBuffer = readWriteObject(inputXMLString, sock,
				"8859_1");
		return receiveBuffer;
	}

	public static String execute(String inputXMLString, Socket sock,
			String strEncoding, int debug) throws IOException
	{
		String receiveBuffer = readWriteObject(inputXMLString, sock,
				strEncoding);
		return receiveBuffer;
	}

	private static String readWriteObject(String inputXMLString, Socket sock,
			String strEncoding) throws IOException
	{
		Logger webxmlLog = EWLogger.getLogger("webxmllog");
		// Timings from this variant go to "socketlog", while the EJB path and the path variant use
		// "websocketlog".
		Logger websocketLog = EWLogger.getLogger("socketlog");
		String callName = inputXMLString.substring(inputXMLString.indexOf("<Option>")+8, inputXMLString.indexOf("</Option>"));
		String stroutputXML = new String(new byte[0], strEncoding);
		DataOutputStream oOut = new DataOutputStream(new BufferedOutputStream(
				sock.getOutputStream()));
		DataInputStream oIn = new DataInputStream(new BufferedInputStream(sock
				.getInputStream()));
		// The length prefix is the byte count after encoding, not the character count: in "8859_1"
		// each character is one byte, but a multi-byte charset counts more.
		byte[] SendStream = inputXMLString.getBytes(strEncoding);
		int strLen = SendStream.length;
		long startTime = System.currentTimeMillis();
		// writeInt sends the length as 4 big-endian bytes; flush is needed because the stream is
		// buffered, and without it readInt below would wait for a reply to a request that was
		// never sent.
		oOut.writeInt(strLen);
		oOut.write(SendStream, 0, strLen);
		oOut.flush();
		SendStream = null;
		int length = 0;
		// readInt blocks for exactly 4 bytes and throws EOFException if the peer closes first; a
		// negative length makes the array allocation throw.
		length = oIn.readInt();
		byte[] readStream = new byte[length];
		// readFully keeps reading until the whole reply has arrived, whereas a single read may
		// return fewer bytes; an early end of stream throws EOFException.
		oIn.readFully(readStream);
		stroutputXML = new String(readStream,strEncoding);
		readStream = null;
		Throwable t = new Throwable();
		String strToDebugInput = removePasswordTag (inputXMLString);
		String strToDebugOutput = removePasswordTag (stroutputXML);
		webxmlLog.debug(strToDebugInput);
		webxmlLog.debug(strToDebugOutput);						
		
		websocketLog.debug("Call " + callName + " took " + (System.currentTimeMillis() - startTime )+ " ms");
		return stroutputXML;
	}
	
	/**
	 * The reply for this overload is read by the variant whose framing carries a status word
	 * before the length.
	 */
	public static String execute(String inputXMLString, String jtsIP, int jtsPort, int debug, String path, String strEncoding) throws IOException
	{
		Socket sock = new Socket(jtsIP, jtsPort);
		
		String receiveBuffer = readWriteObject(inputXMLString, sock, strEncoding, path);
		sock.close();
		return receiveBuffer;
	}

	private static String readWriteObject(String inputXMLString, Socket sock, String strEncoding, String path) throws IOException
	{
		Logger webxmlLog = EWLogger.getLogger("webxmllog");
		Logger socketLog = EWLogger.getLogger("websocketlog");
		String callName = inputXMLString.substring(inputXMLString.indexOf("<Option>")+8, inputXMLString.indexOf("</Option>"));
		String stroutputXML = new String(new byte[0], strEncoding);
		DataOutputStream oOut = new DataOutputStream(new BufferedOutputStream(
				sock.getOutputStream()));
		DataInputStream oIn = new DataInputStream(new BufferedInputStream(sock
				.getInputStream()));
		byte[] SendStream = inputXMLString.getBytes(strEncoding);
		int strLen = SendStream.length;
		
		long startTime = System.currentTimeMillis();
		oOut.writeInt(strLen);
		oOut.write(SendStream, 0, strLen);
		oOut.flush();
		SendStream = null;
		int length = 0;
		int status = 0;
		// The response carries a status word before the length
		status=oIn.readInt();
		length = oIn.readInt();
		byte[] readStream = new byte[length];
		oIn.readFully(readStream);
		stroutputXML = new String(readStream,strEncoding);
		readStream = null;
		Throwable t = new Throwable();
		String strToDebugInput = removePasswordTag (inputXMLString);
		String strToDebugOutput = removePasswordTag (stroutputXML);
		webxmlLog.debug(strToDebugInput);
		webxmlLog.debug(strToDebugOutput);						
		
		socketLog.debug("Call " + callName + " took " + (System.currentTimeMillis() - startTime) + " ms");
		return stroutputXML;
	}

	/**
	 * The byte variant sends the payload as it is and neither parses an Option tag nor logs, so
	 * its input need not be XML.
	 */
	private static byte[] readWriteObject(byte[] inputXMLString, Socket sock,
			String strEncoding) throws IOException
	{
		DataOutputStream oOut = new DataOutputStream(new BufferedOutputStream(
				sock.getOutputStream()));
		DataInputStream oIn = new DataInputStream(new BufferedInputStream(sock
				.getInputStream()));
		oOut.writeInt(inputXMLString.length);
		oOut.write(inputXMLString, 0, inputXMLString.length);
		oOut.flush();
		int length = 0;
		length = oIn.readInt();
		byte[] readStream = new byte[length];
		oIn.readFully(readStream);
		return readStream;
	}

	private static void generateLog (String fileName, String dataToDump)
	{
		RandomAccessFile logFile = null;
		File f1 = null;

		try
		{
			f1 = new File(fileName);
			
			// Mode "rw" creates the file if it is absent, and seeking to its length makes each
			// write an append that keeps earlier content.
			logFile = new RandomAccessFile(f1, "rw");
			logFile.seek(logFile.length());
			logFile.write(dataToDump.getBytes());
			logFile.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}	
		finally{
			// The finally block closes the file again after the close in try; a second close of a
			// RandomAccessFile has no effect.
			try{
				if(logFile!=null){
					logFile.close();
					logFile = null;
				}
				f1 = null; 	
			}
			catch(Exception e){ 
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param strXml - String on which operation is to be performed
	 * @return - returns the string after removing the password tags
	 */
	private static String removePasswordTag(String strXml) {
		String strPrev ="";
		String strPost ="";

		// Each loop cuts one element including its content, e.g. "a<Password>x</Password>b" gives
		// "ab"; with no closing tag only the opening tag goes, so "a<Password>x" gives "ax". The
		// offsets 13, 10 and 14 are the opening-tag lengths, and 14, 11 and 15 are the closing-tag
		// lengths. Each pass removes at least one opening tag, so every loop ends.
		if (strXml.indexOf("<Password>")!=-1 || strXml.indexOf("<OldPassword>")!=-1 ||strXml.indexOf("<UserPassword>")!=-1){
			while (strXml.indexOf("<OldPassword>")!=-1){
				strPrev = strXml.substring(0, strXml.indexOf("<OldPassword>"));
				int iClose = strXml.indexOf("</OldPassword>", strPrev.length());
				strPost = iClose == -1 ? strXml.substring(strPrev.length() + 13) : strXml.substring(iClose + 14);
				strXml= strPrev + strPost;
			}
	
			while (strXml.indexOf("<Password>")!=-1){
				strPrev = strXml.substring(0, strXml.indexOf("<Password>"));
				int iClose = strXml.indexOf("</Password>", strPrev.length());
				strPost = iClose == -1 ? strXml.substring(strPrev.length() + 10) : strXml.substring(iClose + 11);
				strXml= strPrev + strPost;
			}	
			while (strXml.indexOf("<UserPassword>")!=-1){
				strPrev = strXml.substring(0, strXml.indexOf("<UserPassword>"));
				int iClose = strXml.indexOf("</UserPassword>", strPrev.length());
				strPost = iClose == -1 ? strXml.substring(strPrev.length() + 14) : strXml.substring(iClose + 15);
				strXml= strPrev + strPost;
			}	
		}
		return strXml;
	}
}
