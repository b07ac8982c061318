// Stand-in for the alarm agent that utilbeans.AlarmHandler sends its commands to: one XML packet
// per connection, read to the end of the stream, <AlarmAgent><Data><Command>SetAlarm (with its
// Objects and CompanyGroupName, and VersionNo, PageNo, AnnotationId when given) or SetReminder
// (Date, ReminderId, CompanyGroupName). It takes each alarm: keeps it in memory and prints it.
// main: args[0] port (0 = a free one); listens on 127.0.0.1.
package standin.alarm;

import standin.SocketServer;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlarmAgent extends SocketServer
{
	private static final Pattern TAG = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

	private final List<Map<String, String>> alarms = new ArrayList<Map<String, String>>();

	private AlarmAgent(int port) throws IOException
	{
		super(port, "alarm agent");
	}

	public static AlarmAgent start(int port) throws IOException
	{
		return background(new AlarmAgent(port));
	}

	public static void main(String[] args) throws IOException
	{
		AlarmAgent a = new AlarmAgent(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("alarm agent on 127.0.0.1:" + a.getPort());
		a.run();
	}

	/** The alarms taken so far: each one's tags (an object's tags numbered from its second one). */
	public synchronized List<Map<String, String>> alarms()
	{
		return new ArrayList<Map<String, String>>(alarms);
	}

	public void run()
	{
		while (!server.isClosed())
		{
			try (Socket socket = server.accept())
			{
				String packet = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				Map<String, String> alarm = new LinkedHashMap<String, String>();
				Matcher m = TAG.matcher(packet);
				while (m.find())
				{
					String name = m.group(1);
					for (int i = 2; alarm.containsKey(name); i++)
						name = m.group(1) + i;
					alarm.put(name, m.group(2).trim());
				}
				synchronized (this)
				{
					alarms.add(alarm);
				}
				System.out.println("alarm agent: " + alarm);
			}
			catch (IOException e)
			{
				// closed
			}
		}
	}
}
