// Stand-in for the mail server's administration daemon that utilbeans.SDClient talks to (the
// session bean's createMailAccount and deleteMailAccount): it prompts "login: " and "password: ",
// answers one line, then prompts "> " before each command and answers it with one line, "OK: ..."
// or "Error: ...". Commands: createmailaccount <id>, deleteuser <id>, logout. A client may end its
// input with CR LF or send none (SDClient's deleteuser): input ends at a line end or a short pause.
// It keeps the accounts it made in memory. Only SysAdmin with the password given at start logs in.
// main: args[0] port (0 = a free one), args[1] the SysAdmin password; listens on 127.0.0.1.
package standin.maildaemon;

import standin.SocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;

public class MailAdminDaemon extends SocketServer
{
	private final String password;
	private final Set<String> accounts = new TreeSet<String>();

	private MailAdminDaemon(int port, String password) throws IOException
	{
		super(port, "mail admin daemon");
		this.password = password;
	}

	public static MailAdminDaemon start(int port, String password) throws IOException
	{
		return background(new MailAdminDaemon(port, password));
	}

	public static void main(String[] args) throws IOException
	{
		MailAdminDaemon d = new MailAdminDaemon(Integer.parseInt(args[0]), args[1]);
		System.out.println("mail admin daemon on 127.0.0.1:" + d.getPort());
		d.run();
	}

	/** The mail accounts made so far. */
	public synchronized Set<String> accounts()
	{
		return new TreeSet<String>(accounts);
	}

	protected void serve(Socket socket) throws IOException
	{
		try
		{
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			send(out, "login: ");
			String user = input(socket, in);
			send(out, "password: ");
			String pass = input(socket, in);
			if (!"SysAdmin".equals(user) || !password.equals(pass))
			{
				send(out, "Error: login refused\r\n");
				return;
			}
			send(out, "OK: logged in\r\n");
			while (true)
			{
				send(out, "> ");
				String cmd = input(socket, in);
				if (cmd == null || cmd.equals("logout"))
				{
					send(out, "OK: bye\r\n");
					return;
				}
				send(out, command(cmd) + "\r\n");
			}
		}
		finally
		{
			socket.close();
		}
	}

	private synchronized String command(String cmd)
	{
		String[] w = cmd.split("\\s+", 2);
		String id = w.length > 1 ? w[1].trim().toLowerCase() : "";
		if (w[0].equals("createmailaccount") && id.length() > 0)
			return accounts.add(id) ? "OK: mail account " + id + " created" : "Error: mail account " + id + " exists";
		if (w[0].equals("deleteuser") && id.length() > 0)
			return accounts.remove(id) ? "OK: mail account " + id + " deleted" : "Error: no mail account " + id;
		return "Error: unknown command " + w[0];
	}

	private static void send(OutputStream out, String s) throws IOException
	{
		out.write(s.getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}

	/** One input: up to a line end, or what came before a pause of 300 ms; null at the end. */
	private static String input(Socket socket, InputStream in) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		socket.setSoTimeout(0);
		int c = in.read();
		socket.setSoTimeout(300);
		try
		{
			while (c != -1 && c != '\n')
			{
				b.write(c);
				c = in.read();
			}
		}
		catch (SocketTimeoutException e)
		{
			// the client sent no line end
		}
		if (c == -1 && b.size() == 0)
			return null;
		return new String(b.toByteArray(), StandardCharsets.ISO_8859_1).trim();
	}
}
