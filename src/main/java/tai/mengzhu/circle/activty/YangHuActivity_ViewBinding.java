package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.saodian.dahoda.huawesfu.R;

/**
 * Binds the top bar and list views into YangHuActivity's fields. Each c_2.c call takes the id, a
 * field label and the expected view class.
 */
public class YangHuActivity_ViewBinding implements Unbinder {

    @UiThread
    public YangHuActivity_ViewBinding(YangHuActivity target, View source) {
        target.topBar = c_2.c(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.rv_1 = c_2.c(source, R.id.rv_1, "field 'rv_1'", RecyclerView.class);
    }


}
