/*
 * Exposes a main image and a list of images as ImageInfoBean objects.
 */
package com.sylaza.driver.companion.bean;

import com.sylaza.bean.ImageInfoBean;

import java.util.List;

public interface IEditImages {

    ImageInfoBean getMainImage();

    List<ImageInfoBean> getImages();
}
