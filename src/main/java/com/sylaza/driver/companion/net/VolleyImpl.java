package com.sylaza.driver.companion.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.utils.LoginUtil;
import com.sylaza.interfaces.IApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a request to the app's server: the caller's parameters, plus the logged-in user's id as
 * "uid", are POSTed as a form to App.hostUrl + "/" + api.getType(). The reply is JSON
 * {code, msg, data}: code 0 hands data, read by fastjson into api.getDataModel(), to
 * onRequestSuccess; any other code, a network failure or an unreadable reply goes to
 * onRequestError. Volley calls back on the main thread.
 */
public class VolleyImpl {

    /**
     * Returns the queued request (tagged and cancelled by list presenters), or null when there is
     * no api to call.
     */
    public static <T> StringRequest startVolley(final IApi api, Map<String, String> map, final IReqHandler<T> handler) {
        // Callers must check for null before tagging or cancelling the request.
        if (api == null) return null;
        // A copy, so later changes to the caller's map are not sent.
        final Map<String, String> params = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Volley refuses null keys and values in a form.
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // A uid supplied by the caller wins; a logged-out user's requests carry none.
        if (!params.containsKey("uid") && LoginUtil.INSTANCE.isLogin()) {
            params.put("uid", LoginUtil.INSTANCE.getId());
        }
        StringRequest request = new StringRequest(Request.Method.POST, App.hostUrl + "/" + api.getType(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        int code;
                        String message;
                        T result = null;
                        try {
                            JSONObject reply = JSON.parseObject(response);
                            // getIntValue gives 0 for a missing code, so a reply without code
                            // counts as success.
                            code = reply.getIntValue("code");
                            message = reply.getString("msg");
                            if (code == 0) {
                                String data = reply.getString("data");
                                // A missing data parses as "{}", giving an empty model rather than
                                // null; the cast to T is unchecked.
                                result = (T) JSON.parseObject(data == null ? "{}" : data, api.getDataModel());
                            }
                        } catch (RuntimeException e) {
                            code = -2;
                            message = "数据解析失败";
                        }
                        // The reply is parsed even when there is no handler.
                        if (handler == null) return;
                        if (code == 0) {
                            handler.onRequestSuccess(result);
                        } else {
                            handler.onRequestError(code, message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (handler == null) return;
                        if (error.networkResponse != null) {
                            // The HTTP status becomes the error code, for example 500 gives
                            // "服务器异常(500)"; -1 means no response and -2 an unreadable reply.
                            handler.onRequestError(error.networkResponse.statusCode, "服务器异常(" + error.networkResponse.statusCode + ")");
                        } else {
                            handler.onRequestError(-1, "网络连接失败，请检查网络");
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Every send goes to the network; no reply is served from Volley's cache.
        request.setShouldCache(false);
        App.getRequestQueue().add(request);
        return request;
    }
}
