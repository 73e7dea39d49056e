package cn.smssdk.gui;

import android.content.Context;
import android.content.Intent;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

/**
 * Stand-in for MobSDK SMSSDK's country picker page (the SDK is not served here). Only the preset
 * country is known (see SMSSDK.getCountry), so showing the page picks it at once: the result page
 * gets {page: 1, id: the preset id}.
 */
public class CountryPage {
    private String countryId;

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void showForResult(Context context, Intent intent, FakeActivity result) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("page", 1);
        data.put("id", countryId);
        result.onResult(data);
    }
}
