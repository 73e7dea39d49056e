package com.yiguo.adressselectorlib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for the adressselectorlib AddressSelector (no registry serves it): a
 * row of level tabs (province, city, ...) above a list of the places set with setCities. Picking a
 * place writes its name on the current tab, moves on to the next level's tab ("请选择") and tells
 * the OnItemClickListener, which sets that level's places; tapping an earlier tab goes back to it
 * and tells the OnTabSelectedListener, which sets its places again. Give the view a height: the
 * list fills what the tabs leave.
 */
public class AddressSelector extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#05a2ea");

    private final LinearLayout tabBar;
    private final List<Tab> tabs = new ArrayList<>();
    private final BaseAdapter adapter;
    private List<? extends CityInterface> cities;
    private int current;
    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        addView(tabBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return cities == null ? 0 : cities.size();
            }

            @Override
            public Object getItem(int position) {
                return cities.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : newText();
                view.setText(cities.get(position).getCityName());
                return view;
            }
        };
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(cities.get(position));
            }
        });
        addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setTabAmount(int amount) {
        tabBar.removeAllViews();
        tabs.clear();
        for (int i = 0; i < amount; i++) {
            final Tab tab = new Tab(getContext(), i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
            tabs.add(tab);
            tabBar.addView(tab);
        }
        current = 0;
        showTabs();
    }

    public void setCities(ArrayList<? extends CityInterface> cities) {
        this.cities = cities;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    private void pick(CityInterface city) {
        int level = current;
        tabs.get(level).setText(city.getCityName());
        if (level + 1 < tabs.size()) {
            current = level + 1;
            showTabs();
        }
        if (onItemClickListener != null) onItemClickListener.itemClick(this, city, level);
    }

    private void selectTab(Tab tab) {
        if (tab.index == current) {
            if (onTabSelectedListener != null) onTabSelectedListener.onTabReselected(this, tab);
            return;
        }
        current = tab.index;
        updateTabColors();
        if (onTabSelectedListener != null) onTabSelectedListener.onTabSelected(this, tab);
    }

    /**
     * Shows the tabs up to the current one, which asks for a pick; later ones are hidden.
     */
    private void showTabs() {
        for (Tab tab : tabs) {
            tab.setVisibility(tab.index <= current ? VISIBLE : GONE);
            if (tab.index == current) tab.setText("请选择");
        }
        updateTabColors();
    }

    private void updateTabColors() {
        for (Tab tab : tabs) {
            tab.setTextColor(tab.index == current ? SELECTED_COLOR : Color.BLACK);
        }
    }

    private TextView newText() {
        TextView text = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }

    public static class Tab extends TextView {
        private final int index;

        Tab(Context context, int index) {
            super(context);
            this.index = index;
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
        }

        public int getIndex() {
            return index;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector addressSelector, Tab tab);

        void onTabReselected(AddressSelector addressSelector, Tab tab);
    }
}
