/*
 * Robolectric tests of the calibration screen. Each test opens campage, then opens the calibration
 * screen through campage's first options menu item. The first test checks the layout, the labels,
 * the file Exit writes and the value campage reads back after a resume. The second checks that
 * Default resets the labels and that Cancel leaves no file behind.
 */
package b4a.vism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CalibrateTest extends VismTestBase {
    /**
     * Presses menu item 0, checks that the intent campage started targets equalizer, and builds
     * the screen from that intent.
     */
    private static equalizer openCalibration(campage page) {
        Menu menu = shadowOf(page).getOptionsMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        idle(10);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(equalizer.class.getName(), started.getComponent().getClassName());
        equalizer eq = Robolectric.buildActivity(equalizer.class, started).setup().get();
        idle(100);
        return eq;
    }

    @Test
    public void exitWritesTheCorrectionsThatCampageUses() throws Exception {
        campage page = openCampage();
        equalizer eq = openCalibration(page);
        // Each value label starts where its seekbar ends. The three buttons are spaced by a gap
        // equal to the cancel button's left margin.
        assertEquals(eq._seekbar1.getLeft() + eq._seekbar1.getWidth(), eq._seekv1.getLeft());
        int gap = eq._btn_cancel.getLeft();
        assertEquals(gap, eq._btn_default.getLeft() - gap - eq._btn_cancel.getWidth());
        assertEquals(gap, eq._btn_exit.getLeft() - eq._btn_default.getLeft() - eq._btn_default.getWidth());
        // The form is three times the height of campage's layout, which is what makes scrolling
        // necessary.
        assertEquals(3 * page.layout.getHeight(), eq._paneq.getHeight());
        assertEquals("%", eq._lbldb.getText());
        assertEquals("0", eq._seekv1.getText());

        // The valuechanged event updates the label, so 120 shows "20".
        eq._seekbar1.setValue(120);
        assertEquals("20", eq._seekv1.getText());
        eq._btn_exit.getObject().performClick();
        assertTrue(eq.isFinishing());
        // Reads the raw file and expects each key=value pair on its own line.
        String saved = new String(java.nio.file.Files.readAllBytes(new java.io.File(File.getDirInternal(), "Calibrate.txt").toPath()));
        for (String key : new String[] {"Perc0=0", "Perc1=20", "Perc2=0", "Perc3=0", "Perc4=0", "PercAll=0",
                "AQ0=0", "AQ1=25", "AQ2=50", "AQ3=75", "AQ4=100", "AQAll=0"})
            assertTrue(key, saved.contains(key + "\n"));

        // Pausing and resuming campage makes it read the new file, so Perc1=20 lands in
        // _gint_eq[1][1].
        campageController.pause().resume();
        idle(10);
        assertEquals(20, main._gint_eq[1][1]);
        // the point at 25% of 20000 m moves from 5000 to 6000
        assertEquals(6000, campage._interpolatevis(5000), 1e-6);
    }

    @Test
    public void cancelWritesNothingAndDefaultResets() throws Exception {
        // Cancel must leave no file, so the test relies on Calibrate.txt not existing when it
        // starts.
        equalizer eq = openCalibration(openCampage());
        eq._seekbar2.setValue(150);
        eq._seekbarall.setValue(10);
        eq._btn_default.getObject().performClick();
        assertEquals("0", eq._seekv2.getText());
        assertEquals("0", eq._seekvall.getText());
        eq._seekbar3.setValue(170);
        eq._btn_cancel.getObject().performClick();
        assertTrue(eq.isFinishing());
        assertFalse(File.Exists(File.getDirInternal(), "Calibrate.txt"));
    }
}
