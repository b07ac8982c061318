package com.garlevel.dmsapi;

import com.garlevel.eworkstyle.supportbeans.EWLogger;
import com.garlevel.omni.jts.client.NGOEjbApi;
import com.garlevel.omni.jts.client.NGOEjbInterface;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * 
 * The DMSCallBroker class executes the request and retrieves the output from
 * the server. <br>
 * Note: <br>
 * 1. The execute() method is overloaded to accept both the String and Byte
 * array as input. <br>
 * 
 */

public class DMSCallBroker {
	/**
	 * This method is used to send request to the DMS Server and get back the
	 * response XML. This is a wrapper function used in case of JTS environment
	 * 
	 * @param strInputXml
	 *            Input XML string e.g. "<?xml version=\"2.0\"?>"
	 * @param strServerIP
	 *            DMS Server IP
	 * @param nServerPort
	 *            DMS Server port
	 * @param strEncoding
	 *            character encoding of the socket request and response, e.g.
	 *            "UTF8"; unused in the JTS environment
	 * @param timeout
	 *            unused
	 * @param bIsEJB
	 *            should be true for JTS environment
	 * @return String XML result.
	 * @exception IOException
	 *                Input / output problem with socket connection
	 * 
	 */

	public static String execute(String strInputXml, String strServerIP,
			int nServerPort, String strEncoding, int timeout, boolean bIsEJB)
			throws IOException {
		// Any call with bIsEJB false goes over a plain socket, and strEncoding applies only on
		// that path; the EJB path below never reads strEncoding or the server address.
		if (!bIsEJB ) {
			return execute(strInputXml, strServerIP, nServerPort, strEncoding,
					timeout);
		}
	

		// create debug banner for websocket
		Logger logger = EWLogger.getLogger("webxmllog");
		Logger socketlog = EWLogger.getLogger("websocketlog");

		String sTempInput = strInputXml;
		
		// The +8 skips the length of "<Option>". If the tag is absent, indexOf gives -1, the start
		// becomes 7 and the end -1, so substring throws before any call is made. Every request
		// must therefore carry an Option element.
		int sInputOptionStartTag = sTempInput.indexOf("<Option>") + 8;
		int sInputOptionEndTag = sTempInput.indexOf("</Option>");
		String sOption = sTempInput.substring(sInputOptionStartTag,
				sInputOptionEndTag);

		long tCntStart = System.currentTimeMillis();
		String strOutputXml = null;
		NGOEjbInterface ejbApi = new NGOEjbApi();
		strOutputXml = new String();
		
		// The request is passed through unchanged, so any password elements reach the server. Only
		// the copies that get logged are scrubbed afterwards.
		strOutputXml = ejbApi.ngoExecuteCall(sTempInput);

		// handle data cleaning before showing in log file
		sTempInput = removePasswordTag(sTempInput);
		// The scrub must follow the call. Running it before would strip the credentials out of the
		// request the server actually receives.
		strOutputXml = removePasswordTag(strOutputXml);

		logger.debug(sTempInput);
		logger.debug(strOutputXml);
		// The time covers the remote call plus the password scrubbing and the two debug writes,
		// not the call alone.
		long cTimeTaken = (System.currentTimeMillis() - tCntStart);
		socketlog.debug("Call " + sOption + " took " + cTimeTaken + " ms");
		return strOutputXml;
	}

	/**
	 * This method is used to send request to the DMS Server using the
	 * "8859_1" encoding and get back the response XML.
	 * 
	 * @param strInputXml
	 *            Input String
	 * @param strServerIP
	 *            Server IP
	 * @param nServerPort
	 *            Server Port
	 * @param timeout
	 *            unused
	 * @exception IOException
	 *                Input / output problem with socket connection
	 * @return String output.
	 */

	public static String execute(String strInputXml, String strServerIP,
			int nServerPort, int timeout) throws IOException {
		String strOutputXml = null;
		// The socket is closed only on success. If readWriteObject throws, the close is skipped
		// and the connection stays open.
		Socket socket = new Socket(strServerIP, nServerPort);
		// "8859_1" maps each char 0-255 to one byte, so the byte count matches the char count for
		// Latin-1 text.
		strOutputXml = readWriteObject(strInputXml, socket, "8859_1");
		socket.close();
		return strOutputXml;
	}

