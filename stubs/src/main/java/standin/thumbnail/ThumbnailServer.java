// Stand-in for the thumbnail server that com.garlevel.eworkstyle.utilbeans.NotifyThumbnail tells
// of new documents (ThumbnailServerIp/ThumbnailServerPort of eworkstyle.ini, default port 9876).
// Each connection carries one message: a 4-byte big-endian length, then <NotifyThumbnail_Input>
// with Documents/Document entries. For an image document (DocType I) it reads page 1 through the
// image server client (ISPack) at the ISIndex "image#volume#" given, and writes a thumbnail 100
// pixels wide as <folder>/<CabinetName>/<DocumentIndex>.png; other documents get none.
// main: args[0] port (default 9876), args[1] the thumbnail folder; listens on 127.0.0.1.
package standin.thumbnail;

import ISPack.CPISDocumentTxn;

import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;

import standin.SocketServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;

import javax.imageio.ImageIO;

public class ThumbnailServer extends SocketServer
{
	private static final int WIDTH = 100;

	private final File folder;

	private ThumbnailServer(int port, File folder) throws IOException
	{
		super(port, "thumbnail server");
		this.folder = folder;
	}

	public static ThumbnailServer start(int port, File folder) throws IOException
	{
		return background(new ThumbnailServer(port, folder));
	}

	public static void main(String[] args) throws IOException
	{
		ThumbnailServer s = new ThumbnailServer(args.length > 0 ? Integer.parseInt(args[0]) : 9876,
				new File(args.length > 1 ? args[1] : "thumbnails"));
		System.out.println("thumbnail server on 127.0.0.1:" + s.getPort() + ", thumbnails in " + s.folder);
		s.run();
	}

	/** Messages are taken one at a time, in the order they come. */
	public void run()
	{
		while (!server.isClosed())
		{
			try (Socket socket = server.accept())
			{
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] message = new byte[in.readInt()];
				in.readFully(message);
				notified(new String(message, "UTF-8"));
			}
			catch (Exception e)
			{
				if (!server.isClosed())
					System.out.println("thumbnail server: " + e);
			}
		}
	}

	private void notified(String xml) throws Exception
	{
		DMSXmlList documents = new DMSXmlResponse(xml).createList("Documents", "Document");
		documents.reInitialize();
		while (documents.hasMoreElements())
		{
			if (documents.getVal("DocType").equalsIgnoreCase("I"))
				thumbnail(documents.getVal("ImageServerIp"), documents.getVal("ImageServerPort"), documents.getVal("CabinetName"),
						documents.getVal("DocumentIndex"), documents.getVal("ISIndex"));
			documents.skip();
		}
	}

	private void thumbnail(String ip, String port, String cabinet, String documentIndex, String isIndex) throws Exception
	{
		String[] index = isIndex.split("#");
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		CPISDocumentTxn.GetPage_MT(null, ip, Short.parseShort(port), cabinet, (short) 1, Short.parseShort(index[1]),
				Integer.parseInt(index[0]), null, 1, page);
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(page.toByteArray()));
		if (image == null)
			throw new IOException("page 1 of document " + documentIndex + " is no image");
		int height = Math.max(1, image.getHeight() * WIDTH / image.getWidth());
		BufferedImage small = new BufferedImage(WIDTH, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = small.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, WIDTH, height, null);
		g.dispose();
		File cabinetFolder = new File(folder, cabinet);
		cabinetFolder.mkdirs();
		ImageIO.write(small, "png", new File(cabinetFolder, documentIndex + ".png"));
	}
}
