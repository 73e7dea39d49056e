/*
 * index() numbers constants from 1, so point gives 1.
 */
package com.sylaza.driver.companion.base

enum class RightType {
  point;
  fun index(): Int {
    return ordinal + 1
  }
}
