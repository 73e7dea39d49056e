/*
 * This event object carries one ProductBean in its reassignable oilBean property.
 */
package com.sylaza.driver.companion.event.plan

import com.sylaza.driver.companion.bean.ProductBean

class OilEvent(var oilBean:ProductBean) {
}
