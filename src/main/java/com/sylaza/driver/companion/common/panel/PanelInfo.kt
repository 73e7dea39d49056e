/*
 * Fixed table of 39 panel constants, and each one names a different class, so searching values()
 * by class finds at most one match. Thirty-eight carry PANEL_LEVEL_CHILDREN, only ID_HOME carries
 * PANEL_LEVEL_ROOT, and no constant uses PANEL_LEVEL_FORCE_LOGIN. Because panelClass and level are
 * var on enum singletons, assigning either one changes it for every reader for the rest of the
 * process. The enum only holds this pairing and starts no screen itself.
 */
package com.sylaza.driver.companion.common.panel

import com.sylaza.driver.companion.ui.activity.HomeConsultationFragment
import com.sylaza.driver.companion.ui.activity.WelcomeActivity
import com.sylaza.driver.companion.ui.activity.base.BigImageViewPageActivity
import com.sylaza.driver.companion.ui.activity.base.CommonListActivity
import com.sylaza.driver.companion.ui.activity.business.AddBaseActivity
import com.sylaza.driver.companion.ui.activity.business.OrderConfirmActivity
import com.sylaza.driver.companion.ui.activity.business.SearchBusinessActivity
import com.sylaza.driver.companion.ui.activity.business.StoreDetailActivity
import com.sylaza.driver.companion.ui.activity.car.BrandListActivity
import com.sylaza.driver.companion.ui.activity.order.BaoYangActivity
import com.sylaza.driver.companion.ui.activity.order.MapActivity
import com.sylaza.driver.companion.ui.activity.order.NavigateActivity
import com.sylaza.driver.companion.ui.activity.order.OrderCommentActivity
import com.sylaza.driver.companion.ui.activity.order.OrderDetailActivity
import com.sylaza.driver.companion.ui.activity.order.OrderServiceActivity
import com.sylaza.driver.companion.ui.activity.order.OrderServiceConfirmActivity
import com.sylaza.driver.companion.ui.activity.order.OrderServicesActivity
import com.sylaza.driver.companion.ui.activity.order.PlanActivity
import com.sylaza.driver.companion.ui.activity.order.SelectDateActivity
import com.sylaza.driver.companion.ui.activity.order.SelectStoreActivity
import com.sylaza.driver.companion.ui.activity.order.SetPickUpActivity
import com.sylaza.driver.companion.ui.activity.pay.CouponDetailActivity
import com.sylaza.driver.companion.ui.activity.qa.NewsQATabActivity
import com.sylaza.driver.companion.ui.activity.qa.QADetailActivity
import com.sylaza.driver.companion.ui.activity.qa.QANewsRecommendActivity
import com.sylaza.driver.companion.ui.activity.qa.SearchQAActivity
import com.sylaza.driver.companion.ui.activity.set.BaseTabActivity
import com.sylaza.driver.companion.ui.activity.set.ChangePhoneActivity
import com.sylaza.driver.companion.ui.activity.set.ChangePwdActivity
import com.sylaza.driver.companion.ui.activity.set.MySettingActivity
import com.sylaza.driver.companion.ui.activity.user.EditSingleProfileActivity
import com.sylaza.driver.companion.ui.activity.user.ExpertDetailActivity
import com.sylaza.driver.companion.ui.activity.user.LoginActivity
import com.sylaza.driver.companion.ui.activity.user.MainActivity
import com.sylaza.driver.companion.ui.activity.user.MyCarActivity
import com.sylaza.driver.companion.ui.activity.user.MyProfileActivity
import com.sylaza.driver.companion.ui.activity.user.PointsActivity
import com.sylaza.driver.companion.ui.activity.user.RegisterActivity
import com.sylaza.driver.companion.webview.CommonWebViewActivity

/**
 * Maps each panel id to the class that shows it and the level that decides how leaving it behaves.
 * The class is held as Class<*>, so nothing checks it is an Activity.
 */
enum class PanelInfo constructor(var panelClass: Class<*>, var level: PanelLevel){

    /**
     * Declaration order sets each constant's ordinal and the order of values(), so inserting a
     * constant in this list shifts the ordinal of every constant after it.
     */
    ID_WEB(CommonWebViewActivity::class.java, PanelLevel.PANEL_LEVEL_CHILDREN),
    /**
     * ID_WELCOME is a child panel even though it is declared before ID_HOME.
     */
    ID_WELCOME(WelcomeActivity::class.java, PanelLevel.PANEL_LEVEL_CHILDREN),
    /**
     * This is the only root entry, so by PanelLevel's own notes leaving this panel exits the app
     * instead of closing one Activity.
     */
    ID_HOME(MainActivity::class.java,PanelLevel.PANEL_LEVEL_ROOT),
    ID_SETTING(MySettingActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_BIGIMAGE(BigImageViewPageActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_MY_PROFILE(MyProfileActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    /**
     * Login is an ordinary child here, not PANEL_LEVEL_FORCE_LOGIN.
     */
    ID_LOGIN(LoginActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_REGISTER(RegisterActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_CHANGE_PWD(ChangePwdActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_EDIT_NICK_NAME(EditSingleProfileActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_ADD_BASE(AddBaseActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_BIND_PHONE(ChangePhoneActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),

    ID_COMMON_LIST(CommonListActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_SEARCH_STORE(SearchBusinessActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),

    ID_SEARCH_QA(SearchQAActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_RECOMMEND(QANewsRecommendActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_QA_NEWS_TAB(NewsQATabActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_QA_DETAIL(QADetailActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_STORE_DETAIL(StoreDetailActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),

    ID_BASE_TAB(BaseTabActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),

    ID_BRAND_LIST(BrandListActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_MY_CAR(MyCarActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_PLAN(PlanActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_SELECT_STORE(SelectStoreActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    /**
     * Constant names such as ID_ORDER_COMFIRM are kept as spelled, because renaming one changes
     * its name() string and every reference to it.
     */
    ID_ORDER_COMFIRM(OrderConfirmActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_SELECT_DATE(SelectDateActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_SET_PICK_UP(SetPickUpActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_SELECT_MAP(MapActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_NAVIGATE(NavigateActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),


    ID_ORDER_DETAIL(OrderDetailActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),

    ID_ORDER_COMMENT_DETAIL(OrderCommentActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_EXPERT_DETAIL(ExpertDetailActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    /**
     * HomeConsultationFragment is an Activity, despite its name.
     */
    ID_Consultation(HomeConsultationFragment::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),

    /**
     * ID_ORDER_SERVICES, ID_ORDER_SERVICE and ID_ORDER_SERVICE_CONFIRM differ only slightly in
     * name but map to three separate classes.
     */
    ID_COUPON_DETAIL(CouponDetailActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_ORDER_SERVICES(OrderServicesActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_ORDER_SERVICE(OrderServiceActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    ID_ORDER_SERVICE_CONFIRM(OrderServiceConfirmActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),

    ID_ORDER_BAOYANG(BaoYangActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),
    /**
     * Appending new constants after this last entry leaves all existing ordinals unchanged, and
     * reusing a class already listed would make a search by class match two constants.
     */
    ID_POINTS(PointsActivity::class.java,PanelLevel.PANEL_LEVEL_CHILDREN),

}
