package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Stand-in for MagicShow's filter list (not served); the original comes first.
 */
public final class Constants {
    public static final MagicFilterType[] FILTER_TYPES = MagicFilterType.values();
}
