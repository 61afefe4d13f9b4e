/*
 * Stand-in for com.youth.banner 1.4 (a carousel view, not served by any registry): told which page
 * of the banner was clicked.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
