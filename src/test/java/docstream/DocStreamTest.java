/*
 * Checks the document streaming servlets of a running web app as a logged-in user reaches them.
 * Before the tests, a session cookie is taken, a Streams folder is made and three documents are
 * imported through ImportDocument: a three-page TIFF, a short text note and a one-page PDF built
 * with iText. The cookie, folder and TIFF bytes sit in static fields that every test reads. Tests
 * fetch those documents by name through doc and request pages, ranges, zips or protected copies,
 * decoding TIFF replies into page widths with widths. One test changes the DMS securefolder table
 * and undoes the change in a finally block.
 */
package docstream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.garlevel.dmsapi.DMSInputXml;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import testkit.RunningWebApp;
import testkit.Session;

/** Documents imported by a logged-in user, then viewed, printed and downloaded through the streaming servlets. */
class DocStreamTest {
    /**
     * Session cookie from the login, sent with every request.
     */
    private static String cookie;
    private static String folder;
    /**
     * Original bytes of the scan, kept to compare whole-file downloads byte for byte.
     */
    private static byte[] tiff;

    @BeforeAll
    static void importDocuments() throws Exception {
        cookie = Session.login();
        folder = Session.folder("0", "Streams");
        // Page widths 120, 130 and 140 make each page identifiable after a round trip: a returned
        // page 130 wide is page 2.
        tiff = tiff(120, 130, 140);
        upload("scan.tif", tiff, "Scan");
        upload("note.txt", "Dear Ann".getBytes(StandardCharsets.UTF_8), "Note");
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        Document d = new Document();
        // The writer must be bound to the document before open, and close writes the finished PDF
        // into the byte stream.
        PdfWriter.getInstance(d, pdf);
        d.open();
        d.add(new Paragraph("Terms"));
        d.close();
        upload("terms.pdf", pdf.toByteArray(), "Terms");
    }

    @Test
    void tiffPageViewedPrintedAndWholeFileDownloaded() throws Exception {
        JSONObject scan = doc("Scan");
        // Viewing with PageNo=2 gives a single-page TIFF holding the scan's second page.
        RunningWebApp.Reply page = stream("Option=docview&docExt=tif&PageNo=2", scan);
        assertEquals(1, widths(page.body).length);
        assertEquals(130, widths(page.body)[0]);

        // ISIndex holds the image id before the first # and the volume id after it, as the request
        // paths below use them.
        String[] is = scan.getString("ISIndex").split("#");
        // This servlet takes its parameters in the path after its name rather than in a query
        // string.
        RunningWebApp.Reply print = RunningWebApp.call("GET", "/servlet/getdocstreamToPrint/ImgCabinetName=democab&JtsIpAdd=127.0.0.1"
                + "&JtsPort=" + Session.dmsPort() + "&SiteId=1&VolId=" + is[1] + "&ImageId=" + is[0] + "&DocId="
                + scan.getString("DocumentIndex") + "&docExt=tif&StartPage=3", cookie, null);
        // Four bytes come before the TIFF in the reply, so the page is decoded from offset 4
        // onward; StartPage=3 gives the 140-wide page.
        assertArrayEquals(new byte[] {1, 0, 0, 0}, Arrays.copyOf(print.body, 4));
        assertEquals(140, widths(Arrays.copyOfRange(print.body, 4, print.body.length))[0]);
        // the page comes from the document's own image, whatever image id the path names
        print = RunningWebApp.call("GET", "/servlet/getdocstreamToPrint/ImgCabinetName=democab&SiteId=1&VolId=" + is[1]
                + "&ImageId=0&DocId=" + scan.getString("DocumentIndex") + "&docExt=tif&StartPage=3", cookie, null);
        assertEquals(140, widths(Arrays.copyOfRange(print.body, 4, print.body.length))[0]);

        RunningWebApp.Reply download = stream("Option=download&docExt=tif&PageNo=1", scan);
        // A download without a page range returns the stored file unchanged, sent as an
        // attachment.
        assertArrayEquals(tiff, download.body);
        assertTrue(download.connection.getHeaderField("Content-Disposition").startsWith("attachment"));

        // With optionSelected=0, StartPageNo and EndPageNo bound the pages, here 2 to 3, which
        // gives widths 130 and 140.
        RunningWebApp.Reply range = stream("Option=download&docExt=tif&PageNo=2&optionSelected=0&StartPageNo=2&EndPageNo=3", scan);
        assertArrayEquals(new int[] {130, 140}, widths(range.body));
        // the page-range option with no end page, asked from the first page, gives that page
        assertArrayEquals(new int[] {120}, widths(stream("Option=download&docExt=tif&PageNo=1&optionSelected=0", scan).body));
    }

    @Test
    void textDocumentDownloadedWithoutEndPage() throws Exception {
        assertEquals("Dear Ann", stream("Option=download&docExt=txt&PageNo=", doc("Note")).text());
    }

