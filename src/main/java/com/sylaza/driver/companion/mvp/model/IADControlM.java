package com.sylaza.driver.companion.mvp.model;

/**
 * 处理广告类
 */

public interface IADControlM {
}
