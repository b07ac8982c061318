/*
 * Round-trips one page of annotation INI text through NG_Annotations against an in-process HTTP
 * server. A GET serves the fixed text, and decode parses it into four annotations of different
 * kinds. Saving then POSTs the text back, and it must match the served text byte for byte.
 */
package annotations;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garlevel.annotations.NG_Annotations;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** A page's annotations read from the annotation servlet's INI text and saved back to it. */
class AnnotationIniTest {

    /**
     * One group with one rectangle, one line, one freehand and one free-text section. The header
     * counts must agree with those sections. The exact layout, including the blank lines and the
     * trailing space after the freehand Style value, is what the save has to reproduce.
     */
    static final String INI = "[AnnotationGroupHeader]\n"
            + "TotalGroups=1\n\n"
            + "[Group1]\nName=admin\nLoginUserRights=VM\nAnnotationGroupIndex=5\n\n"
            + "[adminAnnotationHeader]\nTotalAnnotations=4\nNoOfFreehand=1\nNoOfFreetext=1\nNoOfLine=1\nNoOfRectangle=1\n"
            + "[adminRectangle1]\n" + base(10, 20, 110, 70, 255, "2024,01,15,10,30,00")
            + "Thickness=3\nFillColor=4294967295\n"
            + "[adminLine1]\n" + base(5, 5, 200, 150, 16711680, "2024,01,15,10,31,00")
            + "Thickness=2\nStyle=2\nArrows=1\n"
            + "[adminFreehand1]\n" + base(30, 40, 60, 90, 65280, "2024,01,15,10,32,00")
            + "Thickness=1\nStyle=1 \nNoOfPoints=5\nXPos=30,60,-1,45,50,\nYPos=40,90,-1,45,60,\n"
            + "[adminFreetext1]\n" + base(300, 300, 420, 340, 0, "2024,01,15,10,33,00")
            + "Line1=First line\nLine2=second\nLinesOfText=2\n"
            + "Height=-16\nWidth=0\nEscapement=0\nOrientation=0\nWeight=700\nItalic=0\nUnderlined=1\nStrikeOut=0\n"
            + "CharSet=0\nOutPrecision=0\nClipPrecision=0\nQuality=1\nPitchAndFamily=18\n\nFontName=TimesRoman\nFontColor=128\n"
            + "\n";

    /**
     * Keys that every annotation section starts with: the corner points, colour, time order, and
     * the group and user the annotation belongs to.
     */
    static String base(int x1, int y1, int x2, int y2, int bgr, String time) {
        return "X1=" + x1 + "\nY1=" + y1 + "\nX2=" + x2 + "\nY2=" + y2 + "\nColor=" + bgr + "\nTimeOrder=" + time
                + "\nMouseSensitivity=0\nAnnotationGroupID=admin\nUserID=supervisor\nRights=VM\n";
    }

    @Test
    void iniReadFromTheServletIsPostedBackUnchanged() throws Exception {
        ByteArrayOutputStream posted = new ByteArrayOutputStream();
        // Port 0 lets the OS pick a free port, which is read back through getAddress when the URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/annotations", exchange -> {
            byte[] reply;
            // POST bodies are copied into posted for the final comparison; any other method gets
            // the INI text.
            if ("POST".equals(exchange.getRequestMethod())) {
                exchange.getRequestBody().transferTo(posted);
                reply = "Saved\r\n".getBytes(StandardCharsets.US_ASCII);
            } else {
                reply = INI.getBytes(StandardCharsets.US_ASCII);
            }
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/annotations");
            NG_Annotations annotations = new NG_Annotations(url.openConnection(), "http://127.0.0.1/", null, false, null, null);
            annotations.decode(false);
            assertEquals(4, annotations.GetAnnotationVector().size());

            // The server replies with Saved followed by a CRLF, and the test expects the returned
            // value without the line end.
            assertEquals("Saved", annotations.saveAnnotations(url));
            assertEquals(INI, posted.toString(StandardCharsets.US_ASCII));
        } finally {
            server.stop(0);
        }
    }
}
