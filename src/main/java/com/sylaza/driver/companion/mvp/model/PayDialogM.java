package com.sylaza.driver.companion.mvp.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.utils.LoginUtil;

public class PayDialogM {

    /**
     * Codes stored by savePayMethod; WeChat is the default when nothing is saved.
     */
    public static int WeChat = 1, ALi = 2;

    private static SharedPreferences sp;
    private static String SP_NAME = "pay_method", SP_METHOD = "sp_method";

    /**
     * The method is kept where the order screens keep it (LoginUtil, key "pay_method"), so both
     * see the same choice.
     */
    public static int getPayMethod() {
        return LoginUtil.INSTANCE.getPayMethond();
    }

    public static void savePayMethod(int payMethod) {
        LoginUtil.INSTANCE.savePayMethond(payMethod);
    }

    /**
     * Opens the preferences on first use and caches them; App.getContext must be ready before the
     * first call.
     */
    public static SharedPreferences getSP() {
        if (sp == null) {
            sp = App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

}
