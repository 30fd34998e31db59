/*
 * Binds each YangHuModel to a row of the caller's layout, loading img into item_img through Glide
 * and setting title on item_title.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.saodian.dahoda.huawesfu.R;

import tai.mengzhu.circle.entity.YangHuModel;

public class YangHuAdapter extends BaseQuickAdapter<YangHuModel, BaseViewHolder> {
    /**
     * Only the layout id is taken, so the adapter starts with no items and the data has to be
     * supplied afterwards; that layout must contain item_img and item_title.
     */
    public YangHuAdapter(int id) {
        super(id);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, YangHuModel m) {
        // centerCrop covers the view and trims overflow, and the launcher icon shows while
        // loading; loading into a reused view replaces its earlier request.
        Glide.with(getContext())
                .load(m.img)
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.<ImageView>findView(R.id.item_img));
        holder.setText(R.id.item_title, m.title);
    }
}
