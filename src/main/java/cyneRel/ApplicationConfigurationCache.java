/*
 * Keeps the text of ini/ApplicationConfiguration.xml under the context path in one static string.
 * loadFile reads the whole file, decodes it as UTF-8 and only then replaces the string. Both
 * methods synchronize on the class, so getApplicationConfiguration returns either the old text or
 * the complete new one, never a partial read.
 */
package cyneRel;

import com.garlevel.eworkstyle.supportbeans.EWContext;
import com.garlevel.eworkstyle.supportbeans.EWLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Holds the application configuration XML of the web API (ini/ApplicationConfiguration.xml,
 * <Applications><Application>...), read once when WebApiControllerServlet starts.
 */
public class ApplicationConfigurationCache {

	private static String applicationConfiguration = "";

	public static synchronized void loadFile() {
		File configFile = new File(EWContext.getContextPath() + "ini" + File.separator + "ApplicationConfiguration.xml");
		FileInputStream in = null;
		try {
			in = new FileInputStream(configFile);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			applicationConfiguration = out.toString("UTF-8");
		} catch (IOException ex) {
			// A missing or unreadable file is only logged; the string keeps its earlier value,
			// which is the initial empty text until a load succeeds.
			EWLogger.getLogger("exceptionlog").debug("", ex);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public static synchronized String getApplicationConfiguration() {
		return applicationConfiguration;
	}
}
