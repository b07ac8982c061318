/*
 * Calls library APIs directly rather than through servlets. OPLoadImplClass reads hook class names
 * from an OPConfig.xml in a temp folder and runs the named class. ComponentIntegration builds a
 * component's toolbar and folder HTML from its XML file. NIPLJImageOperations rotates a page of a
 * stored TIFF. The hook tests call readXml on the config before loadHookClass. The rotation test
 * opens its own EWSessionBean connection, hands it over through a proxy HttpSession, and reads the
 * stored file back through CPISDocumentTxn.
 */
package viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ISPack.CPISDocumentTxn;

import Jdts.DataObject.JPDBString;

import com.garlevel.dmsapi.DMSInputXml;
import com.garlevel.dmsapi.DMSXmlResponse;
import com.garlevel.eworkstyle.supportbeans.EWContext;
import com.garlevel.eworkstyle.supportbeans.EWException;
import com.garlevel.eworkstyle.supportbeans.EWSessionBean;
import com.garlevel.eworkstyle.utilbeans.NIPLJImageOperations;
import com.garlevel.excomp.Component;
import com.garlevel.excomp.ComponentIntegration;
import com.garlevel.omniprocess.implementation.OPAbstractImplementation;
import com.garlevel.omniprocess.main.OPLoadImplClass;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testkit.RunningWebApp;
import testkit.Session;

/** The caller APIs beside the servlets: pre- and post-hooks, outside components, rotating a page. */
class CallerApiTest {
    @TempDir
    Path dir;

    /** A pre-hook as a customer writes one. */
    public static class Hook extends OPAbstractImplementation {
        /**
         * Returns the event name and the exact XML it received, so the assertion sees what the
         * loader passed in.
         */
        public String executeMethod(String xml, String eventName) {
            return eventName + ":" + xml;
        }
    }

    @Test
    void hookClassLoadedFromXmlAndRun() throws Exception {
        Path config = dir.resolve("OPConfig.xml");
        // The pre-hook names the nested Hook by its binary name with '$'; the post-hook class name
        // is left empty.
        Files.writeString(config, "<OPConfig>\n<Pre-Hook><ClassName>viewer.CallerApiTest$Hook</ClassName></Pre-Hook>\n"
                + "<Post-Hook><ClassName></ClassName></Post-Hook>\n</OPConfig>");
        OPLoadImplClass.readXml(config.toString());
        OPLoadImplClass loader = new OPLoadImplClass();
        // With type 1, the input loses its XML declaration and goes inside InfoXml of a Hook
        // document with empty Status and Message before executeMethod sees it.
        assertEquals("ImportDocument:<?xml version=\"1.0\"?><Hook><InfoXml><NGOAddDocument_Input/></InfoXml><Status></Status>"
                + "<Message></Message></Hook>", loader.loadHookClass(null, Logger.getLogger("hooks"),
                "<?xml version=\"1.0\"?><NGOAddDocument_Input/>", config.toString(), 1, "ImportDocument"));
        // Type 2 with the empty post-hook class name fails with EWException code -8003.
        assertEquals(-8003, assertThrows(EWException.class, () -> loader.loadHookClass(null, null, "<NGOAddDocument_Input/>",
                config.toString(), 2, "ImportDocument")).getErrorCode());
    }

    /** A pre-hook that refuses the call. */
    public static class RefusingHook extends OPAbstractImplementation {
        public String executeMethod(String xml, String eventName) throws Exception {
            // The code -1 is not checked; the test needs only the message to reach the caller.
            throw new EWException("refused", -1);
        }
    }

    @Test
    void hookFailurePassedOn() throws Exception {
        Path config = dir.resolve("OPConfig.xml");
        Files.writeString(config, "<OPConfig>\n<Pre-Hook><ClassName>viewer.CallerApiTest$RefusingHook</ClassName></Pre-Hook>\n</OPConfig>");
        OPLoadImplClass.readXml(config.toString());
        // The hook's own EWException comes out of loadHookClass with its message unchanged.
        assertEquals("refused", assertThrows(EWException.class, () -> new OPLoadImplClass().loadHookClass(null, null,
                "<NGOAddDocument_Input/>", config.toString(), 1, "ImportDocument")).getMessage());
    }

