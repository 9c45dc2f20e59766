/*
 * When an intent carries the auth_session_ttl extra, clears the signed-in provider and then the
 * authentication through the EntitlementManager singleton; any other intent is ignored.
 */
package com.discovery.discoverygo.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.auth.EntitlementManager;

/**
 * Ends the signed-in session when its alarm ("auth_session_ttl") goes off.
 */
public class DiscoveryBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("auth_session_ttl")) {
            EntitlementManager.getInstance().clearLoggedInAffiliate(context);
            EntitlementManager.getInstance().clearAuthentication(context);
        }
    }
}
