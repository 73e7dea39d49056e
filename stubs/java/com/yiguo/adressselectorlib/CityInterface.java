package com.yiguo.adressselectorlib;

/**
 * Small working replacement for the adressselectorlib CityInterface (no registry serves it): a
 * place shown by name in the AddressSelector.
 */
public interface CityInterface {
    String getCityName();
}
