package com.moat.analytics.mobile.dsy;

/**
 * Stand-in for the Moat SDK's video tracker plugin, named by the partner code.
 */
public class ReactiveVideoTrackerPlugin {

    public final String mPartnerCode;

    public ReactiveVideoTrackerPlugin(String partnerCode) {
        mPartnerCode = partnerCode;
    }
}
