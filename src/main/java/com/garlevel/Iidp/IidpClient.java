/*
 * Runs a line-based request/response protocol over one socket connection. Each request method
 * resets the shared status fields and builds a header of newline-ended lines closed by a blank
 * line. It writes that header, reads the server's reply header and asks the protocol parser for a
 * status code. Any code other than 200 stores the parser's error message and ends the call with
 * null or false. Otherwise the reply's content length drives a read of the body in chunks of at
 * most 512 bytes. Folder and search bodies become an XML-style listing, documents go to a file,
 * and the user list is returned as text.
 */
package com.garlevel.Iidp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.StringTokenizer;

public class IidpClient
{
	/**
	 * Opened by the constructor and released by close(); every request reads and writes through
	 * the two wrapping streams, so calls must not overlap.
	 */
	Socket socket;
	IidpInputStream socketInputStream;
	IidpOutputStream socketOutputStream;

	/**
	 * Set upper-cased by login whenever a non-null name is given, even if the server then rejects
	 * it; the request methods other than login and putSearch return early while it is null, and it
	 * is sent as MYID.
	 */
	String clientName;
	String clientPassword;

	/**
	 * Reply header from the most recent request, reset to null at the start of each call so a
	 * stale reply is never reused.
	 */
	String serverHeader;
	StringBuffer header;

	/**
	 * Status, body size and message of the last reply; callers read them after a null or false
	 * result, since errorMessage is filled only for codes other than 200.
	 */
	int errorCode;
	int contentLength;
	String errorMessage;

	IidpProtocol iidpParser;

	/**
	 * Every field is set to its empty value before the socket is opened, so if the Socket
	 * constructor throws, the IOException propagates and no client object is produced.
	 */
	public IidpClient(String url,int port)throws IOException
	{
		clientName = null;
		clientPassword = null;

		socket = null;
		socketInputStream = null;
		socketOutputStream = null;

		serverHeader = null;
		header = null;

		errorCode = 0;
		errorMessage = null;
		contentLength = 0;

		iidpParser = null;

		socket = new Socket(url,port);
		socketInputStream = new IidpInputStream(socket.getInputStream());
		socketOutputStream = new IidpOutputStream(socket.getOutputStream());

		iidpParser = new IidpProtocol();
	}

	/**
	 * Each line of the reply is taken as a bare folder name and given a fixed Type of D and
	 * SubExist of Y; StringTokenizer skips empty lines, so "A\n\nB" yields two Folder entries.
	 */
	public String parseSharedFolderListToXML(String str)
	{
		StringBuffer outputBuffer = new StringBuffer();

		StringTokenizer folderTokenizer = new StringTokenizer(str,"\n");

		outputBuffer.append("<XML Version 1.0>\n");
		outputBuffer.append("<Option>FolderList</Option>\n");
		outputBuffer.append("<FolderList>\n");

		while(folderTokenizer.hasMoreTokens())
		{
			outputBuffer.append("	<Folder>\n");
			outputBuffer.append("		<Name>");
			outputBuffer.append(folderTokenizer.nextToken());
			outputBuffer.append("</Name>\n");
			outputBuffer.append("		<Type>");
			outputBuffer.append("D");
			outputBuffer.append("</Type>\n");
			outputBuffer.append("		<SubExist>");
			outputBuffer.append("Y");
			outputBuffer.append("</SubExist>\n");
			outputBuffer.append("	</Folder>\n");
		}
		outputBuffer.append("</FolderList>\n");
		return outputBuffer.toString();
	}