	/**
	 * This method is used to send request to the DMS Server and get back the
	 * response XML.
	 * 
	 * @param strInputXml
	 *            Input XML string e.g. "<?xml version=\"2.0\"?>..."
	 * @param strServerIP
	 *            DMS Server IP
	 * @param nServerPort
	 *            DMS Server port
	 * @param strEncoding
	 *            character encoding of the request and response, e.g. "UTF8"
	 * @param timeout
	 *            unused
	 * @return String output.
	 * @exception IOException
	 *                Input / output problem with socket connection
	 */

	public static String execute(String strInputXml, String strServerIP,
			int nServerPort, String strEncoding, int timeout) throws IOException {
		String strOutputXml = null;
		// The socket is opened per call and closed after one exchange; one request and one
		// response share each connection.
		Socket socket = new Socket(strServerIP, nServerPort);
		strOutputXml = readWriteObject(strInputXml, socket, strEncoding);
		socket.close();
		return strOutputXml;
	}

	/**
	 * This method is used to send request to the DMS Server and get back the
	 * response byte array.
	 * 
	 * @param baInputXml
	 *            Input XML byte array
	 * @param strServerIP
	 *            DMS Server IP
	 * @param nServerPort
	 *            DMS Server port
	 * @param timeout
	 *            unused
	 * @return byte[] byte array XML.
	 * @exception IOException
	 *                Input / output problem with socket connection
	 */
	public static byte[] execute(byte[] baInputXml, String strServerIP,
			int nServerPort, int timeout) throws IOException {
		byte[] strOutputXml = null;

		Socket socket = new Socket(strServerIP, nServerPort);
		// For byte input the encoding name is passed on, but the byte version of readWriteObject
		// never uses it.
		strOutputXml = readWriteObject(baInputXml, socket, "8859_1");
		socket.close();
		return strOutputXml;
	}

	/**
	 * This method is used to send request to the DMS Server and get back the
	 * response byte array.
	 * 
	 * @param baInputXml
	 *            Input XML byte array
	 * @param strServerIP
	 *            DMS Server IP
	 * @param nServerPort
	 *            DMS Server port
	 * @param strEncoding
	 *            unused
	 * @param timeout
	 *            unused
	 * @return byte[] byte array XML.
	 * @exception IOException
	 *                Input / output problem with socket connection
	 */

	public static byte[] execute(byte[] baInputXml, String strServerIP,
			int nServerPort, String strEncoding, int timeout)
			throws IOException {
		byte[] strOutputXml = null;
		Socket socket = new Socket(strServerIP, nServerPort);
		strOutputXml = readWriteObject(baInputXml, socket, strEncoding);
		socket.close();
		return strOutputXml;
	}

	/**
	 * This method is used to send request to the DMS Server and get back the
	 * response byte array.
	 * 
	 * @param baInputXml
	 *            Input XML byte array
	 * @param socket
	 *            object already connected to the DMS Server
	 * @param timeout
	 *            unused
	 * @return byte[] byte array XML.
	 * @exception IOException
	 *                Input / output problem with socket connection
	 */
	public static byte[] execute(byte[] baInputXml, Socket socket, int timeout)
			throws IOException {
		// The caller owns this socket. It is not closed here, so one connection can carry several
		// requests in a row.
		return readWriteObject(baInputXml, socket, "8859_1");
	}

	/**
	 * This method is used to send request to the DMS Server and get back the
	 * response byte array.
	 * 
	 * @param baInputXml
	 *            Input XML byte array
	 * @param socket
	 *            object already connected to the DMS Server
	 * @param strEncoding
	 *            unused
	 * @param timeout
	 *            unused
	 * @return byte[] byte array XML.
	 * @exception IOException
	 *                Input / output problem with socket connection
	 */

	public static byte[] execute(byte[] baInputXml, Socket socket,
			String strEncoding, int timeout) throws IOException {
		return readWriteObject(baInputXml, socket, strEncoding);
	}

	/**
	 * This method is used to send request to the DMS Server and get back the
	 * response XML.
	 * 
	 * @param strInputXml
	 *            Input XML string e.g. "<?xml version=\"2.0\"?>..."
	 * @param socket
	 *            object already connected to the DMS Server
	 * @param timeout
	 *            unused
	 * @return String output.
	 * @exception IOException
	 *                Input / output problem with socket connection
	 */

