package com.sylaza.driver.companion.bean;

/**
 * A country picked for SMS verification: its name and its calling code.
 */
public class CountryBean {
    public final String name;
    public final String code;

    /**
     * Both fields are final and set only here. Null is accepted for either.
     */
    public CountryBean(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
