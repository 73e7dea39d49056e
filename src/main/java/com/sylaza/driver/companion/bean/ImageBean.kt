/*
 * Serializable image record with dimensions and two URLs. The second constructor fills width,
 * height and imageUrl and leaves smallImageurl null.
 */
package com.sylaza.driver.companion.bean

import java.io.Serializable

class ImageBean : Serializable {
    var width: Double = 0.0
    var height: Double = 0.0

    var imageUrl: String? = null

    var smallImageurl: String? = null

    constructor() {}

    constructor(width: Double, height: Double, imageUrl: String) {
        this.width = width
        this.height = height
        this.imageUrl = imageUrl
    }
}
