/*
 * Stand-in for com.youth.banner.listener.OnBannerListener of the Banner library 1.4 (youth5201314/banner),
 * which no registry here serves: the page click the app listens to.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
