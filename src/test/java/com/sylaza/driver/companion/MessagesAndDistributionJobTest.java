package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylaza.driver.companion.ui.activity.base.CommonListActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.webview.CommonWebViewActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Mine tab → 分销中心 and 消息中心. */
public class MessagesAndDistributionJobTest extends CouponAreaTestBase {

    @Test
    public void theDistributionCenterShowsItsTotalsAndRecords() {
        MainActivity main = mineTab("13800000001");
        // car_info_layout_12 is the 分销中心 entry.
        main.findViewById(R.id.car_info_layout_12).performClick();
        CommonListActivity list = open(main, CommonListActivity.class);
        waitForText(list, "好友 138****0006 完成首次保养");
        String shown = String.join("|", texts(list));
        // Joined with "|", so each total reads as its number and then its label: 1 推荐人数, 2 分销数.
        assertTrue(shown, shown.contains("1|推荐人数|2|分销数|"));
        assertTrue(shown, shown.contains("好友 138****0005 注册成功"));
    }

    @Test
    public void theMessageCenterOpensACategoryAndAMessageItsPage() {
        MainActivity main = mineTab("13800000001");
        main.findViewById(R.id.car_info_layout_22).performClick();
        CommonListActivity center = open(main, CommonListActivity.class);
        waitForText(center, "问答通知");
        tapRow(center, "系统通知");
        CommonListActivity messages = open(center, CommonListActivity.class);
        waitForText(messages, "积分规则已更新");
        tapRow(messages, "积分规则已更新");
        Intent page = next(messages);
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("webview_load_url").endsWith("/m/app/point.html"));
    }

    @Test
    public void theMessageBadgeCountsWhatTheUserHasNotOpened() {
        MainActivity main = mineTab("13800000001");
        // The badge shows three, one unopened message in each of the three categories.
        assertEquals(Arrays.asList("消息中心", "3"), texts(main.findViewById(R.id.car_info_layout_22)));
        main.findViewById(R.id.car_info_layout_22).performClick();
        CommonListActivity center = open(main, CommonListActivity.class);
        waitForText(center, "问答通知");
        String[] categories = {"精彩活动", "系统通知", "问答通知"}, messages = {"到店保养送空调清洗", "积分规则已更新", "您的提问有了新回答"};
        // Opening each category's list is what counts its message as read.
        for (int i = 0; i < categories.length; i++) {
            tapRow(center, categories[i]);
            waitForText(open(center, CommonListActivity.class), messages[i]);
        }
        // A new Mine tab reads the counts again, and with nothing unopened the badge text is gone.
        main = mineTab("13800000001");
        assertEquals(Collections.singletonList("消息中心"), texts(main.findViewById(R.id.car_info_layout_22)));
    }
}