	/**
	 * For example "d#y# Docs " gives Type D, SubExist Y and Name Docs, while "D##Docs" yields only
	 * two tokens because StringTokenizer merges adjacent delimiters, so it is skipped; tokens
	 * after the third are ignored, so "D#Y#a#b" gives Name a.
	 */
	public String parseToXML(String str)
	{
		StringBuffer outputBuffer = new StringBuffer();

		StringTokenizer folderTokenizer = new StringTokenizer(str,"\n");

		String folderName = null;
		String folderType = null;
		String folderSubExist = null;
		StringTokenizer st = null;

		outputBuffer.append("<XML Version 1.0>\n");
		outputBuffer.append("<Option>FolderList</Option>\n");
		outputBuffer.append("<FolderList>\n");

		// Each line is "type#subExist#name"; incomplete lines are skipped.
		while(folderTokenizer.hasMoreTokens())
		{
			folderType = null;
			folderSubExist = null;
			folderName = null;
			st = new StringTokenizer(folderTokenizer.nextToken(),"#");
			if(st.hasMoreTokens())
			{
				folderType = st.nextToken().trim().toUpperCase();
			}
			if(st.hasMoreTokens())
			{
				folderSubExist = st.nextToken().trim().toUpperCase();
			}
			if(st.hasMoreTokens())
			{
				folderName = st.nextToken().trim();
			}
			if(folderType == null || folderSubExist == null || folderName == null)
			{
				continue;
			}
			outputBuffer.append("	<Folder>\n");
			outputBuffer.append("		<Name>");
			outputBuffer.append(folderName);
			outputBuffer.append("</Name>\n");
			outputBuffer.append("		<Type>");
			outputBuffer.append(folderType);
			outputBuffer.append("</Type>\n");
			outputBuffer.append("		<SubExist>");
			outputBuffer.append(folderSubExist);
			outputBuffer.append("</SubExist>\n");
			outputBuffer.append("	</Folder>\n");
		}
		outputBuffer.append("</FolderList>\n");
		return outputBuffer.toString();
	}

	/**
	 * Returns false with no network traffic when userName is null; otherwise true only for a 200
	 * reply, and the name stays stored either way.
	 */
	public boolean login(String userName, String password)throws IOException
	{
		errorCode = 0;
		errorMessage = null;
		serverHeader = null;
		header = new StringBuffer();

		if(userName == null)
		{
			return false;
		}

		clientName = userName.toUpperCase();


		header.append("POST AUTHENTICATION IIDP/1.0\n");
		header.append("USERNAME: ").append(clientName).append("\n");
		// StringBuffer.append writes the text "null" for a null password, so the request is still
		// sent.
		header.append("PASSWORD: ").append(password).append("\n");
		header.append("\n");
		// The header must be fully written before readHeader is called, because the reply to this
		// request is the next header on the stream.
		socketOutputStream.writeHeader(header.toString());
		serverHeader = socketInputStream.readHeader();
		errorCode = iidpParser.getErrorCode(serverHeader);
		if(errorCode != 200)
		{
			errorMessage = iidpParser.getErrorMessage(serverHeader);
			return false;
		}
		return true;
	}

	/**
	 * Sends the logout request but leaves clientName set and the socket open; close() must be
	 * called separately to release the connection.
	 */
	public boolean logout()throws IOException
	{
		errorCode = 0;
		errorMessage = null;
		serverHeader = null;
		header = new StringBuffer();

		if(clientName == null)
		{
			return false;
		}

		header.append("POST LOGOUT IIDP/1.0\n");
		header.append("\n");
		socketOutputStream.writeHeader(header.toString());
		serverHeader = socketInputStream.readHeader();
		errorCode = iidpParser.getErrorCode(serverHeader);
		if(errorCode != 200)
		{
			errorMessage = iidpParser.getErrorMessage(serverHeader);
			return false;
		}
		return true;
	}

	/**
	 * Returns null if there is no login name, toUser is null, the reply code is not 200 or the
	 * reply has no body; otherwise the body text is converted by parseToXML.
	 */
	public String getSearch(String toUser, String searchString)throws IOException
	{
		contentLength = 0;
		errorCode = 0;
		errorMessage = null;
		serverHeader = null;
		header = new StringBuffer();

		if(clientName == null || toUser == null)
		{
			return null;
		}

		header.append("GET SEARCH IIDP/1.0\n");
		header.append("SEARCH: ").append(searchString).append("\n");
		header.append("MYID: ").append(clientName).append("\n");
		header.append("PEERID: ").append(toUser).append("\n");
		header.append("\n");
		socketOutputStream.writeHeader(header.toString());
		serverHeader = socketInputStream.readHeader();
		errorCode = iidpParser.getErrorCode(serverHeader);
		if(errorCode != 200)
		{
			errorMessage = iidpParser.getErrorMessage(serverHeader);
			return null;
		}
		contentLength = iidpParser.getContentLength(serverHeader);
		if(contentLength == 0)
		{
			return null;
		}

		byte[] content = null;

		int totalBytesRead = 0;
		int requiredBytes = 0;
		int bytesRead = 0;
		int remainingBytes = 0;

		content =  new byte[512];
		StringBuffer contentBuffer = new StringBuffer();
		// If readContent returns 0 or less this loop stops early, as readContentString does.
		while(totalBytesRead < contentLength)
		{
			// With a content length of 1300 the reads ask for 512, 512 and then 276 bytes.
			remainingBytes = contentLength - totalBytesRead;
			if(remainingBytes >= 512)
			{
				requiredBytes = 512;
			}
			else
			{
				requiredBytes = remainingBytes;
			}
			bytesRead = socketInputStream.readContent(content,requiredBytes);
			if(bytesRead <= 0)
			{
				break;
			}
			contentBuffer.append(new String(content,0,bytesRead));
			totalBytesRead += bytesRead;
		}

		String inputString = contentBuffer.toString();

		return parseToXML(inputString);
	}

