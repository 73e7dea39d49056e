/*
 * Lists each server endpoint with the class its reply data is read into. VolleyImpl posts to
 * App.hostUrl plus "/" plus type and hands the data to fastjson with dataModel. Several endpoints
 * share one reply class, such as CarResp for ADD_CAR, DEFAULT_CAR and DELETE_CAR.
 */
package com.sylaza.driver.companion.net

import com.sylaza.base.CommonRequestResult
import com.sylaza.driver.companion.bean.CheckTelBean
import com.sylaza.driver.companion.net.resp.*
import com.sylaza.interfaces.IApi

/**
 * The server's endpoints. type is the path below App.hostUrl (the constant's name in lower case);
 * dataModel is the class the reply's data is read into.
 */
enum class RequestApiInfo(override val dataModel: Class<*>) : IApi {
    /**
     * Renaming a constant changes the path it posts to, since type is derived from name.
     */
    ADD_CAR(CarResp::class.java),
    ADD_QUESTION(PostResp::class.java),
    BRANDS_LIST(BrandListResp::class.java),
    BUILD_ORDER(OrderResp::class.java),
    CATEGORY_LIST(CategoriesResp::class.java),
    /**
     * COLLECT, EDIT_CAR, EDIT_ORDER and the other CommonRequestResult endpoints read their data
     * into that shared class.
     */
    COLLECT(CommonRequestResult::class.java),
    COLLECTION_LIST(SearchResp::class.java),
    COMMON_CONFIG(RedPointResp::class.java),
    COUPON_LIST(CouponResp::class.java),
    DEFAULT_CAR(CarResp::class.java),
    DELETE_CAR(CarResp::class.java),
    DETAIL(PostResp::class.java),
    DISTRIBUTION_LIST(DistributionResp::class.java),
    EDIT_CAR(CommonRequestResult::class.java),
    EDIT_ORDER(CommonRequestResult::class.java),
    EXCHANGE_COUPON(PointResp::class.java),
    EXCHANGE_COUPON_LIST(CouponResp::class.java),
    EXPERT_LIST(UserBeansResp::class.java),
    FORGET_PASSWORD(CommonRequestResult::class.java),
    GET_COUPON_BY_PRICE(CouponsResp::class.java),
    GET_PICKUP_FEE(PickupFeeResp::class.java),
    GET_PLAN(PlansResp::class.java),
    GET_USER_INFO(UserInfoResponse::class.java),
    HOME(BannerResp::class.java),
    HOME_EXPERT(ConsultationResp::class.java),
    HOT_KEY(HotKeysResp::class.java),
    LOGIN(UserInfoResponse::class.java),
    LOG_LIST(OrdersResp::class.java),
    MESSAGE_LIST(MessageChildListResp::class.java),
    MY_CAR_LIST(CarListResp::class.java),
    NEWS_QA_LIST(PostsResp::class.java),
    ORDER_COMMENT_DETAIL(PostResp::class.java),
    ORDER_DETAIL(OrderResp::class.java),
    ORDER_LIST(OrdersResp::class.java),
    ORDER_SELECT_MAKE(OrderResp::class.java),
    ORDER_SELECT_REPAIR_ITEM(SelectRepairItemResp::class.java),
    ORDER_SERVICE(OrderServicesResp::class.java),
    ORDER_SERVICE_DETAIL(OrderServiceResp::class.java),
    PRE_PAY(PrePayResp::class.java),
    QA_NEWS_RECOMMEND(PostsResp::class.java),
    REQUIRE_ORDER_STATE(RequireOrderStateResp::class.java),
    SEARCH_QA(SearchResp::class.java),
    SMS_LOGIN(UserInfoResponse::class.java),
    SMS_REGIST(UserInfoResponse::class.java),
    SMS_SEND(CommonRequestResult::class.java),
    STORE_DETAIL(StoreResp::class.java),
    STORE_LIST(SearchResp::class.java),
    TOTAL_POINT(TotalPointResp::class.java),
    USER_BANG_DING_TEL(CommonRequestResult::class.java),
    USER_INFO_EDIT(UserInfoResponse::class.java),
    V3_CHECK_TEL_REG(CheckTelBean::class.java),
    YEAR_DISPLACEMENT_LIST(YearsDisplacementResp::class.java);

    /**
     * lowercase() uses the invariant locale, so V3_CHECK_TEL_REG always gives v3_check_tel_reg and
     * USER_BANG_DING_TEL gives user_bang_ding_tel whatever the device language.
     */
    override val type: String
        get() = name.lowercase()
}
