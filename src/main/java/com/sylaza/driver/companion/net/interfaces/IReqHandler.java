/*
 * Callback that receives either a typed result or an error code and message.
 */
package com.sylaza.driver.companion.net.interfaces;

public interface IReqHandler<T> { //handler result

    void onRequestSuccess(T result);

    void onRequestError(int errorCode,String message);

}
