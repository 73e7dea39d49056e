/*
 * Lists the parts of a store item as Auth values; the entries carry no view binding or other data.
 */
package com.sylaza.driver.companion.mvp.presenter.info

enum class BusinessAuth : Auth {
    STORE_CLICK,
    STORE_ICON,
    STORE_NAME,
    STORE_VISITED,
    STORE_START_BAR,
    STORE_START_VALUE,
    STORE_ADDRESS,
    STORE_DISTANCE,
    STORE_ORDER_COUNT,
    STORE_CALL,
    STORE_COLLECTION
}
