/*
 * Builds and shows DialogPlus dialogs with the app's animations and styles. The dialogs are a bare
 * content-view dialog, a two-button title and message dialog, and a tappable string list. Each
 * helper calls show() before returning the dialog, so callers receive a dialog that is already
 * visible and can dismiss it later. Button taps on the title and message dialog reach callers
 * through DialogOnclick as a true or false flag.
 */
package com.sylaza.driver.companion.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sylaza.driver.companion.R;
import com.sylaza.util.ScreenUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;

import static com.sylaza.util.UtilKt.setTextWithVisible;

public class DialogUtil {

    /**
     * Wraps a caller-built view. Clicks inside it go to the given listener, and pressing back
     * dismisses the dialog.
     */
    public static DialogPlus showOnlyContentDialog(Context context, View contentView, int gravity, boolean expanded, OnClickListener onClickListener) {
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(contentView))
                .setInAnimation(R.anim.app_down2up_in)
                .setOutAnimation(R.anim.app_up2down_out)
                .setGravity(gravity)
                .setExpanded(expanded)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .setOnClickListener(onClickListener)
                .setCancelable(true)
                .create();
        dialog.show();
        return dialog;
    }

    public static DialogPlus showOKDialog(Context context, String title, String message, DialogOnclick dialogOnclick) {
        // Passes -1 for both colour ids. The colour checks below skip any id that is not positive,
        // so both buttons keep the layout's colours.
        return showCenterDialog(context, title, message, "取消", -1, "确定", -1, Gravity.CENTER, dialogOnclick);
    }

    public static DialogPlus showCenterDialog(Context context, String title, String message, String leftText, int leftTextColorId, String rightText, int rightTextColorId, int gravity, DialogOnclick dialogOnclick) {
        // Same dialog with backCanDismiss set to true.
        return showCenterDialog(context, title, message, leftText, leftTextColorId, rightText, rightTextColorId, gravity, dialogOnclick, true);
    }

    /**
     * Returns null without showing anything when context is null. backCanDismiss controls whether
     * touches outside the dialog cancel it.
     */
    public static DialogPlus showCenterDialog(Context context, String title, String message, String leftText, int leftTextColorId, String rightText, int rightTextColorId, int gravity, DialogOnclick dialogOnclick, boolean backCanDismiss) {
        if (context == null) {
            return null;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inflateView = layoutInflater.inflate(R.layout.dialog_title_message, null, false);
        TextView titleTextView = (TextView) inflateView.findViewById(R.id.title_tv);
        TextView messageTextView = (TextView) inflateView.findViewById(R.id.content_tv);
        TextView leftButton = (TextView) inflateView.findViewById(R.id.cancel_tv);
        TextView rightButton = (TextView) inflateView.findViewById(R.id.confirm_tv);
        View centerLine = inflateView.findViewById(R.id.center_line);
        // An empty label hides that button. The divider is hidden too, because it only makes sense
        // between two visible buttons.
        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
            centerLine.setVisibility(View.GONE);
        } else {
            // Only a positive resource id is applied. Zero or -1 keeps the colour from the layout.
            if (leftTextColorId > 0) {
                leftButton.setTextColor(context.getResources().getColor(leftTextColorId));
            }
            leftButton.setText(leftText);
            leftButton.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
            centerLine.setVisibility(View.GONE);
        } else {
            if (rightTextColorId > 0) {
                rightButton.setTextColor(context.getResources().getColor(rightTextColorId));
            }

            rightButton.setText(rightText);
            rightButton.setVisibility(View.VISIBLE);
        }


        setTextWithVisible(titleTextView, title);
        setTextWithVisible(messageTextView, message);

        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(inflateView))
                .setCancelable(backCanDismiss)
                .setGravity(gravity)
                .setExpanded(false)
                .setContentBackgroundResource(R.drawable.bg_white_r_5)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialogPlus, View view) {
                        // Cancel maps to isSure false and confirm maps to isSure true. This
                        // listener does not dismiss, so dismissing is left to dialogOnclick.
                        if (view.getId() == R.id.cancel_tv) {
                            dialogOnclick.click(dialogPlus, false);
                        } else if (view.getId() == R.id.confirm_tv) {
                            dialogOnclick.click(dialogPlus, true);
                        }
                    }
                })
                .setContentWidth(ScreenUtil.dp2px(300.0))
                .create();
        dialogPlus.show();
        return dialogPlus;
    }

    public static DialogPlus showListDialog(Context context, List<String> dataList, OnItemClickListener onItemClickListener) {

        // A null or empty list shows nothing and returns null, so callers must handle null.
        if (dataList == null || (dataList.size() < 1)) {
            return null;
        }

        // Each string is put into the text view with id text inside item_text.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_text, R.id.text, dataList);

        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setAdapter(adapter)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialogPlus, View item) {
                        // Any click that reaches the general listener closes the dialog. Item
                        // selection itself goes to onItemClickListener.
                        dialogPlus.dismiss();
                    }
                })
                .setOnItemClickListener(onItemClickListener)
                .create();

        dialogPlus.show();

        return dialogPlus;
    }

    /**
     * isSure is true for the confirm button and false for the cancel button.
     */
    public interface DialogOnclick {
        void click(DialogPlus dialogPlus, boolean isSure);
    }
}
