/*
 * Supplies a title, content text, image URL and target for sharing.
 */
package com.sylaza.driver.companion.interfaces;

/**
 * 分享内容接口
 */

public interface IShare {

    String getShareTitle();

    String getShareContent();

    String getShareImageUrl();

    String getShareTarget();
}
