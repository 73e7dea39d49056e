/*
 * Wraps a nullable list of products in a Serializable holder.
 */
package com.sylaza.driver.companion.bean

import java.io.Serializable

class ProductsBean(var products: List<ProductBean>?) : Serializable
