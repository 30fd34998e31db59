/*
 * Robolectric tests for list adapters and the built-in quiz data. show puts a RecyclerView in as
 * the content of a real AppCompatActivity and idles the main looper, so its rows are bound and
 * laid out before they are read. The tests cover the placeholder in image rows while a missing
 * picture loads, ColorAdapter's ten swatches with the selected one taller, and the 20 questions
 * from QueEntity.getData with their answers and type flags.
 */
package tai.mengzhu.circle.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.saodian.dahoda.huawesfu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tai.mengzhu.circle.entity.BaiKeModel;
import tai.mengzhu.circle.entity.QueEntity;

@RunWith(RobolectricTestRunner.class)
public class RowsTest {
    /**
     * JUnit makes a new instance of the test class for each test method, so each test gets its own
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter<?> adapter, int orientation) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        list.setAdapter(adapter);
        // A list with no window gets no size and lays out no children, and getChildAt would then
        // return null. Setting it as the content view gives it the activity's window.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Only the centre pixel is compared. Any drawable that is not a BitmapDrawable, null included,
     * counts as not showing the colour.
     */
    private static boolean showsColour(ImageView view, int colour) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) return false;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == colour;
    }

    @Test
    public void imageRowsShowThePlaceholderWhileLoading() {
        // Each placeholder is expected to be a bitmap whose centre pixel has this colour.
        int launcherGreen = Color.rgb(76, 175, 80);
        for (BaseQuickAdapter<String, ?> adapter : Arrays.asList(new BzAdapter(), new PtAdapter())) {
            // The path does not exist, so the picture never loads and the placeholder has to stay.
            adapter.setList(Arrays.asList("/missing/plant.jpg"));
            assertTrue(showsColour(show(adapter, RecyclerView.VERTICAL).getChildAt(0).findViewById(R.id.img), launcherGreen));
        }
        BaiKeAdapter2 baike = new BaiKeAdapter2(R.layout.item_baike_1,
                new ArrayList<>(Arrays.asList(new BaiKeModel("绿萝", "", "", ""), new BaiKeModel("吊兰", "", "", ""))));
        // The second row is checked so that the binding is proved past position 0.
        View row = show(baike, RecyclerView.VERTICAL).getChildAt(1);
        assertEquals("吊兰", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertTrue(showsColour(row.findViewById(R.id.item_img), launcherGreen));
    }

    @Test
    public void colourSwatchesMarkTheSelection() {
        ColorAdapter adapter = new ColorAdapter();
        RecyclerView list = show(adapter, RecyclerView.HORIZONTAL);
        // All ten swatches are laid out across the screen at once, so the child count equals the
        // adapter's size.
        assertEquals(10, list.getChildCount());
        View first = list.getChildAt(0).findViewById(R.id.v_item), fourth = list.getChildAt(3).findViewById(R.id.v_item);
        assertEquals(Color.BLACK, ((ColorDrawable) first.getBackground()).getColor());
        assertTrue(list.getChildAt(9).findViewById(R.id.v_item).getBackground() instanceof BitmapDrawable);
        // At first the first swatch is the selected one: it is 28dp tall and the others are 24dp.
        assertEquals(QMUIDisplayHelper.dp2px(activity, 28), first.getLayoutParams().height);
        assertEquals(QMUIDisplayHelper.dp2px(activity, 24), fourth.getLayoutParams().height);

        // setCheckPosition returns true when the selection changes and false when the same
        // position is given again.
        assertTrue(adapter.setCheckPosition(3));
        assertFalse(adapter.setCheckPosition(3));
        // The change only reaches the rows after the looper runs the rebinding it posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(QMUIDisplayHelper.dp2px(activity, 24), list.getChildAt(0).findViewById(R.id.v_item).getLayoutParams().height);
        assertEquals(QMUIDisplayHelper.dp2px(activity, 28), list.getChildAt(3).findViewById(R.id.v_item).getLayoutParams().height);
    }

    @Test
    public void quizHasTwentyQuestionsWithAnswers() {
        List<QueEntity> questions = QueEntity.getData();
        StringBuilder answers = new StringBuilder();
        for (int i = 0; i < questions.size(); i++) {
            assertEquals(i + 1, questions.get(i).ID);
            // None of the 20 built-in questions reports the judge, single or multi type.
            assertFalse(questions.get(i).isJudge() || questions.get(i).isSingle() || questions.get(i).isMulti());
            answers.append(questions.get(i).getAnswerTrue());
        }
        // The answer letters, joined in ID order, must form this string.
        assertEquals("CABACAABBBABAACBBBBA", answers.toString());
        QueEntity judge = new QueEntity(21, "绿萝喜阴吗？", "对", "错", "", null, "A");
        assertTrue(judge.isJudge());
        // Setting Type to 3 turns the question into a multiple-choice one and not a single-choice
        // one.
        judge.Type = 3;
        assertTrue(judge.isMulti() && !judge.isSingle());
    }
}
