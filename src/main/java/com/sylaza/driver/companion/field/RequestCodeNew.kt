/*
 * There are fifteen request constants, and each one's numeric code comes from its declaration
 * order.
 */
package com.sylaza.driver.companion.field

enum class RequestCodeNew : RequestResultCode {
    ADD_ANSWER,
    START_LOGIN,
    EDIT_MY_CAR,
    WAIT_FISISH,
    SELECT_CAR,
    SELECT_Oil,
    SELECT_SINGLE,
    SELECT_PHOTOS,
    SELECT_DATE,
    SELECT_PICK_UP_DATE,
    SELECT_SEND_BACK_DATE,
    SELECT_MAP,
    RESERVATION,
    COMMONT,
    EXCHANGE;

    /**
     * Adding one to ordinal gives ADD_ANSWER 1 through EXCHANGE 15, so inserting a constant
     * renumbers all after it, and codes 1 to 3 also appear in ResultCode.
     */
    override val code: Int
        get() = this.ordinal + 1


}
