/*
 * Manages the client side of a server session. connectToServer opens a socket kept in inherited
 * state. execute sends an XML request through DMSCallBroker in one of three ways: in J2EE mode, by
 * address and port, or over that held socket. It then reads the reply's Status element and raises
 * an EWException for failing codes.
 */
package com.garlevel.eworkstyle.supportbeans;

import com.garlevel.dmsapi.DMSCallBroker;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.log4j.Logger;

public class EWSessionBean extends EWSuperSessionBean{
	
	static Logger exLog = EWLogger.getLogger("exceptionlog");


	/**
	 * Returns 0 at once in J2EE mode (ini key J2EE equal to 1) without opening anything. Otherwise
	 * it replaces any held socket with a new one. It returns 0 on success and -1 when the
	 * connection failed, because I/O and security errors are only logged.
	 */
	public int connectToServer(String strIPAddress,int nPortNo )throws EWException
	{
		if(Integer.parseInt(getIniValue("J2EE", "0"))==1)
			return 0;
		try 
		{
			if(sockJtsConnect!=null)
			{
				// Closing the held socket first keeps a repeated call from leaving the earlier
				// connection open.
				sockJtsConnect.close();
				sockJtsConnect = null;
			}
			sockJtsConnect = new Socket(InetAddress.getByName(strIPAddress), nPortNo);

		} 
		catch(IOException exp) 
		{
			exLog.debug("",exp);
		}
		catch(SecurityException swExp)
		{
			exLog.debug("",swExp);
		}
		if(sockJtsConnect != null)
			return 0;
		else
			return -1;
	}

	public String execute(String inputXMLString)throws EWException,IOException
	{
		int debug,errorCode;
		String receiveBuffer = new String();
		debug = Integer.parseInt(getIniValue("Debug","0"));
		if(Integer.parseInt(getIniValue("J2EE", "0"))==1)
		{
			// Takes the text between <Option> and </Option>; 8 is the length of "<Option>". When
			// that text is empty, no call is made and an empty string is returned, since it holds
			// no Status element.
			String strOption = inputXMLString.substring(inputXMLString.indexOf("<Option>")+8, inputXMLString.indexOf("</Option>"));
			if(!strOption.equals(""))
			{
				try{
							receiveBuffer = DMSCallBroker.execute(inputXMLString,jtsIpAddress,Integer.parseInt(jtsPort),strEncoding,debug,true);
				}catch (Exception e)
				{
							exLog.debug("",e);
				}
			}
		}
		else
		{
			// While the flag is set, the request goes out by address and port instead of over the
			// held socket.
			if(isConnected){
				receiveBuffer = DMSCallBroker.execute(inputXMLString, jtsIpAddress, Integer.parseInt(jtsPort),strEncoding, debug);
			}
			else
			{
				if(sockJtsConnect==null)
					throw new EWException("User has already logged out.");
				// The flag stays set for the length of the socket call, so a concurrent call that
				// sees it takes the address-and-port branch rather than sharing the socket.
				synchronized (this) 
				{ 
					isConnected = true;
					try
					{
						receiveBuffer = DMSCallBroker.execute(inputXMLString,sockJtsConnect, strEncoding,debug);
					}catch(IOException ioex)
					{
						exLog.debug("",ioex);
						throw new EWException(ioex.getMessage()); 
					}
						
					isConnected = false;
				}
			}
		}

		// A reply holding <Status>-1</Status><Error>Bad</Error> throws EWException("Bad", -1).
		// Positive codes and the listed non-positive ones return the reply unchanged, and a
		// non-numeric status makes parseInt throw.
		int startPos = receiveBuffer.indexOf("<Status>");
		int endPos = -1;
		if(startPos>-1)
		{
			String tagName = "<Status>";
			String tagName1 = "<Error>";
			endPos = receiveBuffer.indexOf("</Status>");
			String stat = receiveBuffer.substring(startPos+tagName.length(), endPos);
			errorCode = Integer.parseInt(stat);
			if (errorCode <= 0)
			{
				// these non-positive status codes are not treated as errors
				if (!(stat.equals("0")  || (stat.equals("-50122")) || ((stat.equals("-50153"))) || (stat.equals("-50127")) || stat.equals("-50241"))){
				startPos = receiveBuffer.indexOf("<Error>");
				endPos = receiveBuffer.indexOf("</Error>");
				String message = receiveBuffer.substring(startPos+tagName1.length(), endPos);
				throw new EWException(message, errorCode);
				}
			}
		}
		return receiveBuffer;
	}
	
	/**
	 * Stores the address and port in the inherited fields, so later one-argument calls also use
	 * them, then delegates.
	 */
	public String execute(String inputXMLString,String jtsIpAddress,String jtsPort) throws EWException,IOException{
		
		String receiveBuffer = new String(new byte[0],"8859_1");
		super.jtsIpAddress=jtsIpAddress;
		super.jtsPort=jtsPort;
		receiveBuffer = execute(inputXMLString);
		return receiveBuffer;
		
	}

}
