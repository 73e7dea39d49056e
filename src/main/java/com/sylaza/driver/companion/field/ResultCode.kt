/*
 * There are three result constants, coded 1, 2 and 3 as ordinal plus one.
 */
package com.sylaza.driver.companion.field

enum class ResultCode : RequestResultCode {
    LOGIN_SUCCESS,
    FINISH_LAST_PAGE,
    REFRESH;

    override val code: Int
        get() = ordinal + 1
}
