/*
 * This event object carries one ProductBean in its reassignable product property.
 */
package com.sylaza.driver.companion.event.plan

import com.sylaza.driver.companion.bean.ProductBean

class ProductEvent(var product:ProductBean) {
}
