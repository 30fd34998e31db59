package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.saodian.dahoda.huawesfu.R;
import com.zero.magicshow.a.b.a;
import com.zero.magicshow.b.b.c.b_2;

import java.util.Arrays;

public class CameraFilterAdapter extends BaseCheckPositionAdapter<b_2,BaseViewHolder> {

    public CameraFilterAdapter(){
        // The value -1 means no row starts selected, so no iv_item2 marker is visible.
        this(-1);
    }

    public CameraFilterAdapter(int selectedIndex) {
        // The list skips the first entry of a.a, so adapter position 0 maps to a.a[1].
        super(R.layout.item_camera_filter, Arrays.asList(a.a).subList(1, a.a.length));
        selectedPosition = selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, b_2 item) {
        helper.setImageResource(R.id.iv_item1, com.zero.magicshow.a.b.b_2.c(item));
        helper.setText(R.id.tv_item, com.zero.magicshow.a.b.b_2.b(item));
        // The iv_item2 marker shows only on the row whose position equals selectedPosition.
        helper.setVisible(R.id.iv_item2, selectedPosition == getItemPosition(item));
    }
}
