/*
 * Bridges the SMSSDK country page to a typed callback. initSmsResult opens the page with a preset
 * country id and this object as the result receiver. The map-based onResult turns a selection into
 * a CountryBean and passes it to the abstract onResult.
 */
package com.sylaza.driver.companion.ui.activity.base;

import android.content.Context;
import android.content.Intent;

import cn.smssdk.SMSSDK;
import cn.smssdk.gui.CountryPage;

import com.sylaza.driver.companion.bean.CountryBean;
import com.mob.tools.FakeActivity;

import java.util.HashMap;

/**
 * Description: <SmsResult> <br>
 * Usage:<br>
 * 1.国家选择结果回调
 */
public abstract class SmsResult extends FakeActivity {

    public abstract void onResult(CountryBean beans);

    @Override
    public void onResult(HashMap<String, Object> hashMap) {
        super.onResult(hashMap);
        if(hashMap == null)
            return;
        // Unboxing throws NullPointerException if the map has no "page" entry.
        int page = (Integer) hashMap.get("page");
        // Only page 1 results are handled; others are ignored.
        if (page == 1) {
            String[] country = SMSSDK.getCountry((String) hashMap.get("id"));
            if (country != null) {
               // Uses the first two entries of the array SMSSDK returns for the id.
               onResult(new CountryBean(country[0], country[1]));
            }
        }
    }

    public void initSmsResult(Context context){
        CountryPage countryPage = new CountryPage();
        countryPage.setCountryId("42");
        countryPage.showForResult(context,(Intent) null,this);
    }
}
