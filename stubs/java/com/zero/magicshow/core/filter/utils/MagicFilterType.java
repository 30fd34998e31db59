package com.zero.magicshow.core.filter.utils;

/**
 * Stand-in for MagicShow's filter types (not served): NONE and a few colour filters.
 */
public enum MagicFilterType {
    NONE, WARM, COOL, FOREST, ROSE
}
