/*
 * A reusable title bar that inflates its own layout into itself and exposes the inner views
 * through ITitleHeaderBar, so screens can fill in the title, images and right-side parts. Every
 * constructor runs init, which looks up the child views once and caches them in fields that the
 * getters return. The only click wiring done here is on the left container, which forwards to the
 * BarClickListener passed to setBarClickListener.
 */
package com.sylaza.driver.companion.ui.views.header;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.mvp.view.ITitleHeaderBar;

public class TitleHeaderBar extends RelativeLayout implements ITitleHeaderBar {

    @Override
    public void setBarClickListener(BarClickListener barClickListener) {
        // Stored in the field and read at click time, so a later call swaps the listener that the
        // click handler reaches.
        mBarClickListener = barClickListener;
        //返回点击事件
        mLeftViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBarClickListener.back();
            }
        });

    }

    /**
     * Null until setBarClickListener runs; left-container clicks are only handled after that call.
     */
    BarClickListener mBarClickListener;
    /**
     * Root container of the inflated layout; setBackgroundColor paints this view.
     */
    public View mMainContainer;
    private ImageView mLeftReturnImageView;
    private TextView mCenterTitleTextView;

    private ImageView mCenterTitleImageView;
    private ImageView mRightImageView;
    private View mBottomView;
    private RelativeLayout mCenterViewContainer;
    private RelativeLayout mLeftViewContainer;
    private TextView mRightTextView;
    private RelativeLayout mRightViewContainer;
    private RelativeLayout mCloseLayout;

    public TitleHeaderBar(Context context) {
        super(context);
        init(context);
    }


    public TitleHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleHeaderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with this view as parent and attaches, so the layout's children become children
        // of this RelativeLayout and the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.base_header_bar_title, this);
        mMainContainer = findViewById(R.id.header_bar_main_container);
        mLeftReturnImageView = (ImageView) findViewById(R.id.iv_title_bar_left);
        mCenterTitleTextView = (TextView) findViewById(R.id.tv_title_bar_title);
        mCenterTitleImageView = (ImageView) findViewById(R.id.iv_title_bar_img);
        mRightTextView = (TextView) findViewById(R.id.tv_title_bar_right);
        mRightImageView = (ImageView) findViewById(R.id.iv_title_bar_right);
        mBottomView = findViewById(R.id.bottom_view);
        mLeftViewContainer = (RelativeLayout) findViewById(R.id.left_view_container);
        mCenterViewContainer = (RelativeLayout) findViewById(R.id.header_bar_center_container);
        mRightViewContainer = (RelativeLayout) findViewById(R.id.header_bar_right_container);
        mCloseLayout = (RelativeLayout) findViewById(R.id.close_layout);
        // INVISIBLE keeps the close area's space in the layout while hiding it; callers reach it
        // through getCloseLayout.
        mCloseLayout.setVisibility(View.INVISIBLE);
        // An empty listener makes the bottom view clickable, so taps on it are consumed there and
        // do not reach views beneath.
        mBottomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The getters return the cached child views, so changes made through them apply directly to
     * this bar.
     */
    @Override
    public RelativeLayout getLeftViewContainer() {
        return mLeftViewContainer;
    }

    @Override
    public RelativeLayout getCloseLayout() {
        return mCloseLayout;
    }

    @Override
    public void setLeftImageViewResource(int resourceImg) {
        mLeftReturnImageView.setImageResource(resourceImg);
    }

    @Override
    public RelativeLayout getRightViewContainer() {
        return mRightViewContainer;
    }

    @Override
    public View getBottomView() {
        return mBottomView;
    }

    @Override
    public View getCenterView() {
        return mCenterViewContainer;
    }


    /**
     * Overrides View.setBackgroundColor to colour the main container instead of this view, so the
     * bar's own background stays unchanged.
     */
    @Override
    public void setBackgroundColor(@ColorInt int colorInt) {
        mMainContainer.setBackgroundColor(colorInt);
    }

    @Override
    public ImageView getTitleImageView() {
        return mCenterTitleImageView;
    }

    @Override
    public void setLeftVisibility(int visibility) {
        // Shows or hides only the return image; the left container keeps receiving clicks either
        // way.
        if (mLeftReturnImageView != null) {
            mLeftReturnImageView.setVisibility(visibility);
        }

    }

    @Override
    public ImageView getRightImageView() {
        return mRightImageView;
    }

    @Override
    public TextView getTitleTextView() {
        return mCenterTitleTextView;
    }

    @Override
    public TextView getRightTextView() {
        return mRightTextView;
    }

}
