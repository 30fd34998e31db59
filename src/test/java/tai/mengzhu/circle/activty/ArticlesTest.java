/*
 * Checks the article screens against the shipped data.json. Searching lists the matching
 * encyclopedia titles, the care guide list shows its entries, and a tapped row starts
 * ArticleDetailActivity, whose text is then read back. The repository test pins the matching rules
 * directly, without any screen.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.saodian.dahoda.huawesfu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tai.mengzhu.circle.util.DataRepository;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    /** Taps the row, opens the article it starts and answers the article's text. */
    private static String openRow(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rv_1);
        // Lets the list lay out its rows, so the view holder for the position exists before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric records the intent instead of starting the screen, so the article is built
        // from that intent by hand.
        Intent intent = shadowOf(list).getNextStartedActivity();
        Activity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        return ((TextView) article.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void searchListsMatchesAndOpensTheArticle() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_1);
        EditText keyword = activity.findViewById(R.id.et_search);
        keyword.setText("绿");
        activity.findViewById(R.id.btn_1).performClick();
        assertEquals(1, rows.getAdapter().getItemCount());
        // Checking the opened article's text shows that the content extra made it through the
        // intent.
        assertTrue(openRow(activity, 0).startsWith("绿萝是天南星科"));

        keyword.setText("仙人掌");
        activity.findViewById(R.id.btn_1).performClick();
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void careGuidesOpenTheirArticle() {
        YangHuActivity activity = Robolectric.buildActivity(YangHuActivity.class).setup().get();
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_1)).getAdapter().getItemCount());
        assertTrue(openRow(activity, 1).startsWith("施肥宜薄肥勤施"));
    }

    @Test
    public void repositoryMatchesTitlesAndKeys() {
        assertEquals("月季", DataRepository.searchBaike("月").get(0).title);
        assertEquals(6, DataRepository.searchBaike("").size());
        // "天南星" occurs in the article text opened above, yet it finds nothing, because only titles
        // are searched.
        assertEquals(0, DataRepository.searchBaike("天南星").size());
        // An unknown key yields an empty list, not null.
        assertEquals(0, DataRepository.loadYangHuList("蔬菜种植").size());
    }
}
