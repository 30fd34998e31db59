package tai.mengzhu.circle.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * An adapter with one selected row; -1 means none.
 */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    protected int selectedPosition = -1;

    public BaseCheckPositionAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Selects the row and redraws the old and the new one; answers false when it was already
     * selected.
     */
    public boolean setCheckPosition(int position) {
        if (position == selectedPosition) return false;
        int old = selectedPosition;
        selectedPosition = position;
        // Only real rows are redrawn, and -1 clears the selection without touching a row. For
        // example, going from 2 to -1 redraws row 2 only.
        if (old >= 0) notifyItemChanged(old);
        if (position >= 0) notifyItemChanged(position);
        return true;
    }
}
