package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Small working replacement for MagicIndicator's IPagerIndicator (not served here): a View drawn
 * over the titles that follows the pager.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /**
     * Takes title Views here; MagicIndicator's takes their PositionData.
     */
    void onPositionDataProvide(List<View> titleViews);
}
