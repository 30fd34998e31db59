/*
 * Shows one picture per pt_item row, with Glide loading each String item into the row's img view.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.saodian.dahoda.huawesfu.R;

public class PtAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PtAdapter() {
        super(R.layout.pt_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        // Without centerCrop the ImageView's scaleType controls the fit, and the launcher icon is
        // shown until the load completes.
        Glide.with(getContext()).load(s)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.<ImageView>findView(R.id.img));

    }
}
