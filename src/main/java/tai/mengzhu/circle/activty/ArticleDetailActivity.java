/*
 * Opens one detail screen for either a BaiKeModel or a YangHuModel by copying its title, img and
 * content into three string extras. initViews reads the same extras back to fill the top bar, load
 * the image through Glide and set the text, so the keys written in start and read in initViews
 * must stay the same.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.saodian.dahoda.huawesfu.R;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.entity.BaiKeModel;
import tai.mengzhu.circle.entity.YangHuModel;

/**
 * Shows one encyclopedia entry or care guide: its title in the top bar, its image and its text.
 */
public class ArticleDetailActivity extends AdActivity {

    public static void startBaiKe(Context context, BaiKeModel model) {
        start(context, model.title, model.img, model.content);
    }

    public static void startYangHu(Context context, YangHuModel model) {
        start(context, model.title, model.img, model.content);
    }

    /**
     * Both public starters pass through here, so the two model types share one screen and one set
     * of keys; only the three strings travel, never the model itself.
     */
    private static void start(Context context, String title, String img, String content) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("img", img);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // While the image loads, the launcher icon is shown in its place.
        Glide.with(this)
                .load(getIntent().getStringExtra("img"))
                .placeholder(R.mipmap.ic_launcher)
                .into((ImageView) findViewById(R.id.item_img));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
    }
}
