package com.zero.magicshow.core.widget;

import android.content.Context;
import android.view.SurfaceView;

import com.zero.magicshow.common.iface.InitFilterListener;
import com.zero.magicshow.common.iface.TakePhotoListener;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.camera.CameraEngine2;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Stand-in for MagicShow's camera preview (not served; there is no camera or GL renderer here):
 * shows the chosen filter's colour at the set height-to-width ratio.
 */
public class MagicCameraView2 extends SurfaceView {
    public final CameraEngine2 cameraEngine2 = new CameraEngine2(this);
    private float ratio;
    private boolean backCamera = true;
    private MagicFilterType filter = MagicFilterType.NONE;
    private InitFilterListener initFilterListener;
    private TakePhotoListener takePhotoListener;

    public MagicCameraView2(Context context) {
        super(context);
        setBackgroundColor(FilterTypeHelper.FilterType2Color(filter));
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setIsBackCamera(boolean backCamera) {
        this.backCamera = backCamera;
    }

    /** Whether the back camera is in use. */
    public Boolean isBackCamera() {
        return backCamera;
    }

    public void setFilter(MagicFilterType filter) {
        this.filter = filter;
        setBackgroundColor(FilterTypeHelper.FilterType2Color(filter));
    }

    public MagicFilterType getFilter() {
        return filter;
    }

    public void setInitFilterListener(InitFilterListener listener) {
        initFilterListener = listener;
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        takePhotoListener = listener;
    }

    public TakePhotoListener getTakePhotoListener() {
        return takePhotoListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (initFilterListener != null) post(initFilterListener::onInitFilter);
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
