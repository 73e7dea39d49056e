/*
 * Base activity that wraps every subclass screen in a shared layout holding a title header bar and
 * a content container, and owns a single loading dialog. onCreate inflates layoutId through the
 * superclass, then init wires the header's back button, and initIntent may add a points-rules link
 * from the launch extras. The overridden setContentView methods add subclass views into the
 * container instead of replacing the window content, so they work only after onCreate has run.
 * Back handling passes through the video player and the onClickBackKey and processClickBack hooks
 * that subclasses override.
 */
package com.sylaza.driver.companion.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.mvp.view.ITitleHeaderBar;
import com.sylaza.driver.companion.ui.dialog.CommonLoadingDialog;
import com.sylaza.driver.companion.ui.views.RookieGuideManager;
import com.sylaza.driver.companion.ui.views.header.TitleHeaderBar;
import com.sylaza.driver.companion.webview.CommonWebViewActivity;
import com.umeng.socialize.UMShareAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

/**
 * 所有activity都要继承一次,提供标题栏
 */
public abstract class TitleBaseActivity extends BaseActivity {

    /**
     * Found in the base layout by init; every setContentView variant appends to it, so it is null
     * until onCreate has called init.
     */
    private ViewGroup mContentViewContainer;
    public ITitleHeaderBar mTitleHeaderBar;
    private CommonLoadingDialog mLoadingDialog;

    /**
     * Inflated as the window content in onCreate; a replacement layout must still hold the
     * xing_content and xing_header_bar ids that init looks up, since findViewById returns null for
     * ids it cannot find.
     */
    protected int layoutId = R.layout.base_title_activity;

    /**
     * Static helper for callers holding only a Context; a null Context or one that is not a
     * TitleBaseActivity is ignored without error.
     */
    public static void showLoadingDialog(Context context) {
        if (context != null && context instanceof TitleBaseActivity) {
            showLoadingDialog((TitleBaseActivity) context);
        }
    }

    public static void showLoadingDialog(TitleBaseActivity activity) {
        if (activity != null) {
            activity.showLoadingDialog();
        }
    }

    /**
     * Dismisses any dialog already showing first, so repeated calls leave only one visible dialog
     * owned by this activity.
     */
    public void showLoadingDialog() {
        hideLoadingDialog();
        mLoadingDialog = new CommonLoadingDialog(TitleBaseActivity.this);
        mLoadingDialog.show();
    }

    public static void hideLoadingDialog(Context context) {
        if (context != null && context instanceof TitleBaseActivity) {
            hideLoadingDialog((TitleBaseActivity) context);
        }
    }

    public static void hideLoadingDialog(TitleBaseActivity activity) {
        if (activity != null) {
            activity.hideLoadingDialog();
        }
    }

    /**
     * The reference is cleared only when the dialog was showing; a dialog already dismissed
     * elsewhere stays referenced until the next showLoadingDialog replaces it.
     */
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public boolean loadingDialogIsShowing() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The superclass method is used because this class's own setContentView adds into
        // mContentViewContainer, which is still null here; init must follow because it finds its
        // views in the layout just set.
        super.setContentView(layoutId);
        init();

