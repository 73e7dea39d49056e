/*
 * Covers the news and Q&A list screens. On the Q&A tab, questions are listed per category and the
 * tab switches to news. The home news button opens NewsQATabActivity, where an article is
 * collected and then opened in the web view. Search shows questions and articles each in their own
 * row layout, and the recommend screen leads on to the Q&A pane. Every check compares against
 * seeded titles, so each test first waits for a known title to appear.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.common.panel.PanelManager;
import com.sylaza.driver.companion.ui.activity.qa.NewsQATabActivity;
import com.sylaza.driver.companion.ui.activity.qa.QANewsRecommendActivity;
import com.sylaza.driver.companion.ui.activity.qa.QADetailActivity;
import com.sylaza.driver.companion.ui.activity.qa.SearchQAActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.webview.CommonWebViewActivity;

import org.junit.Test;

/** The 问答 tab, NewsQATabActivity (home 资讯问答), articles, search and the recommend screen. */
public class QATabTest extends QATestBase {

    @Test
    public void qaTabListsQuestionsPerCategoryAndSwitchesToNews() {
        MainActivity main = start();
        tab(main, 2);
        waitFor(() -> texts(main).contains("机油多久换一次合适？"));
        // The tall screen set in QATestBase lets all these texts be present together without
        // scrolling.
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("保养", "维修", "提问", "刹车有异响怎么办？")));
        find(main, "资讯").performClick();
        waitFor(() -> texts(main).contains("夏季用车：空调滤清器多久换一次"));
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("用车", "行业", "新能源车保养与燃油车有何不同")));
        // After the switch, the ask button and the question titles are no longer among the
        // screen's texts, so the news page replaces the Q&A list.
        assertFalse(texts(main).contains("提问"));
        assertFalse(texts(main).contains("机油多久换一次合适？"));
    }

    @Test
    public void homeNewsButtonOpensAnArticleThatCanBeCollected() throws Exception {
        login();
        MainActivity main = start();
        // The home buttons may not exist right after start, so the test waits for big_btn_4.
        waitFor(() -> main.findViewById(R.id.big_btn_4) != null);
        main.findViewById(R.id.big_btn_4).performClick();
        NewsQATabActivity tabs = opened(main, NewsQATabActivity.class);
        waitFor(() -> texts(tabs).contains("长途自驾前要检查的五个地方"));
        // Opened from the home button, the screen shows no ask button; opened from the recommend
        // screen, it does.
        assertFalse(texts(tabs).contains("提问"));

        // The row is the news_root ancestor of the title, so the collect button and the click
        // belong to that article.
        View article = row(tabs, "长途自驾前要检查的五个地方", R.id.news_root);
        article.findViewById(R.id.news_collect).performClick();
        waitFor(() -> texts(article).contains("已收藏"));
        // Type 2 lists the user's collected articles.
        assertTrue(call("collection_list", "type", "2", "uid", "u1").toString().contains("长途自驾前要检查的五个地方"));

        article.performClick();
        CommonWebViewActivity page = opened(tabs, CommonWebViewActivity.class);
        // The article opens in the common web view at mobileUrl followed by /article/ and the
        // article's id a2.
        assertEquals(App.mobileUrl + "/article/a2", shadowOf((WebView) page.findViewById(R.id.wv_common_webview_webview)).getLastLoadedUrl());
    }

    @Test
    public void searchShowsQuestionsAndArticlesInTheirRows() {
        MainActivity main = start();
        tab(main, 2);
        waitFor(() -> main.findViewById(R.id.ly_header_bar_title_wrap) != null);
        // The search icon is the iv_title_bar_right view inside the header's title wrap.
        main.findViewById(R.id.ly_header_bar_title_wrap).findViewById(R.id.iv_title_bar_right).performClick();
        SearchQAActivity search = opened(main, SearchQAActivity.class);
        EditText key = (EditText) search.findViewById(R.id.search_et);
        key.setText("刹车");
        // Only a key-down Enter event is dispatched to submit the search.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> texts(search).contains("长途自驾前要检查的五个地方"));
        // Questions render with qa_title and articles with news_title, so each result uses its own
        // row layout; the oil question does not match the key and is absent.
        assertEquals(R.id.qa_title, find(search, "刹车有异响怎么办？").getId());
        assertEquals(R.id.news_title, find(search, "长途自驾前要检查的五个地方").getId());
        assertFalse(texts(search).contains("机油多久换一次合适？"));
        row(search, "刹车有异响怎么办？", R.id.qa_root).performClick();
        QADetailActivity detail = opened(search, QADetailActivity.class);
        waitFor(() -> texts(detail).contains("低速刹车时有吱吱声。"));
    }

    @Test
    public void recommendScreenShowsQuestionsAndArticlesAndOpensTheQaPane() {
        MainActivity main = start();
        // Switching to ID_RECOMMEND makes the main screen start the recommend screen.
        PanelManager.Companion.getInstance().switchPanel(PanelInfo.ID_RECOMMEND);
        QANewsRecommendActivity recommend = opened(main, QANewsRecommendActivity.class);
        waitFor(() -> texts(recommend).contains("机油多久换一次合适？"));
        assertTrue(texts(recommend).contains("夏季用车：空调滤清器多久换一次"));
        recommend.findViewById(R.id.more_qa).performClick();
        NewsQATabActivity tabs = opened(recommend, NewsQATabActivity.class);
        waitFor(() -> texts(tabs).contains("机油多久换一次合适？"));
        // Reached through more_qa, the tab screen offers the ask button, unlike when opened from
        // home.
        assertTrue(texts(tabs).contains("提问"));
    }
}
