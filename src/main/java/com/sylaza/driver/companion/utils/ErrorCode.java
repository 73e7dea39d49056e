package com.sylaza.driver.companion.utils;

/**
 * 错误码
 */
public class ErrorCode {
    /**
     * 服务器错误
     */
    public static final int SERVER_ERROR=1;

    /**
     * 缺少参数
     */
    public static final int NO_PAMS=2;

}
