// Stand-in for the Google User Messaging Platform SDK (no registry here serves it): called members only; consent is never required.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
