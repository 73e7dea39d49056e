/*
 * Holds an isReviewing flag as an Int, starting at 0.
 */
package com.sylaza.driver.companion.webview

public class ReviewBean{
    var isReviewing = 0
}
