/* Stand-in for Facebook AccountKit: a failed log-in (the stand-in never fails). */
package com.facebook.accountkit;

public interface AccountKitError {

    ErrorType getErrorType();

    interface ErrorType {

        String getMessage();
    }
}
