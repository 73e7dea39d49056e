/*
 * Sends real requests through SylaZaApi and CommonRequest, then checks what comes back: a reply
 * parsed into its bean, an error reply routed to onFail with a toast, and two pages of a list.
 * Each test starts a request, blocks in waitFor until a callback has recorded its result in a
 * local holder, and only then asserts.
 */
package com.sylaza.driver.companion.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sylaza.driver.companion.AppTestBase;
import com.sylaza.driver.companion.net.interfaces.IReqHandler;
import com.sylaza.driver.companion.bean.CheckTelBean;
import com.sylaza.driver.companion.net.resp.SearchResp;
import com.sylaza.driver.companion.net.resp.UserInfoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Requests through the app's own SylaZaApi and CommonRequest against the replacement server. */
public class NetTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aReplyIsParsedIntoTheEndpointsDataModel() {
        // Filled by the success callback; a size of 1 means the reply has arrived and been parsed.
        List<CheckTelBean> replies = new ArrayList<>();
        SylaZaApi.INSTANCE.checkTel("13800000001", new IReqHandler<CheckTelBean>() {
            @Override
            public void onRequestSuccess(CheckTelBean result) {
                replies.add(result);
            }

            @Override
            public void onRequestError(int code, String message) {
            }
        });
        // The callback runs later, so reading replies.get(0) before this wait could find the list
        // empty.
        waitFor(() -> replies.size() == 1);
        assertTrue(replies.get(0).isExist());
    }

    @Test
    public void anErrorReplyReachesOnFailAndShowsItsMessage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", "13800000001");
        // A code of "0" is expected to be refused, so the request should end in onFail, not
        // onSuccess.
        map.put("code", "0");
        // A one-element array lets the anonymous class set a flag, since a captured local must be
        // effectively final.
        boolean[] failed = {false};
        new CommonRequest<UserInfoResponse>(context, RequestApiInfo.SMS_LOGIN, map, false) {
            @Override
            public void onSuccess(UserInfoResponse result) {
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }
        };
        waitFor(() -> failed[0]);
        // The toast must carry the server's error message.
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListRequestPages() {
        List<SearchResp> pages = new ArrayList<>();
        HashMap<String, String> first = new HashMap<>();
        first.put("limit", "2");
        first.put("loadType", "0");
        new CommonRequest<SearchResp>(context, RequestApiInfo.STORE_LIST, first, false) {
            @Override
            public void onSuccess(SearchResp result) {
                pages.add(result);
            }
        };
        waitFor(() -> pages.size() == 1);
        // Copying first keeps limit at 2; loadType 1 with pageNum 2 asks for the next page.
        HashMap<String, String> more = new HashMap<>(first);
        more.put("loadType", "1");
        more.put("pageNum", "2");
        new CommonRequest<SearchResp>(context, RequestApiInfo.STORE_LIST, more, false) {
            @Override
            public void onSuccess(SearchResp result) {
                pages.add(result);
            }
        };
        // The second request starts only after the first page arrives, so pages holds them in
        // order.
        waitFor(() -> pages.size() == 2);
        assertEquals(2, pages.get(0).getStores().size());
        assertEquals(1, pages.get(1).getStores().size());
        // Different first ids show the two pages do not overlap.
        assertFalse(pages.get(0).getStores().get(0).getId().equals(pages.get(1).getStores().get(0).getId()));
    }
}
