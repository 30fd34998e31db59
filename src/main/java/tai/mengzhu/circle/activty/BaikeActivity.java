/*
 * Shows the fixed title "百科" above one text passed in the content extra. Callers start it through
 * the static Companion instance, whose start method writes that same key.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.saodian.dahoda.huawesfu.R;

import tai.mengzhu.circle.ad.AdActivity;

/**
 * Shows the encyclopedia text of a recognition result.
 */
public final class BaikeActivity extends AdActivity {
    public static final Companion Companion = new Companion();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_baike;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("百科");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
    }

    /**
     * Reached as BaikeActivity.Companion; the private constructor leaves that static field as the
     * only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, String content) {
            Intent intent = new Intent(context, BaikeActivity.class);
            intent.putExtra("content", content);
            context.startActivity(intent);
        }
    }
}
