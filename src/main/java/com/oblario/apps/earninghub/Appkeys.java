/*
 * Holds package-qualified preference key strings; ActivityWallet reads BALANCE from here, while
 * ActivityVideoAds uses plain keys such as "BALANCEV".
 */
package com.oblario.apps.earninghub;

public class Appkeys {
    public static final String BALANCE = "com.oblario.apps.earninghub.BALANCE";
    public static final String ADCLICKED = "com.oblario.apps.earninghub.ADCLICKED";
    public static final String ADVIEW = "com.oblario.apps.earninghub.ADVIEW";
    public static final String CLICK_DATE = "com.oblario.apps.earninghub.CLICK_DATE";
    public static final String CLICKABLE = "com.oblario.apps.earninghub.CLICKABLE";
}
