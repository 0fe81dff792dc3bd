/* Stand-in for Facebook AccountKit: how the user logs in. */
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE
}
