package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.saodian.dahoda.huawesfu.R;

/**
 * Binds the top bar and list views into YangHuActivity's fields. Each Utils.findRequiredViewAsType call takes the id, a
 * field label and the expected view class.
 */
public class YangHuActivity_ViewBinding implements Unbinder {

    @UiThread
    public YangHuActivity_ViewBinding(YangHuActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.rv_1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rv_1'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
