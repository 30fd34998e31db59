package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.saodian.dahoda.huawesfu.R;

import tai.mengzhu.circle.view.GameView;

/**
 * Binds the layout views into PuzzleActivity's fields. Each c_2.c call takes the id, a field label
 * and the expected view class.
 */
public class PuzzleActivity_ViewBinding implements Unbinder {


    @UiThread
    public PuzzleActivity_ViewBinding(PuzzleActivity target, View source) {
        target.topBar = c_2.c(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.gameView = c_2.c(source, R.id.game_view, "field 'gameView'", GameView.class);
    }


}
