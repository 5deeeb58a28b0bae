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
    private static Cursor history() {
        return campage._database.getObject().rawQuery("SELECT Name, VIS, ERR FROM HISTORY", null);
    }

    @Test
    public void saveStoresTheMeasurementUnderTheGroupName() throws Exception {
        campage page = openCampage();
        custommsgbox results = measure(page, frame(250, "2.0"), frame(50, "4.0"));
        answerNextDialog(DialogInterface.BUTTON_POSITIVE, "Garden");
        results._btnok.getObject().performClick();
        try (Cursor c = history()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Garden", c.getString(0));
            assertEquals(369, c.getDouble(1), 0);
            assertEquals(8, c.getInt(2));
        }
        assertEquals("Garden", main._gstr_group);
        assertTrue(page._btntakepicture.getObject().isShown());
    }

    @Test
    public void saveWithoutANameStoresNothing() throws Exception {
        campage page = openCampage();
        custommsgbox results = measure(page, frame(250, "2.0"), frame(50, "4.0"));
        answerNextDialog(DialogInterface.BUTTON_POSITIVE, "");
        results._btnok.getObject().performClick();
        try (Cursor c = history()) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void supportSharesTheResult() throws Exception {
        campage page = openCampage();
        measure(page, frame(250, "2.0"), frame(50, "4.0"))._btnhelp.getObject().performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("VIS= 369 m\n \nModerate fog"));
        assertTrue(page._btntakepicture.getObject().isShown());
    }
}
