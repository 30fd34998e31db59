/*
 * Shows a row of colour swatches from a list of colour ints: the last swatch is drawn with a
 * "more" drawable instead of its colour, and the selected swatch is drawn taller than the rest.
 * The no-argument constructor goes through a Kotlin-style defaults constructor that supplies
 * ThisUtils.getColor2(), and selection starts on position 0.
 */
package tai.mengzhu.circle.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.saodian.dahoda.huawesfu.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import tai.mengzhu.circle.util.ThisUtils;

public final class ColorAdapter extends BaseCheckPositionAdapter {

    public ColorAdapter() {
        this(null, 1, null);
    }

    public ColorAdapter(List<Integer> list) {
        super(R.layout.item_color, list);
        selectedPosition = 0;
    }

    public /* synthetic */ ColorAdapter(List list, int defaultsMask, DefaultConstructorMarker marker) {
        // When bit 1 of defaultsMask is set, the list argument is ignored and
        // ThisUtils.getColor2() is used instead; the no-argument constructor passes 1, so it
        // always gets that list.
        this((defaultsMask & 1) != 0 ? ThisUtils.getColor2() : list);
    }

    protected void bindColorItem(BaseViewHolder helper, int item) {
        // Positions come from looking the value up in the list, so a colour listed twice takes the
        // position of its first occurrence for both the "more" check and selection.
        int index = getItemPosition(item);
        View view = helper.getView(R.id.v_item);
        // With 10 colours, position 9 gets bg_color_more and positions 0 to 8 are filled with
        // their own colour.
        if (index == getItemCount() - 1) {
            view.setBackgroundResource(R.drawable.bg_color_more);
        } else {
            view.setBackgroundColor(item);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The selected swatch is 28 units tall and the others are 24, with the value converted
        // through QMUIDisplayHelper.dp2px.
        layoutParams.height = QMUIDisplayHelper.dp2px(getContext(), getItemPosition(Integer.valueOf(item)) == selectedPosition ? 28 : 24);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items arrive as plain Objects because the base type is used without type arguments; any
        // item that is not a Number fails this cast with ClassCastException.
        bindColorItem(helper, ((Number) item).intValue());
    }
}
