// The socket the small stand-in servers in the packages below share: it listens on 127.0.0.1
// (port 0 = a free one) until stop(), and run() answers each connection with serve() in a thread
// of its own. A server that takes its connections one at a time overrides run() instead.
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class SocketServer implements Runnable
{
	protected final ServerSocket server;
	private final String name;

	/** name, e.g. "scan server", begins what the server prints; its thread is named after it. */
	protected SocketServer(int port, String name) throws IOException
	{
		this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.name = name;
	}

	/** Runs the server in a daemon thread and returns it. */
	protected static <S extends SocketServer> S background(S s)
	{
		Thread t = new Thread(s, ((SocketServer) s).name.toLowerCase().replace(' ', '-'));
		t.setDaemon(true);
		t.start();
		return s;
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	public void stop() throws IOException
	{
		server.close();
	}

	public void run()
	{
		while (!server.isClosed())
		{
			try
			{
				final Socket socket = server.accept();
				new Thread(new Runnable() {
					public void run()
					{
						try
						{
							serve(socket);
						}
						catch (IOException e)
						{
							System.out.println(name + ": " + e);
						}
					}
				}).start();
			}
			catch (IOException e)
			{
				// closed
			}
		}
	}

	/** Answers one connection (called by run()). */
	protected void serve(Socket socket) throws IOException
	{
	}
}
