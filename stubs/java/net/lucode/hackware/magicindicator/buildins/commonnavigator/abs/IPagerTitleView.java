package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Small working replacement for MagicIndicator's IPagerTitleView (not served here): a tab title
 * View told when its tab is selected or not.
 */
public interface IPagerTitleView {
    /**
     * Lacks the onEnter and onLeave of MagicIndicator's interface.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
