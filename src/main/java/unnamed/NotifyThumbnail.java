/*
 * Builds a NotifyThumbnail_Input XML request from the given document and server fields and sends
 * it over a new TCP connection as one length-prefixed message. notify assembles the XML by
 * concatenation and passes each field value through escapeXml. It then opens a socket to host and
 * port, writes the byte length as a four-byte big-endian int followed by the bytes, and closes the
 * socket. Failures are printed rather than thrown, so a caller cannot tell whether the message
 * arrived.
 */
package unnamed;

import java.io.DataOutputStream;
import java.net.Socket;

public class NotifyThumbnail 
{
	public NotifyThumbnail() 
	{
		super();
	}

	// Escapes XML special characters so values cannot alter the message structure.
	private static String escapeXml(String value)
	{
		// A null value becomes the four letters null, so an absent field still produces a
		// non-empty element.
		if (value == null) {
			return String.valueOf(value);
		}
		// Ampersands must be replaced first: done later, the & of each inserted entity would
		// itself become &amp;, turning a<b into a&amp;lt;b instead of a&lt;b.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Each String argument is written into its own element in this order; host and port only
	 * choose the receiver and never appear in the message.
	 */
	public void notify(String cabinetName, String jtsIp, String jtsPort, String imageServerIp, String imageServerPort, String documentIndex, String isIndex, String createdByAppName, String docType, String documentName, String noOfPages, String user, String password, String host, int port)
	{		
		String szConnection;
		
		szConnection = "<?xml version=\"1.0\"?>" + 
						"<NotifyThumbnail_Input>";
						
		
		//AdminOption
		szConnection = szConnection + 	  "<AdminOption>" + "Notify" + "</AdminOption>";	
		//Documents
   		szConnection = szConnection +	  "<Documents>" +
								    			"<Document>";  
    
		//CabinetName
		szConnection = szConnection + 	  "<CabinetName>" + escapeXml(cabinetName) + "</CabinetName>";
		//JtsIp
		szConnection = szConnection + 	  "<JtsIp>" + escapeXml(jtsIp) + "</JtsIp>";
		//JtsPort
		szConnection = szConnection + 	  "<JtsPort>" + escapeXml(jtsPort) + "</JtsPort>";
		//ImageServerIp
		szConnection = szConnection + 	  "<ImageServerIp>" + escapeXml(imageServerIp) + "</ImageServerIp>";
		//ImageServerPort
		szConnection = szConnection + 	  "<ImageServerPort>" + escapeXml(imageServerPort) + "</ImageServerPort>";
		//DocumentIndex
		szConnection = szConnection + 	  "<DocumentIndex>" + escapeXml(documentIndex) + "</DocumentIndex>";
		//ISIndex
		szConnection = szConnection + 	  "<ISIndex>" + escapeXml(isIndex) + "</ISIndex>";
		//CreatedByAppName
		szConnection = szConnection + 	  "<CreatedByAppName>" + escapeXml(createdByAppName) + "</CreatedByAppName>";
		//DocType
		szConnection = szConnection + 	  "<DocType>" + escapeXml(docType) + "</DocType>";
		//DocumentName
		szConnection = szConnection + 	  "<DocumentName>" + escapeXml(documentName) + "</DocumentName>";
		//NoOfPages
		szConnection = szConnection + 	  "<NoOfPages>" + escapeXml(noOfPages) + "</NoOfPages>";
		//User
		szConnection = szConnection + 	  "<User>" + escapeXml(user) + "</User>";
		//Password
		szConnection = szConnection + 	  "<Password>" + escapeXml(password) + "</Password>";
		
		//CloseDocument
   		szConnection = szConnection +	  "</Document>" +
		    						"</Documents>";
		
		//Close input
        szConnection = szConnection +	 "</NotifyThumbnail_Input>";
		try {
			//Establish Connection to Thumbnail
	    	Socket tcpSocket = new Socket(host,port);
			
			//Send data to the thumbnail service
	      	DataOutputStream outputStream = new DataOutputStream(tcpSocket.getOutputStream());
	        byte[] bytBuffer = null;
	        // getBytes uses the platform default charset, so the length sent is a byte count, not
	        // a character count: é is one char but two bytes under UTF-8.
	        bytBuffer = szConnection.getBytes();
	        int len = bytBuffer.length;
	        
	        //Send the length of data to be sent
	        outputStream.writeInt(len);
	        
	        //Send data
	        outputStream.write(bytBuffer, 0, bytBuffer.length);
			// Flushing before close makes sure the length prefix and body have left the
			// DataOutputStream buffer before the socket is torn down.
			outputStream.flush();
			outputStream.close();
			tcpSocket.close();
			
		}
			catch(Exception e) { 
					// Only the message text is printed; the exception type and stack trace are
					// dropped, and notify returns normally.
					System.out.println("Exception " + e.getMessage());		 
		       }
	}

}
