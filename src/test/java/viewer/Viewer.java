package viewer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.tif6.Tif6EncodeParam;
import com.garlevel.niplj.fileformat.Tif6;
import com.garlevel.oaserver.util.oautility;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import testkit.RunningWebApp;

/**
 * The desktop viewer's side of omniviewservlet in a logged-in session: each call is the length of
 * the XML in 10 digits, then the XML.
 */
final class Viewer {
    private Viewer() {
    }

    static String call(String cookie, String xml) throws Exception {
        RunningWebApp.Reply r = RunningWebApp.send("POST", "/servlet/omniviewservlet", cookie, "application/octet-stream",
                String.format("%010d%s", xml.length(), xml).getBytes(StandardCharsets.ISO_8859_1));
        assertTrue(r.status < 400, r.text());
        return new String(r.body, StandardCharsets.ISO_8859_1);
    }

    /** Connects the viewer to democab as supervisor; returns the reply: UserDBId, the user's folders. */
    static DMSXmlResponse connect(String cookie) throws Exception {
        return new DMSXmlResponse(call(cookie, "<NGOConnectCabinet_Input><Option>NGOConnectCabinet</Option><CabinetName>democab</CabinetName>"
                + "<UserName>supervisor</UserName><UserPassword>supervisor351</UserPassword><UserExist>N</UserExist>"
                + "</NGOConnectCabinet_Input>"));
    }

    /** Disconnects the viewer's DMS session; its folder under FtpRoot goes with it. */
    static DMSXmlResponse disconnect(String cookie, String userDbId) throws Exception {
        return new DMSXmlResponse(call(cookie, "<NGODisconnectCabinet_Input><Option>NGODisconnectCabinet</Option>"
                + "<CabinetName>democab</CabinetName><UserDBId>" + userDbId + "</UserDBId></NGODisconnectCabinet_Input>"));
    }

    /**
     * Adds the TIFF as a document as the viewer does: the file into the user's
     * folder under FtpRoot, onto the image server from there, then the document in the folder;
     * returns the reply (DocumentIndex, ISIndex).
     */
    static DMSXmlResponse addDocument(String cookie, String userDbId, String folder, String name, byte[] tif, int pages) throws Exception {
        Files.write(Path.of(oautility.getIniValue("FtpRoot") + userDbId, name + ".tif"), tif);
        DMSXmlResponse file = new DMSXmlResponse(call(cookie, "<NGOAddDocFromFile_Input><Option>NGOAddDocFromFile</Option>"
                + "<UserDbId>" + userDbId + "</UserDbId><VolumeIndex>1</VolumeIndex><DestFileName>" + name + ".tif</DestFileName>"
                + "</NGOAddDocFromFile_Input>"));
        return new DMSXmlResponse(call(cookie, "<NGOAddDocument_Input><Option>NGOAddDocument</Option><CabinetName>democab</CabinetName>"
                + "<UserDBId>" + userDbId + "</UserDBId><Document><ParentFolderIndex>" + folder + "</ParentFolderIndex>"
                + "<DocumentName>" + name + "</DocumentName><DocumentType>I</DocumentType><NoOfPages>" + pages + "</NoOfPages>"
                + "<DocumentSize>" + tif.length + "</DocumentSize><CreatedByAppName>tif</CreatedByAppName><ISIndex>"
                + file.getVal("DocIndex") + "#" + file.getVal("VolumeIndex") + "#</ISIndex></Document></NGOAddDocument_Input>"));
    }

    /** A TIFF of bi-level pages of the given widths and heights (w1, h1, w2, h2 ...), each with a black bar at its left. */
    static byte[] tiff(int... sizes) throws Exception {
        File dir = Files.createTempDirectory("pages").toFile();
        File doc = new File(dir, "doc.tif");
        for (int i = 0; i < sizes.length; i += 2) {
            BufferedImage page = new BufferedImage(sizes[i], sizes[i + 1], BufferedImage.TYPE_BYTE_BINARY);
            Graphics2D g = page.createGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, sizes[i], sizes[i + 1]);
            g.setColor(Color.black);
            g.fillRect(5, 5, 10, sizes[i + 1] - 10);
            g.dispose();
            File file = i == 0 ? doc : new File(dir, "page.tif");
            NIPLJ.encodeFromImage(page, file.getPath(), new Tif6EncodeParam(4));
            if (i > 0)
                Tif6.appendTif6IntoTif6(file.getPath(), doc.getPath());
        }
        return Files.readAllBytes(doc.toPath());
    }
}
