package tai.mengzhu.circle.baidu;

import android.util.Base64;

/**
 * Encodes image bytes as the Base64 text the recognition API takes.
 */
public class ImageEncoder {
    public static String encode(byte[] bytes) {
        // NO_WRAP leaves out the line breaks that Base64 otherwise inserts every 76 characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
