/*
 * Takes a finished order from its detail screen to the comment form, then rates it and writes a
 * comment. Backing out with input must ask first. After saving, the REFRESH result goes back to
 * the detail, and the stored comment is opened and checked.
 */
package com.sylaza.driver.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.sylaza.driver.companion.field.ResultCode;
import com.sylaza.driver.companion.ui.activity.business.AddBaseActivity;
import com.sylaza.driver.companion.ui.activity.order.OrderCommentActivity;
import com.sylaza.driver.companion.ui.activity.order.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Commenting on a finished order from its detail, then viewing the comment. */
public class OrderCommentTest extends OrdersTestBase {

    @Test
    public void aCommentIsStoredAndShown() {
        login();
        OrderDetailActivity detail = openOrder(R.id.order_layout_4, "¥493");
        // For this finished, uncommented order, the pay_button slot starts the comment form.
        click(detail, R.id.pay_button);
        Intent started = started(detail);
        AddBaseActivity form = Robolectric.buildActivity(AddBaseActivity.class, started).setup().get();
        ((RatingBar) form.findViewById(R.id.store_star_bar)).setRating(4);
        ((EditText) form.findViewById(R.id.content_tv)).setText("师傅很专业，保养很细致");

        // Leaving with input asks first; staying keeps the form.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The latest dialog is the exit confirmation raised by the back key.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出？", shadowOf(ask).getMessage().toString());
        // The neutral button is the choice to stay, so the form must not finish.
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertFalse(form.isFinishing());

        click(form, R.id.add_save);
        waitFor(form::isFinishing);
        assertEquals(ResultCode.REFRESH.getCode(), shadowOf(form).getResultCode());
        // Returning REFRESH by hand makes the detail reload, which swaps its button for the
        // view-comment one.
        shadowOf(detail).receiveResult(started, ResultCode.REFRESH.getCode(), null);
        assertTrue(texts(detail).contains("查看评价"));

        click(detail, R.id.button2);
        OrderCommentActivity comment = next(detail);
        waitFor(() -> texts(comment).contains("师傅很专业，保养很细致"));
        // The rating of 4 shows as "4分".
        assertTrue(texts(comment).toString(), texts(comment).contains("4分"));
    }
}
