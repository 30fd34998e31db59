package tai.mengzhu.circle.util;

import android.graphics.Bitmap;

/**
 * The picture handed to PsSaveActivity.
 */
public class BitmapHolder {
    /**
     * Static, so the picture stays held until something sets another one or null.
     */
    public static Bitmap bitmap;
}
