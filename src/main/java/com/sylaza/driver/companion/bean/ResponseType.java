/*
 * Response type enum with a single shopping-cart constant.
 */
package com.sylaza.driver.companion.bean;

public enum ResponseType {

    TYPE_SHOPPING_CART
}
