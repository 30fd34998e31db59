/*
 * Lists care guides from DataRepository under one fixed category and opens the tapped one. The
 * list is loaded before the adapter is built and is handed to it with setList. A row tap passes
 * its YangHuModel to ArticleDetailActivity.startYangHu.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.saodian.dahoda.huawesfu.R;

import java.util.List;

import tai.mengzhu.circle.util.DataRepository;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.YangHuAdapter;
import tai.mengzhu.circle.entity.YangHuModel;

public class YangHuActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv_1)
    RecyclerView rv_1;

    private List<YangHuModel> yanghuList;
    private YangHuModel selectedModel;

    private YangHuAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yanghu;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("花草养护攻略");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);

        // The list is returned directly, so the lookup runs on the UI thread while the screen is
        // set up.
        yanghuList = DataRepository.loadYangHuList("花卉种植");
        rv_1.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new YangHuAdapter(R.layout.item_yanghu);
        rv_1.setAdapter(adapter);
        adapter.setList(yanghuList);
        adapter.setOnItemClickListener(this::onItemClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onItemClicked(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The index comes from the click callback and is resolved against the adapter's list.
        selectedModel = adapter.getItem(i);
        ArticleDetailActivity.startYangHu(context, selectedModel);
    }
}
