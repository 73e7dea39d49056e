/*
 * Defines a contract for items that supply display text and an upload identifier.
 */
package com.sylaza.driver.companion.instance;

public interface ITextToShow {
    /**
     * 转为文本显示
     */
    String getTextToShow();

    /**
     * 上传生成标示作为唯一标示
     */
    String getUploadId();
}
