package com.zero.magicshow.a.a;

/**
 * Stand-in for MagicShow (not served): told once the camera view's filter is ready.
 */
public interface a {
    void a();
}
