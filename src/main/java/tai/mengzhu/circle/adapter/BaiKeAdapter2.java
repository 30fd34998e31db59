/*
 * Fills rows of a caller-supplied layout from a list of BaiKeModel, loading each img through Glide
 * into item_img and writing the title into item_title.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.saodian.dahoda.huawesfu.R;

import java.util.List;

import tai.mengzhu.circle.entity.BaiKeModel;

public class BaiKeAdapter2 extends BaseQuickAdapter<BaiKeModel, BaseViewHolder> {
    /**
     * The caller's layout id decides the row look, but it has to provide item_img and item_title,
     * since convert finds both by id on every bind.
     */
    public BaiKeAdapter2(int id, @Nullable List<BaiKeModel> data) {
        super(id, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BaiKeModel m) {
        // The image is scaled to cover the view and cropped, the launcher icon stands in while
        // loading, and a new load into a recycled view supersedes the request it had before.
        Glide.with(getContext())
                .load(m.img)
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.<ImageView>findView(R.id.item_img));
        holder.setText(R.id.item_title, m.title);
    }
}
