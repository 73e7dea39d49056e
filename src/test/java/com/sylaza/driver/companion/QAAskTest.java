/*
 * Drives asking a question from the Q&A tab end to end. The ask form refuses a save without a
 * title, then a save without content. It then accepts a picture through the image picker's result
 * and finishes once saved. The test then asks the server directly, through call, whether the
 * question was stored in category q1 with one image. Last, it fires the category page's refresh
 * listener so the new question appears in the tab's list.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.sylaza.driver.companion.ui.activity.business.AddBaseActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Asking a question from the 问答 tab. */
public class QAAskTest extends QATestBase {

    @Test
    public void askIsRefusedWithoutTextThenStoredWithItsPictureAndListed() throws Exception {
        login();
        MainActivity main = start();
        tab(main, 2);
        // Waiting for a seeded question's title makes sure the tab's list has loaded before the
        // ask button is looked up.
        waitFor(() -> texts(main).contains("机油多久换一次合适？"));
        find(main, "提问").performClick();
        AddBaseActivity add = opened(main, AddBaseActivity.class);
        // The 保养 category is chosen here; the stored question is later expected under category q1.
        find(add, "保养").performClick();
        // With both fields empty the save is refused with the title prompt, and with only a title
        // it is refused with the content prompt, so the title is checked first.
        add.findViewById(R.id.add_save).performClick();
        assertEquals("请输入提问标题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.title_tv)).setText("机油颜色发黑要换吗？");
        add.findViewById(R.id.add_save).performClick();
        assertEquals("请输入提问内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.content_tv)).setText("才跑了三千公里。");

        // The "+" tile starts the picker for a result; the pending request is kept so its intent
        // can be answered.
        find(add, "+").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // A one-byte temporary file gives the picked item a path to an existing file.
        File picture = File.createTempFile("oil", ".png");
        Files.write(picture.toPath(), new byte[]{1});
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        item.width = 64;
        item.height = 48;
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Replays the picker's reply, RESULT_CODE_ITEMS with the one-item list under
        // EXTRA_RESULT_ITEMS, as the image picker returns a selection.
        shadowOf(add).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        add.findViewById(R.id.add_save).performClick();
        // The form finishing is what shows the save went through.
        waitFor(add::isFinishing);

        // The first topic of a search by the exact new title is taken as the new question.
        JSONObject stored = call("search_qa", "key", "机油颜色发黑要换吗？").getJSONArray("topics").getJSONObject(0);
        assertEquals("q1", stored.getJSONObject("qu").getString("category"));
        assertEquals(1, stored.getJSONObject("qu").getJSONArray("imgs").size());

        // Pulling the 保养 page down lists it.
        View page = find(main, "机油多久换一次合适？");
        while (!(page instanceof SwipeRefreshLayout)) page = (View) page.getParent();
        // mListener is a private field of SwipeRefreshLayout; reading it by reflection lets the
        // test call onRefresh directly, without a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page)).onRefresh();
        waitFor(() -> texts(main).contains("机油颜色发黑要换吗？"));
    }
}
