package com.zero.magicshow.core.widget;

import android.content.Context;
import android.view.SurfaceView;

import com.zero.magicshow.a.a.a;
import com.zero.magicshow.a.a.c_2;
import com.zero.magicshow.b.b.c.b_2;

/**
 * Stand-in for MagicShow's camera preview (not served; there is no camera or GL renderer here):
 * shows the chosen filter's colour at the set height-to-width ratio.
 */
public class MagicCameraView2 extends SurfaceView {
    public final com.zero.magicshow.b.a.a cameraEngine2 = new com.zero.magicshow.b.a.a(this);
    private float ratio;
    private boolean backCamera = true;
    private b_2 filter = b_2.NONE;
    private a initFilterListener;
    private c_2 takePhotoListener;

    public MagicCameraView2(Context context) {
        super(context);
        setBackgroundColor(com.zero.magicshow.a.b.b_2.a(filter));
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setIsBackCamera(boolean backCamera) {
        this.backCamera = backCamera;
    }

    /** Whether the back camera is in use. */
    public Boolean n() {
        return backCamera;
    }

    public void setFilter(b_2 filter) {
        this.filter = filter;
        setBackgroundColor(com.zero.magicshow.a.b.b_2.a(filter));
    }

    public b_2 getFilter() {
        return filter;
    }

    public void setInitFilterListener(a listener) {
        initFilterListener = listener;
    }

    public void setTakePhotoListener(c_2 listener) {
        takePhotoListener = listener;
    }

    public c_2 getTakePhotoListener() {
        return takePhotoListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (initFilterListener != null) post(initFilterListener::a);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio > 0 && !Float.isInfinite(ratio)) {
            setMeasuredDimension(width, (int) (width * ratio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
