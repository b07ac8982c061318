/*
 * Checks uploads into a Scans folder after the logged-in user's ListViewContents preference is
 * rewritten directly through the DMS. A BMP must be stored as a one-page TIFF and a three-page
 * TIFF kept whole. A text file holding a script tag must be refused, and OCR text must be served
 * with a keyword marked. DocumentSecurityChecks.isDocumentHtmType is also called directly on a
 * temp file. The helpers download a stored document and count its TIFF pages with ImageIO; tiff
 * builds blank multipage TIFFs that ConversionTest reuses too.
 */
package upload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;

import testkit.RunningWebApp;

import util.DocumentSecurityChecks;
import testkit.Session;

/** Files uploaded through addBlkDocument by a user whose preference is to keep images as TIFF. */
class UploadTest {
    private static String cookie;
    private static String folder;

    @BeforeAll
    static void loginConvertingToTiff() throws Exception {
        // This first login's cookie is discarded. The tests use the cookie of the second login
        // below, made after the preference is written, so their session starts after the change.
        Session.login();
        folder = Session.folder("0", "Scans");
        try (Socket socket = new Socket("127.0.0.1", Session.dmsPort())) {
            DMSXmlResponse user = Session.connect(socket);
            DMSInputXml xml = new DMSInputXml();
            // Limits the update to the row of the user the socket connection logged in as, in
            // cabinet democab.
            String where = xml.getWhereCriteria("UserIndex", "=", user.getVal("LoginUserIndex"));
            // The preference value goes in as a quoted SQL literal inside the ValueList.
            Session.dms(socket, xml.getUserSql("U", "UserPreferences", "ListViewContents",
                    "<ValueList><Value>'111010111001111001'</Value></ValueList>", where, "democab", user.getVal("UserDBId")));
        }
        cookie = Session.login();
    }

    @Test
    void bmpLandsAsTiffAndTiffWithItsPages() throws Exception {
        ByteArrayOutputStream bmp = new ByteArrayOutputStream();
        // A 40x30 RGB image left at its default all-zero pixels; only the file type matters here.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "bmp", bmp);
        assertTrue(Upload.file(cookie, "Scans", "receipt.bmp", bmp.toByteArray()).contains("Document Uploaded Successfully."));
        JSONObject receipt = Session.document(cookie, folder, "receipt");
        // A BMP stored as tif shows the preference took effect and the image was converted on
        // upload.
        assertEquals("tif", receipt.getString("CreatedByAppName"));
        assertEquals("1", receipt.getString("NoOfPages"));
        // The page count is checked twice: from the stored metadata and from the downloaded bytes
        // themselves.
        assertEquals(1, pages(stored(receipt)));

        Upload.file(cookie, "Scans", "contract.tif", tiff(3));
        JSONObject contract = Session.document(cookie, folder, "contract");
        assertEquals("3", contract.getString("NoOfPages"));
        assertEquals(3, pages(stored(contract)));
    }

    @Test
    void scriptInTextRefused() throws Exception {
        String reply = Upload.file(cookie, "Scans", "note.txt", "<script>alert(1)</script>".getBytes(StandardCharsets.UTF_8));
        assertTrue(reply.contains("Invalid file type"), reply);
        // The quoted name must be absent from the JSON listing, so a refused upload adds no
        // document.
        assertTrue(Session.documents(cookie, folder).toString().indexOf("\"note\"") == -1);
    }

    @Test
    void unreadableDocumentFailsTheHtmlCheck() throws Exception {
        Path page = Files.createTempFile("page", ".txt");
        Files.writeString(page, "plain words");
        assertFalse(DocumentSecurityChecks.isDocumentHtmType(page.toString(), "UTF-8"));
        Files.writeString(page, "<html><body>words</body></html>");
        assertTrue(DocumentSecurityChecks.isDocumentHtmType(page.toString(), "UTF-8"));
        // Once the file is deleted the check gives true again: a file that cannot be read is
        // treated as HTML.
        Files.delete(page);
        assertTrue(DocumentSecurityChecks.isDocumentHtmType(page.toString(), "UTF-8"));
    }

    @Test
    void ocrTextWithKeywordHighlighted() throws Exception {
        Upload.file(cookie, "Scans", "march invoice.tif", tiff(1));
        JSONObject doc = Session.document(cookie, folder, "march invoice");
        // With highlight=Y the keyword is wrapped in a Font tag while the other words stay plain,
        // and docName becomes the page title.
        String page = RunningWebApp.call("GET", "/servlet/getocrtext?docId=" + doc.getString("DocumentIndex")
                + "&docName=Invoice&highlight=Y&keywords=invoice&DocType=I&VersionNo=1.0&ext=tif&WName=view", cookie, null).text();
        assertTrue(page.contains("<title>Invoice</title>"), page);
        assertTrue(page.contains("<H2>Page 1</H2>march <Font class=test color =\"white\">invoice</Font>"), page);
    }

    /** The document's whole file, downloaded as the document view offers it. */
    private static byte[] stored(JSONObject doc) throws Exception {
        // contract's three pages are counted from this reply, so the download option must return
        // every page even though PageNo=1 is sent.
        return RunningWebApp.call("GET", "/servlet/getdocstream?Option=download&docExt=tif&PageNo=1&DocId="
                + doc.getString("DocumentIndex"), cookie, null).body;
    }

    private static int pages(byte[] tiff) throws Exception {
        // Takes the first TIFF reader ImageIO offers. getNumImages(true) scans the whole stream,
        // so every page is counted.
        ImageReader r = ImageIO.getImageReadersByFormatName("tiff").next();
        r.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(tiff)));
        return r.getNumImages(true);
    }

    static byte[] tiff(int pages) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        javax.imageio.ImageWriter w = ImageIO.getImageWritersByFormatName("tiff").next();
        try (javax.imageio.stream.ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            w.setOutput(out);
            // A write sequence is what lets several images go into one TIFF; null stream metadata
            // means the writer's defaults.
            w.prepareWriteSequence(null);
            for (int i = 0; i < pages; i++)
                w.writeToSequence(new javax.imageio.IIOImage(new BufferedImage(60, 40, BufferedImage.TYPE_BYTE_BINARY), null, null), null);
            w.endWriteSequence();
        }
        // The sequence is ended and the stream closed by try-with-resources before the bytes are
        // taken.
        return bytes.toByteArray();
    }
}
