/*
 * Edits the profile from the Mine tab and binds a new phone, each for a freshly made user. Name,
 * sex and icon are changed through the profile's sub-screens, with activity results returned by
 * hand. Each change is checked both in LoginUtil.INSTANCE and in the server's copy from
 * serverUser. Phone binding is tried with a taken number, a wrong code, and then the right code
 * read from SMSSDK.getSentCode.
 */
package com.sylaza.driver.companion;

import static com.sylaza.driver.companion.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.sylaza.driver.companion.bean.User;
import com.sylaza.driver.companion.ui.activity.set.ChangePhoneActivity;
import com.sylaza.driver.companion.ui.activity.user.EditSingleProfileActivity;
import com.sylaza.driver.companion.ui.activity.user.MainActivity;
import com.sylaza.driver.companion.ui.activity.user.MyProfileActivity;
import com.sylaza.driver.companion.utils.LoginUtil;

import cn.smssdk.SMSSDK;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** My profile (name, sex, icon) and binding another phone, from the Mine tab. */
public class ProfileJobTest extends AppTestBase {

    private MyProfileActivity openProfile(MainActivity main) {
        // With a user logged in, the user area opens the profile rather than the login screen.
        tap(main, R.id.user_layout);
        return next(main, MyProfileActivity.class).get();
    }

    @Test
    public void profileShowsTheUserAndStoresNameSexAndIcon() {
        MainActivity main = mineTab();
        User user = newUser();
        String nick = user.getNick();
        // Changing the local nick first shows that the profile loads the name from the server
        // rather than from the cached user.
        LoginUtil.INSTANCE.getUser().setNick("旧名");
        MyProfileActivity profile = openProfile(main);
        assertTrue(texts(profile).contains(user.getAccount()));
        waitFor(() -> texts(profile).contains(nick));

        tap(profile, R.id.user_info_nick_tv);
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        EditSingleProfileActivity edit = Robolectric.buildActivity(EditSingleProfileActivity.class, started.intent).setup().get();
        type(edit, R.id.edit_input, "");
        tap(edit, "修改");
        toast("输入内容不能为空");
        type(edit, R.id.edit_input, "李雷");
        tap(edit, "修改");
        waitFor(() -> shadowOf(edit).getResultIntent() != null);
        // The result is set before the edit screen finishes; half a second of main looper time
        // lets the delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(edit.isFinishing());
        shadowOf(profile).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(texts(profile).contains("李雷"));

        tap(profile, R.id.user_info_sex_tv);
        tap(profile, "女");
        // Choosing 女 stores sex "2".
        waitFor(() -> "2".equals(LoginUtil.INSTANCE.getUser().getSex()));
        assertTrue(texts(profile).contains("女"));

        tap(profile, R.id.profile_icon_layout);
        started = shadowOf(profile).getNextStartedActivityForResult();
        ImageItem item = new ImageItem();
        item.path = "/sdcard/DCIM/me.jpg";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(profile).receiveResult(started.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        waitFor(() -> "file:///sdcard/DCIM/me.jpg".equals(LoginUtil.INSTANCE.getUser().getIcon()));

        // The server copy must hold all three changes, not only the local user.
        User held = serverUser(user.getId());
        assertEquals("李雷", held.getNick());
        assertEquals("2", held.getSex());
        assertEquals("file:///sdcard/DCIM/me.jpg", held.getIcon());
    }

    @Test
    public void bindsAnotherPhoneAndRefusesATakenOne() {
        MainActivity main = mineTab();
        User user = newUser();
        MyProfileActivity profile = openProfile(main);
        tap(profile, R.id.user_info_phone_tv);
        ActivityController<ChangePhoneActivity> controller = next(profile, ChangePhoneActivity.class);
        ChangePhoneActivity change = controller.get();
        assertTrue(texts(change).contains("修改手机"));

        type(change, R.id.phone_et, "13800000001");
        tap(change, R.id.get_validation_code_tv);
        // 13800000001 belongs to an existing account, so it is refused before any code is sent.
        toast("新手机号已被占用");

        String phone = newPhone();
        type(change, R.id.phone_et, phone);
        tap(change, R.id.get_validation_code_tv);
        toast("验证码已发送");
        String code = SMSSDK.getSentCode(phone);
        // Appending a digit makes the code wrong.
        type(change, R.id.validation_code_et, code + "9");
        tap(change, R.id.register_btn);
        toast("验证码错误");

        type(change, R.id.validation_code_et, code);
        tap(change, R.id.register_btn);
        toast("绑定成功");
        assertTrue(change.isFinishing());
        assertEquals(phone, LoginUtil.INSTANCE.getUser().getAccount());
        // The new phone must be saved both locally and on the server.
        assertEquals(phone, serverUser(user.getId()).getAccount());
        controller.destroy();
    }
}
