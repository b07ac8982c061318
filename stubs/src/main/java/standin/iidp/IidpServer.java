// Stand-in for the IIDP peer server that com.garlevel.Iidp.IidpClient talks to (port 9004 in
// EWSuperSessionBean). Each peer shares the folder named after its id (upper case, e.g.
// SUPERVISOR.DEMOCAB@EWORKSTYLE) under the root folder; a login is taken for an id whose folder
// exists (the password is not checked). Requests are the client's headers ("GET X IIDP/1.0",
// "NAME: value" lines, an empty line); replies are "IIDP/1.0 code message", CONTENT-LENGTH when
// content follows, an empty line, the content. Folder and search lists are "type#subExist#name"
// lines (type D or F, subExist Y or N), the shared folder and user lists plain names.
// main: args[0] port (default 9004), args[1] root folder; listens on 127.0.0.1.
package standin.iidp;

import com.garlevel.Iidp.IidpInputStream;
import com.garlevel.Iidp.IidpOutputStream;
import com.garlevel.Iidp.IidpProtocol;

import standin.SocketServer;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class IidpServer extends SocketServer
{
	private final File root;
	private final Set<String> loggedIn = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	private final IidpProtocol protocol = new IidpProtocol();

	private IidpServer(int port, File root) throws IOException
	{
		super(port, "IIDP server");
		this.root = root.getCanonicalFile();
	}

	public static IidpServer start(int port, File root) throws IOException
	{
		return background(new IidpServer(port, root));
	}

	public static void main(String[] args) throws IOException
	{
		IidpServer s = new IidpServer(args.length > 0 ? Integer.parseInt(args[0]) : 9004, new File(args.length > 1 ? args[1] : "iidp"));
		System.out.println("IIDP server on 127.0.0.1:" + s.getPort() + ", shares under " + s.root);
		s.run();
	}

	protected void serve(Socket socket) throws IOException
	{
		String myId = null;
		try (Socket s = socket)
		{
			IidpInputStream in = new IidpInputStream(s.getInputStream());
			IidpOutputStream out = new IidpOutputStream(s.getOutputStream());
			String header;
			while ((header = in.readHeader()) != null)
			{
				String request = header.indexOf('\n') < 0 ? header : header.substring(0, header.indexOf('\n'));
				String[] words = request.trim().split(" ");
				String name = words.length > 1 ? words[0] + " " + words[1] : request;
				if (name.equals("POST AUTHENTICATION"))
				{
					String user = String.valueOf(field(header, "USERNAME")).toUpperCase();
					if (share(user) == null)
					{
						reply(out, 401, "Unknown user " + user, null);
						continue;
					}
					myId = user;
					loggedIn.add(myId);
					reply(out, 200, "OK", null);
				}
				else if (myId == null)
				{
					reply(out, 403, "Not logged in", null);
				}
				else if (name.equals("POST LOGOUT"))
				{
					loggedIn.remove(myId);
					myId = null;
					reply(out, 200, "OK", null);
				}
				else if (name.equals("POST SEARCH"))
				{
					// a peer's answer to a search: its content is read and not replied to
					byte[] content = new byte[512];
					for (int left = protocol.getContentLength(header), n; left > 0; left -= n)
						if ((n = in.readContent(content, Math.min(512, left))) <= 0)
							break;
				}
				else if (name.equals("GET USERLIST"))
				{
					reply(out, 200, "OK", String.join("\n", new TreeSet<String>(loggedIn)) + "\n");
				}
				else if (name.startsWith("GET "))
				{
					get(out, words[1], header);
				}
				else
				{
					reply(out, 400, "Unknown request " + request, null);
				}
			}
		}
		finally
		{
			if (myId != null)
				loggedIn.remove(myId);
		}
	}

	/** GET SHAREDFOLDERLIST, FOLDERLIST, SEARCH and DOCUMENT on the share of PEERID. */
	private void get(IidpOutputStream out, String what, String header) throws IOException
	{
		File share = share(String.valueOf(field(header, "PEERID")).toUpperCase());
		if (share == null)
		{
			reply(out, 404, "Unknown peer", null);
			return;
		}
		StringBuilder list = new StringBuilder();
		if (what.equals("SHAREDFOLDERLIST"))
		{
			for (File f : sorted(share))
				if (f.isDirectory())
					list.append(f.getName()).append('\n');
		}
		else if (what.equals("FOLDERLIST"))
		{
			File folder = inside(share, field(header, "FOLDER-PATH"));
			if (folder == null || !folder.isDirectory())
			{
				reply(out, 404, "No such folder", null);
				return;
			}
			for (File f : sorted(folder))
				list.append(line(f, f.getName()));
		}
		else if (what.equals("SEARCH"))
		{
			search(share, "", String.valueOf(field(header, "SEARCH")).toLowerCase().replace(".", "\\.").replace("?", ".").replace("*", ".*"), list);
		}
		else if (what.equals("DOCUMENT"))
		{
			File document = inside(share, field(header, "DOCUMENT-PATH"));
			if (document == null || !document.isFile())
			{
				reply(out, 404, "No such document", null);
				return;
			}
			byte[] content = Files.readAllBytes(document.toPath());
			out.writeHeader("IIDP/1.0 200 OK\nCONTENT-LENGTH: " + content.length + "\n\n");
			out.writeContent(content, content.length);
			return;
		}
		else
		{
			reply(out, 400, "Unknown request GET " + what, null);
			return;
		}
		reply(out, 200, "OK", list.toString());
	}

	private void search(File folder, String path, String pattern, StringBuilder list)
	{
		for (File f : sorted(folder))
		{
			String name = path + f.getName();
			if (f.getName().toLowerCase().matches(pattern))
				list.append(line(f, name));
			if (f.isDirectory())
				search(f, name + "/", pattern, list);
		}
	}

	/** The value of the header line "NAME: value", or null. */
	private static String field(String header, String name)
	{
		for (String line : header.split("\n"))
			if (line.toUpperCase().startsWith(name + ":"))
				return line.substring(name.length() + 1).trim();
		return null;
	}

	private static String line(File f, String name)
	{
		String[] children = f.list();
		return (f.isDirectory() ? "D" : "F") + "#" + (children != null && children.length > 0 ? "Y" : "N") + "#" + name + "\n";
	}

	private static File[] sorted(File folder)
	{
		File[] files = folder.listFiles();
		if (files == null)
			return new File[0];
		java.util.Arrays.sort(files);
		return files;
	}

	/** The shared folder of the peer id, or null when there is none. */
	private File share(String id)
	{
		File share = inside(root, id);
		return share != null && !share.equals(root) && share.isDirectory() ? share : null;
	}

	/** base/path when that stays inside base, else null. */
	private static File inside(File base, String path)
	{
		try
		{
			File f = new File(base, path == null ? "" : path).getCanonicalFile();
			return f.toPath().startsWith(base.getCanonicalFile().toPath()) ? f : null;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	private static void reply(IidpOutputStream out, int code, String message, String content) throws IOException
	{
		byte[] bytes = content == null ? new byte[0] : content.getBytes("UTF-8");
		out.writeHeader("IIDP/1.0 " + code + " " + message + "\n" + (content == null ? "" : "CONTENT-LENGTH: " + bytes.length + "\n") + "\n");
		if (bytes.length > 0)
			out.writeContent(bytes, bytes.length);
	}
}
