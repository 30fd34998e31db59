/*
 * Loads the image from the "path" extra with Glide, turns it into a bitmap and hands it to
 * GameView as a puzzle. When GameView reports completion, a toast appears and the screen closes
 * three seconds later. The static start method is how callers supply that extra.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.ImageUtils;
import com.saodian.dahoda.huawesfu.R;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.view.GameView;

public class PuzzleActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.game_view)
    GameView gameView;
    private String imagePath;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_puzzle;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("拼图");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        imagePath = getIntent().getStringExtra("path");

        gameView.setOnFinishListener(new GameView.OnFinishListener() {
            @Override
            public void onFinish() {
                showToast("完成拼图");
                // The delay runs through the top bar's handler, so the toast stays visible for
                // 3000 ms before finish.
                topBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
            }
        });
        loadImage();
    }

    private void loadImage() {
        showLoading("");
        // The loading indicator is shown before the request and hidden in each of the three
        // callbacks: ready, failed and cleared.
        Glide.with(activity).asDrawable().load(imagePath).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                hideLoading();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                hideLoading();
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                hideLoading();
                Bitmap bitmap = ImageUtils.drawableToBitmap(resource);
                // The bitmap is set before setLevel(3). On a failed or cleared load, neither call
                // is made.
                gameView.setBitmap(bitmap);
                gameView.setLevel(3);
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Launches the screen with the path stored under the "path" key that initViews reads.
     */
    public static void start(Context context, String path) {
        Intent i = new Intent(context, PuzzleActivity.class);
        i.putExtra("path", path);
        context.startActivity(i);
    }
}
