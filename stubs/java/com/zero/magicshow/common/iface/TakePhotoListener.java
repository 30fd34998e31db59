package com.zero.magicshow.common.iface;

import android.graphics.Bitmap;

/**
 * Stand-in for MagicShow (not served): receives a taken photo.
 */
public interface TakePhotoListener {
    void onTakePhoto(Bitmap bitmap);
}
