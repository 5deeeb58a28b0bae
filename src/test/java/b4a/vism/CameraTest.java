/*
 * Tests of how campage drives cameraexclass on Robolectric's shadow camera. They cover the
 * settings applied on the ready event and the choice of picture size. They also cover closing the
 * screen when the hardware falls short, the toast shown when no camera exists, the buttons that
 * cycle settings and switch cameras, and logging the settings one per line.
 */
package b4a.vism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.hardware.Camera;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

public class CameraTest extends VismTestBase {
    @Test
    public void readyConfiguresTheCamera() {
        campage page = openCampage();
        surfaceCreated();
        // The cached parameters show what the ready handling set, whether or not it has been
        // committed.
        Camera.Parameters p = page._cameramodule._parameters;
        assertEquals("infinity", p.getFocusMode());
        assertEquals("daylight", p.getWhiteBalance());
        assertEquals("off", p.getFlashMode());
        assertEquals(100, p.getJpegQuality());
        assertEquals(640, p.getPictureSize().width);
        assertTrue(shadowOf(page._cameramodule._cam).isPreviewing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void readyTakesTheFirstSizeInTheNarrowestRange() {
        campage page = openCampage();
        // The sizes are changed in the cached parameters before ready. From 1024x768 and 640x480
        // the ready handling picks 640x480.
        page._cameramodule._parameters.set("picture-size-values", "1024x768,640x480");
        surfaceCreated();
        assertEquals(640, page._cameramodule._parameters.getPictureSize().width);
        assertFalse(page.isFinishing());

        // No listed size suits, so the dialog is answered in advance and the screen closes. The
        // size stays at 640 from the first pass.
        page._cameramodule._parameters.set("picture-size-values", "320x240,2048x1536");
        answerNextDialog(DialogInterface.BUTTON_POSITIVE, null);
        surfaceCreated();
        assertEquals("HW requirement missing", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(640, page._cameramodule._parameters.getPictureSize().width);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCameraWithoutTorchClosesTheScreen() {
        campage page = openCampage();
        // Without "torch", _hasrequiredfeatures returns false.
        page._cameramodule._parameters.set("flash-mode-values", "off,on");
        answerNextDialog(DialogInterface.BUTTON_POSITIVE, null);
        surfaceCreated();
        assertEquals("HW requirement missing", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void noCameraGivesCameraError() {
        // With no camera listed, _id stays -1, _cam stays null and the ready event reports false.
        ShadowCamera.clearCameraInfo();
        openCampage();
        surfaceCreated();
        assertEquals("Camera Error!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsCycleTheCameraSettings() {
        campage page = openCampage();
        surfaceCreated();
        // With no list of effects, _getsupportedcoloreffects returns an uninitialized List, and
        // the button reports "Not supported!".
        page._cameramodule._parameters.remove("effect-values");
        click("btnEffect");
        assertEquals("Not supported!", ShadowToast.getTextOfLatestToast());
        click("btnFlash");
        click("btnFlash");
        assertEquals("on", ShadowToast.getTextOfLatestToast());
        assertEquals("on", page._cameramodule._parameters.getFlashMode());
        click("btnPictureSize");
        assertEquals("800x600", ShadowToast.getTextOfLatestToast());
        assertEquals(800, page._cameramodule._parameters.getPictureSize().width);

        // A front camera is added at id 1, so switching must open that id.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        click("ChangeCamera");
        assertTrue(campage._usefrontcamera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void settingsAreLoggedOnePerLine() throws Exception {
        openCampage();
        // flatten joins the settings with ";", and the log must hold the pieces in the same order.
        String flat = Camera.open(1).getParameters().flatten();
        ShadowLog.clear();
        campage._logcamerasettings();
        List<String> lines = ShadowLog.getLogsForTag("B4A").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(java.util.Arrays.asList(flat.split(";")), lines);
    }

    /**
     * Only direct children of campage's layout are searched, matched by their tag.
     */
    private static void click(String view) {
        for (int i = 0; i < campage.mostCurrent.layout.getChildCount(); i++) {
            if (view.equals(campage.mostCurrent.layout.getChildAt(i).getTag()))
                campage.mostCurrent.layout.getChildAt(i).performClick();
        }
    }
}
