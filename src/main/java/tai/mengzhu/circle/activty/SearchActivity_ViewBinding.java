/*
 * Supplies the views behind SearchActivity's @BindView fields, with one assignment per annotated
 * field. A layout id or field renamed on one side must be renamed here too.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.saodian.dahoda.huawesfu.R;

/**
 * Binds the four layout views into SearchActivity's fields. Each Utils.findRequiredViewAsType call takes the id, a field
 * label and the expected view class.
 */
public class SearchActivity_ViewBinding implements Unbinder {


    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        // Each lookup is required, so a missing id or a view of another class fails at bind time
        // rather than later in initViews.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.rv_1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rv_1'", RecyclerView.class);
        target.btn_1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn_1'", QMUIAlphaImageButton.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    }

    /**
     * Releasing the binding does nothing here, and the four fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
