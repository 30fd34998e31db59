/*
 * Classifies a picture through BaiduImageClassifier and lists the results. initViews needs the
 * Title and PicturePath extras, which Companion.start sets, and it shows the picture first. Unless
 * a stored use counter has reached 10, it then reads the file on a worker thread and encodes it.
 * It calls the classifier back on the UI thread and passes the JSON reply to parseResult, which
 * fills resultAdapter. Tapping a result that has a non-empty description opens BaikeActivity with
 * that text.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.FileUtils;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import org.jetbrains.anko.internals.AnkoInternals;
import tai.mengzhu.circle.R;
import tai.mengzhu.circle.util.PreferenceHelper;
import tai.mengzhu.circle.baidu.BaiduImageClassifier;
import tai.mengzhu.circle.baidu.ImageEncoder;
import tai.mengzhu.circle.baidu.StringCallback;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.RecognitionResultAdapter;
import tai.mengzhu.circle.entity.BaikeInfo;
import tai.mengzhu.circle.entity.RecognitionResult;
import tai.mengzhu.circle.entity.RecognitionResultItem;

public final class RecognitionActivity extends AdActivity {
    /**
     * Static entry point for callers, reached as RecognitionActivity.Companion.start.
     */
    public static final Companion Companion = new Companion();
    private RecognitionResultAdapter resultAdapter;
    private String picturePath;
    /**
     * Set to the tapped row on each item click.
     */
    private RecognitionResultItem selectedItem;
    private HashMap viewCache;

    /**
     * Parses the classifier's JSON into RecognitionResult. A null or empty result list shows an
     * error tip and leaves the list alone. Any exception is printed and the list stays as it was;
     * this covers malformed JSON, and also empty input, for which Gson returns null.
     */
    private void parseResult(String result) {
        try {
            Gson gson = new Gson();
            RecognitionResult recognitionResult = gson.fromJson(result, RecognitionResult.class);
            if (recognitionResult.getResult() == null || recognitionResult.getResult().isEmpty()) {
                showErrorTip((QMUITopBarLayout) findViewCached(R.id.topBar), "未识别到相关结果");
            } else {
                resultAdapter.setList(recognitionResult.getResult());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.saodian.dahoda.huawesfu.R.layout.activity_recognition;
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("Title");
        picturePath = getIntent().getStringExtra("PicturePath");
        // Both extras must be non-empty. Otherwise the screen closes and the return stops the rest
        // of setup.
        if (picturePath == null || picturePath.length() == 0 || title == null || title.length() == 0) {
            finish();
            return;
        }

        ((QMUITopBarLayout) findViewCached(R.id.topBar)).setTitle(title);
        ((QMUITopBarLayout) findViewCached(R.id.topBar))
                .addLeftImageButton(com.saodian.dahoda.huawesfu.R.mipmap.icon_back_white,
                        com.saodian.dahoda.huawesfu.R.id.qmui_topbar_item_left_back)
                .setOnClickListener(view -> finish());
        Glide.with(this)
                .load(picturePath)
                .into((ImageView) findViewCached(R.id.iv_picture));

        resultAdapter=new RecognitionResultAdapter();
        resultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                selectedItem = resultAdapter.getItem(position);
                BaikeInfo baikeInfo = resultAdapter.getItem(position).getBaike_info();
                // Nothing opens when baike_info is missing or its description is null or empty.
                if (baikeInfo != null) {
                    if (!(baikeInfo.getDescription() == null || baikeInfo.getDescription().length() == 0)) {
                        BaikeActivity.Companion.start(RecognitionActivity.this, baikeInfo.getDescription());
                    }
                }

            }
        });
        ((RecyclerView) findViewCached(R.id.recycler_recognition)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewCached(R.id.recycler_recognition)).setAdapter(resultAdapter);
        PreferenceHelper prefer = new PreferenceHelper(activity, "sp");
        // Visit counter with a default of 1. Each visit that reads less than 10 stores count+1 and
        // runs recognition. For example, a fresh store reads 1 and writes 2. The visit that reads
        // 10 calls clear() instead and shows no loading dialog, recognition or banner.
        int times = prefer.getInt("times", 1);
        if (times >= 10){
            prefer.clear();
        }
        else {
            prefer.putInt("times", prefer.getInt("times", 1) + 1);
            showLoading("正在识别...");
            ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Reading and encoding the file run off the UI thread. A null byte array means
                    // the file could not be read, so a tip is shown and no request is made.
                    byte[] imageBytes = FileUtils.readBytes(picturePath);
                    if (imageBytes == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                hideLoading();
                                showTip((QMUITopBarLayout) findViewCached(R.id.topBar), "文件错误");

                            }
                        });
                    } else {
                        String encode = ImageEncoder.encode(imageBytes);
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // The classifier is called from the UI thread with the encoded
                                // string. Both callbacks hide the loading dialog before showing
                                // results or the error message.
                                BaiduImageClassifier.classifyImage(RecognitionActivity.this, encode, new StringCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        hideLoading();
                                        parseResult(result);
                                    }


                                    @Override
                                    public void onError(String msg) {
                                        hideLoading();
                                        showTip((QMUITopBarLayout)
                                                findViewCached(R.id.topBar), msg);

                                    }

                                });

                            }
                        });

                    }
                    return Unit.INSTANCE;
                }
            });
            // The banner is requested right after the worker thread starts, so it loads alongside
            // recognition and appears only on visits that run it.
            showBanner((FrameLayout) findViewCached(R.id.fl_banner),
                    (ViewGroup) findViewById(com.saodian.dahoda.huawesfu.R.id.bannerView2));

        }

    }



    /**
     * A null context is ignored. Otherwise the activity starts with the title and picture path as
     * the Title and PicturePath extras that initViews requires.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, String title, String picturePath) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, RecognitionActivity.class,
                        new Pair[]{TuplesKt.to("Title", title), TuplesKt.to("PicturePath", picturePath)});
            }
        }

    }

    /**
     * Looks up each id once and then serves the view from viewCache. A null result is stored but
     * returns null from get, so that id is looked up again on the next call.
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
