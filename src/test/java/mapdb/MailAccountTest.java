package mapdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import com.garlevel.eworkstyle.supportbeans.EWException;

import standin.maildaemon.MailAdminDaemon;
import testkit.Session;

class MailAccountTest {
    /** The daemon on a free port, the settings' MailServerPort pointed at it (as Session points odcablist.ini at the DMS). */
    private static MailAdminDaemon daemon(String password) throws Exception {
        // Logs in once, through MapDb, before the setting is written; the bean itself is not used
        // here.
        MapDb.bean();
        MailAdminDaemon daemon = MailAdminDaemon.start(0, password);
        Session.setting("MailServerPort", String.valueOf(daemon.getPort()));
        return daemon;
    }

    @Test
    void mailAccountIsMadeAndDeletedThroughTheDaemon() throws Exception {
        MailAdminDaemon daemon = daemon("MAIL_SERVER_PASSWORD");
        try {
            MapDb.bean().createMailAccount("Grace Hopper", "Demo Cab");
            // The account name is the user and cabinet names in lower case, spaces turned into
            // underscores, joined by a dot. For example, "Grace Hopper" and "Demo Cab" give
            // grace_hopper.demo_cab.
            assertEquals(Set.of("grace_hopper.demo_cab"), daemon.accounts());
            // Creating the same account a second time throws EWException.
            assertThrows(EWException.class, () -> MapDb.bean().createMailAccount("Grace Hopper", "Demo Cab"));
            MapDb.bean().deleteMailAccount("Grace Hopper", "Demo Cab");
            assertTrue(daemon.accounts().isEmpty());
        } finally {
            daemon.stop();
        }
    }

    @Test
    void daemonRefusingTheLoginMakesNoAccount() throws Exception {
        MailAdminDaemon daemon = daemon("another password");
        try {
            assertThrows(EWException.class, () -> MapDb.bean().createMailAccount("Alan", "Demo Cab"));
            // The failed login leaves the daemon with no account.
            assertTrue(daemon.accounts().isEmpty());
        } finally {
            daemon.stop();
        }
    }
}
