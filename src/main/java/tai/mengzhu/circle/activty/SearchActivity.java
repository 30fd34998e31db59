/*
 * Searches BaiKeModel entries by the typed keyword and opens the tapped one. initViews creates the
 * list adapter. Each tap of the search button reads the EditText, asks DataRepository.searchBaike
 * for matches and replaces the adapter's list. Tapping a row passes that model to
 * ArticleDetailActivity.startBaiKe.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.saodian.dahoda.huawesfu.R;

import java.util.List;

import tai.mengzhu.circle.util.DataRepository;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.BaiKeAdapter;
import tai.mengzhu.circle.entity.BaiKeModel;

public class SearchActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv_1)
    RecyclerView rv_1;
    @BindView(R.id.btn_1)
    QMUIAlphaImageButton btn_1;
    @BindView(R.id.et_search)
    EditText et_search;

    private List<BaiKeModel> searchResults;
    private String keyword;
    private BaiKeModel selectedModel;
    private BaiKeAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("搜索");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        btn_1.setOnClickListener(this::onSearchClicked);
        rv_1.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new BaiKeAdapter(R.layout.item_baike_1, searchResults);
        rv_1.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSearchClicked(View view) {
        // String.valueOf turns the Editable into plain text. The keyword is passed as typed, so an
        // empty box still runs a search.
        keyword = String.valueOf(et_search.getText());
        searchResults = DataRepository.searchBaike(keyword);
        adapter.setList(searchResults);
    }

    private void onItemClicked(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The row comes from the adapter's current list, so it reflects the latest search.
        selectedModel = adapter.getItem(position);
        ArticleDetailActivity.startBaiKe(context, selectedModel);
    }
}
