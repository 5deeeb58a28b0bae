package b4a.vism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;

/*
 * Frames of 32x24 grey pixels; noise 10 counts pixels whose R+G+B is above 9.
 * Torch shot grey 250 at f/2, dark shot grey 50 at f/4 (same ISO and time): the dark shot is
 * scaled by (4^2)/(2^2) = 4, so 200 a channel.
 * PIC1 = 3*250 = 750, PIC2 = 4*3*50 = 600, MIX = 3*|250-200| = 150,
 * PREC = |150 - (750-600)| / sqrt(150) = 0, DEV = sqrt(|750^2 - 750^2|) = 0,
 * VIS = 3*10^7.1 / 10^ln(150) = 368.5 m: moderate fog (200..500 m); PIC2 + MIX = 750 > 700: out of range.
 * A torch shot grey 250 tagged f/3 and an untagged dark shot grey 200, which takes ISO 100, f/1.5
 * and 1/60 s: scaled by (1.5^2/(1/60+1)) / (3^2/(0.01+1)) = 0.248, so 49.7 a channel;
 * MIX = 3*200 = 600 (fractions dropped a pixel), VIS = 3*10^7.1 / 10^ln(600) = 15.1 m: dense fog.
 */
public class MeasureTest extends VismTestBase {
    @Test
    public void startMeasuresAndShowsTheResults() throws Exception {
        campage page = openCampage();
        custommsgbox results = measure(page, frame(250, "2.0"), frame(50, "4.0"));
        assertEquals("Sampling results", results._lbltitle.getText());
        assertEquals("Save", results._btnok.getText());
        assertEquals("Support", results._btnhelp.getText());
        String text = results._lblmessage.getText();
        // Out of range because PIC2 + MIX = 750 is above 700, as in the figures above.
        assertTrue(text, text.startsWith("VIS= 369 m\n \nModerate fog\n\nError, out of range!\n"));
        // In normal mode, neither the stability error nor the raw figures are listed.
        assertFalse(text.contains("Error, unstable") || text.contains("PIC1"));
        Spanned rich = (Spanned) results._lblmessage.getObject().getText();
        ForegroundColorSpan[] colours = rich.getSpans(0, 3, ForegroundColorSpan.class);
        // The span over the VIS label takes the colour commonsubs gives for 368.5 m, not for the
        // rounded 369.
        assertEquals(commonsubs._vistocolor(null, "", 368.5), colours[0].getForegroundColor());
        assertTrue(new java.io.File(anywheresoftware.b4a.objects.streams.File.getDirRootExternal(), "Cam2.jpg").exists());
        // The progress bar is detached from its parent once the measurement ends.
        assertNull(page._progressbar.getObject().getParent());
        // The exposure lock is released again after the shots.
        assertEquals("false", page._cameramodule._parameters.get("auto-exposure-lock"));
    }

    @Test
    public void technicalModeShowsTheFigures() throws Exception {
        campage page = openCampage();
        // Set after the page opens and before the measurement, so the result lists the raw figures
        // first.
        main._gstr_parameter = "LIST.TEC";
        String text = measure(page, frame(250, "2.0"), frame(50, "4.0"))._lblmessage.getText();
        assertTrue(text, text.startsWith("PIC1= 750\nPIC2= 600\nMIX= 150\nPREC= 0\nDEV= 0\nVIS= 369 m\n"));
    }

    @Test
    public void framesWithoutExifUseTheDefaults() throws Exception {
        campage page = openCampage();
        // Only the torch shot is tagged; the dark shot takes the defaults worked through above.
        String text = measure(page, frame(250, "3.0"), frame(200, null))._lblmessage.getText();
        assertTrue(text, text.startsWith("VIS= 15 m\n \nDense fog\n"));
    }
}
