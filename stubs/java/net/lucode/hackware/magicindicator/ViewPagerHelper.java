package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * Small working replacement for MagicIndicator's ViewPagerHelper (not served here): the indicator
 * follows the pager's scrolling and selection, starting from its current page.
 */
public class ViewPagerHelper {
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            // Dropped here; MagicIndicator's helper forwards scroll state too.
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
