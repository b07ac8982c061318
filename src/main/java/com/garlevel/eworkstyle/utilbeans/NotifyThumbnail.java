/*
 * Sends one notify request over a TCP socket. notify escapes each argument with escapeXml, places
 * them in a fixed NotifyThumbnail_Input XML document, and writes it as a 4-byte big-endian length
 * followed by the XML bytes. Any exception from connecting or writing is caught and dropped, so
 * the caller gets no result.
 */
package com.garlevel.eworkstyle.utilbeans;

import java.io.DataOutputStream;
import java.net.Socket;

public class NotifyThumbnail
{
	public void notify(String Cabinet_Name ,String JTS_IP ,String JTS_PORT ,String ImageServerIP ,String ImageServerPort ,String Document_Index ,String ISIndex  ,String CreatedbyApp , String DocType  ,String Document_Name ,String Number_of_Pages  ,String User  ,String Password ,String SocketServer_IP ,int SocketServer_PORT)
	{	
		String NotifyXml ="<?xml version=\"1.0\"?>"+  
			"<NotifyThumbnail_Input>"+
			"<AdminOption>Notify</AdminOption>"+
			"<Documents><Document>"+
			"<CabinetName>"+escapeXml(Cabinet_Name) +"</CabinetName>"+
			"<JtsIp>"+ escapeXml(JTS_IP) +"</JtsIp>"+
			"<JtsPort>"+ escapeXml(JTS_PORT) +"</JtsPort>"+
			"<ImageServerIp>"+ escapeXml(ImageServerIP) +"</ImageServerIp>"+
			"<ImageServerPort>"+ escapeXml(ImageServerPort) +"</ImageServerPort>"+
			"<DocumentIndex>" + escapeXml(Document_Index) + "</DocumentIndex>"+
			
			"<ISIndex>" + escapeXml(ISIndex) + "</ISIndex>"+
			"<CreatedByAppName>"+escapeXml(CreatedbyApp)+"</CreatedByAppName>"+ 
			"<DocType>"+escapeXml(DocType)+"</DocType>"+
			"<DocumentName>"+escapeXml(Document_Name)+"</DocumentName>"+
			"<NoOfPages>"+escapeXml(Number_of_Pages) +"</NoOfPages>"+
			"<User>"+escapeXml(User)+"</User>"+
			"<Password>"+escapeXml(Password)+"</Password>"+
			"</Document></Documents>"+
			"</NotifyThumbnail_Input>";
		
		try
		{
			Socket s =new Socket(SocketServer_IP,SocketServer_PORT);
			DataOutputStream  out = new DataOutputStream (s.getOutputStream());
			// getBytes uses the platform default charset, and the prefix counts bytes rather than
			// characters, so under UTF-8 an "é" adds 2 to the length.
			byte[] inbytArr = NotifyXml.getBytes();
			int inXmlLen = inbytArr.length;

			// length-prefixed message
			out.writeInt(inXmlLen);

			out.write(inbytArr, 0, inbytArr.length);
			out.flush();
			out.close();
			s.close();
		}
		catch(Exception ea2)
		{
		}
	}

	private static String escapeXml(String value)
	{
		// A null value stays null, and the string concatenation in notify then writes the text
		// "null" into that element.
		if(value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for(int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			// The escaping is done in a single pass, so an ampersand added by an entity is never
			// escaped again: "a<b&c" becomes "a&lt;b&amp;c".
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
