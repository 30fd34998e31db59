/*
 * Lists the camera filter types, each row showing the type's thumbnail and name from
 * FilterTypeHelper, plus a marker view, iv_item2, that is visible only on the row whose position
 * equals selectedPosition.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.saodian.dahoda.huawesfu.R;
import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.Arrays;

public class CameraFilterAdapter extends BaseCheckPositionAdapter<MagicFilterType,BaseViewHolder> {

    public CameraFilterAdapter(){
        // -1 matches no list position, so no row starts marked.
        this(-1);
    }

    public CameraFilterAdapter(int selectedIndex) {
        // The list skips the first entry of Constants.FILTER_TYPES, so adapter position 0 maps to
        // FILTER_TYPES[1].
        super(R.layout.item_camera_filter, Arrays.asList(Constants.FILTER_TYPES).subList(1, Constants.FILTER_TYPES.length));
        // selectedIndex is an adapter position, not an index into FILTER_TYPES; because the first
        // entry is skipped, passing 2 marks FILTER_TYPES[3].
        selectedPosition = selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicFilterType item) {
        helper.setImageResource(R.id.iv_item1, FilterTypeHelper.FilterType2Thumb(item));
        helper.setText(R.id.tv_item, FilterTypeHelper.FilterType2Name(item));
        // The position is looked up from the item. Assigning selectedPosition by itself redraws
        // nothing until the affected rows are bound again.
        helper.setVisible(R.id.iv_item2, selectedPosition == getItemPosition(item));
    }
}
