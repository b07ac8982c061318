/*
 * Calls ControllerServlet with no session cookie and expects an HTTP 200 whose JSON body carries
 * the session filter's error code, rather than an HTTP error status.
 */
package build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import testkit.RunningWebApp;

class WebAppStartTest {

    @Test
    void controllerWithoutSessionIsRefusedBySessionFilter() throws Exception {
        RunningWebApp.Reply r = RunningWebApp.call("GET", "/ControllerServlet", null, null);
        assertEquals(200, r.status);
        assertTrue(r.text().contains("\"ErrorCode\":\"-50146\""), r.text());
    }
}