    @Test
    void twoDocumentsZippedAndOneWithoutDownloadRightsLeftOut() throws Exception {
        JSONObject terms = doc("Terms");
        JSONObject scan = doc("Scan");
        JSONObject note = doc("Note");
        // Comma-separated lists give each document's image, id, extension and rights in the same
        // order, and DocumentName joins the names with %23, an encoded #. Terms gets a fixed
        // rights string in place of its own LoginUserRights, and the archive is expected to leave
        // it out.
        RunningWebApp.Reply zip = RunningWebApp.call("POST", "/servlet/getmultidocstream", cookie, "ImageId="
                + terms.getString("ISIndex") + "," + scan.getString("ISIndex") + "," + note.getString("ISIndex") + "&DocId="
                + terms.getString("DocumentIndex") + "," + scan.getString("DocumentIndex") + "," + note.getString("DocumentIndex")
                + "&docExt=pdf,tif,txt&DocumentName=Terms%23Scan%23Note&docUserRights=111111100,"
                + scan.getString("LoginUserRights") + "," + note.getString("LoginUserRights"));
        Map<String, byte[]> entries = new HashMap<String, byte[]>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.body))) {
            // Entries are named by document name plus extension, so the scan arrives as Scan.tif.
            for (ZipEntry e; (e = in.getNextEntry()) != null;)
                entries.put(e.getName(), in.readAllBytes());
        }
        assertEquals(2, entries.size());
        assertArrayEquals(tiff, entries.get("Scan.tif"));
        assertEquals("Dear Ann", new String(entries.get("Note.txt"), StandardCharsets.UTF_8));
    }

    @Test
    void pdfCarriesPermissionFlags() throws Exception {
        // bPrinting=true and bCopy=false ask for a PDF that may be printed but not copied.
        RunningWebApp.Reply pdf = stream("Option=docview&docExt=pdf&PageNo=1&bPrinting=true&bCopy=false", doc("Terms"));
        PdfReader reader = new PdfReader(pdf.body);
        assertTrue(reader.isEncrypted());
        // Masking with both flags isolates them, so the result equals ALLOW_PRINTING only when
        // printing is on and copying is off.
        assertEquals(PdfWriter.ALLOW_PRINTING, reader.getPermissions() & (PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY));
    }

    @Test
    void secureDownloadForwardedAndProtectedWithTheFoldersHotFolder() throws Exception {
        JSONObject note = doc("Note");
        DMSInputXml securefolder = new DMSInputXml();
        try (Socket socket = new Socket("127.0.0.1", Session.dmsPort())) {
            // Inserts a securefolder row linking this test's folder to hot folder HF7, which makes
            // the folder's documents come through the secure route.
            Session.dms(socket, securefolder.getUserSql("I", "securefolder", "folderId, hotFolderId",
                    "<ValueList><Value>'" + folder + "'</Value><Value>'HF7'</Value></ValueList>", null, "democab", connect(socket)));
        }
        RunningWebApp.Reply secure;
        try {
            // getdocstream sees the document secure and forwards it to SecureGetDocStreamServlet
            secure = stream("Option=download&docExt=txt&PageNo=1", note);
            // a file the protector does not take comes as it is
            assertArrayEquals(tiff, stream("Option=download&docExt=tif&PageNo=1", doc("Scan")).body);
        } finally {
            try (Socket socket = new Socket("127.0.0.1", Session.dmsPort())) {
                // Deleting the row in finally leaves the folder unsecured for other tests even if
                // a request above fails.
                Session.dms(socket, securefolder.getUserSql("D", "securefolder", "folderId", null,
                        securefolder.getWhereCriteria("folderId", "=", "'" + folder + "'"), "democab", connect(socket)));
            }
        }
        Map<String, String> entries = new HashMap<String, String>();
        // The secure download is a zip holding the document and a protection.xml that names the
        // folder's hot folder.
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(secure.body))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null;)
                entries.put(e.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals("Dear Ann", entries.get("Note.txt"));
        assertTrue(entries.get("protection.xml").contains("<hot-folder><id>HF7</id></hot-folder>"), entries.toString());
        try (Socket socket = new Socket("127.0.0.1", Session.dmsPort())) {
            DMSInputXml xml = new DMSInputXml();
            String where = xml.getWhereCriteria("DocumentID", "=", note.getString("DocumentIndex"));
            // After the secure download, the securedocument table holds one record for the note's
            // DocumentID.
            assertEquals("1", Session.dms(socket, xml.getUserSql("S", "securedocument", "DocumentID", null, where, "democab",
                    connect(socket))).getVal("NoOfRecordsFetched"));
        }
        // a document the DMS does not give closes the window, as the servlet's other errors do, instead of failing the request
        RunningWebApp.Reply missing = RunningWebApp.call("GET", "/servlet/SecureGetDocStreamServlet?Option=download&docExt=txt&PageNo=1&DocId=999999", cookie, null);
        assertEquals(200, missing.status);
        assertTrue(missing.text().contains("self.close();"), missing.text());
    }

    @Test
    void missingFileNamedWithItsLocation() throws Exception {
        // A separate one-page document is used, so deleting its stored file leaves the other
        // tests' documents intact.
        upload("gone.tif", tiff(100), "Gone");
        JSONObject gone = doc("Gone");
        String[] is = gone.getString("ISIndex").split("#");
        // The stored file lives under WEB-INF/ISStore/<cabinet>/<volume id>/<image id> in the web
        // app directory, taken from the omnidocs.webapp property or else target/omnidocs.
        File volume = new File(System.getProperty("omnidocs.webapp", "target/omnidocs"), "WEB-INF/ISStore/democab/" + is[1]);
        assertTrue(new File(volume, is[0]).delete());
        RunningWebApp.Reply r = stream("Option=docview&docExt=tif&PageNo=1", gone);
        // The error text is the image id with an IV prefix, followed by the volume's canonical
        // path.
        assertEquals("IV" + is[0] + " was not found at " + volume.getCanonicalPath(), r.text());
    }

    @Test
    void sapSearchesLeaveNoCopyOfTheDocument() throws Exception {
        String[] is = doc("Note").getString("ISIndex").split("#");
        // strDocumentSize=8 is the byte length of the note's text.
        String note = "Option=DocView&VolId=" + is[1] + "&ImageId=" + is[0] + "&docExt=txt&strDocumentSize=8";
        File temp = new File(System.getProperty("user.dir"), "temp" + File.separator + "temp");
        // The temp/temp directory under the working directory is listed before and after the
        // searches; list() gives null for a missing directory, which becomes an empty array here.
        String before = Arrays.toString(Objects.requireNonNullElse(temp.list(), new String[0]));
        assertEquals("1;5;", RunningWebApp.call("POST", "/sap/getdocstream", cookie, note + "&sCommandType=search&pattern=Ann").text());
        // an attribute search whose pattern is longer than its length is refused
        assertEquals(404, RunningWebApp.call("POST", "/sap/getdocstream", cookie, note + "&sCommandType=attrSearch&pattern=0%2B2%2BDear").status);
        // Equal listings show the two searches left no file behind.
        assertEquals(before, Arrays.toString(temp.list()));
    }

    /**
     * Adds the document's index as DocId to the query and sends the request with the session
     * cookie.
     */
    private static RunningWebApp.Reply stream(String params, JSONObject doc) throws Exception {
        return RunningWebApp.call("GET", "/servlet/getdocstream?" + params + "&DocId=" + doc.getString("DocumentIndex"), cookie, null);
    }

    private static JSONObject doc(String name) throws Exception {
        // Looks a document up by name in the shared Streams folder.
        return Session.document(cookie, folder, name);
    }

    /** Imports a file through ImportDocument as the upload page sends it. */
    private static void upload(String fileName, byte[] file, String name) throws Exception {
        // DocExt is the text after the first dot, so scan.tif sends tif.
        String reply = RunningWebApp.upload("/servlet/ImportDocument", cookie, fileName, file, "DocExt",
                fileName.substring(fileName.indexOf('.') + 1), "destFolderIndex", folder, "documentName", name).text();
        // ImportDocument answers with text ending in Message:Success; the full reply is shown if
        // it does not.
        assertTrue(reply.endsWith("Message:Success"), reply);
    }

    private static String connect(Socket socket) throws Exception {
        return Session.connect(socket).getVal("UserDBId");
    }

    /** A bilevel TIFF with one page of each width. */
    private static byte[] tiff(int... widths) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageWriter w = ImageIO.getImageWritersByFormatName("tiff").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            w.setOutput(out);
            // prepareWriteSequence followed by writeToSequence lets one TIFF hold several pages.
            w.prepareWriteSequence(null);
            for (int width : widths) {
                ImageWriteParam p = w.getDefaultWriteParam();
                // CCITT T.6 compression takes only bilevel images, which TYPE_BYTE_BINARY gives;
                // each page is 50 pixels high.
                p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                p.setCompressionType("CCITT T.6");
                w.writeToSequence(new IIOImage(new BufferedImage(width, 50, BufferedImage.TYPE_BYTE_BINARY), null, null), p);
            }
            w.endWriteSequence();
        }
        return bytes.toByteArray();
    }

    private static int[] widths(byte[] tiff) throws Exception {
        ImageReader r = ImageIO.getImageReadersByFormatName("tiff").next();
        r.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(tiff)));
        // getNumImages(true) lets the reader scan the whole stream to count its pages.
        int[] widths = new int[r.getNumImages(true)];
        for (int i = 0; i < widths.length; i++)
            widths[i] = r.getWidth(i);
        return widths;
    }
}
