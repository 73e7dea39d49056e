package com.sylaza.driver.companion.mvp.presenter.info

/**
 * 数据权限
 */

interface Auth
