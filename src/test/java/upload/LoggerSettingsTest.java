/*
 * Posts DEBUG for the ilombarduploadlog logger to the settings servlet. It then checks the log4j
 * logger in this JVM and the selected option on the returned page. Finally it sets INFO again, so
 * the changed level is not left in place for other tests.
 */
package upload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;

import testkit.RunningWebApp;
import testkit.Session;

/** A log level changed on the logging options page. */
class LoggerSettingsTest {

    @Test
    void levelChangedTakesEffect() throws Exception {
        String cookie = Session.login();
        RunningWebApp.Reply page = RunningWebApp.call("POST", "/changeLoggerSettings", cookie, "ilombarduploadlog=DEBUG");
        assertEquals(Level.DEBUG, Logger.getLogger("ilombarduploadlog").getLevel());
        assertTrue(page.text().contains("<select name=\"ilombarduploadlog\"><option selected>DEBUG</option>"), page.text());
        RunningWebApp.call("POST", "/changeLoggerSettings", cookie, "ilombarduploadlog=INFO");
        assertEquals(Level.INFO, Logger.getLogger("ilombarduploadlog").getLevel());
    }
}
