/*
 * Runs personal contacts through add, edit, get, search and delete, and imports a comma-separated
 * export through EWImportParser. The import file mixes short rows, quoted commas, line breaks
 * inside and outside quotes, and a row with only an e-mail address, and the asserts show how each
 * one lands in the contact fields. Last names carry a per-run suffix so rows from earlier runs
 * stay apart. Contacts are read back through personal, keyed by last name.
 */
package mapdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.garlevel.eworkstyle.mapdb.EWContact;
import com.garlevel.eworkstyle.mapdb.EWImportParser;
import com.garlevel.eworkstyle.mapdb.EWUser;

class ContactTest {
    /**
     * Last eight digits of the time in ms, appended to last names to keep this run's contacts
     * apart.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L);

    /** The user's personal contacts sorted by last name, by last name. */
    private static Map<String, EWContact> personal(EWUser me) throws Exception {
        Map<String, EWContact> byName = new HashMap<String, EWContact>();
        for (Object c : EWContact.getAll(5, me, 1)) {
            // A repeated last name keeps the contact listed later.
            byName.put(((EWContact) c).lastName, (EWContact) c);
        }
        return byName;
    }

    @Test
    void contactIsAddedEditedListedAndDeleted() throws Exception {
        EWUser me = MapDb.user();
        EWContact contact = new EWContact(0, me.getCabinetId(), me.getUserIndex(), "Ada", "", "Lovelace" + RUN, "", "ada@example.org",
                "", "", "", "", "", "", "", "", "", "", "", "F", "", "", "", "", "P");
        // The id 0 given to the constructor is replaced by the one add returns, which edit, get
        // and delete use.
        contact.contactId = contact.add(me);
        assertEquals("ada@example.org", personal(me).get("Lovelace" + RUN).email);

        contact.city = "London";
        contact.edit(me);
        assertEquals("London", EWContact.get(contact.contactId).city);
        // Found by first and last name together; the match is made on contact id.
        assertTrue(EWContact.search(17, "Ada Lovelace" + RUN + " ", me, 1).stream().anyMatch(c -> ((EWContact) c).contactId == contact.contactId));

        contact.delete();
        // Unlike EWCalendar.get, a missing contact gives null here rather than an exception.
        assertNull(EWContact.get(contact.contactId));
    }

    @Test
    void contactsAreImportedFromAnExportFile() throws Exception {
        EWUser me = MapDb.user();
        File csv = File.createTempFile("contacts", ".csv");
        // Rows test, in order: too few fields, a full row, an unquoted line break, a quoted comma,
        // a quoted line break, a row with only an e-mail, and a plain row after all of them.
        Files.writeString(csv.toPath(), "First Name,Last Name,Mobile Phone,Company,Notes,E-mail Address\r\n"
                + "Barbara,Liskov" + RUN + ",555-0105,MIT\r\n"
                + "Grace,Hopper" + RUN + ",555-0100,Navy,admiral,grace@example.org\r\n"
                + "Edsger,Dijkstra" + RUN + ",555-0104,Plantage\r\nMuidergracht\r\n"
                + "Ada,Byron" + RUN + ",555-0102,\"Analytical, Engines\",,byron@example.org\r\n"
                + "Charles,Babbage" + RUN + ",555-0103,\"Difference\r\nEngine\",,babbage@example.org\r\n"
                + ",,,,,alan@example.org\r\n"
                + "Kurt,Goedel" + RUN + ",555-0106,Vienna\r\n");
        // Reads the file with the OutlookExpress column mapping and adds every row to the user as
        // a P contact.
        new EWImportParser("OutlookExpress").addContacts(csv, me, "P");

        Map<String, EWContact> contacts = personal(me);
        EWContact grace = contacts.get("Hopper" + RUN);
        assertEquals("grace@example.org", grace.email);
        assertEquals("555-0100", grace.mobileNo);
        assertEquals("Navy", grace.organization);
        EWContact ada = contacts.get("Byron" + RUN);
        assertEquals("byron@example.org", ada.email);
        assertEquals("555-0102", ada.mobileNo);
        // The quoted comma does not split the field, but the quotes stay in the stored value.
        assertEquals("\"Analytical, Engines\"", ada.organization);
        EWContact alan = contacts.get("");
        // The row with no names gets an empty last name, and its address ends up in firstName.
        assertEquals("alan@example.org", alan.firstName);
        EWContact charles = contacts.get("Babbage" + RUN);
        // The quoted line break is dropped and the two halves joined, with the quotes kept.
        assertEquals("\"DifferenceEngine\"", charles.organization);
        assertEquals("babbage@example.org", charles.email);
        EWContact barbara = contacts.get("Liskov" + RUN);
        assertEquals("MIT", barbara.organization);
        EWContact edsger = contacts.get("Dijkstra" + RUN);
        // The unquoted line break does not start a new contact: the next line is appended to this
        // row's organization.
        assertEquals("PlantageMuidergracht", edsger.organization);
        EWContact kurt = contacts.get("Goedel" + RUN);
        assertEquals("Vienna", kurt.organization);
        // The last row still maps its columns correctly after the irregular rows above.
        assertEquals("555-0106", kurt.mobileNo);
        // Cleanup runs only when every assert passes; on failure the rows stay, kept apart by the
        // run suffix.
        grace.delete();
        ada.delete();
        alan.delete();
        charles.delete();
        barbara.delete();
        edsger.delete();
        kurt.delete();
    }

    @Test
    void importOfAMissingFileFails() throws Exception {
        EWUser me = MapDb.user();
        File csv = File.createTempFile("contacts", ".csv");
        // The file is created and at once deleted, giving a path where no file exists.
        csv.delete();
        assertThrows(Exception.class, () -> new EWImportParser("OutlookExpress").addContacts(csv, me, "P"));
    }
}
