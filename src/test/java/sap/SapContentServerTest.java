/*
 * Stores three small texts through the image server client once, then posts forms to the SAP
 * content-server servlets that name them by image index, and checks the replies. getdocstream
 * answers byte ranges, plain searches and attribute searches; getdocstreamdocget sends several
 * components as one multipart body; getdocstreaminfo sends document headers and echoes an mCreate
 * body. storeDocuments fills the static cookie and indices before any test runs, so every request
 * depends on that login and those uploads.
 */
package sap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISIsIndex;
import testkit.RunningWebApp;
import testkit.Session;

/** The SAP content-server servlets on documents stored through the image server client. */
class SapContentServerTest {
    /**
     * Search offsets count in this string: needle starts at 4 and 20 and Needle at 11, so the
     * case-sensitive search finds 2 hits and the insensitive one finds 3.
     */
    private static final String TEXT = "abc needle\nNeedle x needle\nthe end\n";
    /**
     * Every line break here is two characters, and the expected offsets 0, 13 and 27 count both of
     * them, so searches work on raw characters, not lines.
     */
    private static final String CRLF_TEXT = "needle\r\n\r\nab needle\r\n\r\n\r\nx needle\r\n";
    /**
     * The DKEY lines define VENDOR at 0 with length 8 and AMOUNT at 8 with length 6; each record
     * line gives an offset and a length of 14, and the 14 characters after DAIN hold the vendor
     * and then the amount.
     */
    private static final String PRINT_LIST = "DKEY VENDOR 0 8\nDKEY AMOUNT 8 6\n"
            + "0 14 DAINVEND0001000100\n20 14 DAINVEND0002000250\n40 14 DAINVEND0001000999\n";
    private static String cookie;
    private static int text;
    private static int crlfText;
    private static int printList;

    @BeforeAll
    static void storeDocuments() throws Exception {
        cookie = Session.login();
        text = store(TEXT);
        crlfText = store(CRLF_TEXT);
        printList = store(PRINT_LIST);
    }

    /** As the session bean adds a document: the file goes to the image server, which gives its index. */
    private static int store(String content) throws Exception {
        // The client takes a file path, so the content goes through a temporary file that is
        // deleted once the call returns.
        File file = File.createTempFile("sap", ".txt");
        Files.writeString(file.toPath(), content);
        JPISIsIndex index = new JPISIsIndex();
        // The new index is written into the JPISIsIndex passed in, not returned, and m_nDocIndex
        // is read from it afterwards.
        CPISDocumentTxn.AddDocument_MT(null, "127.0.0.1", (short) 3333, "democab", (short) 1, file.getPath(),
                new JPDBRecoverDocData(), "", index);
        file.delete();
        return index.m_nDocIndex;
    }

    private static RunningWebApp.Reply get(String path, String form) throws Exception {
        return RunningWebApp.call("POST", path, cookie, form);
    }

    /**
     * Sizes come from String.length(), which equals the byte count only because these texts are
     * ASCII.
     */
    private static String doc(int index, String ext, int size) {
        return "Option=DocView&VolId=1&ImageId=" + index + "&docExt=" + ext + "&strDocumentSize=" + size;
    }

    @Test
    void getSendsTheByteRange() throws Exception {
        // Both offsets are inclusive: 4 through 9 is the six characters of needle.
        RunningWebApp.Reply r = get("/sap/getdocstream", doc(text, "txt", TEXT.length()) + "&sCommandType=get&fromOffset=4&toOffset=9");
        assertEquals(200, r.status);
        assertEquals("needle", r.text());

        // docExt_d and ImageId_d append a second whole document after the range, and
        // Content-Length counts both parts.
        r = get("/sap/getdocstream", doc(text, "txt", TEXT.length()) + "&sCommandType=get&fromOffset=4&toOffset=9&docExt_d=alfD&ImageId_d=" + printList);
        assertEquals("needle" + PRINT_LIST, r.text());
        assertEquals(("needle" + PRINT_LIST).length(), r.connection.getContentLength());
        // a document the image server does not have is an error, not an empty answer
        assertEquals(500, get("/sap/getdocstream", doc(999999, "txt", TEXT.length()) + "&sCommandType=get").status);
    }

    @Test
    void searchGivesThePositionsOfThePattern() throws Exception {
        String search = doc(text, "txt", TEXT.length()) + "&sCommandType=search&pattern=needle&numResults=10";
        // The answer is the hit count, then each start offset, every value followed by a
        // semicolon: 2;4;20; for needle at 4 and 20.
        assertEquals("2;4;20;", get("/sap/getdocstream", search + "&caseSensitive=Y").text());
        assertEquals("3;4;11;20;", get("/sap/getdocstream", search + "&caseSensitive=N").text());
        assertEquals("3;0;13;27;", get("/sap/getdocstream", doc(crlfText, "txt", CRLF_TEXT.length())
                + "&sCommandType=search&pattern=needle&numResults=10&caseSensitive=Y").text());
    }

