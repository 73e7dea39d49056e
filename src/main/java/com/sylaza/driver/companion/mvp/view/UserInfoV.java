/*
 * A class whose only method, setFolloState, has an empty body.
 */
package com.sylaza.driver.companion.mvp.view;

public class UserInfoV {

    public void setFolloState(){

    }

}
