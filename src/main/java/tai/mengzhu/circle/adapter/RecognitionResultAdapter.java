/*
 * Binds each recognition result to a row showing its keyword and root, plus a third view that
 * becomes visible only when the item carries a non-empty baike_info description.
 */
package tai.mengzhu.circle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.saodian.dahoda.huawesfu.R;

import tai.mengzhu.circle.entity.RecognitionResultItem;

public class RecognitionResultAdapter extends BaseQuickAdapter<RecognitionResultItem, BaseViewHolder> {
    public RecognitionResultAdapter() {
        super(R.layout.item_recoginition_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecognitionResultItem item) {
        helper.setText(R.id.tv_item1, item.getKeyword());
        helper.setText(R.id.tv_item2, item.getRoot());
        // Both checks are needed, because a missing info object and a null or empty description
        // each hide tv_item3; setVisible hides with INVISIBLE, so the row keeps its space.
        helper.setVisible(R.id.tv_item3, item.getBaike_info() != null && !TextUtils.isEmpty(item.getBaike_info().getDescription()));
    }
}
