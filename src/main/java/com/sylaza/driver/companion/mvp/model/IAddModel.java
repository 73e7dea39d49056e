/*
 * Describes one add or edit screen: its title, getRight text, main flag, field presenters for an
 * activity, the add, detail and edit endpoints, and a minimum image count.
 */
package com.sylaza.driver.companion.mvp.model;

import android.app.Activity;

import com.sylaza.driver.companion.mvp.presenter.EditProfileP;
import com.sylaza.interfaces.IApi;

import java.util.List;

public interface IAddModel {

    String getTitle();
    String getRight();
    boolean enableMain();
    List<EditProfileP> getEditProfileP(Activity activity);

    IApi getAddApiInfo();
    IApi getDetailApiInfo();
    IApi getEditApi();

    //最小的图片数量
    int getMinImageCount();
}
