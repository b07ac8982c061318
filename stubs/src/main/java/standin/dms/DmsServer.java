package standin.dms;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stand-in for the DMS ("JTS") server that the product calls through
 * com.garlevel.dmsapi.DMSCallBroker. It listens on 127.0.0.1 and speaks the broker's framing: a
 * 4-byte big-endian length, then that many bytes of request XML; the reply goes back the same
 * way, and one connection may carry many calls until the client closes it. It keeps its cabinets
 * in memory, begun from a data file, and answers the NGO and NGSAP calls the product sends
 * (CabinetCalls, FolderCalls, DocumentCalls, DataDefCalls) with &lt;Status&gt;0&lt;/Status&gt;, or
 * a negative status and &lt;Error&gt; when the call is refused.
 *
 * Start: java -cp target/classes standin.dms.DmsServer [port, default 3333] [data file, default
 * stubs/dms-data.properties]
 */
public final class DmsServer
{
	/** One NGO call: takes the request, returns the whole reply. */
	interface Handler
	{
		String handle(Call c) throws Refused;
	}

	/** A refused call: its negative status and reason. */
	static final class Refused extends Exception
	{
		final int status;

		Refused(int status, String message)
		{
			super(message);
			this.status = status;
		}
	}

	static final int NO_SESSION = -50146;

	private final Map<String, Cabinet> cabinets = new TreeMap<String, Cabinet>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final ServerSocket server;

	private DmsServer(int port, File dataFile) throws IOException
	{
		Properties data = new Properties();
		InputStream in = new FileInputStream(dataFile);
		try {
			data.load(in);
		} finally {
			in.close();
		}
		for (String name : Cabinet.list(data, "cabinets"))
			cabinets.put(name, new Cabinet(name, data));
		CabinetCalls.register(handlers);
		FolderCalls.register(handlers);
		DocumentCalls.register(handlers);
		DataDefCalls.register(handlers);
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this::accept, "dms-stand-in");
		t.setDaemon(true);
		t.start();
	}

	/** Starts the server on port (0: a free port) with the cabinets of dataFile. */
	public static DmsServer start(int port, File dataFile) throws IOException
	{
		return new DmsServer(port, dataFile);
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	public void stop()
	{
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
	}

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 3333;
		File data = new File(args.length > 1 ? args[1] : "stubs/dms-data.properties");
		DmsServer s = start(port, data);
		System.out.println("DMS stand-in listening on 127.0.0.1:" + s.getPort() + " with " + data);
		Thread.currentThread().join();
	}

	private void accept()
	{
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "dms-stand-in-call");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** Reads frames and answers each until the client closes the connection. */
	private void serve(Socket s)
	{
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			while (true) {
				int length;
				try {
					length = in.readInt();
				} catch (EOFException e) {
					return;
				}
				byte[] request = new byte[length];
				in.readFully(request);
				// Callers encode in UTF-8 or ISO-8859-1; the reply goes back in the same one.
				Charset charset = StandardCharsets.UTF_8;
				String xml;
				try {
					xml = charset.newDecoder().decode(ByteBuffer.wrap(request)).toString();
				} catch (CharacterCodingException e) {
					charset = StandardCharsets.ISO_8859_1;
					xml = new String(request, charset);
				}
				byte[] reply = answer(xml).getBytes(charset);
				out.writeInt(reply.length);
				out.write(reply);
				out.flush();
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	/** The reply to one request. */
	synchronized String answer(String xml)
	{
		String option = Xml.val(xml, "Option");
		if (option == null)
			return Xml.error("NGOUnknown", -1, "No Option in the request");
		option = option.trim();
		Handler h = handlers.get(option);
		if (h == null)
			return Xml.error(option, -1, "Option " + option + " is not supported");
		try {
			Call c = new Call(option, xml);
			// the SAP calls name the cabinet EngineName and the session SessionID
			String cabinetName = c.v("CabinetName").equals("") ? c.v("EngineName") : c.v("CabinetName");
			c.cab = cabinets.get(cabinetName);
			if (c.cab == null)
				throw new Refused(-50001, "Cabinet " + cabinetName + " does not exist");
			Integer user = c.cab.sessions.get(c.v("UserDBId").equals("") ? c.v("SessionID") : c.v("UserDBId"));
			c.user = user == null ? null : c.cab.users.get(user);
			if (c.user == null && !option.equals("NGOConnectCabinet") && !option.equals("NGORegisterUser"))
				throw new Refused(NO_SESSION, "Invalid session");
			return h.handle(c);
		} catch (Refused r) {
			return Xml.error(option, r.status, r.getMessage());
		} catch (RuntimeException e) {
			return Xml.error(option, -1, "Malformed request: " + e);
		}
	}
}
