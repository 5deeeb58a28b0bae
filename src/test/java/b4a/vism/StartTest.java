/*
 * Opens campage the way a user does, from main's Measure button, and checks the screen it comes up
 * with: a full-size panel, the requirements dialog with its Start and Cancel buttons, a Calibrate
 * menu item, a held wake lock and an open database. It then checks that Cancel and the
 * take-picture button toggle between that dialog and the button.
 */
package b4a.vism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

public class StartTest extends VismTestBase {
    @Test
    public void measureOpensCampageWithTheRequirements() {
        campage page = openCampage();
        assertEquals(page, campage.mostCurrent);
        View root = page.layout;
        // The panel fills the whole activity root, starting at its left edge.
        assertEquals(root.getWidth(), page._panel1.getWidth());
        assertEquals(root.getHeight(), page._panel1.getHeight());
        assertEquals(0, page._panel1.getLeft());
        String message = page._defaultdialog._lblmessage.getText();
        assertTrue(message.contains("OUTDOOR OPEN AREA"));
        // Colour markers in the requirements text are turned into styling and removed, so none may
        // remain in the label.
        assertFalse(message.contains("{Yellow}"));
        assertEquals("Start", page._defaultdialog._btnok.getText());
        assertEquals("Cancel", page._defaultdialog._btncancel.getText());
        assertTrue(page._defaultdialog._pnlbg.getObject().isShown());
        Menu menu = shadowOf(page).getOptionsMenu();
        assertEquals("Calibrate", menu.getItem(0).getTitle().toString());
        // The screen is kept awake by a wake lock that is taken while campage is open.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(campage._database.getObject().isOpen());

        page._defaultdialog._btncancel.getObject().performClick();
        // Cancel hides the dialog panel but keeps it, so the take-picture button can show it
        // again.
        assertNotNull(page._defaultdialog._pnlbg.getObject());
        assertFalse(page._defaultdialog._pnlbg.getObject().isShown());
        assertTrue(page._btntakepicture.getObject().isShown());
        // Clicking take-picture brings the requirements dialog back and hides the button, so a new
        // start goes through the dialog again.
        page._btntakepicture.getObject().performClick();
        assertTrue(page._defaultdialog._pnlbg.getObject().isShown());
        assertFalse(page._btntakepicture.getObject().isShown());
    }
}
