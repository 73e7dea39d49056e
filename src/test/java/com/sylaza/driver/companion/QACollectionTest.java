/*
 * Checks that the Mine tab's collection center lists a store, an article and a question on its
 * three pages, after they are collected straight through the server as user u1.
 */
package com.sylaza.driver.companion;

import com.sylaza.driver.companion.ui.activity.set.BaseTabActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;

import org.junit.Test;

/** The Mine tab's 收藏中心: stores, news and questions the user collected (COLLECTION_LIST). */
public class QACollectionTest extends QATestBase {

    @Test
    public void collectionCenterListsCollectedStoresNewsAndQuestions() throws Exception {
        login();
        // Type 1 collects the store st2; type 2 is used for both the article a3 and the question
        // qa3.
        call("collect", "uid", "u1", "type", "1", "id", "st2", "collect", "1");
        call("collect", "uid", "u1", "type", "2", "id", "a3", "collect", "1");
        call("collect", "uid", "u1", "type", "2", "id", "qa3", "collect", "1");
        MainActivity main = start();
        tab(main, 3);
        // The entry view is waited for, because the tab's content may not exist yet right after
        // the tab is tapped.
        waitFor(() -> main.findViewById(R.id.car_info_layout_23) != null);
        main.findViewById(R.id.car_info_layout_23).performClick();
        BaseTabActivity center = opened(main, BaseTabActivity.class);
        // The stores page shows first; each other page is reached by tapping its label and waiting
        // for its row.
        waitFor(() -> texts(center).contains("河南岸快修店"));
        find(center, "资讯").performClick();
        waitFor(() -> texts(center).contains("新能源车保养与燃油车有何不同"));
        find(center, "问答").performClick();
        waitFor(() -> texts(center).contains("发动机故障灯亮了还能开吗？"));
    }
}
