// Stand-in for Google's consent SDK (com.google.ads.consent), which no registry serves: the members the app calls.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