	public static String execute(String strInputXml, Socket socket, int timeout)
			throws IOException {
		return readWriteObject(strInputXml, socket, "8859_1");
	}

	/**
	 * This method is used to send request to the DMS Server and get back the
	 * response XML.
	 * 
	 * @param strInputXml
	 *            Input XML string e.g. "<?xml version=\"2.0\"?>..."
	 * @param socket
	 *            Object already connected to the DMS Server
	 * @param strEncoding
	 *            character encoding of the request and response, e.g. "UTF8"
	 * @param timeout
	 *            unused
	 * @return String output.
	 * @exception IOException
	 *                Input / output problem with socket connection
	 */
	public static String execute(String strInputXml, Socket socket,
			String strEncoding, int timeout) throws IOException {
		return readWriteObject(strInputXml, socket, strEncoding);
	}

	/**
	 * This method is used to send request to the DMS Server and get back the
	 * response XML.
	 * 
	 * @param sTempInput
	 *            Input XML string e.g. "<?xml version=\"2.0\"?>..."
	 * @param socket
	 *            Object already connected to the DMS Server
	 * @param strEncoding
	 *            character encoding of the request and response, e.g. "UTF8"
	 * @return String output.
	 * @exception IOException
	 *                Input / output problem with socket connection
	 */
	private static String readWriteObject(String sTempInput, Socket socket,
			String strEncoding) throws IOException {
		String strOutputXml = null;
		// create debug banner
		Logger logger = EWLogger.getLogger("webxmllog");
		Logger socketlog = EWLogger.getLogger("socketlog");
		// The Option value is pulled out before any I/O. A request without <Option> and </Option>
		// throws here and sends nothing.
		int sInputOptionStartTag = sTempInput.indexOf("<Option>") + 8;
		int sInputOptionEndTag = sTempInput.indexOf("</Option>");
		String sOption = sTempInput.substring(sInputOptionStartTag,
				sInputOptionEndTag);

		// This empty string is overwritten at line 334. It still fails early with
		// UnsupportedEncodingException when strEncoding is not a known charset.
		strOutputXml = new String(new byte[0], strEncoding);

		byte[] baOutputXml;
		DataOutputStream writeToSocket;
		DataInputStream readFromSocket;

		writeToSocket = new DataOutputStream(new BufferedOutputStream(socket
				.getOutputStream()));
		readFromSocket = new DataInputStream(new BufferedInputStream(socket
				.getInputStream()));
		// The length prefix counts encoded bytes, not chars. For example, "é" in UTF8 gives
		// lenStrInput 2.
		byte[] baInput = sTempInput.getBytes(strEncoding);

		int lenStrInput = baInput.length;

		// writing on the socket
		long tCntStart = System.currentTimeMillis();
		// Wire format: a 4-byte big-endian length, then the body. The reply is read back in the
		// same framing.
		writeToSocket.writeInt(lenStrInput);
		writeToSocket.write(baInput, 0, lenStrInput);
		// The flush is required because BufferedOutputStream holds small requests, and readInt
		// would otherwise block waiting on a reply to an unsent request.
		writeToSocket.flush();

		long lRecord = 0;
		lRecord = readFromSocket.readInt();
		// readInt already returns an int, so this cast cannot truncate. A negative length is
		// rejected in readResponse.
		int intSize = (int) lRecord;
		baOutputXml = readResponse(readFromSocket, intSize);

		strOutputXml = new String(baOutputXml, strEncoding);
		baOutputXml = null;
		Throwable sTrace = new Throwable();

		// handle data cleaning before showing in log file
		sTempInput = removePasswordTag(sTempInput);
		strOutputXml = removePasswordTag(strOutputXml);

		logger.debug(sTempInput);
		logger.debug(strOutputXml);

		long cTimeTaken = (System.currentTimeMillis() - tCntStart);
		socketlog.debug("Call " + sOption + " took " + cTimeTaken + " ms");
		return strOutputXml;
	}

