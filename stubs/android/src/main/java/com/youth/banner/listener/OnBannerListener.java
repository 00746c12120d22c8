/* Stand-in for the youth Banner 1.x, which no registry serves: a tap on the banner's page at position. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
