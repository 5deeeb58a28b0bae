/*
 * Wraps an ExifInterface opened on one image file so B4A code can read and write its Exif tags.
 * Initialize must run first: it opens the file and fills a map with the value of each tag name in
 * a list chosen by the device SDK level. GetAllAttributes returns that map as it was built, while
 * GetAllAttributes2 rereads the tags into a new one. The other methods pass straight through to
 * the wrapped object, and edits made with setAttribute reach the file only once saveAttributes is
 * called.
 */
package de.torviro;

import android.os.Build;
import android.support.media.ExifInterface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.IOException;

/**
 * These BA annotations set the short name, ExifInterface, and the version under which B4A code
 * sees this wrapper.
 */
@BA.Author("Sample Dev (wrapper)")
@BA.ShortName("ExifInterface")
@BA.Version(1.30f)
public class ExifInterfaceWrapper  extends AbsObjectWrapper<ExifInterface> {
    /**
     * Set in Initialize, lower-cased with the BA.cul locale.
     */
    private String eventName;
    private BA ba;
    /**
     * The table is read by position, and the constant at index i is not i itself. Values repeat,
     * with UNDEFINED at indexes 8 and 9 and NORMAL at 2 and 10, so two indexes can give the same
     * orientation.
     */
    public static int[] exifOrientationConstants = new int[] {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL,      // 1  - enum=ORIENTATION_FLIP_HORIZONTAL	index0 = 2
            ExifInterface.ORIENTATION_FLIP_VERTICAL,        // 2  - enum=ORIENTATION_FLIP_VERTICAL	index1 = 4
            ExifInterface.ORIENTATION_NORMAL,               // 3  - enum=ORIENTATION_NORMAL	index2 = 1
            ExifInterface.ORIENTATION_ROTATE_180,           // 4  - enum=ORIENTATION_ROTATE_180	index3 = 3
            ExifInterface.ORIENTATION_ROTATE_270,           // 5  - enum=ORIENTATION_ROTATE_270	index4 = 8
            ExifInterface.ORIENTATION_ROTATE_90,            // 6  - enum=ORIENTATION_ROTATE_90	index5 = 6
            ExifInterface.ORIENTATION_TRANSPOSE,            // 7  - enum=ORIENTATION_TRANSPOSE	index6 = 5
            ExifInterface.ORIENTATION_TRANSVERSE,           // 8  - enum=ORIENTATION_TRANSVERSE	index7 = 7
            ExifInterface.ORIENTATION_UNDEFINED,            // 9  - enum=ORIENTATION_UNDEFINED	index8 = 0
            ExifInterface.ORIENTATION_UNDEFINED,            // 0  - enum=ORIENTATION_UNDEFINED	index9 = 0
            ExifInterface.ORIENTATION_NORMAL                //    - enum=ORIENTATION_NORMAL	index10 = 1
    };
    /**
     * These are the 18 tag names read by Initialize and GetAllAttributes2 when the device runs SDK
     * 22 or lower.
     */
    public static String[] exifAttributesAPI9 = new String[] {"DateTime" ,
            "Flash",
            "FocalLength",
            "GPSAltitude",
            "GPSAltitudeRef",
            "GPSDateStamp",
            "GPSLatitude",
            "GPSLatitudeRef",
            "GPSLongitude",
            "GPSLongitudeRef",
            "GPSProcessingMethod",
            "GPSTimeStamp",
            "ImageLength",
            "ImageWidth",
            "Make",
            "Model",
            "Orientation",
            "WhiteBalance"};
    /**
     * The 18 names of exifAttributesAPI9, with ExposureTime added as the second entry.
     */
    public static String[] exifAttributesAPI11 = new String[] {"DateTime" ,
            "ExposureTime",
            "Flash",
            "FocalLength",
            "GPSAltitude",
            "GPSAltitudeRef",
            "GPSDateStamp",
            "GPSLatitude",
            "GPSLatitudeRef",
            "GPSLongitude",
            "GPSLongitudeRef",
            "GPSProcessingMethod",
            "GPSTimeStamp",
            "ImageLength",
            "ImageWidth",
            "Make",
            "Model",
            "Orientation",
            "WhiteBalance"};
    /**
     * The 19 names of exifAttributesAPI11, followed by SubSecTime and DateTimeDigitized.
     */
    public static String[] exifAttributesAPI23 = new String[] {"DateTime" ,
            "ExposureTime",
            "Flash",
            "FocalLength",
            "GPSAltitude",
            "GPSAltitudeRef",
            "GPSDateStamp",
            "GPSLatitude",
            "GPSLatitudeRef",
            "GPSLongitude",
            "GPSLongitudeRef",
            "GPSProcessingMethod",
            "GPSTimeStamp",
            "ImageLength",
            "ImageWidth",
            "Make",
            "Model",
            "Orientation",
            "WhiteBalance",
            "SubSecTime" ,
            "DateTimeDigitized"};
    /**
     * Starts with the same 19 names as exifAttributesAPI11 and then adds many more tags; this is
     * the list read on SDK 23 and above.
     */
    public static String[] exifAttributesAPI24 = new String[] {"DateTime" ,
            "ExposureTime",
            "Flash",
            "FocalLength",
            "GPSAltitude",
            "GPSAltitudeRef",
            "GPSDateStamp",
            "GPSLatitude",
            "GPSLatitudeRef",
            "GPSLongitude",
            "GPSLongitudeRef",
            "GPSProcessingMethod",
            "GPSTimeStamp",
            "ImageLength",
            "ImageWidth",
            "Make",
            "Model",
            "Orientation",
            "WhiteBalance",
            "Artist",
            "BitsPerSample",
            "BrightnessValue",
            "CFAPattern",
            "ColorSpace",
            "ComponentsConfiguration",
            "CompressedBitsPerPixel",
            "Compression",
            "Contrast",
            "Copyright",
            "CustomRendered",
            "DateTimeDigitized",
            "DateTimeOriginal",
            "DeviceSettingDescription",
            "DigitalZoomRatio",
            "ExifVersion",
            "ExposureBiasValue",
            "ExposureIndex",
            "ExposureMode",
            "ExposureProgram",
            "FileSource",
            "FlashpixVersion",
            "FlashEnergy",
            "FocalLengthIn35mmFilm",
            "FocalPlaneResolutionUnit",
            "FocalPlaneXResolution",
            "FocalPlaneYResolution",
            "FNumber",
            "GainControl",
            "GPSAreaInformation",
            "GPSDestBearing",
            "GPSDestBearingRef",
            "GPSDestDistance",
            "GPSDestDistanceRef",
            "GPSDestLatitude",
            "GPSDestLatitudeRef",
            "GPSDestLongitude",
            "GPSDestLongitudeRef",
            "GPSDifferential",
            "GPSDOP",
            "GPSImgDirection",
            "GPSImgDirectionRef",
            "GPSMapDatum",
            "GPSMeasureMode",
            "GPSSatellites",
            "GPSSpeed",
            "GPSSpeedRef",
            "GPSStatus",
            "GPSTrack",
            "GPSTrackRef",
            "GPSVersionID",
            "ImageDescription",
            "ImageUniqueID",
            "InteroperabilityIndex",
            "ISOSpeedRatings",
            "JPEGInterchangeFormat",
            "JPEGInterchangeFormatLength",
            "LightSource",
            "MakerNote",
            "MaxApertureValue",
            "MeteringMode",
            "OECF",
            "PhotometricInterpretation",
            "PixelXDimension",
            "PixelYDimension",
            "PlanarConfiguration",
            "PrimaryChromaticities",
            "ReferenceBlackWhite",
            "RelatedSoundFile",
            "ResolutionUnit",
            "RowsPerStrip",
            "SamplesPerPixel",
            "Saturation",
            "SceneCaptureType",
            "SceneType",
            "SensingMethod",
            "Sharpness",
            "ShutterSpeedValue",
            "Software",
            "SpatialFrequencyResponse",
            "SpectralSensitivity",
            "StripByteCounts",
            "StripOffsets",
            "SubjectArea",
            "SubjectDistance",
            "SubjectDistanceRange",
            "SubjectLocation",
            "ApertureValue",
            "SubSecTimeDigitized" ,
            "SubSecTimeOriginal" ,
            "ThumbnailImageLength",
            "ThumbnailImageWidth",
            "TransferFunction",
            "UserComment",
            "WhitePoint",
            "XResolution",
            "YCbCrCoefficients",
            "YCbCrPositioning",
            "YCbCrSubSampling",
            "YResolution"};

