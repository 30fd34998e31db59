/*
 * ButterKnife binding for AddJsActivity. The constructor finds the top bar, title field and time
 * label in the inflated view, assigns them to the activity's fields and routes btn_1 clicks to
 * onClick. If a required ID is absent, the lookup fails with an error that names the field.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.saodian.dahoda.huawesfu.R;

public class AddJsActivity_ViewBinding implements Unbinder {
    @UiThread
    public AddJsActivity_ViewBinding(final AddJsActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_1, "method 'onClick'");
        // The debouncing listener ignores rapid repeat taps, so a double tap opens only one date
        // picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nothing is cleared here, so the activity keeps its view references after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