	/**
	 * Same request pattern as getSearch, but the body is collected through readContentString and a
	 * non-positive length gives null.
	 */
	public String getFolderList(String toUser, String folderPath)throws IOException
	{
		contentLength = 0;
		errorCode = 0;
		errorMessage = null;
		serverHeader = null;
		header = new StringBuffer();

		if(clientName == null || toUser == null)
		{
			return null;
		}

		header.append("GET FOLDERLIST IIDP/1.0\n");
		header.append("FOLDER-PATH: ").append(folderPath).append("\n");
		header.append("MYID: ").append(clientName).append("\n");
		header.append("PEERID: ").append(toUser).append("\n");
		header.append("\n");
		socketOutputStream.writeHeader(header.toString());
		serverHeader = socketInputStream.readHeader();
		errorCode = iidpParser.getErrorCode(serverHeader);
		if(errorCode != 200)
		{
			errorMessage = iidpParser.getErrorMessage(serverHeader);
			return null;
		}
		contentLength = iidpParser.getContentLength(serverHeader);

		if(contentLength <= 0)
		{
			return null;
		}

		String inputString = readContentString(contentLength);

		return parseToXML(inputString);
	}

	/**
	 * The reply body lists only folder names, one per line, so it is formatted by
	 * parseSharedFolderListToXML instead of parseToXML.
	 */
	public String getSharedFolderList(String toUser)throws IOException
	{
		contentLength = 0;
		errorCode = 0;
		errorMessage = null;
		serverHeader = null;
		header = new StringBuffer();

		if(clientName == null || toUser == null)
		{
			return null;
		}

		header.append("GET SHAREDFOLDERLIST IIDP/1.0\n");
		header.append("MYID: ").append(clientName).append("\n");
		header.append("PEERID: ").append(toUser).append("\n");
		header.append("\n");
		socketOutputStream.writeHeader(header.toString());
		serverHeader = socketInputStream.readHeader();
		errorCode = iidpParser.getErrorCode(serverHeader);
		if(errorCode != 200)
		{
			errorMessage = iidpParser.getErrorMessage(serverHeader);
			return null;
		}
		contentLength = iidpParser.getContentLength(serverHeader);

		if(contentLength <= 0)
		{
			return null;
		}

		String inputString = readContentString(contentLength);

		return parseSharedFolderListToXML(inputString);
	}

	/**
	 * Streams the reply body to the file named by saveAt and returns true once the read loop ends;
	 * false means no login name, null toUser, a code other than 200 or a zero length.
	 */
	public boolean getDocument(String toUser, String docPath, String saveAt)throws IOException
	{
		contentLength = 0;
		errorCode = 0;
		errorMessage = null;
		serverHeader = null;
		header = new StringBuffer();

		if(clientName == null || toUser == null)
		{
			return false;
		}

		header.append("GET DOCUMENT IIDP/1.0\n");
		header.append("DOCUMENT-PATH: ").append(docPath).append("\n");
		header.append("MYID: ").append(clientName).append("\n");
		header.append("PEERID: ").append(toUser).append("\n");
		header.append("\n");
		socketOutputStream.writeHeader(header.toString());
		serverHeader = socketInputStream.readHeader();
		errorCode = iidpParser.getErrorCode(serverHeader);
		if(errorCode != 200)
		{
			errorMessage = iidpParser.getErrorMessage(serverHeader);
			return false;
		}

		contentLength = iidpParser.getContentLength(serverHeader);
		if(contentLength == 0)
		{
			return false;
		}

		int totalBytesRead = 0;
		int requiredBytes = 0;
		int bytesRead = 0;
		int remainingBytes = 0;

		byte[] content = null;
		content = new byte[512];
		// The file is created, or truncated if it exists, only after a 200 reply with a non-zero
		// length, so failed requests leave no file behind.
		DataOutputStream fileOutputStream = new DataOutputStream(new FileOutputStream(saveAt));
		while(totalBytesRead < contentLength)
		{
			remainingBytes = contentLength - totalBytesRead;
			if(remainingBytes >= 512)
			{
				requiredBytes = 512;
			}
			else
			{
				requiredBytes = remainingBytes;
			}
			bytesRead = socketInputStream.readContent(content,requiredBytes);
			if(bytesRead <= 0)
			{
				break;
			}
			fileOutputStream.write(content,0,bytesRead);
			totalBytesRead += bytesRead;
		}
		// Closing the data stream also closes the underlying FileOutputStream.
		fileOutputStream.close();

		return true;
	}

