/*
 * Fixed integer ids, one per name, starting at zero for _all; code that uses these names shares
 * this numbering.
 */
package com.sylaza.driver.companion;

public class BR {
    public static final int _all = 0;
    public static final int RepairItem = 1;
    public static final int RepairProduct = 2;
    public static final int car = 3;
    public static final int coupon = 4;
    public static final int order = 5;
    public static final int repairItem = 6;
    public static final int store = 7;
}
