/*
 * Checks the non-image and print streaming routes against a local conversion server that writes
 * its output into a JUnit temporary directory. Set-up logs in, starts that server and points both
 * the InsoServerPort and pullprintport settings at it. It then makes a NonImage folder and imports
 * a text note, a two-page G4 TIFF and a hand-built JPEG-compressed TIFF. Tests look up each
 * document's index and ISIndex through Session.document and check what getnonimgdocstream,
 * getdocstreamPrint and customgetdocstream return. Several requests name wrong image ids or
 * another server, to show the servlets take these from the document's properties or the session.
 */
package docstream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.niplj.io.RandomInputStream;

import standin.inso.ConversionServer;
import testkit.RunningWebApp;
import testkit.Session;

/** A text document through the conversion and pull-print servers, the print servlet and the integration's stream. */
class NonImageStreamTest {
    /**
     * JUnit creates this directory before the BeforeAll method runs; the conversion server writes
     * its HTML there and the test reads it back.
     */
    @TempDir
    static Path converted;
    private static ConversionServer server;
    private static String cookie;
    private static String folder;

    @BeforeAll
    static void importDocuments() throws Exception {
        cookie = Session.login();
        // Port 0 is passed in, and the port actually used is read back with getPort.
        server = ConversionServer.start(0, converted.toFile());
        Session.setting("InsoServerPort", String.valueOf(server.getPort()));
        Session.setting("pullprintport", String.valueOf(server.getPort()));
        folder = Session.folder("0", "NonImage");
        // The angle brackets in the note show up escaped in the HTML output and raw in pull print.
        upload("note.txt", "Dear <Ann>".getBytes(StandardCharsets.UTF_8), "Note");
        upload("scan.tif", tiff(200, 120), "Scan");
        upload("photo.tif", jpegTiff(), "Photo");
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    @Test
    void convertedToHtmlOrPulledForPrint() throws Exception {
        JSONObject note = Session.document(cookie, folder, "Note");
        String[] is = note.getString("ISIndex").split("#");
        String params = "/servlet/getnonimgdocstream?JtsCabName=democab&DocName=Note&DocId=" + note.getString("DocumentIndex")
                + "&SiteId=1&VolId=" + is[1] + "&ImageId=" + is[0] + "&PageNo=1&docExt=txt&DocStatus=N&zoomPercentage=100"
                + "&JtsIpAdd=127.0.0.1&JtsPort=" + Session.dmsPort() + "&ElectronicDocViewOption=";
        // The inso option answers with a redirect whose Location names the converted file,
        // democab_<volume>_<image>.htm.
        RunningWebApp.Reply inso = RunningWebApp.call("GET", params + "inso", cookie, null);
        String name = "democab_" + is[1] + "_" + is[0] + ".htm";
        assertEquals("http://127.0.0.1/insoimages/" + name, inso.connection.getHeaderField("Location"));
        assertTrue(Files.readString(converted.resolve(name)).contains("<title>Note</title></head><body><pre>Dear &lt;Ann&gt;</pre>"));

        // pullprint returns the stored text unescaped.
        assertEquals("Dear <Ann>", RunningWebApp.call("GET", params + "pullprint", cookie, null).text());
        // the document's image and volume come from its properties, not from the request
        assertEquals("Dear <Ann>", RunningWebApp.call("GET", params.replace("&ImageId=" + is[0], "&ImageId=0") + "pullprint", cookie, null).text());
    }

    @Test
    void printServletGivesTheTiffPageOrTheWholeFile() throws Exception {
        JSONObject scan = Session.document(cookie, folder, "Scan");
        String[] is = scan.getString("ISIndex").split("#");
        String params = "/servlet/getdocstreamPrint?SiteId=1&VolId=" + is[1] + "&ImageId=" + is[0] + "&DocId="
                + scan.getString("DocumentIndex") + "&DocumentName=Scan.tif&";
        ImageReader page = ImageIO.getImageReadersByFormatName("tiff").next();
        // PageNo=2 of a TIFF with pages 200 and 120 wide gives one page, 120 wide.
        page.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(
                RunningWebApp.call("GET", params + "Option=print&docExt=tif&PageNo=2", cookie, null).body)));
        assertEquals(1, page.getNumImages(true));
        assertEquals(120, page.getWidth(0));
        // the image comes from the document's properties, not from the ids the request names
        page.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(RunningWebApp.call("GET",
                params.replace("&ImageId=" + is[0], "&ImageId=0") + "Option=print&docExt=tif&PageNo=2", cookie, null).body)));
        assertEquals(120, page.getWidth(0));

        RunningWebApp.Reply download = RunningWebApp.call("GET", params + "Option=download&docExt=tif&PageNo=1", cookie, null);
        // The download names its attachment from DocumentName.
        assertEquals("attachment;filename=\"Scan.tif\"", download.connection.getHeaderField("Content-Disposition"));
        page.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(download.body)));
        assertEquals(2, page.getNumImages(true));

        // a JPEG-compressed page goes out whole, as the JPEG that Tif6 makes of it
        RunningWebApp.Reply photo = RunningWebApp.call("GET", "/servlet/getdocstreamPrint?DocId="
                + Session.document(cookie, folder, "Photo").getString("DocumentIndex") + "&Option=print&docExt=tif&PageNo=1", cookie, null);
        // The reply must equal what Tif6.isTifJpegCompressed makes from page 1 of the same bytes,
        // and the Content-Length header must match its length.
        assertArrayEquals(Tif6.isTifJpegCompressed(new RandomInputStream(jpegTiff()), 1), photo.body);
        assertEquals(String.valueOf(photo.body.length), photo.connection.getHeaderField("Content-Length"));
        // a request without the document's extension gets the error page, not an empty reply
        assertTrue(RunningWebApp.call("GET", params + "Option=print&PageNo=2", cookie, null).text().contains("Some error occured"));
    }

    @Test
    void integrationStreamNamesTheDocumentFromTheDms() throws Exception {
        JSONObject note = Session.document(cookie, folder, "Note");
        String[] is = note.getString("ISIndex").split("#");
        // A fresh connection supplies a valid UserDbId for the request.
        try (Socket socket = new Socket("127.0.0.1", Session.dmsPort())) {
            RunningWebApp.Reply r = RunningWebApp.call("GET", "/servlet/customgetdocstream?Encoding=UTF-8&ImgCabinetName=democab"
                    + "&JtsIpAdd=127.0.0.1&JtsPort=" + Session.dmsPort() + "&J2EE=0&UserDbId=" + Session.connect(socket).getVal("UserDBId")
                    + "&Option=view&VolId=" + is[1] + "&ImageId=" + is[0] + "&DocId=" + note.getString("DocumentIndex")
                    + "&PageNo=1&docExt=txt", cookie, null);
            assertEquals("Dear <Ann>", r.text());
            // The reply names the file from the DMS, here Note.txt, and shows it inline.
            assertEquals("inline;filename=\"Note.txt\"", r.connection.getHeaderField("Content-Disposition"));
        }
        // the session's DMS and the ids it gives to DocId, whatever server and ids the parameters name
        String[] scan = Session.document(cookie, folder, "Scan").getString("ISIndex").split("#");
        // A wrong address and port plus the scan's ids still give the note's text, because DocId
        // decides which document is read.
        assertEquals("Dear <Ann>", RunningWebApp.call("GET", "/servlet/customgetdocstream?Encoding=UTF-8&JtsIpAdd=127.0.0.2&JtsPort=1&J2EE=0"
                + "&Option=view&VolId=" + scan[1] + "&ImageId=" + scan[0] + "&DocId=" + note.getString("DocumentIndex") + "&PageNo=1&docExt=txt",
                cookie, null).text());
    }

    private static void upload(String fileName, byte[] file, String name) throws Exception {
        String reply = RunningWebApp.upload("/servlet/ImportDocument", cookie, fileName, file, "DocExt",
                fileName.substring(fileName.indexOf('.') + 1), "destFolderIndex", folder, "documentName", name).text();
        assertTrue(reply.endsWith("Message:Success"), reply);
    }

    /** A bilevel G4 TIFF with one page of each width. */
    private static byte[] tiff(int... widths) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageWriter w = ImageIO.getImageWritersByFormatName("tiff").next();
        // One write parameter object is shared by every page.
        ImageWriteParam p = w.getDefaultWriteParam();
        p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        p.setCompressionType("CCITT T.6");
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            w.setOutput(out);
            w.prepareWriteSequence(null);
            for (int width : widths)
                w.writeToSequence(new IIOImage(new BufferedImage(width, 50, BufferedImage.TYPE_BYTE_BINARY), null, null), p);
            w.endWriteSequence();
        }
        return bytes.toByteArray();
    }

    /** A one-page TIFF whose one strip is a 16 by 16 JPEG (compression 6, the JPEG's start named by tag 513). */
    private static byte[] jpegTiff() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
        // Each row is tag, TIFF field type (3 short, 4 long) and value. Under TIFF 6.0 these are
        // width, height, compression, strip offset, samples per pixel, rows per strip, strip byte
        // count and JPEG interchange format offset.
        int[][] tags = {{256, 3, 16}, {257, 3, 16}, {259, 3, 6}, {273, 4, 110}, {277, 3, 3}, {278, 3, 16}, {279, 4, jpeg.size()}, {513, 4, 110}};
        // The little-endian header is II, 42, then the IFD offset 8. The IFD takes 2 bytes of
        // count, 8 entries of 12 bytes and 4 bytes of next-IFD offset: 8+2+96+4 = 110, where the
        // JPEG starts and where tags 273 and 513 point.
        ByteBuffer b = ByteBuffer.allocate(110 + jpeg.size()).order(ByteOrder.LITTLE_ENDIAN).put(new byte[] {'I', 'I', 42, 0}).putInt(8);
        b.putShort((short) tags.length);
        for (int[] t : tags)
            b.putShort((short) t[0]).putShort((short) t[1]).putInt(1).putInt(t[2]);
        // A next-IFD offset of 0 ends the chain, and the JPEG then fills the rest of the buffer
        // exactly.
        return b.putInt(0).put(jpeg.toByteArray()).array();
    }
}
