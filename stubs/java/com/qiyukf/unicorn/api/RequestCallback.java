package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK's request callback (the SDK is not served here).
 */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
