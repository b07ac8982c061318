// Stand-in for the scan server ("OmniScan") the installer's SquareClient checks: it reads one XML
// call (no framing: up to the end tag of its root element, <NAME_Input>) and answers
// <NAME_Output> with <Option>NAME</Option> and <Status>0</Status> for NORConnectCabinet, the
// call it knows, or a negative <Status> with <Error> for any other; then it closes the socket.
// main: args[0] port (0 = a free one); listens on 127.0.0.1.
package standin.scan;

import standin.SocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanServer extends SocketServer
{
	private static final Pattern ROOT = Pattern.compile("<([A-Za-z_][\\w.-]*)[\\s/>]");

	private ScanServer(int port) throws IOException
	{
		super(port, "scan server");
	}

	public static ScanServer start(int port) throws IOException
	{
		return background(new ScanServer(port));
	}

	public static void main(String[] args) throws IOException
	{
		ScanServer s = new ScanServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("scan server on 127.0.0.1:" + s.getPort());
		s.run();
	}

	protected void serve(Socket socket) throws IOException
	{
		try
		{
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream request = new ByteArrayOutputStream();
			String root = null;
			int b;
			while ((b = in.read()) != -1)
			{
				request.write(b);
				String xml = request.toString("UTF-8");
				Matcher m = ROOT.matcher(xml);
				if (root == null && m.find())
					root = m.group(1);
				if (root != null && xml.endsWith("</" + root + ">"))
					break;
			}
			String option = root == null ? "" : root.replaceFirst("_Input$", "");
			String reply = option.equals("NORConnectCabinet")
					? "<" + option + "_Output><Option>" + option + "</Option><Status>0</Status></" + option + "_Output>"
					: "<" + option + "_Output><Option>" + option + "</Option><Status>-1</Status><Error>Unknown call "
							+ option + "</Error></" + option + "_Output>";
			OutputStream out = socket.getOutputStream();
			out.write(reply.getBytes("UTF-8"));
			out.flush();
			// the caller closes once it has read the answer; what it sent after the call is dropped
			socket.shutdownOutput();
			while (in.read() != -1)
				;
		}
		finally
		{
			socket.close();
		}
	}
}
