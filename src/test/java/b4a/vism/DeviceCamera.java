package b4a.vism;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayDeque;

/**
 * Device stand-in for the tests (a shadow of android.hardware.Camera): Robolectric's camera with
 * a torch and exposure and white-balance locks, whose shots hand back, one each, the JPEG frames
 * that a test queued, later on the main thread as a real camera does.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    /**
     * Shared by all tests and cleared before each one. Each shot takes the head of the queue; an
     * empty queue hands back a null frame.
     */
    static final ArrayDeque<byte[]> frames = new ArrayDeque<>();
    @RealObject private Camera camera;

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters p = super.getParameters();
        // Skipped when the lock key is already there, so an effect or flash mode the app set is
        // not reset.
        if (p.get("auto-exposure-lock-supported") == null) {
            p.set("flash-mode-values", "off,auto,on,torch");
            p.set("auto-exposure-lock-supported", "true");
            p.set("auto-whitebalance-lock-supported", "true");
            p.set("effect-values", "none,mono,negative");
            p.set("effect", "none");
        }
        return p;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, final Camera.PictureCallback jpeg) {
        final byte[] frame = frames.poll();
        // Posted rather than called, so the callback runs only when the test idles the main
        // looper, after takePicture has returned.
        new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(frame, camera));
    }
}
