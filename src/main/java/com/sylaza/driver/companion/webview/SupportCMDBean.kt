/*
 * Declares an empty class with no members or state.
 */
package com.sylaza.driver.companion.webview

class SupportCMDBean
