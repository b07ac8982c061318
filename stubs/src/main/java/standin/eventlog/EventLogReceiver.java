// Stand-in for the event log server that utilbeans.EventLogClient sends its UDP datagrams to:
// each datagram is one <EventLog> (LogLevel, AppName, MsgId and/or MsgText); it records each
// event, in memory and as a line on standard output.
// main: args[0] port (0 = a free one); listens on 127.0.0.1.
package standin.eventlog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventLogReceiver implements Runnable
{
	private static final Pattern TAG = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

	private final DatagramSocket socket;
	private final List<Map<String, String>> events = new ArrayList<Map<String, String>>();

	private EventLogReceiver(int port) throws IOException
	{
		this.socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
	}

	public static EventLogReceiver start(int port) throws IOException
	{
		EventLogReceiver r = new EventLogReceiver(port);
		Thread t = new Thread(r, "event-log");
		t.setDaemon(true);
		t.start();
		return r;
	}

	public static void main(String[] args) throws IOException
	{
		EventLogReceiver r = new EventLogReceiver(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("event log on 127.0.0.1:" + r.getPort() + " (udp)");
		r.run();
	}

	public int getPort()
	{
		return socket.getLocalPort();
	}

	public void stop()
	{
		socket.close();
	}

	/** The events recorded so far, each one's tags. */
	public synchronized List<Map<String, String>> events()
	{
		return new ArrayList<Map<String, String>>(events);
	}

	public void run()
	{
		byte[] buf = new byte[65536];
		while (!socket.isClosed())
		{
			try
			{
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				socket.receive(p);
				Map<String, String> event = new LinkedHashMap<String, String>();
				Matcher m = TAG.matcher(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
				while (m.find())
					event.put(m.group(1), m.group(2));
				synchronized (this)
				{
					events.add(event);
				}
				System.out.println("event log: " + event);
			}
			catch (IOException e)
			{
				// closed
			}
		}
	}
}
