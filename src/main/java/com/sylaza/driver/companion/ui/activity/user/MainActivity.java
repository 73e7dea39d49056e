/*
 * Hosts the four bottom tabs of the home screen and ties each one to a fragment. setupTab builds
 * the TabHost with one MainBottomView per tab, each holding its fragment. selectFragment runs at
 * startup and on every tab change, and places that fragment into the tab's own content container
 * the first time its tag is seen. onResume notifies the current fragment and, until an update
 * prompt has been shown, refreshes the red-point data, which also carries the latest Android
 * version. The back key opens the launcher home, and a ClickMessageEvent switches to the third
 * tab.
 */
package com.sylaza.driver.companion.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.bean.IHostFragmentResume;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.event.ui.ClickMessageEvent;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.net.resp.RedPointResp;
import com.sylaza.driver.companion.ui.activity.HomeBusinessFragment;
import com.sylaza.driver.companion.ui.activity.HomeFragment;
import com.sylaza.driver.companion.ui.activity.HomeMineFragment;
import com.sylaza.driver.companion.ui.activity.qa.QATabFragment;
import com.sylaza.driver.companion.ui.views.MainBottomView;
import com.sylaza.driver.companion.utils.DialogUtil;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.util.SystemParameter;
import com.sylaza.util.UtilKt;
import com.orhanobut.dialogplus.DialogPlus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TitleBaseActivity implements TabHost.OnTabChangeListener {
    private TabHost mTabHost;
    private View messageReadPoint;
    int chatUnread;
    int anotherUnread;
    /**
     * Set once the update dialog is shown; after that onResume stops requesting red-point data, so
     * the dialog appears at most once per activity instance.
     */
    boolean showUpdate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_main_activity);
        hideTitleBar();

        setupTab();
        LoginUtil.INSTANCE.checkComplete();
        requestLocationPermissions();
        setSwipeBackEnable(false);
        if (LoginUtil.INSTANCE.isLogin()) {
            LoginUtil.INSTANCE.refreshLogonQIYU();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentTag is the tab label last passed to selectFragment; setupTab sets it during
        // onCreate, so it is not null here.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
        if (fragment instanceof IHostFragmentResume) {
            ((IHostFragmentResume) fragment).onFragmentResume();
        }
        if (!showUpdate) {
            LoginUtil.INSTANCE.refreshRedPoint(new IReqHandler<RedPointResp>() {
                @Override
                public void onRequestSuccess(final RedPointResp obj) {
                    LoginUtil.INSTANCE.setRedPointResp(obj);
                    // Compares the server's numeric Android version with the installed version
                    // code: server 12 against installed 11 shows the dialog, equal values do not.
                    if (obj.getAndroidShuziVersion() > SystemParameter.getVersionCode()) {
                        showUpdate = true;
                        DialogUtil.showCenterDialog(MainActivity.this, "更新提示", "当前最新版本" + obj.getAndroidVersion() + "\n" + obj.getAndroidUpdateDesc(), "取消", -1, "立即更新", -1, Gravity.CENTER, new DialogUtil.DialogOnclick() {
                            @Override
                            public void click(DialogPlus dialog, boolean buttonTag) {
                                // Both buttons dismiss; only the buttonTag true case opens the
                                // download URL in a browser.
                                dialog.dismiss();
                                if (buttonTag) {
                                    UtilKt.openBrowser(obj.getAndroidDownloadUrl(), MainActivity.this);
                                }

                            }
                        });
                    }
                }

                @Override
                public void onRequestError(int errorCode, String errorMessage) {

                }
            });
        }
    }

    /**
     * These four arrays are parallel by tab index, and a tab's label string serves as both its
     * TabHost tag and its fragment tag.
     */
    int[] nameIDs = {R.string.home_article, R.string.home_discover, R.string.home_message, R.string.home_my};
    int[] tabIds = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
    int[] normalIDs = {R.drawable.icon_bottom_1, R.drawable.icon_bottom_2, R.drawable.icon_bottom_5, R.drawable.icon_bottom_4};
    int[] selectedIDs = {R.drawable.icon_bottom_1s, R.drawable.icon_bottom_2s, R.drawable.icon_bottom_5s, R.drawable.icon_bottom_4s};

    List<Fragment> fragments;

    /*
     * init Tab View
     * */
    private void setupTab() {

        mTabHost = (TabHost) findViewById(R.id.tab_host);
        mTabHost.setup();

        // Order must match the arrays above: index 2 (home_message) is QATabFragment, the tab
        // selectMsgFragment opens.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new HomeBusinessFragment());
        fragments.add(new QATabFragment());
        fragments.add(new HomeMineFragment());


        List<MainBottomView> views = new ArrayList<>();
        // Bounded by nameIDs and tabIds only; normalIDs, selectedIDs and fragments must each have
        // at least as many entries or get throws.
        for (int i = 0; i < nameIDs.length && i < tabIds.length; i++) {
            MainBottomView tabView = new MainBottomView(this, nameIDs[i], i, normalIDs[i], selectedIDs[i], R.color.app_color, R.color.black_un_select_text, fragments.get(i));
            views.add(tabView);
            mTabHost.addTab(mTabHost.newTabSpec(getString(nameIDs[i])).setIndicator(views.get(i)).setContent(tabIds[i]));
            if (i == 1) {
                messageReadPoint = tabView.readPoint;
            }
        }

        mTabHost.setOnTabChangedListener(this);
        // Shows the first tab's fragment directly, since no tab-change callback has fired yet.
        selectFragment(getString(nameIDs[0]));
        LoginUtil.INSTANCE.setJP(this);
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_HOME.ordinal();
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Back starts the launcher home and returns true, so this activity is sent to the
        // background rather than finished.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
        return true;
    }

    public void selectMsgFragment() {
        // When this changes the current tab, TabHost calls onTabChanged, which loads the fragment;
        // if tab 2 is already current, nothing more happens.
        mTabHost.setCurrentTab(2);
    }

    @Override
    public void onTabChanged(String s) {
        selectFragment(s);
    }

    String currentTag;

    public void selectFragment(String tag) {
        currentTag = tag;
        int index = 0;
        // Matches the label against each tab's string; an unknown tag falls back to index 0.
        for (int i = 0; i < nameIDs.length; i++) {
            if (getString(nameIDs[i]).equals(tag)) {
                index = i;
                break;
            }
        }
        // The child tab view is the indicator given to setIndicator in setupTab, which is why it
        // can be cast to MainBottomView.
        View view = mTabHost.getTabWidget().getChildTabViewAt(index);
        MainBottomView tabView = null;
        Fragment fragment = null;
        if (view instanceof MainBottomView) {
            tabView = (MainBottomView) view;
            tabView.setSelected(true);
            fragment = tabView.fragment;
        }
        if (fragment == null) {
            return;
        }
        if (fragment instanceof IHostFragmentResume) {
            ((IHostFragmentResume) fragment).onFragmentResume();
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment home = fm.findFragmentByTag(tag);

        // Each fragment is added only once per tag. Later selections skip the transaction because
        // the fragment already sits in its own container, which TabHost shows for that tab.
        if (home == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(tabIds[index], fragment, tag);
            ft.commit();
        }
    }

    @Subscribe
    public void clickMessage(ClickMessageEvent event) {
        selectMsgFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected boolean enableBusProvider() {
        return true;
    }

}
