/*
 * Signals an authentication failure and can carry an Intent for resolving it. When that Intent is
 * present, getMessage returns a fixed prompt to re-enter credentials instead of any stored
 * message.
 */
package com.sohu.daylily.http.error;

import android.content.Intent;

/**
 * Error indicating that there was an authentication failure when performing a Request.
 */
public class AuthFailureError extends VolleyError {
    /**
     * Leaves networkResponse null through the parent's no-argument constructor.
     */
    public AuthFailureError(Intent intent) {
        this.mResolutionIntent = intent;
    }

    public AuthFailureError(com.sohu.daylily.http.NetworkResponseEx response) {
        super(response);
    }

    public AuthFailureError() {
    
    }

    public AuthFailureError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public AuthFailureError(String exceptionMessage, Exception reason) {
        super(exceptionMessage, reason);
    }

    public Intent getResolutionIntent() {
        return this.mResolutionIntent;
    }

    @Override
    public String getMessage() {
        if (this.mResolutionIntent != null)
            return "User needs to (re)enter credentials.";
        return super.getMessage();
    }

    private Intent mResolutionIntent;
}
