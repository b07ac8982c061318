/*
 * Starts a thumbnail server writing into a temporary folder and points the web app's
 * ThumbnailServerPort setting at it. It then imports a 400x200 TIFF through ImportDocument and
 * polls for the PNG the server writes under cabinet/documentIndex.png, expecting 100x50. The
 * setting's earlier value is put back and the server stopped in finally, whether or not the checks
 * pass.
 */
package viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.thumbnail.ThumbnailServer;
import testkit.RunningWebApp;
import testkit.Session;

/** A document imported through the page: ImportDocument tells the thumbnail server, which makes its thumbnail. */
class ThumbnailTest {
    @TempDir
    Path thumbnails;

    @Test
    void importedScanGetsItsThumbnail() throws Exception {
        String cookie = Session.login();
        // The port in use is read back from getPort rather than assumed, and is passed to the web
        // app as its setting.
        ThumbnailServer server = ThumbnailServer.start(0, thumbnails.toFile());
        // port keeps the value that finally hands back to Session.setting, so other tests see the
        // setting as it was.
        String port = Session.setting("ThumbnailServerPort", String.valueOf(server.getPort()));
        try {
            String folder = Session.folder("0", "Thumbs");
            String reply = RunningWebApp.upload("/servlet/ImportDocument", cookie, "scan.tif", Viewer.tiff(400, 200), "DocExt", "tif",
                    "destFolderIndex", folder, "documentName", "Scan").text();
            assertTrue(reply.endsWith("Message:Success"), reply);
            File png = thumbnails.resolve("democab/" + Session.document(cookie, folder, "Scan").getString("DocumentIndex") + ".png").toFile();
            BufferedImage thumbnail = null;
            // Polls up to 100 times with 100 ms waits, about 10 seconds in all. ImageIO.read gives
            // null when the file holds nothing it can read, so a half-written PNG also keeps the
            // loop going.
            for (int i = 0; thumbnail == null && i < 100; i++) {
                Thread.sleep(100);
                try {
                    thumbnail = ImageIO.read(png);
                } catch (IOException notYetWritten) {
                    // the server writes it after the import has answered
                }
            }
            // 400x200 scaled to 100x50 is a quarter of each side, keeping the 2:1 shape of the
            // page.
            assertEquals(100, thumbnail.getWidth());
            assertEquals(50, thumbnail.getHeight());
        } finally {
            Session.setting("ThumbnailServerPort", port);
            server.stop();
        }
    }
}
