/*
 * Static input checks for login forms that show a toast and return false at the first failed rule.
 * They return true only when every rule passes.
 */
package com.sylaza.driver.companion.utils;

import android.text.TextUtils;

import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.R;
import com.sylaza.util.ToastUtil;

public class CheckAccount {


    /**
     * 校验手机号是否合法
     */
    public static boolean checkPhoneNum(String phone, String validateCode) {
        if (phone == null || TextUtils.isEmpty(phone.trim())) {
            ToastUtil.toastShow("手机号不能为空");
            return false;
        }

        // Only the "86" code gets the strict mainland rule: exactly 11 digits, starting with 1 and
        // then a digit from 3 to 9.
        if ("86".equals(validateCode)) {
            // Example: "13812345678" passes. "12812345678" fails because its second digit is 2,
            // and a 12-digit number fails on length.
            if (phone.length() != 11 || !phone.matches("[1][3-9]\\d{9}")) {
                ToastUtil.toastShow(App.getContext().getString(R.string.tis_correct_phone));
                return false;
            }
        } else {
            // Any other code only needs at least 4 characters, so a value like "12ab" passes,
            // since no digit check is made here.
            if (!(phone.length() >= 4)) {
                ToastUtil.toastShow(App.getContext().getString(R.string.tis_correct_phone));
                return false;
            }
        }


        return true;
    }

    public static boolean checkPassword(String password) {
        // The length rule is applied to the trimmed value, so "  abc12  " becomes "abc12" with 5
        // characters and fails the 6 to 18 range.
        String result = password.trim();
        if (TextUtils.isEmpty(result)) {
            ToastUtil.toastShow("密码不能为空");
            return false;
        }

        if (result.length() < 6 || result.length() > 18) {
            ToastUtil.toastShow("请输入6~18位密码");
            return false;
        }
        return true;
    }
}