    @Test
    void attrSearchGivesTheMatchingPrintListRecords() throws Exception {
        String search = doc(printList, "alf", PRINT_LIST.length()) + "&sCommandType=attrSearch&numResults=10&pattern=";
        // %2B and %23 decode to + and #, so the pattern is offset+length+value, with # joining
        // conditions; VEND0001 at 0+8 matches the records at 0 and 40, which come back as the
        // count and then offset;length pairs.
        assertEquals("2;0;14;40;14;", get("/sap/getdocstream", search + "0%2B8%2BVEND0001").text());
        // Adding the amount 000999 at 8+6 leaves only the record at 40.
        assertEquals("1;40;14;", get("/sap/getdocstream", search + "0%2B8%2BVEND0001%238%2B6%2B000999").text());
        // This search gets 404 even though the first six characters of every record are VEND00.
        assertEquals(404, get("/sap/getdocstream", search + "0%2B6%2BVEND00").status);
    }

    @Test
    void docGetSendsTheComponentsAsMultipart() throws Exception {
        // Each per-component parameter is a $-separated list with one entry per component, in
        // ImageId order; numberComps gives their count.
        RunningWebApp.Reply r = get("/sap/getdocstreamdocget", "Option=DocGet&VolId=1&docExt=txt&ImageId=" + text + "$" + printList
                + "&strDocumentSize=" + TEXT.length() + "$" + PRINT_LIST.length() + "&strCompId=data$descr&strDocumentExt=txt$txt"
                + "&strDateC=2024-01-02$2024-01-03&strTimeC=10:00:00$11:00:00&strDateM=2024-02-03$2024-02-04"
                + "&strTimeM=12:00:00$13:00:00&pVersion=0047&SAPDocId=D1&numberComps=2&contRep=Z1");
        assertEquals(200, r.status);
        assertEquals("multipart/form-data; boundary=KoZIhvcNAQcB", r.connection.getContentType());
        assertEquals("2024-01-02", r.connection.getHeaderField("X-dateC"));
        assertEquals("2024-02-03", r.connection.getHeaderField("X-dateM"));
        assertEquals("D1", r.connection.getHeaderField("X-docId"));
        assertEquals("2", r.connection.getHeaderField("X-numComps"));
        String body = r.text();
        // Each part opens with the boundary and carries its own X-comp headers, taken from its
        // entries in the $ lists; the body ends with the closing boundary.
        assertTrue(body.startsWith("--KoZIhvcNAQcB\r\n"), body);
        assertTrue(body.contains("X-compId: descr\r\nX-compStatus: online\r\nX-compDateC: 2024-01-03\r\nX-compTimeC: 11:00:00\r\n"
                + "X-compDateM: 2024-02-04\r\n"), body);
        assertTrue(body.contains(TEXT) && body.contains(PRINT_LIST), body);
        assertTrue(body.endsWith("--KoZIhvcNAQcB--\r\n"), body);
    }

    @Test
    void infoSendsTheDocumentHeadersAndMCreateItsAnswer() throws Exception {
        RunningWebApp.Reply r = get("/sap/getdocstreaminfo", "Option=DocInfo&VolId=1&ImageId=" + text + "&docExt=txt"
                + "&strDocumentSize=" + TEXT.length() + "&strCompId=data&strDocumentExt=txt&strDateC=2024-01-02"
                + "&strTimeC=10:00:00&strDateM=2024-02-03&strTimeM=12:00:00&pVersion=0047&SAPDocId=D1&numberComps=1&contRep=Z1");
        assertEquals(200, r.status);
        // Each document header is sent twice, once bare and once with the X- prefix.
        for (String name : new String[] {"", "X-"}) {
            assertEquals("1", r.connection.getHeaderField(name + "numberComps"));
            assertEquals("2024-02-03", r.connection.getHeaderField(name + "dateM"));
            assertEquals("online", r.connection.getHeaderField(name + "docStatus"));
            assertEquals("Z1", r.connection.getHeaderField(name + "contRep"));
            assertEquals("D1", r.connection.getHeaderField(name + "docId"));
        }
        assertTrue(r.text().contains("X-Content-Length: " + TEXT.length() + "\r\nX-compId: data\r\n"), r.text());

        // mCreate sends strResponseBody back decoded: %3A, + and %0D%0A become the colon, the
        // space and the CRLF.
        assertEquals("X-dateC: 2024-01-02\r\n", get("/sap/getdocstreaminfo", "commandType=mCreate&strResponseBody=X-dateC%3A+2024-01-02%0D%0A").text());
    }

    @Test
    void infoWithoutModificationDatesGivesTheCreationDates() throws Exception {
        RunningWebApp.Reply r = get("/sap/getdocstreaminfo", "Option=DocInfo&VolId=1&ImageId=" + text + "&docExt=txt"
                + "&strDocumentSize=" + TEXT.length() + "&strCompId=data&strDocumentExt=txt&strDateC=2024-01-02"
                + "&strTimeC=10:00:00&pVersion=0047&SAPDocId=D1&numberComps=1&contRep=Z1");
        assertEquals(200, r.status);
        // Without strDateM and strTimeM, the modification headers repeat the creation date and
        // time.
        assertEquals("2024-01-02", r.connection.getHeaderField("X-dateM"));
        assertEquals("10:00:00", r.connection.getHeaderField("X-timeM"));
    }
}
