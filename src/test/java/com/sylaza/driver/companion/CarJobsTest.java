/*
 * Checks the car jobs against the replacement server: adding a car through the brand, series, year
 * and displacement pickers, the brand search, and letter-group sorting. It also covers my cars
 * with its default car, mileage and buy date, deleting the last car, pausing before the list
 * arrives, a car removed elsewhere, the maintenance log, and the car picker. Most tests sign in a
 * fresh user through the app's own requests, add cars directly on the server, and then start from
 * the main screen. Screens started along the way are built from the next started intent, so the
 * queue is drained before each click whose screen is opened. The tall screen qualifier keeps every
 * row laid out, so the text lookups can find them.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerViewDecorations;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylaza.driver.companion.adapter.PinyinComparator;
import com.sylaza.driver.companion.bean.BrandBean;
import com.sylaza.driver.companion.bean.CarBean;
import com.sylaza.driver.companion.bean.CommonListBean;
import com.sylaza.driver.companion.field.RequestCodeNew;
import com.sylaza.driver.companion.field.ResultCode;
import com.sylaza.driver.companion.net.RequestApiInfo;
import com.sylaza.driver.companion.net.resp.CarListResp;
import com.sylaza.driver.companion.ui.activity.base.CommonListActivity;
import com.sylaza.driver.companion.ui.activity.base.CommonListActivityKt;
import com.sylaza.driver.companion.ui.activity.car.BrandListActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.ui.activity.user.MyCarActivity;
import com.sylaza.driver.companion.ui.viewholder.VHType;
import com.sylaza.driver.companion.utils.DefaultCar;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9: adding a car, my cars, the default car, mileage, the maintenance log, the car picker. */
@Config(qualifiers = "w360dp-h900dp") // a tall screen shows every row
public class CarJobsTest extends CarHomeTestBase {

    /**
     * Arguments come in threes, class, year and displacement, each adding one car. For example
     * ("c3", "2018", "d5") sends one ADD_CAR request with clazz c3, year 2018 and displacement d5.
     */
    private static MainActivity mainAsNewUser(String... clazzYearDisplacements) {
        signOut();
        signInNewUser();
        for (int i = 0; i < clazzYearDisplacements.length; i += 3) {
            request(RequestApiInfo.ADD_CAR, "clazz", clazzYearDisplacements[i], "year", clazzYearDisplacements[i + 1],
                    "displacement", clazzYearDisplacements[i + 2]);
        }
        MainActivity main = AppStartTest.startMain();
        // With no cars the home card shows the add-car prompt; otherwise the test waits for the
        // my-car label.
        waitFor(() -> texts(main).contains(clazzYearDisplacements.length == 0 ? "+ 添加爱车，获取专属保养方案" : "我的爱车 ›"));
        return main;
    }

    /**
     * Reads the cars back from the server, so the tests check what was stored and not just what is
     * shown.
     */
    private static List<CarBean> serverCars() {
        CarListResp r = request(RequestApiInfo.MY_CAR_LIST);
        return r.getCars();
    }

    private static BrandListActivity brandListFromHome(MainActivity main) {
        // Intents left over from startMain are dropped, so open() gets the brand list started by
        // this click.
        drainStarted();
        main.findViewById(R.id.none_car_layout).performClick();
        // The brand list is ready once a brand from the server, 本田, is shown.
        BrandListActivity brands = open(BrandListActivity.class);
        waitFor(() -> texts(brands).contains("本田"));
        return brands;
    }