	/**
	 * Unlike the folder requests, the body text is returned as received, without any XML
	 * conversion.
	 */
	public String getUserList()throws IOException
	{
		contentLength = 0;
		errorCode = 0;
		errorMessage = null;
		serverHeader = null;
		header = new StringBuffer();

		if(clientName == null)
		{
			return null;
		}

		header.append("GET USERLIST IIDP/1.0\n");
		header.append("MYID: ").append(clientName).append("\n");
		header.append("\n");
		socketOutputStream.writeHeader(header.toString());
		serverHeader = socketInputStream.readHeader();
		errorCode = iidpParser.getErrorCode(serverHeader);
		if(errorCode != 200)
		{
			errorMessage = iidpParser.getErrorMessage(serverHeader);
			return null;
		}
		contentLength = iidpParser.getContentLength(serverHeader);

		if(contentLength <= 0)
		{
			return null;
		}

		return readContentString(contentLength);
	}

	/**
	 * Reads one header from the server and stores it without checking it, then sends the contents
	 * of search.res from the working directory as the body of a search reply with fixed SEARCH and
	 * PEERID values.
	 */
	public void putSearch()throws IOException
	{
		contentLength = 0;
		errorCode = 0;
		errorMessage = null;
		serverHeader = null;
		header = new StringBuffer();

		serverHeader = socketInputStream.readHeader();

		DataInputStream fileInputStream = new DataInputStream(new FileInputStream("search.res"));
		// available() on a file stream reports the bytes it can read without blocking, which is
		// used here as the body length declared in the header.
		contentLength = fileInputStream.available();

		int totalBytesWritten = 0;
		int requiredBytes = 0;
		int bytesWritten = 0;
		int remainingBytes = 0;

		byte[] content = null;
		content = new byte[512];

		header.append("POST SEARCH IIDP/1.0\n");
		header.append("SEARCH: ").append("*.DOC").append("\n");
		header.append("CONTENT-LENGTH: ").append(contentLength).append("\n");
		header.append("MYID: ").append(clientName).append("\n");
		header.append("PEERID: ").append("XYZ.ABC@EWORKSTYLE").append("\n");
		header.append("\n");
		socketOutputStream.writeHeader(header.toString());

		// The header with CONTENT-LENGTH goes out first, then the file bytes follow in chunks of
		// at most 512; bytesWritten holds the count that the file read returned.
		while(totalBytesWritten < contentLength)
		{
			remainingBytes = contentLength - totalBytesWritten;
			if(remainingBytes >= 512)
			{
				requiredBytes = 512;
			}
			else
			{
				requiredBytes = remainingBytes;
			}
			bytesWritten = fileInputStream.read(content,0,requiredBytes);
			socketOutputStream.writeContent(content,bytesWritten);
			totalBytesWritten += bytesWritten;
		}
		fileInputStream.close();
	}

	/**
	 * Gathers the raw bytes first and decodes them once with the platform default charset, so a
	 * multi-byte character split across two chunks is still decoded whole; an early non-positive
	 * read returns whatever arrived, possibly an empty string.
	 */
	private String readContentString(int length)throws IOException
	{
		ByteArrayOutputStream contentBuffer = new ByteArrayOutputStream();
		byte[] content = new byte[512];
		int totalBytesRead = 0;
		while(totalBytesRead < length)
		{
			// For a length of 700 this requests 512 bytes and then 188.
			int bytesRead = socketInputStream.readContent(content,Math.min(512,length - totalBytesRead));
			if(bytesRead <= 0)
			{
				break;
			}
			contentBuffer.write(content,0,bytesRead);
			totalBytesRead += bytesRead;
		}
		return new String(contentBuffer.toByteArray());
	}

	/**
	 * Closes both wrapping streams and then the socket; the client cannot send further requests
	 * afterwards.
	 */
	public void close()throws IOException
	{
		socketInputStream.close();
		socketOutputStream.close();
		socket.close();
	}
}
