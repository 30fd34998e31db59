/*
 * Shows the bitmap left in BitmapHolder and lets the user save it to storage or share it. The
 * first tap on either button asks for write permission, records the tapped button in targetView
 * and shows an ad. When the ad closes, startSave writes the file on a worker thread, then either
 * finishes with RESULT_OK or shares the file. Once picPath is set, later taps skip the permission
 * request and the ad: save just finishes, and share reuses the saved file.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.utils.permission.PermissionUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import tai.mengzhu.circle.R;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.util.BitmapHolder;
import tai.mengzhu.circle.util.BitmapSaver;
import tai.mengzhu.circle.util.ImageSharer;

public final class PsSaveActivity extends AdActivity {
    /**
     * Path of the saved file. It is null until startSave finishes, and it decides whether a button
     * takes the first-time branch or the repeat branch.
     */
    private String picPath;
    // Button that started the pending save or share
    private View targetView;
    /**
     * Map from view id to view, created on first use by findViewCached.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutResId() {
        return com.saodian.dahoda.huawesfu.R.layout.activity_ps_save;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).setTitle("保存");
        ((QMUITopBarLayout) findViewCached(R.id.topBar))
                .addLeftImageButton(com.saodian.dahoda.huawesfu.R.mipmap.icon_back_white,
                        com.saodian.dahoda.huawesfu.R.id.qmui_topbar_item_left_back)
                .setOnClickListener(view -> finish());
        // The image arrives only through the static holder. Without it there is nothing to show,
        // and the return stops the listeners below from being set on a finishing screen.
        if (BitmapHolder.bitmap == null) {
            finish();
            return;
        }

        ((ImageView) findViewCached(R.id.iv)).setImageBitmap(BitmapHolder.bitmap);
        findViewCached(R.id.tvSave).setOnClickListener(view -> {
            if (picPath == null || picPath.length() == 0) {
                PermissionUtils.request(this, "保存图片", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        // A denial falls back to the interface's default behavior, and no save or
                        // share starts.
                        PermissionUtils.PermissionCallback.DefaultImpls.onDenied(this);
                    }

                    @Override
                    public void onGranted() {
                        targetView = findViewCached(R.id.tvSave);
                        saveOrShare();
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewCached(R.id.tvShare).setOnClickListener(view -> {
            if (picPath == null || picPath.length() == 0) {
                PermissionUtils.request(this, "分享图片", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        PermissionUtils.PermissionCallback.DefaultImpls.onDenied(this);
                    }

                    @Override
                    public void onGranted() {
                        targetView = findViewCached(R.id.tvShare);
                        saveOrShare();
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                ImageSharer.share(this, picPath);
            }
        });
    }

    private void saveOrShare() {
        showAd();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // The save is posted through the top bar's queue, so it runs on the UI thread after this
        // callback has returned.
        findViewCached(R.id.topBar).post(() -> startSave());
    }

    private void startSave() {
        showLoading("");
        // Starts a non-daemon thread at once, and -1 leaves its priority unchanged. The file write
        // stays off the UI thread, and runOnUiThread brings the result handling back.
        ThreadsKt.thread(true, false, null, null, -1, () -> {
            picPath = BitmapSaver.save(this, BitmapHolder.bitmap);
            runOnUiThread(() -> {
                hideLoading();
                // This is an identity check against the cached tvSave view, the same object stored
                // in onGranted. Any other value leads to sharing.
                if (targetView == findViewCached(R.id.tvSave)) {
                    Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ImageSharer.share(this, picPath);
                }
                targetView = null;
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * Looks up each id once and then serves the view from viewCache. A null result is stored too,
     * but get then returns null, so that id is searched again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(id, findViewById);
        return findViewById;
    }
}
