package b4a.vism;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.media.ExifInterface;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** Starts the app as a phone does: main, then its Measure button, with the static state of a new process. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class)
public abstract class VismTestBase {
    @Before
    public void newProcess() throws Exception {
        // The modules keep their state in statics, which would otherwise carry over from the
        // previous test and look like a resumed process.
        for (Class<?> c : new Class<?>[] {main.class, campage.class, equalizer.class}) {
            set(c, "processBA", null);
            set(c, "mostCurrent", null);
            set(c, "isFirst", true);
        }
        set(main.class, "processGlobalsRun", false);
        set(campage.class, "previousOne", null);
        // Frames a previous test left unconsumed would otherwise go to this test's shots.
        DeviceCamera.frames.clear();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 faces back and is registered before any page opens the camera.
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void closeDatabase() {
        // Guarded because a test may end before campage has opened the database.
        if (campage._database != null && campage._database.IsInitialized())
            campage._database.Close();
    }

    /**
     * Static fields only: with a null receiver, an instance field throws.
     */
    static void set(Class<?> c, String field, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    static void idle(long ms) {
        // Runs the main-thread tasks due within ms of simulated time, including posted camera
        // callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static ActivityController<campage> campageController;

    /** main, a click on Measure, and campage as the intent starts it. */
    static campage openCampage() {
        Robolectric.buildActivity(main.class).setup();
        // Lets main finish its posted start-up work before the click.
        idle(100);
        main.mostCurrent._btnmeasure.getObject().performClick();
        // The click only records the intent; campage is built from it here, so it gets the
        // intent's extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        campageController = Robolectric.buildActivity(campage.class, started).setup();
        idle(100);
        return campageController.get();
    }

    /** The preview surface comes up, and with it Camera1_Ready. */
    static void surfaceCreated() {
        SurfaceHolder holder = campage.mostCurrent._cameramodule._sv.getHolder();
        // Each registered callback gets surfaceCreated, as when a real surface comes up.
        for (SurfaceHolder.Callback cb : shadowOf(campage.mostCurrent._cameramodule._sv).getFakeSurfaceHolder().getCallbacks())
            cb.surfaceCreated(holder);
    }

    /** A uniform grey JPEG frame; with an f-number, tagged with it, ISO 100 and 1/100 s. */
    static byte[] frame(int grey, String fNumber) throws Exception {
        // 32x24 pixels, as the MeasureTest figures assume; quality 100 keeps the grey level close.
        Bitmap b = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(grey, grey, grey));
        File f = File.createTempFile("frame", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // An untagged frame leaves the app to its default exposure values.
        if (fNumber != null) {
            ExifInterface exif = new ExifInterface(f.getPath());
            exif.setAttribute("FNumber", fNumber);
            exif.setAttribute("ISOSpeedRatings", "100");
            // 0.01 s is the 1/100 s that the MeasureTest figures use.
            exif.setAttribute("ExposureTime", "0.01");
            exif.saveAttributes();
        }
        return Files.readAllBytes(f.toPath());
    }

    /** Start in the requirements dialog, with the torch shot and the dark shot that the camera hands back. */
    static custommsgbox measure(campage page, byte[] torchOn, byte[] torchOff) throws Exception {
        surfaceCreated();
        // Queued in the order the shots are taken: the torch frame twice, then the dark frame.
        DeviceCamera.frames.add(torchOn);
        DeviceCamera.frames.add(torchOn);
        DeviceCamera.frames.add(torchOff);
        page._defaultdialog._btnok.getObject().performClick();
        // 15 s of simulated time covers the whole measurement sequence.
        idle(15000);
        return page._resultdialog;
    }

    /** Answers the next modal dialog (which stops the main thread until answered) with its button. */
    static void answerNextDialog(int button, String text) {
        // Runs from inside the dialog's nested loop, after the dialog has been shown.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            if (text != null)
                ((android.widget.EditText) shadowOf(d).getView()).setText(text);
            d.getButton(button).performClick();
        });
    }
}
