package com.zero.magicshow.a.b;

import com.zero.magicshow.b.b.c.b_2;

/**
 * Stand-in for MagicShow's filter list (not served); the original comes first.
 */
public final class a {
    public static final b_2[] a = b_2.values();
}
