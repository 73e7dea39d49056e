/*
 * Maps each list row kind to the view holder class an adapter builds for it, and to the integer
 * view type it reports. getVHType returns the entry's ordinal unless sameVHType names another
 * entry, in which case it returns that entry's type, so alias rows share one view type. Each
 * constant also holds a mutable selectParentId and gravity. Enum constants are single instances,
 * so a value set through one use is seen by every other use of that constant.
 */
package com.sylaza.driver.companion.ui.viewholder

import android.view.Gravity
import com.sylaza.adapter.BaseVHType
import com.sylaza.base.recyclerview.DefaultViewHolder
import com.sylaza.bean.IVHTypeBean
import java.io.Serializable

/**
 * Every alias passed as sameVHType names an entry declared above it.
 */
enum class VHType(c: Class<*>, var sameVHType : VHType? = null) : BaseVHType, Serializable, IVHTypeBean {
    VH_DEFAULT(DefaultViewHolder::class.java),
    VH_STORE_LIST(StoreListVH::class.java),
    /**
     * Reports VH_STORE_LIST's type, 1, instead of its own ordinal, 2, while still naming its own
     * holder class.
     */
    VH_STORE_EMERGENCY(StoreEmergencyVH::class.java, VH_STORE_LIST),

    VH_EXPERT(ExpertVH::class.java),

    VH_QA_LIST(QAListVH::class.java),
    VH_QA_SEARCH(QASearchVH::class.java, VH_QA_LIST),

    VH_NEWS_RECOMMEND(NewsWrapperRecommend::class.java),
    VH_NEWS_LIST(NewsListVH::class.java, VH_NEWS_RECOMMEND),
    VH_NEWS_SEARCH(NewsSearchVH::class.java, VH_NEWS_RECOMMEND),
    VH_NEWS_TITLE(NewsTitleVH::class.java),
    VH_NEWS_ITEM_TEXT(NewsTextVH::class.java),
    VH_NEWS_ITEM_IMAGE(NewsImageVH::class.java),

    VH_QA_COMMENT(QACommentVH::class.java),
    VH_STORE_COMMENT(StoreCommentVH::class.java),

    VH_QA_TITLE(QATitleVH::class.java),

    VH_COUPON_LIST(CouponListVH::class.java),
    VH_DISTRIBUTION(DistributionVH::class.java),
    VH_MESSAGE(MessageVH::class.java),
    VH_MESSAGE_CHILD_LIST(MessageChildListVH::class.java),
    VH_POINT_MESSAGE(PointMessageVH::class.java),

    VH_HOT_CAR(HotCarVH::class.java),             //热门车型
    VH_BRAND(CarBrandVH::class.java),                //品牌
    VH_SEARCH(SearchVH::class.java),               //姓名索引
    VH_CLAZZ(ClazzCarVH::class.java),               //分类
    VH_DISPLACEMENT(DisplacementVH::class.java),          //排量
    VH_YEAR(YearVH::class.java),                 //年份
    VH_SELECT_CAR(SelectCarVH::class.java),

    VH_SELECT_OIL(SelectOilVH::class.java),
    VH_SELECT_PRODUCT(SelectProductVH::class.java),
    VH_STRING(SelectTimeVH::class.java),

    VH_ORDER_LIST(OrderListVH::class.java),
    VH_LOG(LogVH::class.java, VH_ORDER_LIST),
    VH_ORDER_SERVICE(OrderServiceVH::class.java),
    VH_COUPON_GRID(CouponGridVH::class.java, VH_COUPON_LIST),
    /**
     * Inserting or reordering entries shifts ordinals, and with them every view type number that
     * is not aliased.
     */
    ;

    /**
     * The setter is internal, so code in the same module can swap the holder class an entry
     * builds.
     */
    var c: Class<*> = c
        internal set

    override fun getVHClass(): Class<*> {
        return c
    }

    override fun getVHType(): Int {
        // The lookup recurses, so a chain of aliases ends at the ordinal of the first entry that
        // has no alias.
        return sameVHType?.getVHType() ?: this.ordinal
    }

    /**
     * Defaults to -1 until setSelectParentId is called.
     */
    private var selectParentId : Int = -1
    override fun getSelectParentId(): Int {
        return selectParentId
    }

    override fun setSelectParentId(selectParentId: Int) {
        this.selectParentId = selectParentId
    }

    /**
     * Defaults to Gravity.START until setGravity is called.
     */
    private var gravity = Gravity.START
    override fun getGravity(): Int {
        return gravity
    }

    override fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

}
