/*
 * Gives every screen one startup order in onCreate: the layout from getLayoutResId is set,
 * ButterKnife binds the annotated fields, then initViews and initData run, so both hooks can use
 * the bound views. It also offers shared helpers: one tracked loading dialog, tip dialogs that
 * close themselves, toasts, and a back press routed through doOnBackPressed. showAd only schedules
 * onAdClosed, at most once per instance, and showBanner does nothing.
 */
package tai.mengzhu.circle.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout, binds the views, then runs initViews and initData.
 * <p>
 * The ad part is a plain stand-in for an ad SDK: showAd shows no ad and reports it closed, once
 * per screen; showBanner shows nothing.
 */
public abstract class AdActivity extends AppCompatActivity {
    protected Context context;
    protected Context mContext;
    protected AdActivity activity;
    private QMUITipDialog loadingDialog;
    private boolean adClosed;

    protected abstract int getLayoutResId();

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three fields refer to the activity itself, so subclasses can use whichever name they
        // like.
        context = mContext = activity = this;
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    protected void showAd() {
        // The flag is set before posting, so a second call on the same screen posts nothing;
        // onAdClosed runs later on the main thread, after the caller has returned.
        if (adClosed) return;
        adClosed = true;
        getWindow().getDecorView().post(this::onAdClosed);
    }

    protected void onAdClosed() {
    }

    protected void showBanner(FrameLayout container, ViewGroup banner) {
    }

    protected void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading(String msg) {
        // Any earlier loading dialog is dismissed first, so only one is tracked and hideLoading
        // can always reach it.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = null;
    }

    protected void showTip(QMUITopBarLayout topBar, String msg) {
        showTip(topBar, msg, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    protected void showErrorTip(QMUITopBarLayout topBar, String msg) {
        showTip(topBar, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    private void showTip(QMUITopBarLayout topBar, String msg, int iconType) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        dialog.show();
        // The tip closes itself after 1500 ms; the top bar only supplies the handler for the
        // delay.
        topBar.postDelayed(dialog::dismiss, 1500);
    }

    protected void doOnBackPressed() {
        finish();
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }
}
