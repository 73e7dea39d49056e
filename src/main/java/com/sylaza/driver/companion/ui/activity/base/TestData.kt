/*
 * A Serializable enum of three list kinds, so a value can be put in a Bundle as a serializable
 * extra.
 */
package com.sylaza.driver.companion.ui.activity.base

import java.io.Serializable

enum class TestData : Serializable {
    newsList, qaList, messageList
}
