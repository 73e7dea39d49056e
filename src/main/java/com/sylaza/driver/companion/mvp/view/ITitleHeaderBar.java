/*
 * Describes a title header bar: it exposes its title, left, right, close, center and bottom parts
 * for direct customization, controls its own visibility and that of the left part, and reports
 * back taps through BarClickListener.
 */
package com.sylaza.driver.companion.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface ITitleHeaderBar {

    int getVisibility();

    TextView getTitleTextView();

    ImageView getTitleImageView();

    void setLeftImageViewResource(int resId);

    void setVisibility(int visibility);

    RelativeLayout getLeftViewContainer();

    void setLeftVisibility(int visibility);

    RelativeLayout getRightViewContainer();

    TextView getRightTextView();

    ImageView getRightImageView();

    RelativeLayout getCloseLayout();

    View getCenterView();

    View getBottomView();

    void setBarClickListener(BarClickListener barClickListener);

    public interface BarClickListener {
        void back();
    }
}
