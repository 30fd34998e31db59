package tai.mengzhu.circle.util;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

public class ThisUtils {
    /**
     * The swatch colours; the last one stands for "more".
     */
    public static List<Integer> getColor2() {
        // Ten colours, with grey last. Each call returns a new fixed-size list, so add and remove
        // throw.
        return Arrays.asList(Color.BLACK, Color.WHITE, Color.RED, Color.parseColor("#FF9800"),
                Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.parseColor("#9C27B0"),
                Color.GRAY);
    }
}
