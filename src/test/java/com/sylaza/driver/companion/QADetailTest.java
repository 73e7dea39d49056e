/*
 * Exercises the question detail screen. It shows a question's answers, collects the question and
 * shares it. More answers are paged in past the first twenty as the list scrolls. An answer
 * written in the answer form is placed first. answers() reads the detail adapter's rows and keeps
 * only the CommentBean entries, so header rows such as the picture row are skipped; the tests poll
 * it because answers arrive from the server asynchronously.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylaza.bean.ImageListBean;
import com.sylaza.bean.ViewHolderBean;
import com.sylaza.driver.companion.bean.CommentBean;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.common.panel.PanelManager;
import com.sylaza.driver.companion.ui.activity.business.AddBaseActivity;
import com.sylaza.driver.companion.ui.activity.qa.QADetailActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** QADetailActivity: answers, collect, share, more answers, and answering from it. */
public class QADetailTest extends QATestBase {

    /**
     * Returns an empty list while the adapter is not set yet, so polling through waitFor can start
     * before the screen has loaded.
     */
    static List<CommentBean> answers(QADetailActivity detail) {
        List<CommentBean> answers = new ArrayList<>();
        if (detail.getAdapter() == null) return answers;
        for (Object row : detail.getAdapter().getDataList()) if (row instanceof CommentBean) answers.add((CommentBean) row);
        return answers;
    }

    @Test
    public void questionFromTheQaTabShowsItsAnswersAndIsCollectedAndShared() throws Exception {
        login();
        MainActivity main = start();
        tab(main, 2);
        waitFor(() -> texts(main).contains("机油多久换一次合适？"));
        // row() climbs from the title text to the qa_root item view, so the tap reaches the item's
        // click handler.
        row(main, "机油多久换一次合适？", R.id.qa_root).performClick();
        QADetailActivity detail = opened(main, QADetailActivity.class);
        waitFor(() -> answers(detail).stream().anyMatch(a -> "全合成机油一般一万公里或一年，市区拥堵可以提前到七八千公里。".equals(a.getAn().getContent())));
        assertTrue(texts(detail).contains("朗逸 1.5L，平时市区通勤，跑了八千公里。"));
        // The date line shows once: as the row after the pictures, not again in the header.
        View date = detail.findViewById(R.id.recycler_view).findViewById(R.id.qa_date);
        assertTrue(date.isShown());
        assertEquals(date, detail.findViewById(R.id.qa_date));

        TextView collect = (TextView) detail.findViewById(R.id.qa_collect);
        collect.performClick();
        waitFor(() -> collect.getText().toString().equals("已收藏"));
        // Type 3 lists the user's collected questions; the title must appear in the server's
        // reply.
        assertTrue(call("collection_list", "type", "3", "uid", "u1").toString().contains("机油多久换一次合适？"));

        // A question without pictures is shared too (with the default picture), through the share stand-in.
        detail.findViewById(R.id.iv_title_bar_right).performClick();
        // The share panel appears after the title bar's right icon is tapped; waiting until
        // share_weixin exists avoids clicking before it is built.
        waitFor(() -> detail.findViewById(R.id.share_weixin) != null);
        detail.findViewById(R.id.share_weixin).performClick();
        // With no matching share app installed, the share ends in this toast, which shows the
        // share was attempted.
        assertEquals("没有安装WEIXIN的分享应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAnswersArePagedAfterTheFirstTwenty() throws Exception {
        // No login here; the answers are added straight to the server as user u2.
        start();
        // Twenty-two added answers push the total past the first page of 20, whatever the seed
        // holds; the 3 ms sleep spaces their creation times apart.
        for (int i = 1; i <= 22; i++) {
            call("add_question", "uid", "u2", "type", "2", "id", "qa2", "content", "第" + i + "条回答");
            Thread.sleep(3);
        }
        // commentNum from the server counts seeded answers as well, so the test need not know how
        // many the seed holds.
        int total = call("detail", "id", "qa2", "type", "1").getJSONObject("topic").getIntValue("commentNum");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QADetailActivity.class).putExtra("id", "qa2");
        QADetailActivity detail = Robolectric.buildActivity(QADetailActivity.class, intent).setup().get();
        // The first page holds exactly 20 answers, and row 0 is the picture header wrapped in a
        // ViewHolderBean, not an answer.
        waitFor(() -> answers(detail).size() == 20);
        assertTrue(((ViewHolderBean) detail.getAdapter().getItem(0)).getT() instanceof ImageListBean);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // Each poll scrolls far down to trigger the next page and then checks whether every answer
        // is listed; with 25 in all, a second page of 5 would end the wait.
        waitFor(() -> {
            list.scrollBy(0, 5000);
            return answers(detail).size() == total;
        });
        // The last row holds a seeded answer rather than any of the 22 added, so the newest
        // answers are listed first.
        assertEquals("多半是刹车片快到磨损极限，建议尽快到店检查。", answers(detail).get(total - 1).getAn().getContent());
    }

    @Test
    public void answerIsRefusedWithoutTextThenInsertedBeforeTheFirstAnswer() throws Exception {
        login();
        MainActivity main = start();
        // Opens qa1's detail through the panel manager rather than a list tap; opened() then
        // builds the started screen.
        PanelManager.Companion.getInstance().switchPanel(PanelInfo.ID_QA_DETAIL, "qa1");
        QADetailActivity detail = opened(main, QADetailActivity.class);
        waitFor(() -> !answers(detail).isEmpty());
        detail.findViewById(R.id.anser_image).performClick();
        // The answer button starts the form for a result; its request intent builds the form and
        // later carries the result back.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        AddBaseActivity add = Robolectric.buildActivity(AddBaseActivity.class, request.intent).setup().get();
        add.findViewById(R.id.add_save).performClick();
        assertEquals("请输入回答内容", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.content_tv)).setText("换机油时顺便换机油滤清器。");
        add.findViewById(R.id.add_save).performClick();
        waitFor(add::isFinishing);
        // Delivering the form's result code and intent by hand plays the return Android would
        // make; the new answer must then be at index 0 at once, before any reload.
        shadowOf(detail).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("换机油时顺便换机油滤清器。", answers(detail).get(0).getAn().getContent());
        waitFor(() -> texts(detail).contains("换机油时顺便换机油滤清器。"));
        // The server's detail reply contains the answer, so it was stored and not only inserted
        // into the list.
        assertTrue(call("detail", "id", "qa1", "type", "1").toString().contains("换机油时顺便换机油滤清器。"));
    }
}
