package com.zero.magicshow.core.camera;

import android.graphics.Bitmap;

import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.widget.MagicCameraView2;

/**
 * Stand-in for MagicShow's camera engine (not served; there is no camera here): setFlash,
 * takePhoto (a picture of the preview drawn plainly in the filter's colour) and focusOnTouch.
 */
public class CameraEngine2 {
    public interface FocusCallback {
        void onFocusFinished();
    }

    private final MagicCameraView2 view;

    public CameraEngine2(MagicCameraView2 view) {
        this.view = view;
    }

    /** Only the back camera has a flash; answers whether it is on. */
    public boolean setFlash(boolean on) {
        return on && view.isBackCamera();
    }

    public void takePhoto() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(FilterTypeHelper.FilterType2Color(view.getFilter()));
        if (view.getTakePhotoListener() != null) view.getTakePhotoListener().onTakePhoto(bitmap);
    }

    public void focusOnTouch(int width, int height, float x, float y, FocusCallback callback) {
        view.postDelayed(callback::onFocusFinished, 500);
    }
}