    /**
     * Maps each tag name to its value. It stays null until Initialize fills it, and each
     * GetAllAttributes2 call replaces it.
     */
    private Map exifdata = null;

    /**
     * Call this before any other method, since all of them use the ExifInterface created here. If
     * the constructor throws IOException, the exception is passed on before the tag map is built.
     */
    public void Initialize(BA ba, String EventName, String FileName) throws IOException {
        this.eventName = EventName.toLowerCase(BA.cul);
        this.ba = ba;
        setObject(new ExifInterface(FileName));

        String[] listArray = null;
        // The three tests cover every SDK level, so listArray is always set before the loop: SDK
        // 22 or lower gets the 18-name list, and 23 and above get the long list.
        if(Build.VERSION.SDK_INT <= 22) {
            listArray = exifAttributesAPI9;
        } else if (Build.VERSION.SDK_INT == 23) {
            listArray = exifAttributesAPI24;
        } else if (Build.VERSION.SDK_INT >= 24) {
            listArray = exifAttributesAPI24;
        }
        exifdata = new Map();
        exifdata.Initialize();
        // Each name becomes one key whose value is what getAttribute returns for that tag, so a
        // map built on SDK 22 has 18 keys.
        for (int j = 0; j < listArray.length; j++) {
            exifdata.Put(listArray[j], getObject().getAttribute(listArray[j]));
        }

    }


