/*
 * Integer codes that VerificationM switches on to choose each flow.
 */
package com.sylaza.driver.companion.mvp.model;

public class VerificationType {

    public static final int
            CHANGE_PHONE = 1,
            CHANGE_PWD = 2,
            REGISTER = 3,
            BIND_WX_PHONE = 4;
}
