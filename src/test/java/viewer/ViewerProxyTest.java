/*
 * Walks one desktop viewer session through the Viewer helpers. It connects, adds a two-page TIFF
 * to the inbox and fetches page 2 into the user's FTP folder. It then checks the getdocstream
 * cache headers, stores and reads back page annotation data, and looks up word boxes in
 * hand-written text and box files. Each step relies on state left by the earlier ones: connect
 * creates the folder that later holds the page and the word files. Disconnect must remove that
 * folder and end the session, so the same data call then fails. inbox is also used by the
 * annotation and caller tests.
 */
package viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.dmsapi.DMSXmlList;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.oaserver.util.oautility;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import testkit.RunningWebApp;
import testkit.Session;

/** The desktop viewer through omniviewservlet: connect, add a scan, fetch a page, page data, close. */
class ViewerProxyTest {

    /** The user's inbox among the folders of the connect reply. */
    static String inbox(DMSXmlResponse connected) {
        DMSXmlList folders = connected.createList("Folders", "Folder");
        folders.reInitialize();
        while (!folders.getVal("FolderType").equalsIgnoreCase("I"))
            folders.skip();
        return folders.getVal("FolderIndex");
    }

    private static String wordCdts(String cookie, int page, String words) throws Exception {
        // Image index 7 and volume 1 match the HH_7_1 file names the test writes. The reply's
        // WordCdtList is a comma-separated list of box corners.
        return new DMSXmlResponse(Viewer.call(cookie, "<NGOGetFTSWordCdts_Input><Option>NGOGetFTSWordCdts</Option><ImgIndex>7"
                + "</ImgIndex><VolIndex>1</VolIndex><PageNo>" + page + "</PageNo><WordList>" + words + "</WordList>"
                + "</NGOGetFTSWordCdts_Input>")).getVal("WordCdtList");
    }

    @Test
    void connectPageDataAndClose() throws Exception {
        String cookie = Session.login();
        DMSXmlResponse connected = Viewer.connect(cookie);
        assertEquals("0", connected.getVal("Status"));
        // the tag the servlet adds to a call goes in after the call's own tag, keeping what is around it
        assertEquals("<?xml version=\"1.0\"?><NGOConnectCabinet_Input><UserType>U</UserType>\n</NGOConnectCabinet_Input>",
                oautility.insertTagValue("UserType", "U", "NGOConnectCabinet_Input", "<?xml version=\"1.0\"?><NGOConnectCabinet_Input></NGOConnectCabinet_Input>"));
        String user = connected.getVal("UserDBId");
        // The user folder is FtpRoot from the ini with the user DB id appended; connect must
        // already have created it.
        Path userFolder = Path.of(oautility.getIniValue("FtpRoot") + user);
        assertTrue(Files.isDirectory(userFolder));

        DMSXmlResponse doc = Viewer.addDocument(cookie, user, inbox(connected), "Scan", Viewer.tiff(200, 100, 120, 80), 2);
        // ISIndex is split at '#' into the DocIndex and VolumeIndex of the request.
        String[] isIndex = doc.getVal("ISIndex").split("#");
        DMSXmlResponse page = new DMSXmlResponse(Viewer.call(cookie, "<NGOGetDocInFile_Input><Option>NGOGetDocInFile</Option>"
                + "<SiteId>1</SiteId><DocIndex>" + isIndex[0] + "</DocIndex><VolumeIndex>" + isIndex[1] + "</VolumeIndex>"
                + "<PageNo>2</PageNo></NGOGetDocInFile_Input>"));
        assertEquals("0", page.getVal("Status"), page.toString());
        String name = page.getVal("DestFileName");
        // Only the file name after the last '/' in DestFileName is used, and it is looked up in
        // the user folder.
        BufferedImage second = ImageIO.read(new File(userFolder.toFile(), name.substring(name.lastIndexOf('/') + 1)));
        assertEquals(120, second.getWidth());
        assertEquals(80, second.getHeight());

        // the page image for the viewer, with the 30-second expiry that EncodingFilter gives getdocstream
        RunningWebApp.Reply image = RunningWebApp.call("GET", "/servlet/getdocstream?Option=docview&docExt=tif&PageNo=1&DocId="
                + doc.getVal("DocumentIndex"), cookie, null);
        assertEquals(200, image.status);
        assertEquals("max-age=0", image.connection.getHeaderField("Cache-Control"));
        long expires = image.connection.getHeaderFieldDate("Expires", 0) - image.connection.getHeaderFieldDate("Date", 0);
        // Expires minus Date must be 30 seconds, give or take one (29000 to 31000 ms). A missing
        // header defaults to 0 and fails the range.
        assertTrue(expires >= 29000 && expires <= 31000, image.connection.getHeaderField("Expires"));

        String data = "<Option>NGOSetDocPageBinData</Option><CabinetName>democab</CabinetName><UserDBId>" + user
                + "</UserDBId><PageNo>1</PageNo><DocumentIndex>" + doc.getVal("DocumentIndex") + "</DocumentIndex>";
        assertEquals("0", new DMSXmlResponse(Viewer.call(cookie, "<NGOSetDocPageBinData_Input>" + data
                + "<AnnotationData>c3RhbXA+/w==</AnnotationData></NGOSetDocPageBinData_Input>")).getVal("Status"));
        // The same fields serve both calls: replacing "Set" with "Get" turns the option into
        // NGOGetDocPageBinData.
        String got = Viewer.call(cookie, "<NGOGetDocPageBinData_Input>" + data.replace("Set", "Get") + "</NGOGetDocPageBinData_Input>");
        // The annotation data must come back exactly as encoded when it was sent.
        assertEquals("c3RhbXA+/w==", new DMSXmlResponse(got).getVal("AnnotationData"));

        // a phrase found over two words gives one box: the first word's top left, the last word's bottom right;
        // a hit on the page's first word is added to the others; a word running past the page's text is no hit
        String cdts = "1,1,5,9#10,20,40,32#50,22,80,34#90,20,120,32#", header = "0,13,16$0," + cdts.length() + "," + (cdts.length() + 8) + ",";
        // Four words, a, big, cat and satsat, paired in order with the four boxes in cdts.
        Files.writeString(userFolder.resolve("HH_7_1_data.txt"), "a big cat satsat");
        // cdts is 45 characters, so header is "0,13,16$0,45,53,", which is 16 characters long. The
        // box file ends with that length written as 00000016.
        Files.writeString(userFolder.resolve("HH_7_1_cdt.txt"), cdts + "1,1,5,9#" + header + String.format("%08d", header.length()));
        // "big cat" gives big's top left, 10,20, and cat's bottom right, 80,34.
        assertEquals("10,20,80,34,", wordCdts(cookie, 1, "big%20cat"));
        assertEquals("10,20,80,34,1,1,5,9,", wordCdts(cookie, 1, "big%20cat,a"));
        assertEquals("1,1,5,9,", wordCdts(cookie, 1, "a,sate"));
        assertEquals("1,1,5,9,", wordCdts(cookie, 2, "sat,sate"));

        assertEquals("0", Viewer.disconnect(cookie, user).getVal("Status"));
        // Disconnect must delete the user's folder along with the page and word files written into
        // it.
        assertFalse(Files.exists(userFolder));
        assertNotEquals("0", new DMSXmlResponse(Viewer.call(cookie, "<NGOGetDocPageBinData_Input>"
                + data.replace("Set", "Get") + "</NGOGetDocPageBinData_Input>")).getVal("Status"));
    }
}
