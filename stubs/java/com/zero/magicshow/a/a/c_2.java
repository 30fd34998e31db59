package com.zero.magicshow.a.a;

import android.graphics.Bitmap;

/**
 * Stand-in for MagicShow (not served): receives a taken photo.
 */
public interface c_2 {
    void a(Bitmap bitmap);
}
