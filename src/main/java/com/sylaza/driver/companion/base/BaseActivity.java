/*
 * Abstract base for the app's activities. It binds each activity to a panel in PanelManager, using
 * an id taken from the PanelInfo ordinal, and marks itself as BaseActivityManager's active
 * activity. It also forwards lifecycle steps to a LifeCycleComponentManager. It detects the soft
 * keyboard by comparing layout heights, and sends the back key first to the subclass and then to
 * PanelManager.back. Subclasses provide permission lists and codes through hooks, and
 * EasyPermissions does the checks and requests. The panel is bound in onCreate and unbound again
 * in finish and onDestroy.
 */
package com.sylaza.driver.companion.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.common.panel.IPanel;
import com.sylaza.driver.companion.common.panel.PanelForm;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.common.panel.PanelManager;
import com.sylaza.driver.companion.field.RequestCode;
import com.sylaza.driver.companion.instance.LocationUtils;
import com.sylaza.util.BaseActivityManager;
import com.sylaza.util.BusProvider;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;

import java.util.List;

import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends SwipeBackActivity
        implements IPanel, IComponentContainer, EasyPermissions.PermissionCallbacks {

    public static final String TAG = "【BaseActivity】---->";

    protected String src = "";
    /**
     * Set to this in onCreate; the permission helpers pass it to EasyPermissions, so they need
     * onCreate to have run.
     */
    public BaseActivity activity;

    //防止edittext重复回调
    private int recordHeightDiff;

    // 键盘没有显示
    protected void hideKeyboard() {
    }

    // 键盘显示
    protected void showKeyboard() {
    }

    // 输入法显示,已经弹出来的键盘
    private void isKeyboardShown(View rootView) {
        // heightDiff below is the gap between the root view's bottom and the bottom of the visible
        // window frame; an open keyboard makes this gap large.
        final Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        /**定义一个整型变量，用来描述当键盘显示和影藏时的状态，以此做为参考来识别键盘的收和放的状态 */
        int heightDiff = rootView.getBottom() - rect.bottom;
        // The threshold is 100 dp in pixels; at density 3 that is 300 px. If the gap was 800 and
        // drops to 0, then 0 + 300 < 800 and hideKeyboard runs. A gap above 300 calls showKeyboard
        // on every layout pass, even when it did not change.
        if (heightDiff != recordHeightDiff && heightDiff + 1 * dm.density * 100 < recordHeightDiff) {
            hideKeyboard();
        } else if (heightDiff > 1 * dm.density * 100) {
            showKeyboard();
        }
        // Stored after the comparison, so each layout pass is judged against the one before it.
        recordHeightDiff = heightDiff;
    }

    @Override
    public  void setContentView(View view) {
        if (needHideActionBar()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.setContentView(view);
    }

    private boolean needHideActionBar() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        // Bound before super.onCreate, so getPanelInfo must not depend on state that the subclass
        // sets in its own onCreate.
        PanelManager.Companion.getInstance().bindPanel(getPanelID(), this);

        BaseActivityManager.onAllActivityCreate(this);
        // Set here and again in onResume, so it points to the screen created or resumed last; the
        // upgrade dialog in App is shown on it.
        BaseActivityManager.activeActivity = this;

        // The keyboard check runs on every global layout of the content view for the whole life of
        // the activity.
        getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                isKeyboardShown(getRootView());
            }
        });

        // onDestroy unregisters under the same check, so an override must return the same value
        // every time it is called.
        if (enableBusProvider()) BusProvider.getInstance().register(this);
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public Uri getReferrer() {
        return super.getReferrer();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (App.userChanged){   //用户状态改变，间接的重启APP
            // Cleared before switching, so one change of user causes only one move to the home
            // panel, in whichever activity starts first.
            App.userChanged = false;
            PanelManager.Companion.getInstance().switchPanelForNewPath(PanelInfo.ID_HOME,null);
        }
    }

    /**
     * when double fragments need changed,just define the same code
     */
    protected void setFragment(int id, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragments are in the container first. commit() throws
        // IllegalStateException if it is called after the state has been saved.
        transaction.replace(id, fragment);
        transaction.commit();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        mComponentContainer.onBecomesVisibleFromTotallyInvisible();
    }

    @Override
    protected void onResume() {
        // Activities without a PanelInfo (id -1) leave the last panel id in App.panId unchanged.
        if (getPanelID()!=-1)
            App.panId = getPanelID();
        BaseActivityManager.activeActivity = this;
        super.onResume();
        mComponentContainer.onBecomesVisibleFromPartiallyInvisible();
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to an existing instance moves this panel to the end of
        // PanelManager's order.
        PanelManager.Companion.getInstance().movePanelToTail(getPanelID());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mComponentContainer.onBecomesPartiallyInvisible();
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mComponentContainer.onBecomesTotallyInvisible();
    }

    // 子类单独注册BUS
    protected boolean enableBusProvider() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (enableBusProvider()) BusProvider.getInstance().unregister(this);

        // Ends the lifecycle of the components added through addComponent before the view tree is
        // taken apart.
        mComponentContainer.onDestroy();
        BaseActivityManager.onAllActivityDestroy(this);
        if (getRootView() != null)
            try {
                // Any exception is only printed, so onDestroy still goes on to unbind the panel
                // and call super.
                unbindDrawables(getRootView());
            } catch (Exception e) {
                e.printStackTrace();
            }

        // finish() unbinds too, so on a normal finish this runs a second time with the same id.
        PanelManager.Companion.getInstance().unbindPanel(getPanelID());
        super.onDestroy();
    }

    // this for activity which not whole contain by supportFragment , while there is someViewContain the fragmentList
    public void unbindDrawables(View view) {

        if (view != null){
            // Only the root's own background is cleared, and its children are removed without
            // going into them.
            view.setBackgroundDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void finish() {
        PanelManager.Companion.getInstance().unbindPanel(getPanelID());
        super.finish();
    }

    public final Activity getActivity() {
        return this;
    }

    public PanelInfo getPanelInfo() {
        return null;
    }

    @Override
    public int getPanelLevel() {
        // The level comes from PanelForm for this panel id, which is -1 when there is no
        // PanelInfo.
        return PanelForm.getPanelLevel(getPanelID());
    }

    @Override
    public int getPanelStatus() {
        return panelstatus;
    }

    /**
     * Starts at 0 and changes only through setPanelStatus.
     */
    private int panelstatus = 0;

    @Override
    public void setPanelStatus(int status) {
        panelstatus = status;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isFinishing()) {
            // While finishing, every key is consumed so that no back handling starts again.
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first back event of a press goes on, and only when onPanelKeyDown returns
            // false. Repeats from a held key are consumed with no action.
            if ((event.getRepeatCount() == 0) && !onPanelKeyDown(keyCode, event)) {
                returnBack();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void returnBack() {
        PanelManager.Companion.getInstance().back();
    }

    @Override
    public int getPanelID() {
        if (getPanelInfo() != null) {
            // The panel id is the PanelInfo ordinal, so reordering that enum changes every id.
            // Without a PanelInfo the id is -1, the id of no panel.
            return getPanelInfo().ordinal();
        } else {
            return -1;
        }
    }

    /**
     * Subclasses return true to handle back themselves and stop PanelManager.back.
     */
    abstract protected boolean onPanelKeyDown(int keyCode, KeyEvent event);


    @Override
    public View getRootView() {
        return findViewById(android.R.id.content);
    }

    /**
     * LifeCycle 接口
     */
    private LifeCycleComponentManager mComponentContainer = new LifeCycleComponentManager();

    @Override
    public void addComponent(LifeCycleComponent component) {
        mComponentContainer.addComponent(component);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Always reports the menu as opened, whatever the feature or menu.
        return true;
    }

    /**
     * @description 收起键盘
     */
    public void hideKeyboardForCurrentFocus() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so nothing is hidden.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * @description 显示键盘
     */
    public void showKeyboardForCurrentFocus(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles, so calling this while the keyboard is already showing hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every call resets the configuration to defaults, such as fontScale 1.0, so text sizes
        // ignore the system font-size setting.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Subclass hook; null means the screen needs no permissions, and then requestPermission does
     * nothing.
     */
    public String[] requirePermission() {
        return null;
    }

    /**
     * Subclass hook; -1 stops requestPermission from asking, even when permissions are missing.
     */
    public int requestPermissionCode() {
        return -1;
    }

    public void onPermissionSuccess() {
    }

    public void onPermissionFailed() {
    }

    public void requestPermission(String rationale){
        // If all are granted, onPermissionSuccess runs at once; otherwise the system request goes
        // out, and the answer arrives in onPermissionsGranted or onPermissionsDenied.
        String[] perms = requirePermission();
        if (perms != null) {
            if (EasyPermissions.hasPermissions(activity, perms)) {
                onPermissionSuccess();
            } else {
                // Do not have permissions, request them now
                if (requestPermissionCode() != -1) {
                    EasyPermissions.requestPermissions(this, rationale, requestPermissionCode(), perms);
                }
            }
        }
    }

    public void requestLocationPermissions(){
        // Location starts only when both fine and coarse location are granted; otherwise both are
        // asked for under the location request code.
        String[] perms = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (perms != null) {
            if (EasyPermissions.hasPermissions(activity, perms)) {
                LocationUtils.INSTANCE.requestLocation(this);
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, "需要定位权限", RequestCode.REQUEST_CODE_PERMISSION_LOCATION, perms);
            }
        }
    }

    public boolean hasLocationPermissions(){
        String[] perms = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (perms != null) {
            // True only when both location permissions are granted.
            return EasyPermissions.hasPermissions(activity, perms);
        }
        return true;
    }

    public boolean hasPermissions(){
        // Returns true when the subclass requires no permissions.
        String[] perms = requirePermission();
        if (perms != null) {
            return EasyPermissions.hasPermissions(activity, perms);
        }
        return true;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, whatever the request code, reaches the subclass as onPermissionFailed.
        onPermissionFailed();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Location is requested before onPermissionSuccess is called.
        if (requestCode == RequestCode.REQUEST_CODE_PERMISSION_LOCATION) {
            LocationUtils.INSTANCE.requestLocation(this);
        }
        onPermissionSuccess();
    }

    /**
     * Called when the user has responded to the permission request.
     *
     * @param requestCode  the code passed when requesting the permission
     * @param permissions  the permissions requested in an array
     * @param grantResults the permission grant results in an array
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location code is answered here and is not passed on to EasyPermissions, so neither
        // onPermissionsGranted nor onPermissionsDenied is called for it. Location starts only if
        // both permissions are now granted.
        if (requestCode == RequestCode.REQUEST_CODE_PERMISSION_LOCATION) {
            if (hasLocationPermissions()) {
                LocationUtils.INSTANCE.requestLocation(this);
            }
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }
}
