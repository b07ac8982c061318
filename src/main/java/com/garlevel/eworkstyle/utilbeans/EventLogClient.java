/*
 * Sends event-log messages to a log server as single UDP datagrams holding a small XML document.
 * The constructors fix the server host, the application name, and optionally the port and log
 * level, which default to 9003 and 5. Each sendLog overload opens a fresh datagram socket, sends
 * one packet, closes the socket and reports the outcome: true on success, or false with a text
 * reason left in errMsg. The three overloads differ only in whether MsgId, MsgText or both appear
 * in the XML.
 */
package com.garlevel.eworkstyle.utilbeans;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class EventLogClient 
{
	DatagramSocket socket = null;
	DatagramPacket sendPacket;
	String appName, serverIP;
	int logLevel;
	/**
	 * Holds the reason for the most recent failed send, and is reset to "" by each successful one.
	 */
	public String errMsg = "";
	/**
	 * Used unless a constructor that takes serverPort overrides it.
	 */
	int serverPort = 9003;
	
	public EventLogClient(String serverIP, String appName)
	{
		this.serverIP = serverIP;
		this.appName = appName;
		logLevel = 5;
	}
	public EventLogClient(String serverIP,int serverPort, String appName)
	{
		this.serverPort=serverPort;
		this.serverIP = serverIP;
		this.appName = appName;
		logLevel = 5;
	}
	
	public EventLogClient(String serverIP, String appName, int logLevel)
	{
		this.serverIP = serverIP;
		this.appName = appName;
		this.logLevel = logLevel;
	}
	public EventLogClient(String serverIP,int serverPort, String appName, int logLevel)
	{
		this.serverPort=serverPort;
		this.serverIP = serverIP;
		this.appName = appName;
		this.logLevel = logLevel;
	}
	/**
	 * Affects only messages sent after the call, because the level is read when each XML document
	 * is built.
	 */
	public void setLogLevel(int logLevel)
	{
		this.logLevel = logLevel;
	}
	public boolean sendLog(int msgId)
	{
		InetAddress inetAddr;
		try
		{
			// A new socket is created on every call and closed when the call ends, and the field
			// keeps only the most recent one.
			socket = new DatagramSocket();
			inetAddr = InetAddress.getByName(serverIP);
			String data = "";
			data += "<?xml version=\"1.0\"?>\n";
			data += "<EventLog>\n";
			data += "\t<Version>1.0-0</Version>\n";
			data += "\t<LogLevel>" + logLevel + "</LogLevel>\n";
			data += "\t<AppName>" + appName + "</AppName>\n";
			data += "\t<MsgId>" + msgId + "</MsgId>\n";
			data += "</EventLog>";
			// getBytes uses the platform default charset. The whole document goes in one datagram
			// with no acknowledgement, so a true result means only that the packet was handed to
			// the network.
			byte buff[] = data.getBytes();
			sendPacket = new DatagramPacket(buff, buff.length, inetAddr, serverPort);
			socket.send(sendPacket);
			errMsg = "";
			return true;			
		} 
		catch (UnknownHostException e) 
		{
			// This catch and the SocketException one must stay ahead of the IOException catch,
			// since both are subclasses of IOException and would otherwise be unreachable.
			errMsg = "Error: Specified server not found";
			return false;
		}
		catch (SocketException e)
		{
			// Also reached when the DatagramSocket constructor cannot open a local socket.
			errMsg = "Error: In data transfer with server - SocketException";
			return false;
		}
		catch (IOException e)
		{
			errMsg = "Error: In writing data to server";
			return false;
		}
		catch (Exception e)
		{
			errMsg = "Error: Exception occured";
			return false;
		}
		finally
		{
			// Runs on both the success and the failure paths after the return value is set, so no
			// socket stays open between calls.
			if (socket != null) socket.close();
		}
	}

	/**
	 * Same as sendLog(int), with a MsgText element added after MsgId.
	 */
	public boolean sendLog(int msgId, String msgText)
	{	
		InetAddress inetAddr;
		try
		{
			socket = new DatagramSocket();
			inetAddr = InetAddress.getByName(serverIP);
			String data = "";
			data += "<?xml version=\"1.0\"?>\n";
			data += "<EventLog>\n";
			data += "\t<Version>1.0-0</Version>\n";
			data += "\t<LogLevel>" + logLevel + "</LogLevel>\n";
			data += "\t<AppName>" + appName + "</AppName>\n";
			data += "\t<MsgId>" + msgId + "</MsgId>\n";
			data += "\t<MsgText>" + msgText + "</MsgText>\n";
			data += "</EventLog>";
			byte buff[] = data.getBytes();
			sendPacket = new DatagramPacket(buff, buff.length, inetAddr, serverPort);
			socket.send(sendPacket);
			errMsg = "";
			return true;			
		} 
		catch (UnknownHostException e) 
		{
			errMsg = "Error: Specified server not found";
			return false;
		}
		catch (SocketException e)
		{
			errMsg = "Error: In data transfer with server - SocketException";
			return false;
		}
		catch (IOException e)
		{
			errMsg = "Error: In writing data to server";
			return false;
		}
		catch (Exception e)
		{
			errMsg = "Error: Exception occured";
			return false;
		}
		finally
		{
			if (socket != null) socket.close();
		}
	}

	/**
	 * Text-only variant, which writes no MsgId element.
	 */
	public boolean sendLog(String msgText)
	{	
		InetAddress inetAddr;
		try
		{
			socket = new DatagramSocket();
			inetAddr = InetAddress.getByName(serverIP);
			String data = "";
			data += "<?xml version=\"1.0\"?>\n";
			data += "<EventLog>\n";
			data += "\t<Version>1.0-0</Version>\n";
			data += "\t<LogLevel>" + logLevel + "</LogLevel>\n";
			data += "\t<AppName>" + appName + "</AppName>\n";
			data += "\t<MsgText>" + msgText + "</MsgText>\n";
			data += "</EventLog>";
			byte buff[] = data.getBytes();
			sendPacket = new DatagramPacket(buff, buff.length, inetAddr, serverPort);
			socket.send(sendPacket);
			errMsg = "";
			return true;			
		} 
		catch (UnknownHostException e) 
		{
			errMsg = "Error: Specified server not found";
			return false;
		}
		catch (SocketException e)
		{
			errMsg = "Error: In data transfer with server - SocketException";
			return false;
		}
		catch (IOException e)
		{
			errMsg = "Error: In writing data to server";
			return false;
		}
		catch (Exception e)
		{
			errMsg = "Error: Exception occured";
			return false;
		}
		finally
		{
			if (socket != null) socket.close();
		}
	}

	/**
	 * Sends message id 1001 with the default level 5 to port 9003, and ignores the boolean result
	 * and errMsg.
	 */
	public static void main(String args[])
	{
		EventLogClient sServerTalk = new EventLogClient("192.168.5.172", "Mail Bridge");		
		if(!sServerTalk.sendLog(1001)) {}
	}
}