    /**
     * Returns the map built earlier, not a fresh read: tags changed with setAttribute appear only
     * after GetAllAttributes2, and before Initialize the result is null.
     */
    public Map GetAllAttributes(){
        return exifdata;
    }

    public Map GetAllAttributes2(){
        // This replaces the stored map, so later GetAllAttributes calls return this newer copy.
        exifdata = new Map();
        exifdata.Initialize();
        String[] listArray = null;
        if(Build.VERSION.SDK_INT <= 22) {
            listArray = exifAttributesAPI9;
        } else if (Build.VERSION.SDK_INT == 23) {
            listArray = exifAttributesAPI24;
        } else if (Build.VERSION.SDK_INT >= 24) {
            listArray = exifAttributesAPI24;
        }
        // Reads from the in-memory ExifInterface, so values set with setAttribute but not yet
        // saved are already included.
        for (int j = 0; j < listArray.length; j++) {
            exifdata.Put(listArray[j], getObject().getAttribute(listArray[j]));
        }
        return exifdata;
    }

    /**
     * Changes the tag only in the wrapped object; the file keeps its old value until
     * saveAttributes runs.
     */
    public void setAttribute(java.lang.String tag,
                             java.lang.String value){
        getObject().setAttribute(tag, value);
    }

    /**
     * Writes all pending tag changes back into the image file and throws IOException if the write
     * fails.
     */
    public void saveAttributes() throws IOException {
        getObject().saveAttributes();
    }

    /**
     * Returns defaultValue when the file has no altitude.
     */
    public double getAltitude(double defaultValue){
        return getObject().getAltitude(defaultValue);
    }

    public java.lang.String getAttribute(java.lang.String tag){
        return getObject().getAttribute(tag);
    }

    /**
     * Both numeric getters fall back to defaultValue when the tag is missing or its text cannot be
     * parsed as a number.
     */
    public double getAttributeDouble(java.lang.String tag, double defaultValue){
        return getObject().getAttributeDouble(tag, defaultValue);
    }

    public int getAttributeInt(java.lang.String tag, int defaultValue){
        return getObject().getAttributeInt(tag, defaultValue);
    }

    /**
     * Both time getters return milliseconds since the epoch, or -1 when the date is not available.
     */
    public long getDateTime(){
        return getObject().getDateTime();
    }

    public long getGpsDateTime(){
        return getObject().getGpsDateTime();
    }

    /**
     * On success, the wrapped call writes latitude into output[0] and longitude into output[1] and
     * returns true; it returns false when the file has no usable position, so output needs at
     * least two slots.
     */
    public boolean getLatLong(float[] output){
        return getObject().getLatLong(output);
    }

    /**
     * The thumbnail getters return null when the file holds no thumbnail, which hasThumbnail can
     * check first.
     */
    public byte[] getThumbnail(){
        return getObject().getThumbnail();
    }

    public android.graphics.Bitmap getThumbnailBitmap(){
        return getObject().getThumbnailBitmap();
    }

    public byte[] getThumbnailBytes(){
        return getObject().getThumbnailBytes();
    }

    /**
     * Gives the thumbnail's offset and length in the file as two values, or null when there is no
     * thumbnail.
     */
    public long[] getThumbnailRange(){
        return getObject().getThumbnailRange();
    }

    public boolean hasThumbnail(){
        return getObject().hasThumbnail();
    }

    public boolean isThumbnailCompressed(){
        return getObject().isThumbnailCompressed();
    }

}