    @Test
    void componentHtmlFromTheXmlFile() throws Exception {
        // The web app is brought up before the component XML is parsed; the returned value is not
        // used.
        RunningWebApp.base();
        ComponentIntegration integration = new ComponentIntegration();
        integration.parseDocument();
        // Takes the first component in the holder; the assertions assume it is the scanner.
        Component scanner = (Component) integration.componentHolder.returnIterator().next();
        assertEquals("<td width=\"10%\" height=\"57\" align=\"center\"><div align=\"center\"><center><p><a href='Scanner'  "
                + "onclick=\"launchComponent('http://127.0.0.1:8080/scanner/','Yes','Yes','No','No','Yes'); return false;\">"
                + "<img src=images/scanner.gif border='0'></a></td>", scanner.toolbarComponentHtml());
        assertEquals(true, scanner.folderOptionComponentHtml().contains("window.open('http://127.0.0.1:8080/scanner/scan?Mode=Batch&Pages=All',"));
        assertEquals(false, scanner.returnDocumentOptionDisplay());
    }

    @Test
    void pageRotated() throws Exception {
        String cookie = Session.login();
        DMSXmlResponse connected = Viewer.connect(cookie);
        String user = connected.getVal("UserDBId");
        // Two pages of 200x100 and 120x80, so after page 1 is rotated it reads 100x200 while page
        // 2 keeps its size.
        DMSXmlResponse doc = Viewer.addDocument(cookie, user, ViewerProxyTest.inbox(connected), "Scan", Viewer.tiff(200, 100, 120, 80), 2);
        String docIndex = doc.getVal("DocumentIndex");

        EWSessionBean bean = new EWSessionBean();
        Properties cabinets = new Properties();
        // The cabinet list supplies the democab$JTS value, which is joined with the database type
        // and the cabinet name into "value~type~democab".
        try (FileInputStream in = new FileInputStream(EWContext.getIniConfigurationPath() + "odcablist.ini")) {
            cabinets.load(in);
        }
        bean.connectCabinet("supervisor", "supervisor351", cabinets.getProperty("democab$JTS") + "~"
                + EWSessionBean.getIniValue("DatabaseType") + "~democab", null, "UTF-8", "127.0.0.1");
        // A proxy HttpSession answers getAttribute("sessionBean") with the bean and every other
        // call with null, which is all rotateDocument needs.
        HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpSession.class},
                (proxy, method, args) -> method.getName().equals("getAttribute") && args[0].equals("sessionBean") ? bean : null);

        new NIPLJImageOperations().rotateDocument(session, "127.0.0.1", Session.dmsPort(), 1, "democab", doc.getVal("ISIndex"),
                "Scan", "tif", "1,1,2", 1, docIndex, doc.getVal("DocumentSize"), "2");

        String isIndex = new DMSXmlResponse(bean.execute(new DMSInputXml().getGetDocumentPropertyXml("democab", bean.getUserDbId(),
                null, docIndex, "N", null))).getVal("ISIndex");
        // A different ISIndex shows the rotated file was stored as a new image rather than written
        // over the old one.
        assertNotEquals(doc.getVal("ISIndex"), isIndex);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // ISIndex reads docIndex#volume: the part after '#' is the volume id and the part before
        // it is the image index. A null connection and port 0 work here because the store is read
        // directly from files.
        CPISDocumentTxn.GetDocInFile_MT(null, "127.0.0.1", (short) 0, "democab", (short) 1, Short.parseShort(isIndex.split("#")[1]),
                Integer.parseInt(isIndex.split("#")[0]), null, file, new JPDBString());
        ImageReader tiff = ImageIO.getImageReadersByFormatName("tiff").next();
        tiff.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(file.toByteArray())));
        assertEquals(2, tiff.getNumImages(true));
        // Only page 1 turned, from 200x100 to 100x200; page 2 is still 120x80.
        assertEquals("100x200 120x80", tiff.getWidth(0) + "x" + tiff.getHeight(0) + " " + tiff.getWidth(1) + "x" + tiff.getHeight(1));

        // The second rotation starts from the new ISIndex with page list "2", and must again
        // produce a new ISIndex.
        new NIPLJImageOperations().rotateDocument(session, "127.0.0.1", Session.dmsPort(), 1, "democab", isIndex,
                "ID", "tif", "2", 1, docIndex, doc.getVal("DocumentSize"), "2");
        assertNotEquals(isIndex, new DMSXmlResponse(bean.execute(new DMSInputXml().getGetDocumentPropertyXml("democab",
                bean.getUserDbId(), null, docIndex, "N", null))).getVal("ISIndex"));
        Viewer.disconnect(cookie, user);
    }
}
