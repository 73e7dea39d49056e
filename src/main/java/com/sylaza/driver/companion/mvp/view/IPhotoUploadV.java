/*
 * A view that loads an image for a PhotoP.PhotoType and parameter.
 */
package com.sylaza.driver.companion.mvp.view;

import com.sylaza.driver.companion.mvp.presenter.PhotoP;

public interface IPhotoUploadV<T> {
    void loadImage(PhotoP.PhotoType photoType, final T param);
}
