package com.sylaza.driver.companion.mvp.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylaza.driver.companion.App;

public class PayDialogM {

    /**
     * Codes stored by savePayMethod; ALi is the default when nothing is saved.
     */
    public static int WeChat = 1, ALi = 2;

    private static SharedPreferences sp;
    private static String SP_NAME = "pay_method", SP_METHOD = "sp_method";

    /**
     * Returns ALi (2) until a method has been saved.
     */
    public static int getPayMethod() {
        return getSP().getInt(SP_METHOD, ALi);
    }

    public static void savePayMethod(int payMethod) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putInt(SP_METHOD, payMethod);
        // apply writes asynchronously; a read in this process right after still sees the new
        // value.
        editor.apply();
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
