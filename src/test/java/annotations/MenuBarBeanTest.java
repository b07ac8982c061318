/*
 * Builds the AWT menu bar from its property file, collects its events in a list, fires one action
 * from a menu item labelled Redo, and checks that exactly one event arrives carrying the item's
 * key, not its label.
 */
package annotations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.garlevel.beans.menubar.MenuBarBean;
import com.garlevel.event.MenuBarEvent;

import java.awt.GraphicsEnvironment;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The menu bar built from its property file reports a chosen item by the item's key. AWT menus need a display. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MenuBarBeanTest {

    @Test
    void chosenItemIsReportedByItsKey() {
        // The test is skipped, not failed, on a headless JVM, where AWT cannot create the menus.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        MenuBarBean menuBar = new MenuBarBean(null, "MenuBarBean.properties", new Vector(), null);
        Vector<MenuBarEvent> events = new Vector<>();
        menuBar.addMenuBarListener(events::add);

        menuBar.actionPerformed(new ActionEvent(new MenuItem("Redo"), ActionEvent.ACTION_PERFORMED, "Redo"));

        assertEquals(1, events.size());
        // MI2 is the key the property file gives the Redo item.
        assertEquals("MI2", events.get(0).key);
    }
}
