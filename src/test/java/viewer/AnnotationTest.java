/*
 * Exercises the image annotation servlets against a document added to the user's inbox.
 * Annotations posted in the INI layout are read back through viewimageannotation, and the stamp
 * they refer to is fetched through viewimagestamp. viewAllImageStamp must join the configured
 * stamps into one TIFF, and must not read stamp settings from a folder outside the config path.
 * STAMPS names the settings file and the folders relative to that path, BASE holds keys both
 * annotations share, and INI is the posted body. get fails the test on any status but 200.
 */
package viewer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWContext;
import com.garlevel.niplj.fileformat.Tif6;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testkit.RunningWebApp;
import testkit.Session;

/**
 * A page's annotations and image stamp saved by the annotation servlet, listed back, the stamp
 * page they were given, and all the stamps of the settings as one TIFF.
 */
class AnnotationTest {
    static final String STAMPS = "&stampNewIni=stamps.ini&StampIniPath=stamps/&StampImagePath=stamps/&StampDocImagePath=stamps/";

    static final String BASE = "MouseSensitivity=0\nAnnotationGroupID=supervisor\nUserID=supervisor\nRights=VM\n";

    /**
     * Declares TotalAnnotations=2: one rectangle and one stamp. The stamp starts as FileName=2
     * with StampFileSource=MASTER, which the listing later shows rewritten.
     */
    static final String INI = "[AnnotationGroupHeader]\nTotalGroups=1\n\n"
            + "[Group1]\nName=supervisor\nLoginUserRights=VM\nAnnotationGroupIndex=0\n\n"
            + "[supervisorAnnotationHeader]\nTotalAnnotations=2\nNoOfRectangle=1\nNoOfStamp=1\n"
            + "[supervisorRectangle1]\nX1=10\nY1=20\nX2=110\nY2=70\nColor=255\nTimeOrder=2024,01,15,10,30,00\n" + BASE
            + "Thickness=3\nFillColor=4294967295\n"
            + "[supervisorStamp1]\nX1=20\nY1=30\nX2=180\nY2=70\nColor=0\nTimeOrder=2024,01,15,10,31,00\n" + BASE
            + "Type=0\nFileName=2\nStampFileSource=MASTER\n\n";

    @TempDir
    Path dir;

    static byte[] get(String cookie, String path) throws Exception {
        RunningWebApp.Reply r = RunningWebApp.call("GET", path, cookie, null);
        assertEquals(200, r.status);
        return r.body;
    }

    @Test
    void annotationsSavedThenListedBackWithTheirStamp() throws Exception {
        String cookie = Session.login();
        DMSXmlResponse connected = Viewer.connect(cookie);
        String user = connected.getVal("UserDBId");
        String doc = Viewer.addDocument(cookie, user, ViewerProxyTest.inbox(connected), "Letter", Viewer.tiff(300, 200), 1)
                .getVal("DocumentIndex");
        // One page query serves the save, the listing and the stamp fetch.
        String page = "DocId=" + doc + "&PageNo=1&CabinetName=democab&UserDbId=" + user;

        // posted as the annotation editor posts it (NG_Annotations.saveAnnotations): the annotations as the body
        assertEquals(200, RunningWebApp.call("POST", "/servlet/imageannotation/JtsIp=127.0.0.1&JtsPort=" + Session.dmsPort() + "&"
                + page + "&Encoding=UTF-8&J2EE=0" + STAMPS, cookie, INI).status);

        String listed = new String(get(cookie, "/servlet/viewimageannotation?" + page + "&Version=1.0"), StandardCharsets.UTF_8);
        // The listing uses CRLF line ends and drops the blank lines that separated sections in the
        // posted body.
        assertTrue(listed.startsWith("[AnnotationGroupHeader]\r\nTotalGroups=1\r\n[Group1]\r\nName=supervisor\r\nLoginUserRights=VM\r\n"), listed);
        assertTrue(listed.contains("[supervisorRectangle1]\r\nX1=10\r\nY1=20\r\nX2=110\r\nY2=70\r\n"), listed);
        // the stamp now names the first page of the page's own stamp file, sent with the annotations
        assertTrue(listed.contains("Type=0\r\nFileName=1\r\nStampFileSource=STREAM"), listed);
        Path stamps = Path.of(EWContext.getIniConfigurationPath(), "stamps");
        // The posted stamp named master file 2, and stm2.tif's bytes must come back unchanged as
        // this page's stamp.
        assertArrayEquals(Files.readAllBytes(stamps.resolve("stm2.tif")), get(cookie, "/servlet/viewimagestamp?" + page + "&Version=1.0"));
        Viewer.disconnect(cookie, user);
    }

    @Test
    void allStampsBuiltIntoOneTiff() throws Exception {
        String cookie = Session.login();
        // Here J2EE=1 is sent and the folders are given as ini/ngdbini/odwebini/stamps/ rather
        // than bare stamps/. DocId, PageNo and UserDbId are all fixed at 1.
        byte[] all = get(cookie, "/servlet/viewAllImageStamp/JtsIp=127.0.0.1&JtsPort=" + Session.dmsPort()
                + "&DocId=1&PageNo=1&UserDbId=1&J2EE=1" + STAMPS.replace("stamps/", "ini/ngdbini/odwebini/stamps/"));
        Path tif = dir.resolve("all.tif");
        Files.write(tif, all);
        assertEquals(2, Tif6.getPageCount(tif.toString()));

        // stamp settings in a folder outside the webapp's stamp settings are not read
        Path stamps = Path.of(EWContext.getIniConfigurationPath(), "stamps");
        // A copy of the real settings file, so a refusal must come from the folder and not the
        // content; the image paths still point at the real stamps.
        Files.copy(stamps.resolve("stamps.ini"), dir.resolve("stamps.ini"));
        // A refusal shows as an empty reply with status 200, because get has already asserted 200.
        assertEquals(0, get(cookie, "/servlet/viewAllImageStamp/JtsIp=127.0.0.1&JtsPort=" + Session.dmsPort() + "&DocId=1&PageNo=1&UserDbId=1"
                + "&J2EE=0&stampNewIni=stamps.ini&StampIniPath=" + dir + "/&StampImagePath=" + stamps + "/&StampDocImagePath=" + stamps + "/").length);
    }
}
