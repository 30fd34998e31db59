package com.zero.magicshow.b.b.c;

/**
 * Stand-in for MagicShow's filter types (not served): NONE and a few colour filters.
 */
public enum b_2 {
    NONE, WARM, COOL, FOREST, ROSE
}