    @Test
    public void addCarFromTheHomeCardThroughBrandSeriesYearAndDisplacement() {
        MainActivity main = mainAsNewUser();
        BrandListActivity brands = brandListFromHome(main);
        List<String> shown = texts(brands);
        // hot cars first, then the brands by pinyin letter: B 本田, D 大众, F 丰田
        assertTrue(shown.indexOf("大众") < shown.indexOf("本田"));
        assertTrue(shown.indexOf("本田") < shown.lastIndexOf("大众") && shown.lastIndexOf("大众") < shown.lastIndexOf("丰田"));
        RecyclerView list = (RecyclerView) brands.findViewById(R.id.recycler_view);
        // Exactly one item decoration is attached to the brand list.
        assertEquals(1, RecyclerViewDecorations.getItemDecorationCount(list));
        // the side bar jumps to the letter: a recording layout manager sees the jump
        int[] jumped = {-1};
        // The subclass records the position it is asked to scroll to and still scrolls as usual.
        list.setLayoutManager(new LinearLayoutManager(brands) {
            public void scrollToPositionWithOffset(int position, int offset) { jumped[0] = position; super.scrollToPositionWithOffset(position, offset); }
        });
        View bar = brands.findViewById(R.id.side_bar);
        // The touch lands in the middle of the seventh of 28 equal bands of the side bar: with a
        // height of 560, 560 / 28 × 6.5 = 130.
        float letterF = bar.getHeight() / 28f * 6.5f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, letterF, 0));
        // That band must make the list jump to position 4.
        assertEquals(4, jumped[0]);
        waitFor(() -> texts(brands).contains("大众"));

        // The lookup returns the first match in layout order, which is the hot-car slot and not
        // the row under D.
        tap(brands, "大众"); // the hot-car slot
        CommonListActivity series = open(CommonListActivity.class);
        assertTrue(texts(series).contains("帕萨特"));
        tap(series, "朗逸");
        CommonListActivity years = open(CommonListActivity.class);
        waitFor(() -> texts(years).contains("2017"));
        tap(years, "2017");
        // Finishing the 2017 displacement screen stands for going back, so 2018 can be picked from
        // the same year list.
        open(CommonListActivity.class).finish(); // back from the 2017 displacements
        tap(years, "2018");
        CommonListActivity volumes = open(CommonListActivity.class);
        assertTrue(texts(volumes).toString(), texts(volumes).contains("大众-朗逸-2018"));
        tap(volumes, "1.5L");
        // Choosing a displacement finishes that screen and starts my cars.
        waitFor(volumes::isFinishing);
        Intent toMyCar = nextStarted();
        assertEquals(MyCarActivity.class.getName(), toMyCar.getComponent().getClassName());

        // FINISH_LAST_PAGE closes the picker pages one after another
        shadowOf(years).receiveResult(volumes.getIntent(), ResultCode.FINISH_LAST_PAGE.getCode(), null);
        assertTrue(years.isFinishing());
        shadowOf(series).receiveResult(years.getIntent(), ResultCode.FINISH_LAST_PAGE.getCode(), null);
        assertTrue(series.isFinishing());
        shadowOf(brands).receiveResult(series.getIntent(), ResultCode.FINISH_LAST_PAGE.getCode(), null);
        assertTrue(brands.isFinishing());

        // My cars is built from the intent the displacement screen started, so it lists the car
        // just added.
        MyCarActivity myCars = Robolectric.buildActivity(MyCarActivity.class, toMyCar).setup().get();
        waitFor(() -> texts(myCars).contains("大众 朗逸 2018款"));
        assertTrue(texts(myCars).contains("1.5L"));
        // The main screen updates its car card too, and the add-car prompt is no longer shown.
        waitFor(() -> texts(main).contains("大众 朗逸 2018款"));
        assertFalse(main.findViewById(R.id.none_car_layout).isShown());
    }

    @Test
    public void brandSearchFiltersOnBrandFactoryAndSeries() {
        // Signed out, the home card shows the add-car row.
        signOut();
        MainActivity main = AppStartTest.startMain();
        waitFor(() -> main.findViewById(R.id.none_car_layout).isShown());
        BrandListActivity brands = brandListFromHome(main);
        EditText search = (EditText) brands.findViewById(R.id.search_et);

        // The search matches the brand name, then the factory, then the series. Each step checks
        // that one result appears and an earlier one is gone.
        search.setText("丰田"); // brand
        waitFor(() -> texts(brands).contains("丰田 卡罗拉"));
        assertFalse(texts(brands).contains("本田"));
        search.setText("广汽"); // factory
        waitFor(() -> texts(brands).contains("本田 雅阁"));
        assertFalse(texts(brands).contains("丰田 卡罗拉"));
        search.setText("帕萨特"); // series
        waitFor(() -> texts(brands).contains("大众 帕萨特"));
        assertFalse(texts(brands).contains("大众 朗逸"));

        drainStarted();
        // A series found by search opens its year list directly, with the brand and series shown
        // as its title.
        tap(brands, "大众 帕萨特"); // a found series goes straight to its years
        CommonListActivity years = open(CommonListActivity.class);
        waitFor(() -> texts(years).contains("2018"));
        assertTrue(texts(years).contains("大众-帕萨特"));

        // Clearing the search brings back the full list and leaves a single decoration, not a
        // second one.
        search.setText("");
        waitFor(() -> texts(brands).contains("本田"));
        assertEquals(1, RecyclerViewDecorations.getItemDecorationCount((RecyclerView) brands.findViewById(R.id.recycler_view)));
    }

    @Test
    public void brandsOfOneLetterGroupSortAsEqual() {
        BrandBean first = new BrandBean();
        first.setLetters("#");
        BrandBean second = new BrandBean();
        second.setLetters("#");
        // Two brands whose letters are both "#" must compare as 0.
        assertEquals(0, new PinyinComparator().compare(first, second));
    }

    @Test
    public void myCarsSetsTheDefaultAndSavesMileageAndBuyDate() throws InterruptedException {
        // Two cars are added; the first one is the default and is shown on the home card.
        MainActivity main = mainAsNewUser("c3", "2018", "d5", "c4", "2018", "d6");
        assertTrue(texts(main).contains("丰田 卡罗拉 2018款"));
        drainStarted();
        main.findViewById(R.id.my_car_layout).performClick();
        ActivityController<MyCarActivity> controller = Robolectric.buildActivity(MyCarActivity.class, nextStarted()).setup();
        MyCarActivity myCars = controller.get();
        waitFor(() -> texts(myCars).contains("本田 雅阁 2018款"));
        ViewPager pager = (ViewPager) myCars.findViewById(R.id.view_pager);
        // My cars opens on the default car's page, which is page 0.
        assertEquals(0, pager.getCurrentItem()); // the default car's page

        pager.setCurrentItem(1);
        waitFor(() -> texts(myCars).contains("1.5T"));
        // Making the second car the default updates the home card and the DefaultCar instance.
        myCars.findViewById(R.id.default_tv).performClick();
        waitFor(() -> texts(main).contains("本田 雅阁 2018款"));
        assertEquals("本田 雅阁", new DefaultCar().getInstance().getCarBean().getName());
        pager.setCurrentItem(0);
        // Leaving the page and coming back redraws it, and the default label then shows the main
        // color.
        pager.setCurrentItem(1); // back on the new default car's page
        assertEquals(myCars.getResources().getColor(R.color.main_color), ((TextView) myCars.findViewById(R.id.default_tv)).getCurrentTextColor());

        EditText travel = (EditText) myCars.findViewById(R.id.travel);
        // Only the last of the three quick edits, 12345, is expected to reach the server.
        travel.setText("1");
        travel.setText("12");
        travel.setText("12345");
        // Both a real half second and 600 ms of looper time pass after the last keystroke before
        // the date is picked.
        Thread.sleep(500); // real time passes too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // typing has paused
        myCars.findViewById(R.id.buy_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the stored date is 2019-05-01.
        picker.updateDate(2019, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2019-05-01".equals(serverCars().get(1).getBuyTime()));
        assertEquals(Integer.valueOf(12345), serverCars().get(1).getTravel());
        assertTrue(serverCars().get(1).getDef());
        // After the switch only the second car is the default.
        assertFalse(serverCars().get(0).getDef());

        travel.setText("23456");
        Thread.sleep(500); // real time passes too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Pausing the screen right after an edit must still store it, as the wait below shows.
        controller.pause();
        waitFor(() -> Integer.valueOf(23456).equals(serverCars().get(1).getTravel()));

        // Nothing is pending when the user swipes back: the next edit is still the shown car's.
        controller.resume();
        // After the resume, the edit on page 0 must go to the first car and leave the second car's
        // 23456 alone.
        pager.setCurrentItem(0);
        travel.setText("34567");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        controller.pause();
        waitFor(() -> Integer.valueOf(34567).equals(serverCars().get(0).getTravel()));
        assertEquals(Integer.valueOf(23456), serverCars().get(1).getTravel());
    }

    @Test
    public void deletingTheLastCarClearsTheDefault() {
        MainActivity main = mainAsNewUser("c3", "2018", "d5");
        drainStarted();
        main.findViewById(R.id.my_car_layout).performClick();
        MyCarActivity myCars = open(MyCarActivity.class);
        waitFor(() -> texts(myCars).contains("丰田 卡罗拉 2018款"));
        // Deleting asks for confirmation first; confirming the last car finishes the screen with
        // REFRESH.
        myCars.findViewById(R.id.delete_tv).performClick();
        tap(myCars, "确定");
        waitFor(myCars::isFinishing);
        assertEquals(ResultCode.REFRESH.getCode(), shadowOf(myCars).getResultCode());
        // With no car left, the default is cleared and the home card goes back to the add-car row.
        assertNull(new DefaultCar().getInstance().getCarBean());
        assertTrue(main.findViewById(R.id.none_car_layout).isShown());
        assertTrue(serverCars().isEmpty());
    }

    @Test
    public void pausingMyCarsBeforeItsListArrivesSendsNothing() {
        MainActivity main = mainAsNewUser("c3", "2018", "d5");
        drainStarted();
        main.findViewById(R.id.my_car_layout).performClick();
        ActivityController<MyCarActivity> controller = Robolectric.buildActivity(MyCarActivity.class, nextStarted()).setup();
        // The screen is paused, stopped and destroyed before MY_CAR_LIST answers; the server must
        // still hold its one car.
        controller.pause().stop().destroy(); // before MY_CAR_LIST answered
        assertEquals(1, serverCars().size());
    }

    @Test
    public void myCarsWithItsLastCarGoneElsewhereOpensNothing() {
        MainActivity main = mainAsNewUser("c3", "2018", "d5");
        // The car is deleted on the server directly, so the screen opens on an empty list.
        request(RequestApiInfo.DELETE_CAR, "id", serverCars().get(0).getId()); // e.g. from another phone
        drainStarted();
        main.findViewById(R.id.my_car_layout).performClick();
        MyCarActivity myCars = open(MyCarActivity.class);
        // The loading dialog going away marks that the empty list has arrived.
        waitFor(() -> !myCars.loadingDialogIsShowing()); // the empty list arrived
        myCars.findViewById(R.id.default_tv).performClick();
        myCars.findViewById(R.id.maintenance_log).performClick();
        // With no car shown, neither the default button nor the log button may start a screen.
        assertNull(shadowOf(myCars.getApplication()).getNextStartedActivity());
    }

    @Test
    public void maintenanceLogListsTheCarsDoneUpkeeps() {
        signOut();
        // The seed user already has a car with a done upkeep at 35000 km.
        signInSeedUser();
        MainActivity main = AppStartTest.startMain();
        waitFor(() -> texts(main).contains("大众 朗逸 2018款"));
        drainStarted();
        main.findViewById(R.id.my_car_layout).performClick();
        MyCarActivity myCars = open(MyCarActivity.class);
        waitFor(() -> texts(myCars).contains("35000"));
        drainStarted();
        myCars.findViewById(R.id.maintenance_log).performClick();
        CommonListActivity log = open(CommonListActivity.class);
        // The log lists that upkeep by mileage under the log title.
        waitFor(() -> texts(log).contains("(35000)KM"));
        assertTrue(texts(log).contains("实际里程35000km"));
        assertTrue(texts(log).contains("保养记录"));
    }

    @Test
    public void carPickerReturnsTheChosenCar() {
        MainActivity main = mainAsNewUser("c3", "2018", "d5", "c4", "2018", "d6");
        drainStarted();
        // The picker is opened straight through startCommonList with the SELECT_CAR request code,
        // listing MY_CAR_LIST rows.
        CommonListActivityKt.startCommonList(new CommonListBean("更换车辆", null, RequestApiInfo.MY_CAR_LIST,
                new VHType[]{VHType.VH_SELECT_CAR}, null), RequestCodeNew.SELECT_CAR.getCode(), new android.os.Bundle());
        CommonListActivity picker = open(CommonListActivity.class);
        waitFor(() -> texts(picker).contains("本田 雅阁 2018款"));
        tap(picker, "本田 雅阁 2018款");
        // Tapping a car finishes the picker at once, with the request code as the result code and
        // the chosen car in the "bean" extra.
        assertTrue(picker.isFinishing());
        assertEquals(RequestCodeNew.SELECT_CAR.getCode(), shadowOf(picker).getResultCode());
        assertEquals("本田 雅阁", ((CarBean) shadowOf(picker).getResultIntent().getSerializableExtra("bean")).getName());
    }
}
