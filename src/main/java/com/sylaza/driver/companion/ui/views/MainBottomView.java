package com.sylaza.driver.companion.ui.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaza.driver.companion.R;

/**
 * Bottom tab indicator of MainActivity: icon over label, with a red point at the icon's corner.
 * The TabWidget selects and deselects it; selection swaps icon and label colour. index (the tab
 * position) is not needed by the view itself.
 */
public class MainBottomView extends RelativeLayout {

    /**
     * Hidden until a caller shows it.
     */
    public View readPoint;
    /**
     * The page this tab shows.
     */
    public Fragment fragment;

    private ImageView iconView;
    private TextView nameView;
    private int normalIcon;
    private int selectedIcon;
    private int selectedColor;
    private int normalColor;

    public MainBottomView(Context context, int nameId, int index, int normalIcon, int selectedIcon, int selectedColorId, int normalColorId, Fragment fragment) {
        super(context);
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        // The colours are resolved once here; the resource ids are not kept.
        this.selectedColor = getResources().getColor(selectedColorId);
        this.normalColor = getResources().getColor(normalColorId);
        this.fragment = fragment;
        setGravity(Gravity.CENTER);
        int padding = dp(5);
        setPadding(0, padding, 0, padding);

        iconView = new ImageView(context);
        // A generated id lets the label and the red point be placed relative to the icon.
        iconView.setId(View.generateViewId());
        LayoutParams iconParams = new LayoutParams(dp(24), dp(24));
        iconParams.addRule(CENTER_HORIZONTAL);
        addView(iconView, iconParams);

        nameView = new TextView(context);
        nameView.setText(nameId);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.addRule(BELOW, iconView.getId());
        nameParams.addRule(CENTER_HORIZONTAL);
        nameParams.topMargin = dp(2);
        addView(nameView, nameParams);

        readPoint = new View(context);
        readPoint.setBackgroundResource(R.drawable.red_point);
        readPoint.setVisibility(GONE);
        LayoutParams pointParams = new LayoutParams(dp(8), dp(8));
        pointParams.addRule(ALIGN_TOP, iconView.getId());
        pointParams.addRule(ALIGN_RIGHT, iconView.getId());
        // The negative margin pushes the 8dp point 4dp past the icon's right edge, so it straddles
        // the corner.
        pointParams.rightMargin = -dp(4);
        addView(readPoint, pointParams);

        // Sets the unselected icon and colour; the views show none until this first call.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Nothing to restyle before the constructor has built the views.
        if (iconView == null || nameView == null) {
            return;
        }
        iconView.setImageResource(selected ? selectedIcon : normalIcon);
        nameView.setTextColor(selected ? selectedColor : normalColor);
    }

    private int dp(int value) {
        // For example, dp(24) on a density-3 screen gives 72 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
