package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.saodian.dahoda.huawesfu.R;

/**
 * Wires the bound views and the btn_1 click into the activity; the ids must exist in the
 * activity's layout.
 */
public class AddSfActivity_ViewBinding implements Unbinder {
    @UiThread
    public AddSfActivity_ViewBinding(final AddSfActivity target, View source) {
        target.topbar = c_2.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_title = c_2.c(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.time = c_2.c(source, R.id.time, "field 'time'", TextView.class);
        // btn_1 is looked up as a required view, so a layout without it fails when binding.
        View view = c_2.b(source, R.id.btn_1, "method 'onClick'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
