/*
 * Runs a line-based text exchange over a TCP socket. connect opens the streams that every other
 * method needs. login and writeCmd each read one prompt block of up to 512 bytes, send their text,
 * then return the server's next line.
 */
package com.garlevel.eworkstyle.utilbeans;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class SDClient{
  Socket server;
  DataInputStream inStream;
  DataOutputStream outStream;
  String inData=new String("");

  public String connect(String strServerIP,int intPort){
	  try{
		  Socket socket=new Socket(strServerIP,intPort);
		  outStream=new DataOutputStream(socket.getOutputStream());
		  inStream=new DataInputStream(socket.getInputStream());
		  return "Sucess:  connect. ";
	  }catch(IOException iExp){
		  iExp.printStackTrace();
		  return "Error: IOException - connect. ";
	  }
  }
  /**
   * Same as the two-argument form, with port 9001.
   */
  public String connect(String strServerIP){
	  try{
		  Socket socket=new Socket(strServerIP,9001);
		  outStream=new DataOutputStream(socket.getOutputStream());
		  inStream=new DataInputStream(socket.getInputStream());
		  return "Sucess:  connect. ";
	  }catch(IOException iExp){
		  iExp.printStackTrace();
		  return "Error: IOException - connect. ";
	  }
  }

	public void disConnect(){
		try{
			outStream.close();
			inStream.close();
		}catch(IOException iExp){
			iExp.printStackTrace();
		}
	}

	public String login(String userName,String password){
		try{
			byte buf[]=new byte[512];
			// Consumes the server's prompt; one read may return fewer bytes than were sent.
			inStream.read(buf);
			inData=new String(buf);
			// writeBytes sends only the low byte of each char and adds no line ending.
			outStream.writeBytes(userName);

			inStream.read(buf);
			inData=new String(buf);
			outStream.writeBytes(password);
			// The reply line, without its terminator, becomes the result, or null if the stream
			// ended.
			inData = inStream.readLine();
		}catch(IOException iExp){
			iExp.printStackTrace();
			return "Error: IOException - login. ";
		}
		return inData;
	}

	public String logout(){
		// The command carries its own CRLF ending, which writeCmd sends as is.
		String cmd="logout\r\n";
		return writeCmd(cmd);
	}

	public String writeCmd(String cmd){
		try{
			byte buf[]=new byte[512];
			inStream.read(buf);
			inData=new String(buf);
			outStream.writeBytes(cmd);
			inData = inStream.readLine();
		}catch(IOException iExp){
			iExp.printStackTrace();
			return "Error: IOException - writeCmd. ";
		}
		return inData;
	}
}
