/*
 * Tests the EXIF wrapper against a real JPEG that is written and tagged with the support library's
 * ExifInterface. Tags read at Initialize stay as they were until saveAttributes, while pending
 * changes are visible only through GetAllAttributes2. A second wrapper on the same path proves
 * that the save reached the file. A path with no file makes Initialize throw an IOException.
 */
package de.torviro;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.support.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ExifInterfaceWrapperTest {
    /**
     * Writes a blank 16x16 JPEG and tags it with Make and ISOSpeedRatings, so the test has known
     * values to read back.
     */
    private static String taggedJpeg() throws Exception {
        File f = File.createTempFile("exif", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute("Make", "vism");
        exif.setAttribute("ISOSpeedRatings", "200");
        exif.saveAttributes();
        return f.getPath();
    }

    @Test
    public void readsChangesAndSavesTags() throws Exception {
        String path = taggedJpeg();
        ExifInterfaceWrapper w = new ExifInterfaceWrapper();
        w.Initialize(null, "Exif", path);
        assertEquals("vism", w.GetAllAttributes().Get("Make"));
        assertEquals("200", w.GetAllAttributes().Get("ISOSpeedRatings"));

        // setAttribute only stages the change: GetAllAttributes still returns the value from the
        // file, and GetAllAttributes2 returns the staged one.
        w.setAttribute("Make", "other");
        assertEquals("vism", w.GetAllAttributes().Get("Make"));
        assertEquals("other", w.GetAllAttributes2().Get("Make"));
        w.saveAttributes();
        // A fresh wrapper reads the file again, so "other" here shows that saveAttributes wrote
        // the change to disk.
        ExifInterfaceWrapper again = new ExifInterfaceWrapper();
        again.Initialize(null, "Exif", path);
        assertEquals("other", again.GetAllAttributes().Get("Make"));
    }

    @Test(expected = IOException.class)
    public void missingFileThrows() throws Exception {
        new ExifInterfaceWrapper().Initialize(null, "Exif", "/no/such/file.jpg");
    }
}
