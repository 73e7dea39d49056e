/*
 * A verification screen's back handling, teardown and chosen country code.
 */
package com.sylaza.driver.companion.mvp.view;

public interface IVerificationNewV {
    boolean onBackPressed();

    void destroy();

    String getCountryCode();
}
