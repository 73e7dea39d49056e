/*
 * Pairs a PlanBean with a StoreBean in one Serializable holder, and both fields are mutable and
 * non-null.
 */
package com.sylaza.driver.companion.bean

import java.io.Serializable

class OrderConfirmBean(var plan: PlanBean, var store: StoreBean) : Serializable
