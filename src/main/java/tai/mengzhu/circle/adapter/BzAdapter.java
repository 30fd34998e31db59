/*
 * Shows one picture per bz_item row, treating each String item as something Glide can load and
 * putting it into the row's img view.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.saodian.dahoda.huawesfu.R;

public class BzAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BzAdapter() {
        super(R.layout.bz_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        // There is no centerCrop here, so the ImageView's own scaleType decides how the picture
        // fits; the launcher icon shows while it loads.
        Glide.with(getContext()).load(s)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.<ImageView>findView(R.id.img));

    }
}
