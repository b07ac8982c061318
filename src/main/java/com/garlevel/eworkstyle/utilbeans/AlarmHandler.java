/*
 * Sends alarm and reminder commands to an alarm agent as a single XML document over a TCP
 * connection. A constructor opens the connection and keeps only its output stream, and then
 * exactly one of the setAlarm or setReminder methods builds the XML, writes it and closes the
 * stream, so each instance carries one message. getObjectXml produces <Object> fragments that can
 * be joined and passed to the setAlarm overload that takes a prebuilt objects string.
 */
package com.garlevel.eworkstyle.utilbeans;

import java.io.DataOutputStream;
import java.net.Socket;

public class AlarmHandler 
{
	Socket server;
	/**
	 * The only handle to the open connection, and every send method closes it, so a second send on
	 * the same instance fails.
	 */
	DataOutputStream outStream;
	String inData;
		
	public AlarmHandler(String agentIP, int agentPort) throws Exception
	{
		inData = new String("");
		try 
		{
			// The socket is held only in this local, so the connection stays reachable only
			// through outStream.
			Socket socket = new Socket(agentIP, agentPort);
			outStream = new DataOutputStream(socket.getOutputStream());
		}
		catch(Exception e)
		{
			// Callers get a plain Exception with just the message text, without the original
			// exception type or cause.
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Same as the two-argument constructor, but with the agent port fixed at 9002.
	 */
	public AlarmHandler(String agentIP) throws Exception
	{
		inData = new String("");
		try 
		{
			Socket socket = new Socket(agentIP, 9002);
			outStream = new DataOutputStream(socket.getOutputStream());
		}
		catch(Exception e)
		{
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Returns one tab-indented <Object> element with the three values inserted as given, without
	 * escaping. Two calls joined together, such as ("6","1","D") followed by ("6","2","D"), give a
	 * two-element string for setAlarm(companyGroupName, objects, sendAlarm).
	 */
	public String getObjectXml(String actionType, String objectId, String objectType)
	{
		String sXml = "";
		sXml += "\t\t<Object>\n";
		sXml += "\t\t\t<ActionType>" + actionType + "</ActionType>\n";
		sXml += "\t\t\t<ObjectId>" + objectId + "</ObjectId>\n";
		sXml += "\t\t\t<ObjectType>" + objectType + "</ObjectType>\n";
		sXml += "\t\t</Object>\n";

		return sXml;
	}
	
	// objects is a list of <Object> elements, e.g. built with getObjectXml
	public void setAlarm(String companyGroupName, String objects, String sendAlarm) throws Exception
	{	
		// A sendAlarm of "0" closes the connection without writing anything, and any other value
		// sends the alarm. A null sendAlarm throws NullPointerException here, outside the try, so
		// it is not rewrapped.
		if(sendAlarm.equals("0")) { outStream.close(); return; }
		String sXml;
		try
		{
			sXml = "<?xml version=\"1.0\"?>\n";
			sXml += "<AlarmAgent>\n";
			sXml += "\t<Header>\n";
			sXml += "\t\t<Version>1.0-0</Version>\n";
			sXml += "\t\t<PacketType>Command</PacketType>\n";
			sXml += "\t</Header>\n";
			sXml += "\t<Data>\n";
			sXml += "\t\t<Command>SetAlarm</Command>\n";
			// objects is placed verbatim between the Objects tags, so it must already be
			// well-formed <Object> markup.
			sXml += "\t\t<Objects>" + objects + "</Objects>\n";
			sXml += "\t\t<CompanyGroupName>" + companyGroupName + "</CompanyGroupName>\n";			
			sXml += "\t</Data>\n";
			sXml += "</AlarmAgent>";
			
			// getBytes uses the platform default charset, and nothing marks the message length, so
			// the receiver can only tell the document has ended when the stream is closed.
			byte[] bytes = sXml.getBytes();
			outStream.write(bytes, 0, bytes.length);
			outStream.close();	
		}
		catch(Exception e)
		{
			throw new Exception(e.getMessage());
		}		
	}
	
	/**
	 * Same command as the objects-string overload, but builds a single <Object> from the three
	 * values.
	 */
	public void setAlarm(String actionType, String objectId, String objectType, String companyGroupName, String sendAlarm) throws Exception
	{	
		if(sendAlarm.equals("0")) { outStream.close(); return; }
		String sXml;
		try
		{
			sXml = "<?xml version=\"1.0\"?>\n";
			sXml += "<AlarmAgent>\n";
			sXml += "\t<Header>\n";
			sXml += "\t\t<Version>1.0-0</Version>\n";
			sXml += "\t\t<PacketType>Command</PacketType>\n";
			sXml += "\t</Header>\n";
			sXml += "\t<Data>\n";
			sXml += "\t\t<Command>SetAlarm</Command>\n";
			sXml += "\t\t<Objects>\n";
			sXml += "\t\t\t<Object>\n";
			sXml += "\t\t<ActionType>" + actionType + "</ActionType>\n";
			sXml += "\t\t<ObjectId>" + objectId + "</ObjectId>\n";
			sXml += "\t\t<ObjectType>" + objectType + "</ObjectType>\n";			
			sXml += "\t\t\t</Object>\n";
			sXml += "\t\t</Objects>\n";
			sXml += "\t\t<CompanyGroupName>" + companyGroupName + "</CompanyGroupName>\n";			
			sXml += "\t</Data>\n";
			sXml += "</AlarmAgent>";
			
			byte[] bytes = sXml.getBytes();
			outStream.write(bytes, 0, bytes.length);
			outStream.close();	
		}
		catch(Exception e)
		{
			throw new Exception(e.getMessage());
		}		
	}

	/**
	 * Single-object alarm that also carries VersionNo, PageNo and AnnotationId after
	 * CompanyGroupName.
	 */
	public void setAlarm(String actionType, String objectId, String objectType, String companyGroupName, String versionNo, String pageNo, String annotationId, String sendAlarm) throws Exception
	{	
		if(sendAlarm.equals("0")) { outStream.close(); return; }
		String sXml;
		try
		{
			sXml = "<?xml version=\"1.0\"?>\n";
			sXml += "<AlarmAgent>\n";
			sXml += "\t<Header>\n";
			sXml += "\t\t<Version>1.0-0</Version>\n";
			sXml += "\t\t<PacketType>Command</PacketType>\n";
			sXml += "\t</Header>\n";
			sXml += "\t<Data>\n";
			sXml += "\t\t<Command>SetAlarm</Command>\n";
			sXml += "\t\t<Objects>\n";
			sXml += "\t\t\t<Object>\n";
			sXml += "\t\t<ActionType>" + actionType + "</ActionType>\n";
			sXml += "\t\t<ObjectId>" + objectId + "</ObjectId>\n";
			sXml += "\t\t<ObjectType>" + objectType + "</ObjectType>\n";			
			sXml += "\t\t\t</Object>\n";
			sXml += "\t\t</Objects>\n";			
			sXml += "\t\t<CompanyGroupName>" + companyGroupName + "</CompanyGroupName>\n";
			sXml += "\t\t<VersionNo>" + versionNo + "</VersionNo>\n";
			sXml += "\t\t<PageNo>" + pageNo + "</PageNo>\n";			
			sXml += "\t\t<AnnotationId>" + annotationId + "</AnnotationId>\n";			
			sXml += "\t</Data>\n";
			sXml += "</AlarmAgent>";
			
			byte[] bytes = sXml.getBytes();
			outStream.write(bytes, 0, bytes.length);
			outStream.close();	
		}
		catch(Exception e)
		{
			throw new Exception(e.getMessage());
		}		
	}
	
	/**
	 * Sends a SetReminder command, with dateAndTime copied unchanged into the Date element and no
	 * Objects section.
	 */
	public void setReminder(String dateAndTime, String reminderId, String companyGroupName, String sendAlarm) throws Exception
	{	
		if(sendAlarm.equals("0")) { outStream.close(); return; }
		String sXml;
		try
		{
			sXml = "<?xml version=\"1.0\"?>\n";
			sXml += "<AlarmAgent>\n";
			sXml += "\t<Header>\n";
			sXml += "\t\t<Version>1.0-0</Version>\n";
			sXml += "\t\t<PacketType>Command</PacketType>\n";
			sXml += "\t</Header>\n";
			sXml += "\t<Data>\n";
			sXml += "\t\t<Command>SetReminder</Command>\n";
			sXml += "\t\t<Date>" + dateAndTime + "</Date>\n";			
			sXml += "\t\t<ReminderId>" + reminderId + "</ReminderId>\n";
			sXml += "\t\t<CompanyGroupName>" + companyGroupName + "</CompanyGroupName>\n";
			sXml += "\t</Data>\n";
			sXml += "</AlarmAgent>";
			
			byte[] bytes = sXml.getBytes();
			outStream.write(bytes, 0, bytes.length);
			outStream.close();	
		}
		catch(Exception e)
		{
			throw new Exception(e.getMessage());
		}		
	}
	
	/**
	 * Connects on the default port and sends one single-object alarm with sendAlarm "1", so the
	 * message is written rather than skipped.
	 */
	public static void main(String arg[])
	{
		try
		{
			AlarmHandler alarmHandler = new AlarmHandler("192.168.5.172");
				alarmHandler.setAlarm("6", "267", "D", "demogroup", "1");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
