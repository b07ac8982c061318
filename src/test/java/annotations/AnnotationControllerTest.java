/*
 * Drives AnnotationController and NG_Annotations through their public entry points without a real
 * server. The first test puts the view, text area and note panel in a frame and feeds synthetic
 * mouse events through mouse(). It then checks the resulting image coordinates and walks the undo
 * and redo history. The second test swaps in a URLStreamHandler whose connection fails while
 * writing, and checks that a Wang-format save returns null without ever reading a response.
 */
package annotations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.garlevel.annotations.AnnotationController;
import com.garlevel.annotations.NG_Annotations;
import com.garlevel.annotations.RectangleAnnotation;
import com.garlevel.event.AnnotationEvent;
import com.garlevel.event.UIEvent;
import com.garlevel.ui.dialog.DialogInterface;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The editor driven as the viewer drives it, at a view scale of 2: a filled rectangle drawn, moved,
 * and the steps undone and redone. The editor's text area and note panel must sit in a frame,
 * so this needs a display (run under xvfb-run). A save whose writing fails posts nothing.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class AnnotationControllerTest {

    /**
     * Serves as the source of every UIEvent and MouseEvent, and as the parent of the text area and
     * note panel.
     */
    Panel view = new Panel();
    AnnotationController controller;

    void mouse(int action, int id, int x, int y) {
        // A fresh event is built per call with the same scale arguments, so screen positions are
        // halved: (100, 60) becomes (50, 30) on the image.
        UIEvent e = new UIEvent(view, 2.0, 2.0, new Dimension(1000, 800), new Dimension(500, 400), new Point(0, 0));
        e.mouseAction = action;
        // The screen position goes in the MouseEvent, while mouseAction carries the code the
        // controller switches on (1 press, 4 drag, 2 release, as used below).
        e.mouseEvent = new MouseEvent(view, id, 0L, InputEvent.BUTTON1_MASK, x, y, 1, false);
        controller.receiveUIEvent(e);
    }

    @Test
    void drawMoveUndoRedo() {
        // Skips the test, rather than failing it, when no display is available.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        Frame frame = new Frame();
        TextArea text = new TextArea();
        Panel notes = new Panel();
        frame.add(view);
        view.add(text);
        view.add(notes);
        try {
            NG_Annotations annotations = new NG_Annotations("http://127.0.0.1/", null, true, null, null);
            annotations.addAnnotationGroup("supervisor");
            controller = new AnnotationController(annotations, new DialogInterface() {
                public String getMessage(String key, String sDefault) { return sDefault; }
                public void openHyperlink(String url) { }
                public void extractZoneModified(int type, int x1, int y1, int x2, int y2, boolean isNew, int zoneId) { }
            });
            // The text area and note panel are handed over only after they sit in the frame, which
            // the controller requires.
            controller.setfreeTextArea(text);
            controller.setNotePanel(notes);
            controller.setGdiFactor(1.0f);

            // draw: the filled-rectangle tool, pressed at (100, 60) and dragged to (300, 260) on screen
            controller.receiveAnnotationEvent(new AnnotationEvent(this, 7, 1, null, 0, null));
            mouse(1, MouseEvent.MOUSE_PRESSED, 100, 60);
            mouse(4, MouseEvent.MOUSE_DRAGGED, 300, 260);
            mouse(2, MouseEvent.MOUSE_RELEASED, 300, 260);
            // Only one annotation should exist, so releasing the drag creates it exactly once and
            // the press alone does not.
            assertEquals(1, annotations.GetAnnotationVector().size());
            RectangleAnnotation rect = (RectangleAnnotation) annotations.GetAnnotationVector().elementAt(0);
            assertTrue(rect.filled);
            // Screen (100, 60) to (300, 260) at scale 2 gives image corners (50, 30) to (150,
            // 130).
            assertEquals("50,30,150,130", corners(rect));
            assertEquals(1, annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Rectangles);

            // move: pressed inside it and dragged 40 right and 20 down on screen, so 20 and 10 on the image
            mouse(1, MouseEvent.MOUSE_PRESSED, 200, 160);
            mouse(4, MouseEvent.MOUSE_DRAGGED, 240, 180);
            mouse(2, MouseEvent.MOUSE_RELEASED, 240, 180);
            // 50+20, 30+10, 150+20 and 130+10 give the moved corners.
            assertEquals("70,40,170,140", corners(rect));

            // The history holds two steps, draw then move, so the first undo reverts only the
            // move.
            controller.undo();
            assertEquals("50,30,150,130", corners(rect));
            controller.undo();
            // Undoing the draw marks the rectangle deleted instead of removing it from the vector,
            // and decrements the group's rectangle count.
            assertTrue(rect.m_Is_Deleted);
            assertEquals(0, annotations.getCurrentlySelectedAnnotationGroup().m_iNo_Of_Rectangles);
            assertFalse(controller.isUndoEnabled());

            // Redo replays the steps in their original order: first the draw restores the
            // rectangle, then the move.
            controller.redo();
            assertFalse(rect.m_Is_Deleted);
            controller.redo();
            assertEquals("70,40,170,140", corners(rect));
            assertFalse(controller.isRedoEnabled());
        } finally {
            // Disposing in finally frees the native frame even when an assertion fails.
            frame.dispose();
        }
    }

    @Test
    void wangSaveThatCannotBeWrittenIsNotPosted() throws Exception {
        // A one-element array lets the anonymous connection class record the read, since captured
        // locals must be effectively final.
        boolean[] posted = { false };
        // The custom handler means no real network connection is opened for this URL.
        URL url = new URL(null, "http://127.0.0.1/annotations", new URLStreamHandler() {
            protected URLConnection openConnection(URL u) {
                return new URLConnection(u) {
                    public void connect() { }
                    // the connection drops while the annotations are written
                    public OutputStream getOutputStream() {
                        return new OutputStream() {
                            // Every write fails, so the request body can never be sent.
                            public void write(int b) throws IOException { throw new IOException("connection reset"); }
                        };
                    }
                    public InputStream getInputStream() {
                        // Reading the response is what counts as posting here, so this flag shows
                        // whether the save went on after the failed write.
                        posted[0] = true;
                        return new ByteArrayInputStream("Saved\r\n".getBytes());
                    }
                };
            }
        });
        NG_Annotations annotations = new NG_Annotations("http://127.0.0.1/", null, true, null, null);
        annotations.isSaveAnnotationInWangFormat = true;
        // A failed write must make saveAnnotations return null and never ask for the response.
        assertNull(annotations.saveAnnotations(url));
        assertFalse(posted[0]);
    }

    static String corners(RectangleAnnotation r) {
        return r.x_startPoint + "," + r.y_startPoint + "," + r.x_endPoint + "," + r.y_endPoint;
    }
}
