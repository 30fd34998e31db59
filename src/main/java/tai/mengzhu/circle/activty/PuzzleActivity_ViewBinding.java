package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.saodian.dahoda.huawesfu.R;

import tai.mengzhu.circle.view.GameView;

/**
 * Binds the layout views into PuzzleActivity's fields. Each Utils.findRequiredViewAsType call takes the id, a field label
 * and the expected view class.
 */
public class PuzzleActivity_ViewBinding implements Unbinder {


    @UiThread
    public PuzzleActivity_ViewBinding(PuzzleActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.gameView = Utils.findRequiredViewAsType(source, R.id.game_view, "field 'gameView'", GameView.class);
    }

    @Override
    public void unbind() {
    }
}
