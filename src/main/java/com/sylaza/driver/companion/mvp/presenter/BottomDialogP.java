/*
 * Shows bottom-sheet pickers and reports the chosen value through a SelectedCallBack. It offers
 * plain text lists for sex and visibility, and a three-level province, city and area selector.
 * show records the activity and dispatches on the type code; the address picker reads the activity
 * stored by show, so it is only reached through show. The parsed city data is cached on the
 * instance and reused across calls. The most recent dialog is kept so that onBackPressed can
 * dismiss it.
 */
package com.sylaza.driver.companion.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.bean.City;
import com.sylaza.driver.companion.bean.Citys;
import com.sylaza.driver.companion.bean.Province;
import com.sylaza.driver.companion.utils.DialogUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.yiguo.adressselectorlib.AddressSelector;
import com.yiguo.adressselectorlib.CityInterface;
import com.yiguo.adressselectorlib.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomDialogP {
    /**
     * Type codes accepted by show; any other code shows nothing and never calls the callback.
     */
    public static final int SEX = 1;
    private Activity activity;
    private DialogPlus dialogPlus;
    public static final int SELECT_AREA = 5;
    public static final int SELECT_AREA_ALL = 6;
    public static final int AUTH = 7;

    /**
     * The list dialogs store their DialogPlus here, and the address dialog stores its own inside
     * ShowAddressDialog, so dialogPlus refers to the last dialog opened through show.
     */
    public void show(Activity activity, int type, SelectedCallBack callBack) {
        this.activity = activity;
        List<String> list = new ArrayList<>();
        switch (type) {
            case SEX:
                list.add("男");
                list.add("女");
                dialogPlus = showListDialog(activity, list, "性别", callBack);
                break;
            case SELECT_AREA:
                ShowAddressDialog(activity, false, callBack);
                break;
            case SELECT_AREA_ALL:
                ShowAddressDialog(activity, true, callBack);
                break;
            case AUTH:
                list.add("公开");
                list.add("只给客户看");
                list.add("只给供应商看");
                dialogPlus = showListDialog(activity, list, "谁可以看", callBack);
                break;
            default:
                break;
        }
    }

    /**
     * Parsed from the R.string.city JSON resource on the first address dialog and then kept; the
     * all-entry handling below changes its province list in place.
     */
    private Citys citys;

    /**
     * The JSON text is parsed with org.json and re-serialized before fastjson maps it onto Citys.
     */
    private void ShowAddressDialog(Activity activity, final boolean isCheckAll, final SelectedCallBack callBack) {
        if (null == citys) {
            try {
                citys = JSON.parseObject(new JSONObject(activity.getString(R.string.city)).toString(), Citys.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_address_selector, null);
        final AddressSelector selector = view.findViewById(R.id.address_selector);
        // Three tabs, province, city and area, match the positions handled in itemClick.
        selector.setTabAmount(3);
        // The "全部" entry is added at index 0 only when it is absent and removed only when it is
        // present, so reopening in either mode never duplicates it, even though the cached list is
        // shared.
        if (isCheckAll) {
            if (citys.getCitylist() != null && citys.getCitylist().size() > 0) {
                if (!citys.getCitylist().get(0).getP().equals("全部")) {
                    Province provinceAll = new Province();
                    provinceAll.setP("全部");
                    citys.getCitylist().add(0, provinceAll);
                }
            }
        } else {
            if (citys.getCitylist() != null && citys.getCitylist().size() > 0) {
                if (citys.getCitylist().get(0).getP().equals("全部")) {
                    citys.getCitylist().remove(0);
                }
            }

        }
        selector.setCities(citys.getCitylist());
        // These fields keep the names picked on earlier levels, so the area click can join all
        // three.
        selector.setOnItemClickListener(new OnItemClickListener() {
            String provinceStr;
            String cityStr;
            String areaStr;
            @Override
            public void itemClick(AddressSelector selector, CityInterface city, int position) {
                switch (position) {
                    case 0:
                        provinceStr = city.getCityName();
                        // Picking the "全部" entry reports null and closes the dialog without going
                        // down a level.
                        if (provinceStr.equals("全部")) {
                            if (callBack != null) {
                                callBack.selected(null);
                            }
                            onBackPressed();
                        } else {
                            if (city instanceof Province) {
                                // In all-mode a province is the final answer; otherwise its cities
                                // replace the list and the picker moves to the next level.
                                if (isCheckAll) {
                                    callBack.selected(provinceStr);
                                    onBackPressed();
                                } else {
                                    selector.setCities(((Province) city).getC());
                                }

                            }
                        }
                        break;
                    case 1:
                        cityStr = city.getCityName();
                        if (city instanceof City) {
                            selector.setCities(((City) city).getA());
                        }
                        break;
                    case 2:
                        areaStr = city.getCityName();
                        // Joins the three names with hyphens: province A, city B and area C give
                        // "A-B-C".
                        callBack.selected(provinceStr + "-" + cityStr + "-" + areaStr);
                        onBackPressed();
                        break;
                    default:
                        //do nothing
                        break;
                }
            }
        });
        selector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {

                // A tab switch restores the list for that level. Tab 0 shows all provinces again;
                // tab 1 looks for a province whose cities include the tab's text and shows that
                // province's cities.
                switch (tab.getIndex()) {
                    case 0:
                        selector.setCities(citys.getCitylist());
                        break;
                    case 1:
                        String currentStr = tab.getText().toString();
                        // An empty city tab has nothing to match, so the list is left unchanged.
                        if (TextUtils.isEmpty(currentStr)) return;
                        for (Province proInfo : citys.getCitylist()) {
                            for (City cityInfo : proInfo.getC()) {
                                if (currentStr.equals(cityInfo.getN())) {
                                    selector.setCities(proInfo.getC());
                                    // This break leaves only the inner loop; the scan goes on
                                    // through later provinces.
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        //do nothing
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {
            }
        });
        // This click handler ignores clicks; the item selections above close the dialog through
        // onBackPressed.
        dialogPlus = DialogUtil.showOnlyContentDialog(this.activity, view, Gravity.BOTTOM, false, new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
            }
        });
    }


    /**
     * Returns null without showing anything when the list is null or empty. A click on an item row
     * reports that row's text and closes the dialog; the cancel view only closes it.
     */
    public static DialogPlus showListDialog(Context c, List<String> list, String title, final SelectedCallBack callBack) {
        View view = getDialogView(c, list, title);
        if (null == view) {
            return null;
        }

        return DialogUtil.showOnlyContentDialog(c, view, Gravity.BOTTOM, false, new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                if (view == null) return;
                switch (view.getId()) {
                    case R.id.item_text:
                        TextView textView = (TextView) view;
                        callBack.selected(textView.getText().toString());
                        dialog.dismiss();
                        break;
                    case R.id.cancel:
                        dialog.dismiss();
                        break;
                    default:
                        //do nothing
                        break;
                }
            }
        });
    }

    @Nullable
    public static View getDialogView(Context c, List<String> list, String title) {
        if (null == list || list.size() < 1) {
            return null;
        }

        View view = LayoutInflater.from(c).inflate(R.layout.bottom_base_dialog, null);
        LinearLayout linearLayout = view.findViewById(R.id.bottom_dialog_layout);
        TextView titleTV = view.findViewById(R.id.bottom_dialog_title);
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }
        for (String str : list) {
            View itemView = LayoutInflater.from(c).inflate(R.layout.bottom_dialog_item, null);
            TextView itemText = itemView.findViewById(R.id.item_text);
            itemText.setText(str);
            linearLayout.addView(itemView);
        }
        return view;
    }

    /**
     * Returns true only when it dismissed a showing dialog, so a caller can consume the back
     * press.
     */
    public boolean onBackPressed() {
        if (dialogPlus != null && dialogPlus.isShowing()) {
            dialogPlus.dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * BottomDialogP reports Strings here, or null for the all entry.
     */
    public interface SelectedCallBack<T> {
        void selected(T selected);
    }
}
