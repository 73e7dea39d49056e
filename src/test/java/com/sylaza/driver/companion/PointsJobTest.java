/*
 * Opens 我的积分 from the Mine tab, then its exchange list, and exchanges coupons for points.
 * exchangeList sets the shared points and gridIntent fields that total and the tests read, so it
 * must run first in each test. One user has points and gains a coupon for 200 of them; another has
 * none, and both the screen and the server refuse.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylaza.driver.companion.bean.CouponBean;
import com.sylaza.driver.companion.field.ResultCode;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.resp.CouponResp;
import com.sylaza.driver.companion.net.resp.TotalPointResp;
import com.sylaza.driver.companion.ui.activity.base.CommonListActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.ui.activity.user.PointsActivity;

import org.junit.Test;

/** Mine tab → 我的积分: the total, the exchange list and an exchange. */
public class PointsJobTest extends CouponAreaTestBase {

    private PointsActivity points;
    private Intent gridIntent;

    /** Opens 我的积分 for the user, waits for the total, then opens 积分兑换. */
    private CommonListActivity exchangeList(String phone) {
        MainActivity main = mineTab(phone);
        main.findViewById(R.id.car_info_layout_21).performClick();
        points = open(main, PointsActivity.class);
        // settle runs inside the poll so pending work can fill the total before its length is
        // checked.
        waitFor(() -> {
            settle();
            return total().length() > 0;
        });
        assertTrue(texts(points).contains("积分规则"));
        points.findViewById(R.id.point_buy).performClick();
        // The intent is kept to hand the list's result back to the points screen.
        gridIntent = next(points);
        CommonListActivity grid = build(CommonListActivity.class, gridIntent);
        waitForText(grid, "维修满500减50");
        return grid;
    }

    private String total() {
        return ((TextView) points.findViewById(R.id.total_point_tv)).getText().toString();
    }

    @Test
    public void anExchangeCostsPointsAndAddsTheCoupon() {
        CommonListActivity grid = exchangeList("13800000001");
        int before = Integer.parseInt(total());
        row(grid, "维修满500减50").findViewById(R.id.coupon_point_bg).performClick();
        waitFor(() -> {
            settle();
            return shadowOf(grid).getResultCode() == ResultCode.REFRESH.getCode();
        });
        // Returning REFRESH to the points screen reloads its total, which must drop by 200, e.g.
        // from 1000 to 800.
        shadowOf(points).receiveResult(gridIntent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertEquals(String.valueOf(before - 200), total());

        boolean added = false;
        // The server's coupon list of type "2" must now hold the exchanged coupon.
        for (CouponBean coupon : ((CouponResp) call(RequestApiInfo.COUPON_LIST, "type", "2")).getList(0)) {
            added |= "维修满500减50".equals(coupon.getName());
        }
        assertTrue(added);
    }

    @Test
    public void anExchangeIsRefusedForTooFewPoints() {
        CommonListActivity grid = exchangeList("13800000002");
        assertEquals("0", total());
        View exchange = row(grid, "洗车券").findViewById(R.id.coupon_point_bg);
        // With zero points the exchange button is hidden; clicking it anyway must not produce
        // REFRESH.
        assertEquals(View.GONE, exchange.getVisibility());
        exchange.performClick();
        settle();
        assertNotEquals(ResultCode.REFRESH.getCode(), shadowOf(grid).getResultCode());
        assertEquals(Integer.valueOf(0), ((TotalPointResp) call(RequestApiInfo.TOTAL_POINT)).getPoint());
        // Calling the server directly must fail; the refusal comes out of call as an
        // AssertionError whose message starts with "积分不足".
        try {
            call(RequestApiInfo.EXCHANGE_COUPON, "id", "c3");
            throw new IllegalStateException("the server exchanged without points");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().startsWith("积分不足"));
        }
    }
}
