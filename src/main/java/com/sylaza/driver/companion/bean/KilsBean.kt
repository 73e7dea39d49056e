package com.sylaza.driver.companion.bean

import java.io.Serializable

/**
 * Names the rows of the maintenance log list opened from the plan screen (type argument only).
 */
class KilsBean : Serializable
