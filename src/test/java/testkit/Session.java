package testkit;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import standin.dms.DmsServer;

/**
 * The DMS stand-in, started once per test JVM on a free port, with the served webapp's
 * odcablist.ini files pointed at it; and the login of supervisor into democab through the page.
 */
public final class Session {
    private static DmsServer dms;

    private Session() {
    }

    /** Starts the DMS stand-in once and points the cabinet democab of the settings at it. */
    public static synchronized int dmsPort() throws IOException {
        if (dms == null) {
            // the session bean keeps the server's port as a short: a free port below 32768
            for (int port = 20000 + new Random().nextInt(10000); dms == null; port++) {
                try {
                    dms = DmsServer.start(port, new File("stubs/dms-data.properties"));
                } catch (BindException e) {
                    // taken, try the next
                }
            }
            String webapp = System.getProperty("omnidocs.webapp", "target/omnidocs");
            for (String ini : new String[] {"ini/odcablist.ini", "ini/ngdbini/odwebini/odcablist.ini"}) {
                Path p = Path.of(webapp, ini);
                String s = Files.readString(p, StandardCharsets.ISO_8859_1);
                Files.writeString(p, s.replaceAll("democab\\$JTS=.*", "democab\\$JTS=127.0.0.1\\$" + dms.getPort() + "\\$1"),
                        StandardCharsets.ISO_8859_1);
            }
            System.setProperty("dms.port", String.valueOf(dms.getPort()));
        }
        return dms.getPort();
    }

    /** Logs supervisor into democab through the login page; returns the session cookie. */
    public static String login() throws Exception {
        return login("supervisor", "supervisor351");
    }

    /** The login page's reply to a login of the given user into democab. */
    public static RunningWebApp.Reply loginPage(String user, String password) throws Exception {
        dmsPort();
        return RunningWebApp.call("POST", "/login.jsp", null,
                "CabinetName=democab&UserName=" + user + "&UserPassword=" + password);
    }

    private static String login(String user, String password) throws Exception {
        RunningWebApp.Reply r = loginPage(user, password);
        if (!r.text().contains("Logged in.")) {
            throw new IllegalStateException("login refused: " + r.text());
        }
        return r.cookie;
    }
}
