package com.zero.magicshow.b.a;

import android.graphics.Bitmap;

import com.zero.magicshow.core.widget.MagicCameraView2;

/**
 * Stand-in for MagicShow's camera engine (not served; there is no camera here): x sets the flash,
 * y takes a picture of the preview drawn plainly in the filter's colour, l focuses.
 */
public class a {
    public interface f_2 {
        void a();
    }

    private final MagicCameraView2 view;
    private boolean flashOn;

    public a(MagicCameraView2 view) {
        this.view = view;
    }

    /** Only the back camera has a flash; answers whether it is on. */
    public boolean x(boolean on) {
        flashOn = on && view.n();
        return flashOn;
    }

    public void y() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(com.zero.magicshow.a.b.b_2.a(view.getFilter()));
        flashOn = false;
        if (view.getTakePhotoListener() != null) view.getTakePhotoListener().a(bitmap);
    }

    public void l(int width, int height, float x, float y, f_2 callback) {
        view.postDelayed(callback::a, 500);
    }
}
