package com.zero.magicshow.common.utils;

import android.graphics.Color;

import com.zero.magicshow.R;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Stand-in for MagicShow's filter helper (not served): a filter type's colour, name and thumbnail.
 */
public final class FilterTypeHelper {
    public static int FilterType2Color(MagicFilterType type) {
        switch (type) {
            case WARM: return Color.rgb(255, 167, 38);
            case COOL: return Color.rgb(41, 121, 255);
            case FOREST: return Color.rgb(67, 160, 71);
            case ROSE: return Color.rgb(229, 57, 53);
            default: return Color.rgb(189, 189, 189);
        }
    }

    public static int FilterType2Name(MagicFilterType type) {
        switch (type) {
            case WARM: return R.string.magic_filter_warm;
            case COOL: return R.string.magic_filter_cool;
            case FOREST: return R.string.magic_filter_forest;
            case ROSE: return R.string.magic_filter_rose;
            default: return R.string.magic_filter_none;
        }
    }

    public static int FilterType2Thumb(MagicFilterType type) {
        switch (type) {
            case WARM: return R.drawable.magic_filter_warm;
            case COOL: return R.drawable.magic_filter_cool;
            case FOREST: return R.drawable.magic_filter_forest;
            case ROSE: return R.drawable.magic_filter_rose;
            default: return R.drawable.magic_filter_none;
        }
    }
}
