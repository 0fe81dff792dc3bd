/* Stand-in for Facebook AccountKit: an access token (the stand-in answers with codes only). */
package com.facebook.accountkit;

public interface AccessToken {

    String getAccountId();
}