	/**
	 * This method is used to send request to the DMS Server and get back the
	 * response XML.
	 * 
	 * @param sTempInput
	 *            Input XML string e.g. "<?xml version=\"2.0\"?>..."
	 * @param strServerIP
	 *            DMS Server IP
	 * @param nServerPort
	 *            DMS Server port
	 * @param timeout
	 *            unused
	 * @param strVersion
	 *            unused
	 * @param strEncoding
	 *            character encoding of the request and response, e.g. "UTF8"
	 * @exception IOException
	 *                Input / output problem with socket connection
	 * @return String output.
	 */
	public static String execute(String sTempInput, String strServerIP,
			int nServerPort, int timeout, String strVersion, String strEncoding)
			throws IOException {
		String strOutputXml = null;
		Socket socket = new Socket(strServerIP, nServerPort);
		strOutputXml = readWriteObject(sTempInput, socket, strEncoding,
				strVersion);
		socket.close();
		return strOutputXml;
	}

	/**
	 * This method is used to send request to the DMS Server and get back the
	 * response XML. The response carries an extra leading int before its
	 * length, which is skipped.
	 * 
	 * @param sTempInput
	 *            Input XML string e.g. "<?xml version=\"2.0\"?>..."
	 * @param socket
	 *            Object already connected to the DMS Server
	 * @param strEncoding
	 *            character encoding of the request and response, e.g. "UTF8"
	 * @param strVersion
	 *            unused
	 * @exception IOException
	 *                Input / output problem with socket connection
	 * @return String output.
	 */

	private static String readWriteObject(String sTempInput, Socket socket,
			String strEncoding, String strVersion) throws IOException {
		String strOutputXml = null;

		// create debug banner
		Logger logger = EWLogger.getLogger("webxmllog");
		Logger socketlog = EWLogger.getLogger("websocketlog");

		int sInputOptionStartTag = sTempInput.indexOf("<Option>") + 8;
		int sInputOptionEndTag = sTempInput.indexOf("</Option>");
		String sOption = sTempInput.substring(sInputOptionStartTag,
				sInputOptionEndTag);

		strOutputXml = new String(new byte[0], strEncoding);
		byte[] baOutputXml;
		DataOutputStream writeToSocket;
		DataInputStream readFromSocket;

		writeToSocket = new DataOutputStream(new BufferedOutputStream(socket
				.getOutputStream()));
		readFromSocket = new DataInputStream(new BufferedInputStream(socket
				.getInputStream()));
		byte[] baInput = sTempInput.getBytes(strEncoding);
		int lenStrInput = baInput.length;

		long tCntStart = System.currentTimeMillis();

		writeToSocket.writeInt(lenStrInput);
		writeToSocket.write(baInput, 0, lenStrInput);
		writeToSocket.flush();

		long lRecord = 0;
		lRecord = readFromSocket.readInt();
		// This protocol variant sends an extra leading int before the length. The first read is
		// discarded and only the second is taken as the body size.
		lRecord = readFromSocket.readInt();
		int intSize = (int) lRecord;
		baOutputXml = readResponse(readFromSocket, intSize);
		strOutputXml = new String(baOutputXml, strEncoding);
		baOutputXml = null;
		Throwable sTrace = new Throwable();

		// handle data cleaning before showing in log file
		sTempInput = removePasswordTag(sTempInput);
		strOutputXml = removePasswordTag(strOutputXml);

		logger.debug(sTempInput);
		logger.debug(strOutputXml);

		long cTimeTaken = (System.currentTimeMillis() - tCntStart);
		socketlog.debug("Call " + sOption + " took " + cTimeTaken + " ms");
		return strOutputXml;
	}

	/**
	 * This method is used to send request to the DMS Server and get back the
	 * response byte array.
	 * 
	 * @param sTempInput
	 *            Input byte array
	 * @param socket
	 *            Object already connected to the DMS Server
	 * @param strEncoding
	 *            unused
	 * @exception IOException
	 *                Input / output problem with socket connection
	 * @return byte[] output.
	 */
	private static byte[] readWriteObject(byte[] sTempInput, Socket socket,
			String strEncoding) throws IOException {
		byte[] strOutputXml = null;
		DataOutputStream writeToSocket;
		DataInputStream readFromSocket;
		writeToSocket = new DataOutputStream(new BufferedOutputStream(socket
				.getOutputStream()));
		readFromSocket = new DataInputStream(new BufferedInputStream(socket
				.getInputStream()));
		// Raw bytes are framed the same way as strings: a 4-byte length, then the bytes, with no
		// encoding step.
		int lenStrInput = sTempInput.length;
		writeToSocket.writeInt(lenStrInput);
		writeToSocket.write(sTempInput, 0, lenStrInput);
		writeToSocket.flush();
		long lRecord = 0;
		lRecord = readFromSocket.readInt();
		int intSize = (int) lRecord;
		strOutputXml = readResponse(readFromSocket, intSize);
		return strOutputXml;
	}

