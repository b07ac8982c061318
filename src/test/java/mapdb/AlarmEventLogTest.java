/*
 * Sends alarms through AlarmHandler and events through EventLogClient to servers on free local
 * ports and checks what each server took. The helper first polls a server's list of taken
 * messages, because they arrive asynchronously. A bare UDP socket checks that each datagram
 * EventLogClient sends is an XML document by itself.
 */
package mapdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;

import com.garlevel.eworkstyle.utilbeans.AlarmHandler;
import com.garlevel.eworkstyle.utilbeans.EventLogClient;

import standin.alarm.AlarmAgent;
import standin.eventlog.EventLogReceiver;

/** The alarm and event-log clients (called by pages outside the repository) against their servers. */
class AlarmEventLogTest {
    @Test
    void alarmTakenByTheAgent() throws Exception {
        // Port 0 lets the agent take a free port, read back with getPort.
        AlarmAgent agent = AlarmAgent.start(0);
        try {
            new AlarmHandler("127.0.0.1", agent.getPort()).setAlarm("6", "267", "D", "democab", "1");
            // first waits, since the alarm may not have been taken yet when setAlarm returns.
            Map<String, String> alarm = first(agent::alarms);
            assertEquals("SetAlarm", alarm.get("Command"));
            assertEquals("6 267 D democab", alarm.get("ActionType") + " " + alarm.get("ObjectId") + " " + alarm.get("ObjectType")
                    + " " + alarm.get("CompanyGroupName"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            agent.stop();
        }
    }

    @Test
    void eventRecordedByTheLog() throws Exception {
        EventLogReceiver log = EventLogReceiver.start(0);
        try {
            assertTrue(new EventLogClient("127.0.0.1", log.getPort(), "omnidocs").sendLog(1001, "started"));
            Map<String, String> event = first(log::events);
            // LogLevel 5 is not passed here; it is the level sendLog(int, String) sends on its
            // own.
            assertEquals("omnidocs 1001 started 5", event.get("AppName") + " " + event.get("MsgId") + " " + event.get("MsgText")
                    + " " + event.get("LogLevel"));
        } finally {
            log.stop();
        }
    }

    @Test
    void eachEventParsesAsXml() throws Exception {
        // A plain datagram socket plays the log server, so the raw bytes of each event can be
        // checked.
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            // With a 10 s timeout a lost datagram fails the test instead of blocking it.
            server.setSoTimeout(10000);
            EventLogClient client = new EventLogClient("127.0.0.1", server.getLocalPort(), "omnidocs");
            // One call for each sendLog overload; && stops at the first one that returns false.
            assertTrue(client.sendLog(1001) && client.sendLog(1002, "started") && client.sendLog("stopped"));
            for (int i = 0; i < 3; i++) {
                // 65536 bytes holds any UDP payload, so no datagram is cut short.
                DatagramPacket p = new DatagramPacket(new byte[65536], 65536);
                server.receive(p);
                // Only the received length is parsed, so leftover buffer bytes cannot spoil the
                // XML.
                assertEquals("omnidocs", DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(p.getData(), 0, p.getLength())).getElementsByTagName("AppName")
                        .item(0).getTextContent());
            }
        }
    }

    /** The first one the server has taken, waiting for it up to 10 s. */
    private static Map<String, String> first(Supplier<List<Map<String, String>>> taken) throws InterruptedException {
        // Up to 100 polls 100 ms apart; if the list is still empty, get(0) throws
        // IndexOutOfBoundsException and fails the test.
        for (int i = 0; i < 100 && taken.get().isEmpty(); i++)
            Thread.sleep(100);
        return taken.get().get(0);
    }
}
