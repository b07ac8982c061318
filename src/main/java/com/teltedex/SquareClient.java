/*
 * Sends the XML resource myxml.xml over a plain TCP socket to $OMNI_SCAN_IP$:$OMNI_SCAN_PORT$ and
 * records whether a recognisable reply came back. The request is read fully into memory and
 * written in one go. The reply is collected until the <NORConnectCabinet_Output> tag appears or
 * the stream ends, then stored in $MESSAGE$, and $Server_connected$ is set to TRUE or FALSE. Any
 * exception on the way, such as a missing resource, a bad port or a refused connection, lands in
 * the catch and sets FALSE. uninstall does nothing.
 */
package com.teltedex;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SquareClient extends CustomCodeAction
{
    public SquareClient()
    {
    }
    
    public void install(InstallerProxy ip)
        throws InstallException
    {

        try
        {
        	// getResourceAsStream returns null when the resource is not on the classpath, so the
        	// first read throws and the catch reports FALSE.
        	InputStream ios=SquareClient.class.getClassLoader().getResourceAsStream("myxml.xml");
        	// read the whole XML resource into memory
        	ByteArrayOutputStream xmlbuffer=new ByteArrayOutputStream();
        	// The same 4096-byte chunk is reused later for reading the reply.
        	byte[] chunk=new byte[4096];
        	int count;
        	while((count=ios.read(chunk))!=-1)
        	{
        		xmlbuffer.write(chunk,0,count);
        	}
        	byte[] xmlbytearray=xmlbuffer.toByteArray();
        	String server = ip.substitute("$OMNI_SCAN_IP$");
            // Integer.parseInt throws NumberFormatException for an empty or non-numeric port,
            // which also ends in the catch.
            int port = Integer.parseInt(ip.substitute("$OMNI_SCAN_PORT$"));
             
            Socket s=new Socket(server,port);    
            // 30 seconds, given in milliseconds; it applies to each blocking read on this socket.
            s.setSoTimeout(30*1000);
            OutputStream os=s.getOutputStream();  
            DataOutputStream dos=new DataOutputStream(os);  
            // No length prefix or terminator is added, so the server receives only the raw XML
            // bytes.
            dos.write(xmlbytearray);  
               
            InputStream is=s.getInputStream();  
            DataInputStream dis=new DataInputStream(is);  
            // The reply is read in chunks until the marker has arrived or the server closes the
            // stream, so $MESSAGE$ holds only reply bytes. A server that sends nothing for 30
            // seconds ends the read with an exception, which the catch below turns into FALSE.
            ByteArrayOutputStream replybuffer=new ByteArrayOutputStream();
            while((count=dis.read(chunk))!=-1)
            {
            	replybuffer.write(chunk,0,count);
            	// The whole buffer is decoded on every pass, so a tag split across two chunks is
            	// still found once its second half arrives.
            	if(new String(replybuffer.toByteArray()).contains("<NORConnectCabinet_Output>"))
            		break;
            }
            System.out.println("this is a response from Server");
            ip.setVariable("$MESSAGE$",new String(replybuffer.toByteArray()));
            // The same marker test as the loop: if the stream ended before the tag arrived, the
            // partial reply is still stored but the flag is FALSE.
            if(ip.substitute("$MESSAGE$").contains("<NORConnectCabinet_Output>"))
            {
            	ip.setVariable("$Server_connected$", "TRUE");
            }
            else
            	ip.setVariable("$Server_connected$", "FALSE");
            // Closing the socket also closes its input and output streams, so the close calls
            // after it have no further effect on the connection.
            s.close(); 
            ios.close();
            os.close();
            dos.close();
            is.close();
            dis.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.err.println(" Error in Creating socket or XML not found.");
            ip.setVariable("$Server_connected$", "FALSE");
        }

    }
    
    public void uninstall(UninstallerProxy up)
        throws InstallException
    {
    }
    
    public String getInstallStatusMessage()
    {
        return "Creating socket on server";
    }
    
    public String getUninstallStatusMessage()
    {
        return "Listening on a socket";
    }
}
