// Stand-in for the document conversion ("INSO") server and the pull-print server that
// getnonimgdocstream reaches through EWClientSocket. Both take an 8-digit length and the
// <GETHTMLWITHIMAGEREF> XML naming a document of the image server (read here through ISPack).
// A request with <DOCEXT> is a conversion: the document is written as HTML (text) or as it is
// (other content) into the output folder and its file name is sent back (8-byte NUL-padded
// count, a flag other than 'Y', the name and a NUL; on failure the flag 'Y'). Any other request
// is a pull-print: 8 decimal digits giving the byte count, then the document's bytes.
// main: args[0] port (0 = a free one), args[1] output folder; listens on 127.0.0.1.
package standin.inso;

import ISPack.CPISDocumentTxn;

import Jdts.DataObject.JPDBString;

import standin.SocketServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;

public class ConversionServer extends SocketServer
{
	private final File outDir;

	private ConversionServer(int port, File outDir) throws IOException
	{
		super(port, "conversion server");
		this.outDir = outDir;
		outDir.mkdirs();
	}

	public static ConversionServer start(int port, File outDir) throws IOException
	{
		return background(new ConversionServer(port, outDir));
	}

	public static void main(String[] args) throws IOException
	{
		ConversionServer s = new ConversionServer(args.length > 0 ? Integer.parseInt(args[0]) : 1008,
				new File(args.length > 1 ? args[1] : "insoimages"));
		System.out.println("conversion server on 127.0.0.1:" + s.getPort() + ", output " + s.outDir.getAbsolutePath());
		s.run();
	}

	private static String tag(String xml, String name)
	{
		int start = xml.indexOf("<" + name + ">");
		int end = xml.indexOf("</" + name + ">");
		return start == -1 || end == -1 ? "" : xml.substring(start + name.length() + 2, end);
	}

	protected void serve(Socket socket)
	{
		try
		{
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] len = new byte[8];
			in.readFully(len);
			byte[] body = new byte[Integer.parseInt(new String(len, "ISO-8859-1").trim())];
			in.readFully(body);
			String xml = new String(body, "ISO-8859-1");
			OutputStream out = socket.getOutputStream();
			byte[] doc = null;
			try
			{
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				CPISDocumentTxn.GetDocInFile_MT(null, tag(xml, "IMGSVRIPADDRESS"), (short) 0, tag(xml, "CABINETNAME"),
						Short.parseShort(tag(xml, "SITEID")), Short.parseShort(tag(xml, "VOLUMEID")),
						Integer.parseInt(tag(xml, "DOCID")), null, bout, new JPDBString());
				doc = bout.toByteArray();
			}
			catch (Exception e)
			{
				System.out.println("conversion server: " + e.getMessage());
			}
			if (xml.indexOf("<DOCEXT>") != -1)
			{
				byte[] reply = new byte[9];
				reply[0] = '0';
				reply[8] = 'Y';
				String name = null;
				if (doc != null)
				{
					name = tag(xml, "CABINETNAME") + "_" + tag(xml, "VOLUMEID") + "_" + tag(xml, "DOCID");
					if (new String(doc, "ISO-8859-1").indexOf('\0') == -1)
					{
						name += ".htm";
						String text = new String(doc, "UTF-8").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
						doc = ("<html><head><title>" + tag(xml, "DOCUMENTNAME") + "</title></head><body><pre>" + text
								+ "</pre></body></html>").getBytes("UTF-8");
					}
					else
						name += "." + tag(xml, "DOCEXT");
					Files.write(new File(outDir, name).toPath(), doc);
					byte[] count = String.valueOf(name.length() + 1).getBytes("ISO-8859-1");
					System.arraycopy(count, 0, reply, 0, count.length);
					reply[8] = 'N';
				}
				out.write(reply);
				if (name != null)
					out.write((name + "\0").getBytes("ISO-8859-1"));
			}
			else
			{
				int size = doc == null ? 0 : doc.length;
				out.write(String.format("%08d", size).getBytes("ISO-8859-1"));
				if (doc != null)
					out.write(doc);
			}
			out.flush();
			socket.close();
		}
		catch (Exception e)
		{
			System.out.println("conversion server: " + e);
		}
	}
}
