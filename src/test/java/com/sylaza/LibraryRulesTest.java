/*
 * Robolectric tests of library behaviour that the app's screens depend on: the list adapter's
 * choice of holder, paging on scroll, object lists stored in preferences, text helpers,
 * attribute-driven views and image placeholders. Each test builds its views or objects directly
 * and checks the outcome through public calls.
 */
package com.sylaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaza.adapter.BaseListAdapter;
import com.sylaza.adapter.BaseVHType;
import com.sylaza.base.recyclerview.DefaultViewHolder;
import com.sylaza.base.recyclerview.EndlessRecyclerOnScrollListener;
import com.sylaza.bean.ViewHolderBean;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.adapter.BaseViewHolder;
import com.sylaza.driver.companion.bean.HistoryBean;
import com.sylaza.driver.companion.ui.viewholder.VHType;
import com.sylaza.mvp.view.SwipeV;
import com.sylaza.ui.SquareRelativeLayout;
import com.sylaza.ui.largeimage.ProgressLargeImage;
import com.sylaza.ui.view.LeftRightTextView;
import com.sylaza.util.ImageUtils;
import com.sylaza.util.UtilKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the list screens and forms rest on, through the library's own classes. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    @Test
    public void adapterPicksTheHolderOfABeansViewTypeAndTheDefaultForAnUnknownOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set so that holder layouts inflated from this activity take the app's
        // styles.
        activity.setTheme(R.style.AppTheme);
        BaseListAdapter adapter = new BaseListAdapter(activity) {
            @Override
            protected ArrayList<BaseVHType> getEnabledVHTypes() {
                // Only the string holder type is enabled, so any other item falls to the default
                // holder.
                return new ArrayList<BaseVHType>(Arrays.asList(VHType.VH_STRING));
            }
        };
        adapter.addData(new ViewHolderBean(VHType.VH_STRING, "上午 09:00", true), null);
        // A plain string carries no view type, which gives the second item the unknown-type case.
        adapter.addData("no view type", null);
        FrameLayout parent = new FrameLayout(activity);

        BaseViewHolder<Object> typed = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(typed, 0);
        assertFalse(typed instanceof DefaultViewHolder);
        // The bound text must come from the bean's value.
        assertTrue(((TextView) typed.itemView.findViewById(R.id.text_view)).getText().toString().contains("09:00"));

        assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) instanceof DefaultViewHolder);
    }

    @Test
    public void loadMoreAsksForTheNextPageOnlyAfterTheListGrew() {
        Context context = RuntimeEnvironment.getApplication();
        // One-element arrays act as mutable state that the anonymous manager reads, since captured
        // locals must be effectively final.
        int[] total = {20};
        int[] last = {18};
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public int getItemCount() {
                return total[0];
            }

            @Override
            public int findLastVisibleItemPosition() {
                return last[0];
            }
        };
        ArrayList<Integer> pages = new ArrayList<>();
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(manager, null) {
            @Override
            public void onLoadMore(int page) {
                pages.add(page);
            }
        };
        RecyclerView list = new RecyclerView(context);

        // Two scrolls with 20 items and item 18 visible: the first asks for page 2, and the second
        // must not ask again while the count is unchanged.
        listener.onScrolled(list, 0, 30);
        listener.onScrolled(list, 0, 30);
        assertEquals(Arrays.asList(2), pages);

        // Once the list has grown to 40 and its end is visible, the next page, 3, is requested.
        total[0] = 40;
        last[0] = 39;
        listener.onScrolled(list, 0, 30);
        assertEquals(Arrays.asList(2, 3), pages);
    }

    @Test
    public void preferencesKeepObjectListsAcrossARoundTrip() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("t", Context.MODE_PRIVATE);
        HistoryBean first = new HistoryBean();
        first.setKey("机油");
        HistoryBean second = new HistoryBean();
        // The commas and semicolon in this value check that stored entries keep separator
        // characters intact.
        second.setKey("轮胎, 刹车;");
        UtilKt.saveObjectsIn(sp, "h", Arrays.<Serializable>asList(first, second));

        ArrayList<HistoryBean> read = UtilKt.getObjectsOf(sp, "h");
        assertEquals("机油", read.get(0).getKey());
        assertEquals("轮胎, 刹车;", read.get(1).getKey());
        UtilKt.removeByKeyIn(sp, "h");
        // After removal the key reads back as null, not as an empty list.
        assertNull(UtilKt.getObjectsOf(sp, "h"));
    }

    @Test
    public void textHelpersMaskPhonesBlankZeroAndSkipEmptyValues() {
        // Eleven digits keep the first three and the last four, with four stars between; the
        // seven-digit number comes back unchanged.
        assertEquals("138****5678", UtilKt.subPhone("13812345678"));
        assertEquals("1234567", UtilKt.subPhone("1234567"));

        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // A text of "0" shows as blank, while other numbers show as given.
        UtilKt.setText(view, "0");
        assertEquals("", view.getText().toString());
        UtilKt.setText(view, "12");
        assertEquals("12", view.getText().toString());

        HashMap<String, String> map = new HashMap<>();
        // Empty and null values are skipped, so only key "c" is stored.
        UtilKt.putNotEmpty(map, "a", "");
        UtilKt.putNotEmpty(map, "b", null);
        UtilKt.putNotEmpty(map, "c", "x");
        assertEquals(1, map.size());
        assertEquals("x", map.get("c"));
    }

    @Test
    public void viewsFollowTheirAttributesAndSettings() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int width = MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY);
        // Without the attribute the layout keeps the exact 100 by 50 measure.
        SquareRelativeLayout plain = new SquareRelativeLayout(activity, Robolectric.buildAttributeSet().build());
        plain.measure(width, height);
        assertEquals(100, plain.getMeasuredWidth());
        assertEquals(50, plain.getMeasuredHeight());
        SquareRelativeLayout square = new SquareRelativeLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.width_equal_height, "true").build());
        square.measure(width, height);
        // With width_equal_height the width drops to the height, the smaller side.
        assertEquals(50, square.getMeasuredWidth());

        // the trailing arrow follows its own flag, not the bottom padding
        assertEquals(3, new LeftRightTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.bill_custom_show_arrow, "true").build()).getChildCount());
        // Bottom padding alone leaves two children, one fewer than with the arrow flag.
        assertEquals(2, new LeftRightTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.bill_custom_bottom_padding, "14dp").build()).getChildCount());

        ProgressLargeImage large = new ProgressLargeImage(activity);
        large.getMyLargeImageView();
        large.setEnableZoom(true);
        // Enabling zoom leaves the inner large image view enabled.
        assertTrue(large.getMyLargeImageView().isEnabled());

        SwipeRefreshLayout swipe = new SwipeRefreshLayout(activity);
        // The refresh layout carries the id that SwipeV is expected to look up inside the page it
        // is given.
        swipe.setId(R.id.list_material_style_ptr_frame);
        FrameLayout page = new FrameLayout(activity);
        page.addView(swipe);
        // Disabling through SwipeV must reach the refresh layout itself.
        new SwipeV(page).setEnable(false, null, byUser -> { });
        assertFalse(swipe.isEnabled());
    }

    @Test
    public void anImageShowsItsPlaceholderInPlaceOfTheOldOneWhileItLoads() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ColorDrawable old = new ColorDrawable(0xffff0000);
        view.setImageDrawable(old);
        // Port 1 on the local address cannot serve the image, so the load never completes and only
        // the placeholder can be present.
        ImageUtils.loadImage(view.getContext(), "http://127.0.0.1:1/none.png", view);
        assertNotNull(view.getDrawable());
        // The old drawable must be replaced, not left in place while the load runs.
        assertNotSame(old, view.getDrawable());
    }
}