        initIntent();
    }

    protected void initIntent() {
        // right_type为积分时,显示“积分规则”
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // getInt returns 0 when the key is absent, so a launch without right_type matches only
            // if RightType.point's index is 0.
            if (bundle.getInt("right_type") == RightType.point.index()) {
                TextView tvRight = mTitleHeaderBar.getRightTextView();
                tvRight.setText("积分规则");
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the points rules page, built from App.mobileUrl plus a fixed path,
                        // in the shared web view activity.
                        CommonWebViewActivity.startThisActivity(App.mobileUrl
                                + "/app/point.html");
                    }
                });
            }
        }
    }

    /**
     * 初始化
     */
    private void init() {
        mContentViewContainer = (ViewGroup) findViewById(R.id.xing_content);
        mTitleHeaderBar = (TitleHeaderBar) findViewById(R.id.xing_header_bar);
        // When the layout has no header bar, neither the back listener nor the hiding of the left
        // view is applied.
        if (mTitleHeaderBar != null) {
            if (enableDefaultBack()) { // 回退
                mTitleHeaderBar.setBarClickListener(new ITitleHeaderBar.BarClickListener() {
                    @Override
                    public void back() {
                        // A subclass returning true from processClickBack handles the header's
                        // back tap itself and returnBack is skipped.
                        if (!processClickBack()) {
                            returnBack();
                        }
                    }
                });
            } else { // 隐藏左边view
                // INVISIBLE rather than GONE keeps the left area's space in the header layout.
                mTitleHeaderBar.getLeftViewContainer().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so the root's layout parameters from XML are not applied
        // and the view gets the container's default parameters.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        mContentViewContainer.addView(view);
    }

    @Override
    public void setContentView(View v) {
        mContentViewContainer.addView(v);
    }

    /**
     * Same as setContentView(int), but the caller's params decide how the view is laid out in the
     * container.
     */
    public void setContentView(int layoutResID, ViewGroup.LayoutParams params) {
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        mContentViewContainer.addView(view, params);
    }

    /**
     * Inflates and appends the layout to the content container in the same way as
     * setContentView(int).
     */
    public void setContentViewAndSystemBarTint(int layoutResID, int colorID) {
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        mContentViewContainer.addView(view);
    }

    /**
     * Subclasses return false to hide the header's left view and attach no back listener; it is
     * read once, in init during onCreate.
     */
    protected boolean enableDefaultBack() {
        return true;
    }

    /**
     * Also makes the title view visible; setHeaderTitle(String) only changes its text.
     */
    public void setHeaderTitle(int resource) {
        mTitleHeaderBar.getTitleTextView().setText(resource);
        mTitleHeaderBar.getTitleTextView().setVisibility(View.VISIBLE);
    }

    public void setHeaderTitle(String title) {
        mTitleHeaderBar.getTitleTextView().setText(title);
    }

    /**
     * 右侧按钮显示
     *
     * @param rightUText 右侧按钮显示文本
     * @param listener   右侧按钮的点击事件,为<code>null</code>时不设置
     */
    public void setRightText(String rightUText, View.OnClickListener listener) {
        setRightText(rightUText, 0, listener);
    }

    /**
     * 右侧按钮显示,不设置点击事件
     *
     * @param rightUText 右侧按钮显示文本
     */
    public void setRightText(String rightUText) {
        setRightText(rightUText, 0, null);
    }

    /**
     * 右侧按钮显示
     *
     * @param rightUText 右侧按钮显示文本
     * @param resId      文本色彩ID 资源ID,为0则使用默认
     * @param listener   右侧按钮的点击事件,为<code>null</code>时不设置
     */
    public void setRightText(String rightUText, int resId, View.OnClickListener listener) {
        TextView rightText = mTitleHeaderBar.getRightTextView();
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(rightUText);
            // Only positive resource ids change the color, so 0 keeps the current color; a null
            // listener leaves any earlier click listener in place.
            if (resId > 0) {
                rightText.setTextColor(getResources().getColor(resId));
            }
            if (listener != null) {
                rightText.setOnClickListener(listener);
            }
        }
        // The right image is hidden on every call, even when the header has no right text view, so
        // this method never leaves text and image showing together.
        mTitleHeaderBar.getRightImageView().setVisibility(View.GONE);
    }

    /**
     * Unlike setRightText, color is a resolved color value rather than a resource id, and it is
     * applied on every call.
     */
    public void setRightTextWithColor(String rightUText, int color) {
        mTitleHeaderBar.getRightTextView().setVisibility(View.VISIBLE);
        mTitleHeaderBar.getRightTextView().setText(rightUText);
        mTitleHeaderBar.getRightTextView().setTextColor(color);
        mTitleHeaderBar.getRightImageView().setVisibility(View.GONE);
    }

    /**
     * 设置右侧显示图片
     *
     * @param rightIvResource 图片资源文件
     */
    protected void setRightImage(int rightIvResource) {
        // Mirrors setRightText: showing the image hides the right text.
        mTitleHeaderBar.getRightImageView().setVisibility(View.VISIBLE);
        mTitleHeaderBar.getRightImageView().setImageResource(rightIvResource);
        mTitleHeaderBar.getRightTextView().setVisibility(View.GONE);
    }

    @Override
    protected boolean onPanelKeyDown(int keycode, KeyEvent event) {
        // Returns true only when the subclass's processClickBack consumes the event; otherwise it
        // reports the key as not handled here.
        if (processClickBack()) {
            return true;
        }
        return false;
    }

    /**
     * 子类如果需要在点击按钮的时候添加业务逻辑,需要重写该方法
     *
     * @return true=拦截默认事件的返回, false=执行默认事件的返回
     */
    protected boolean processClickBack() {
        return false;
    }

    /**
     * Hides the whole header with GONE; its child views keep their settings if the bar is shown
     * again.
     */
    protected void hideTitleBar() {
        mTitleHeaderBar.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs every time the window regains focus, for example after a dialog closes, so the
            // guide manager is consulted repeatedly, not once per creation.
            RookieGuideManager.getInstance().show(this);
        }
    }

    @Override
    protected void onPause() {
        // Dismisses the loading dialog whenever the activity leaves the foreground, before the
        // superclass pause logic runs.
        hideLoadingDialog();
        super.onPause();
    }

    /**
     * Subclasses that share through Umeng set this to true so activity results are forwarded to
     * UMShareAPI in onActivityResult.
     */
    protected boolean enableUMShare = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (enableUMShare) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 点击back按钮事件
     *
     * @return true拦截事件，false不拦截事件
     */
    public boolean onClickBackKey() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The player's backPress is tried only when a first-floor player exists; if it
            // consumes the key, short-circuit evaluation skips onClickBackKey. A back press
            // consumed by either returns true and bypasses super.onKeyDown.
            if ((JCVideoPlayerManager.getFirstFloor() != null
                    && JCVideoPlayer.backPress()) || onClickBackKey()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * final stops subclasses overriding it; this sets the activity title through Activity and
     * leaves the header bar alone, which setHeaderTitle changes instead.
     */
    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
    }
}
