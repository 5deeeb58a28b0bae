/*
 * Checks the two buttons of the results dialog after a measurement made with the reference frames
 * (torch grey 250 at f/2, dark grey 50 at f/4). Save asks for a group name in a modal InputDialog
 * and writes one HISTORY row, and Support opens a share chooser. The answer to the dialog is
 * queued before the click, because the click only returns once that dialog is dismissed.
 */
package b4a.vism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ResultsTest extends VismTestBase {
    /** Measures, clicks Save and types the group name into the InputDialog; returns HISTORY. */
    private static Cursor save(String group) throws Exception {
        custommsgbox results = measure(openCampage(), frame(250, "2.0"), frame(50, "4.0"));
        // The answer is posted to the main looper first, so it runs inside the nested message loop
        // that the Save click enters when it shows the name prompt, instead of after a click that
        // has not yet returned.
        answerNextDialog(DialogInterface.BUTTON_POSITIVE, group);
        results._btnok.getObject().performClick();
        return campage._database.getObject().rawQuery("SELECT Name, VIS, ERR FROM HISTORY", null);
    }

    @Test
    public void saveStoresTheMeasurementUnderTheGroupName() throws Exception {
        try (Cursor c = save("Garden")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Garden", c.getString(0));
            // The stored VIS is the displayed, rounded 369, not the computed 368.5.
            assertEquals(369, c.getDouble(1), 0);
            assertEquals(8, c.getInt(2));
        }
        // The name typed is also kept as the current group in main.
        assertEquals("Garden", main._gstr_group);
        // After saving, the take-picture button is shown again, so a new measurement can start.
        assertTrue(campage.mostCurrent._btntakepicture.getObject().isShown());
    }

    @Test
    public void saveWithoutANameStoresNothing() throws Exception {
        try (Cursor c = save("")) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void supportSharesTheResult() throws Exception {
        campage page = openCampage();
        measure(page, frame(250, "2.0"), frame(50, "4.0"))._btnhelp.getObject().performClick();
        // The started activity is the system chooser; the share intent itself travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("VIS= 369 m\n \nModerate fog"));
        assertTrue(page._btntakepicture.getObject().isShown());
    }
}
