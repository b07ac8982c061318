package upload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.sun.net.httpserver.HttpServer;

import testkit.RunningWebApp;
import testkit.Session;

/** A Word document converted to PDF through LibreOffice, and TIFF images fetched by URL turned into PDF. */
class ConversionTest {
    private static Process office;
    private static String cookie;

    /** LibreOffice on the UNO port NGDocumentConverter calls, unless one listens there already. */
    @BeforeAll
    static void startOffice() throws Exception {
        cookie = Session.login();
        if (listening())
            return;
        // The profile folder sits beside the webapp folder: with the default target/omnidocs it
        // becomes target/lo-profile, passed to soffice as a file URI.
        File profile = new File(new File(System.getProperty("omnidocs.webapp", "target/omnidocs")).getParentFile(), "lo-profile");
        office = new ProcessBuilder("soffice", "-env:UserInstallation=" + profile.toURI(), "--headless",
                "--accept=socket,host=127.0.0.1,port=2002;urp;", "--norestore").inheritIO().start();
        // Polls every 100 ms for at most 600 rounds, about a minute. If the port never opens,
        // setup still returns and the tests fail on their own calls.
        for (int i = 0; i < 600 && !listening(); i++)
            Thread.sleep(100);
    }

    @AfterAll
    static void stopOffice() {
        // office stays null when an instance was already listening, so a reused instance is left
        // running.
        if (office != null) {
            office.descendants().forEach(ProcessHandle::destroy);
            office.destroy();
        }
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            // Any failure, whether a refusal or the 200 ms connect timeout, counts as not
            // listening.
            s.connect(new InetSocketAddress("127.0.0.1", 2002), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    void wordDocumentShownAsPdfAndAddedBackToAFolder() throws Exception {
        String folder = Session.folder("0", "Reports");
        byte[] doc;
        try (InputStream in = ConversionTest.class.getResourceAsStream("report.doc")) {
            doc = in.readAllBytes();
        }
        Upload.file(cookie, "Reports", "report.doc", doc);
        // The '#' in ISIndex is sent as %23; unencoded, it would end the query string and start a
        // URL fragment.
        String query = "/servlet/FileConverter?JtsIpAdd=127.0.0.1&JtsPort=" + (short) Session.dmsPort()
                + "&ImgCabinetName=democab&DocName=report&Extension=doc&Type=pdf&ImageId="
                + Session.document(cookie, folder, "report").getString("ISIndex").replace("#", "%23");
        RunningWebApp.Reply pdf = RunningWebApp.call("GET", query, cookie, null);
        // Page 1's text must hold the document's sentence, which shows the content was converted
        // and not just wrapped in a PDF.
        assertTrue(PdfTextExtractor.getTextFromPage(new PdfReader(pdf.body), 1).contains("Sales rose in March."));
        // the server and cabinet are the session's: another cabinet named in the request changes nothing
        assertTrue(RunningWebApp.call("GET", query.replace("=democab", "=othercab"), cookie, null).text().startsWith("%PDF-"));

        // ExportFile=Y with DestFoldIndex and UserDbId stores the PDF in the folder. The reply is
        // not checked; the folder listing below is.
        RunningWebApp.call("GET", query + "&ExportFile=Y&DestFoldIndex=" + folder + "&UserDbId=" + Upload.userDbId(), cookie, null);
        JSONObject added = null;
        // Keeps the last listed document whose CreatedByAppName is pdf. If there is none, added
        // stays null and the next line throws NullPointerException.
        for (Object d : Session.documents(cookie, folder))
            added = ((JSONObject) d).getString("CreatedByAppName").equals("pdf") ? (JSONObject) d : added;
        assertEquals("report", added.getString("DocumentName"));
        // The first five bytes of the downloaded document must be the PDF signature.
        assertEquals("%PDF-", new String(RunningWebApp.call("GET", "/servlet/getdocstream?Option=download&docExt=pdf&PageNo=1"
                + "&DocId=" + added.getString("DocumentIndex"), cookie, null).body, 0, 5));
    }

    /** Serves the TIFF at /scan.tif on the given address. */
    private static HttpServer imageServer(String host, byte[] tiff) throws Exception {
        // Port 0 lets the system choose a free port, which the tests read back with
        // getAddress().getPort().
        HttpServer images = HttpServer.create(new InetSocketAddress(host, 0), 0);
        images.createContext("/scan.tif", x -> {
            // The length is given up front, so the body goes out with a fixed Content-Length
            // rather than chunked.
            x.sendResponseHeaders(200, tiff.length);
            x.getResponseBody().write(tiff);
            x.close();
        });
        images.start();
        return images;
    }

    @Test
    void tiffByUrlToPdf() throws Exception {
        HttpServer images = imageServer("127.0.0.1", UploadTest.tiff(3));
        try {
            String url = "strImageURL=http://127.0.0.1:" + images.getAddress().getPort() + "/scan.tif";
            // The multipage servlet gives one PDF page per TIFF page, so 3 for tiff(3); the
            // single-page servlet gives only one page from the same file.
            assertEquals(3, new PdfReader(RunningWebApp.call("GET", "/servlet/ConvertMultipageToPDF?" + url, cookie, null).body)
                    .getNumberOfPages());
            assertEquals(1, new PdfReader(RunningWebApp.call("GET", "/servlet/ConvertSinglePageToPDF?" + url, cookie, null).body)
                    .getNumberOfPages());
        } finally {
            images.stop(0);
        }
    }

    @Test
    void imageUrlOnAnotherHostRefused() throws Exception {
        HttpServer images = imageServer("127.0.0.2", UploadTest.tiff(1));
        try {
            String url = "strImageURL=http://127.0.0.2:" + images.getAddress().getPort() + "/scan.tif";
            assertEquals(500, RunningWebApp.call("GET", "/servlet/ConvertMultipageToPDF?" + url, cookie, null).status);
            assertEquals(500, RunningWebApp.call("GET", "/servlet/ConvertSinglePageToPDF?" + url, cookie, null).status);
        } finally {
            images.stop(0);
        }
    }
}
