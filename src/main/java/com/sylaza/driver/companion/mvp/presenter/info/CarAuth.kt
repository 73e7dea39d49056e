/*
 * Enumerates the car fields that can be bound to views. Each entry is an Auth marker and an
 * IInfoView whose factory maps one CarBean field into a fixed view id. Gravity and tag text come
 * from constructor values.
 */
package com.sylaza.driver.companion.mvp.presenter.info

import com.sylaza.driver.companion.R
import com.sylaza.driver.companion.bean.CarBean
import com.sylaza.mvp.view.ImageInfoBindView
import com.sylaza.mvp.view.InfoBindView
import com.sylaza.mvp.view.TextInfoBindView

/**
 * No entry passes mGravity or mTagText, so every entry reports null for both.
 */
enum class CarAuth(var getInfoBindView: () -> InfoBindView<*, *>,
                   var mGravity: Int? = null,
                   var mTagText: String? = null) : Auth, IInfoView {
    ICON({ object : ImageInfoBindView<CarBean>(R.id.car_icon, { t: CarBean -> t.logo }) {} }),
    NAME({ object : TextInfoBindView<CarBean>(R.id.car_name, { t: CarBean -> t.name }) {} }),
    /**
     * Given name "A" and listedYear "B", this yields "A B款".
     */
    NAME_LONG({ object : TextInfoBindView<CarBean>(R.id.car_name_long, { t: CarBean -> t.name + " " + t.listedYear + "款" }) {} }),
    /**
     * A null travel shows as an empty string rather than the text "null".
     */
    TRAVEL({ object : TextInfoBindView<CarBean>(R.id.car_travel, { t ->
        if (t.travel != null) {
            t.travel.toString()
        } else {
            ""
        }
    }) {} }),
    BUY_TIME({ object : TextInfoBindView<CarBean>(R.id.car_buy_time, { t: CarBean -> t.buyTime }) {} }),
    SELL_NAME({ object : TextInfoBindView<CarBean>(R.id.car_sell_name, { t: CarBean -> t.sellName }) {} });


    /**
     * Each read runs the factory, so it returns a new anonymous binder object every time.
     */
    override val infoView: InfoBindView<*, *>?
        get() = getInfoBindView()

    // Reads come from the constructor values; writes through the interface are ignored.
    override var gravity: Int?
        get() = mGravity
        set(value) {}

    /**
     * Follows the same read-only pattern as gravity.
     */
    override var tagText: String?
        get() = mTagText
        set(value) {}

}
