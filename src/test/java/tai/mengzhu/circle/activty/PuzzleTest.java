/*
 * Tests for the jigsaw screen and its GameView board. The board is read through reflection from
 * the view's private "pieces" array, where an index is a cell and its value is the piece in it, so
 * the board is solved when pieces[i] == i. tap turns a cell into a touch at that cell's centre,
 * and solve uses taps to swap each piece into place. The first test loads a 90x90 PNG through
 * PuzzleActivity.start and solves a 3x3 board. The second drives a bare 300x300 view at level 2,
 * checking the shuffle, a single swap and a single finish.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.saodian.dahoda.huawesfu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tai.mengzhu.circle.TestHelper;
import tai.mengzhu.circle.view.GameView;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
    private static void tap(GameView view, int cell, int level) {
        // The cell gives a column (cell % level) and a row (cell / level), and adding 0.5 aims at
        // the centre. For example, on the 300x300 board at level 2, cell 3 is column 1, row 1, so
        // x = y = 1.5 * 300 / 2 = 225.
        float x = (cell % level + 0.5f) * view.getWidth() / level, y = (cell / level + 0.5f) * view.getHeight() / level;
        // A DOWN and an UP at the same point make one tap. Both are sent, because the view may act
        // on either of them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int[] pieces(GameView view) {
        // This reads the private field by name, so renaming it in GameView breaks these tests at
        // run time.
        return ReflectionHelpers.getField(view, "pieces");
    }

    /** Puts each piece in place with one swap each. */
    private static void solve(GameView view, int level) {
        // The loop condition reads this array again after each pair of taps, so it ends only if
        // the view swaps pieces within this same array object.
        int[] pieces = pieces(view);
        for (int cell = 0; cell < pieces.length; cell++) {
            // Cells before this one already hold their own pieces, so the wanted piece lies to the
            // right. For example, {2,0,1,3} becomes {0,2,1,3} after swapping cells 0 and 1, and
            // then {0,1,2,3} after swapping cells 1 and 2.
            for (int other = cell + 1; pieces[cell] != cell; other++) {
                if (pieces[other] == cell) {
                    tap(view, cell, level);
                    tap(view, other, level);
                }
            }
        }
    }

    @Test
    public void solvingThePictureClosesTheScreen() throws Exception {
        // The picture is written as a PNG in the cache folder, because the screen is given a file
        // path rather than a bitmap.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "flower.png");
        Bitmap picture = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PuzzleActivity.start(caller, file.getPath());
        // The intent that start launched is taken from the caller's shadow, so the puzzle screen
        // gets the same extras that a real launch would give it.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        GameView game = activity.findViewById(R.id.game_view);
        // The picture loads after setup, so the test waits for the view's bitmap before reading
        // pieces. Level 3 gives 9 pieces.
        TestHelper.idleUntil(() -> ReflectionHelpers.getField(game, "bitmap") != null);
        assertEquals(9, pieces(game).length);

        solve(game, 3);
        assertEquals("完成拼图", ShadowToast.getTextOfLatestToast());
        // The closing is delayed: right after the finishing toast the screen is still open, and
        // only 3 seconds of main-looper time close it.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boardStartsShuffledSwapsAndFinishesOnce() {
        GameView game = new GameView(RuntimeEnvironment.getApplication(), null);
        // A height spec of 0 is UNSPECIFIED with size 0. The layout call that follows still fixes
        // the view at 300x300 for the tap coordinates.
        game.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        game.layout(0, 0, 300, 300);
        AtomicInteger finished = new AtomicInteger();
        game.setOnFinishListener(finished::incrementAndGet);
        // Level 2 has 4! = 24 orders, so a shuffle that could land on the solved order would pass
        // all 20 tries only about 43% of the time, at (23/24)^20. The check therefore needs a
        // shuffle that never starts solved.
        for (int i = 0; i < 20; i++) {
            game.setLevel(2);
            assertFalse(java.util.Arrays.equals(new int[]{0, 1, 2, 3}, pieces(game)));
        }
        int[] before = pieces(game).clone();
        tap(game, 0, 2);
        tap(game, 3, 2);
        // Tapping cell 0 and then cell 3 must swap exactly those two cells and leave cells 1 and 2
        // as they were.
        assertArrayEquals(new int[]{before[3], before[1], before[2], before[0]}, pieces(game));

        solve(game, 2);
        assertEquals(1, finished.get());
        // After the board is finished, further taps must neither move pieces nor call the listener
        // again.
        tap(game, 0, 2);
        tap(game, 1, 2);
        assertArrayEquals(new int[]{0, 1, 2, 3}, pieces(game));
        assertEquals(1, finished.get());
    }
}
