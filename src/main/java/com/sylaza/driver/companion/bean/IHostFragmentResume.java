/*
 * Callback run on a host fragment when a fragment resumes.
 */
package com.sylaza.driver.companion.bean;

/**
 * 宿主fragment
 */

public interface IHostFragmentResume {
    void onFragmentResume();
}