	/**
	 * Reads a response body of the given length, growing the buffer only as
	 * the bytes actually arrive.
	 */
	private static byte[] readResponse(DataInputStream in, int nSize)
			throws IOException {
		// A negative length would make the loop below end at once with an empty body, so it is
		// raised as a framing error instead.
		if (nSize < 0) {
			throw new IOException("Invalid response length: " + nSize);
		}
		// The initial capacity is capped at 8192, so a huge announced length cannot allocate
		// memory before the data actually arrives.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(nSize,
				8192));
		byte[] buf = new byte[8192];
		int nRemaining = nSize;
		while (nRemaining > 0) {
			// read may return fewer bytes than asked for, so the loop runs until nSize bytes have
			// been taken. For example, a 20000-byte body takes at least three reads of up to 8192.
			int nRead = in.read(buf, 0, Math.min(buf.length, nRemaining));
			// If the stream ends before nSize bytes arrive, the response is truncated and the call
			// fails rather than returning a partial body.
			if (nRead == -1) {
				throw new EOFException();
			}
			out.write(buf, 0, nRead);
			nRemaining -= nRead;
		}
		return out.toByteArray();
	}

	/**
	 * This method is used to append the specific content to a file.
	 * 
	 * @param strFileName
	 *            Input filename string
	 * @param strContent
	 *            Input content to be added in the specified file
	 * 
	 */

	private static void generateLog(String strFileName, String strContent) {
		RandomAccessFile logFile = null;
		String strMessage = null;
		try {
			File file = new File(strFileName);
			// The "rw" mode creates the file if it is missing, and the seek to the end makes every
			// write append.
			logFile = new RandomAccessFile(file, "rw");
			logFile.seek(logFile.length());
			strMessage = strContent;
			// getBytes() uses the platform default charset, not the request encoding.
			logFile.write(strMessage.getBytes());
			logFile.close();
		} catch (IOException ex) {

		} finally {
			try {
				if (logFile != null) {
					logFile.close();
					logFile = null;
				}
			} catch (Exception e) {
			}

		}
	}
	
	// remove password xml tag so it wont be included in the debugging
	// this does not try to perform in the actual data before passing into
	// next level
	private static String removePasswordTag(String sTemp) {
		String sStart = "";
		String sEnd = "";

		// This is a fast path: text with none of the three opening tags is returned unchanged.
		if (sTemp.indexOf("<Password>") == -1
				&& sTemp.indexOf("<OldPassword>") == -1
				&& sTemp.indexOf("<UserPassword>") == -1) {
			return sTemp;
		}

		// OldPassword is removed before Password, though since the opening tags differ the order
		// is not required. Each pass drops the element from its opening tag through its closing
		// tag. If an opening tag has no closing tag after it, only the opening tag is dropped, so
		// the loop still ends.
		while (sTemp.indexOf("<OldPassword>") != -1) {
			sStart = sTemp.substring(0, sTemp.indexOf("<OldPassword>"));
			// The +14 is the length of "</OldPassword>", so the closing tag is cut as well.
			int nClose = sTemp.indexOf("</OldPassword>", sStart.length());
			sEnd = nClose == -1 ? sTemp.substring(sStart.length() + 13)
					: sTemp.substring(nClose + 14);
			sTemp = sStart + sEnd;
		}

		while (sTemp.indexOf("<Password>") != -1) {
			sStart = sTemp.substring(0, sTemp.indexOf("<Password>"));
			// The +11 is the length of "</Password>".
			int nClose = sTemp.indexOf("</Password>", sStart.length());
			sEnd = nClose == -1 ? sTemp.substring(sStart.length() + 10)
					: sTemp.substring(nClose + 11);
			sTemp = sStart + sEnd;
		}

		while (sTemp.indexOf("<UserPassword>") != -1) {
			sStart = sTemp.substring(0, sTemp.indexOf("<UserPassword>"));
			// The +15 is the length of "</UserPassword>".
			int nClose = sTemp.indexOf("</UserPassword>", sStart.length());
			sEnd = nClose == -1 ? sTemp.substring(sStart.length() + 14)
					: sTemp.substring(nClose + 15);
			sTemp = sStart + sEnd;
		}

		return sTemp;
	}
}
