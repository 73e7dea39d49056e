package com.yiguo.adressselectorlib;

/**
 * Small working replacement for the adressselectorlib item listener (no registry serves it): told
 * the picked place and the level (tab index) it was picked at.
 */
public interface OnItemClickListener {
    void itemClick(AddressSelector addressSelector, CityInterface city, int tabPosition);
}
