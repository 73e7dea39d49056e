package com.sylaza.base.recyclerview;

/**
 * Reports whether a footer may be shown for this list.
 */
public interface IRVCountIn {
    boolean enableAddShowFooter();
}
