package com.youth.banner.listener;

/**
 * Small working replacement for youth Banner 1.x's click listener (1.x is not served here): told
 * the position of the tapped image.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
