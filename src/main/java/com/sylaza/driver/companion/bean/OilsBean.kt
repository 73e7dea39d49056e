/*
 * Serializable wrapper that carries a nullable list of ProductBean as oils.
 */
package com.sylaza.driver.companion.bean

import java.io.Serializable

@SuppressWarnings("serial")
class OilsBean(var oils: List<ProductBean>?) : Serializable
