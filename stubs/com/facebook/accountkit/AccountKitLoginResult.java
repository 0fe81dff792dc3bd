/* Stand-in for Facebook AccountKit: the result of AccountKitActivity, an authorization code. */
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountKitLoginResult implements Parcelable {

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel source) {
            return new AccountKitLoginResult(source.readString());
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };

    private final String authorizationCode;

    public AccountKitLoginResult(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    /**
     * Always null in this stub, which never fails; the real result carries the error of a failed
     * log-in.
     */
    public AccountKitError getError() {
        return null;
    }

    public boolean wasCancelled() {
        return authorizationCode == null;
    }

    public AccessToken getAccessToken() {
        return null;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorizationCode);
    }
}
