package com.zero.magicshow.common.iface;

/**
 * Stand-in for MagicShow (not served): told once the camera view's filter is ready.
 */
public interface InitFilterListener {
    void onInitFilter();
}
