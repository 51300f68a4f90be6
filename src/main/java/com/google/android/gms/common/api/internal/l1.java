/*
 * Runs on a manager's behalf once a ConnectionResult is known, and routes that result to the
 * connector stored in h_2.B(manager.f) under the key m1_2.e(manager). It does nothing if no
 * connector is registered under that key. On success it marks the manager through m1_2.f and then
 * either hands off to m1_2.g when sign-in is required, or requests the remote service directly. A
 * failed result is passed unchanged to the connector's E.
 */
package com.google.android.gms.common.api.internal;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

final class l1  implements Runnable {
    final ConnectionResult b;
    final m1_2 c;

    l1(final m1_2 manager, final ConnectionResult result) {
        super();
        this.c = manager;
        this.b = result;
    }

    @Override
    public final void run() {
        final m1_2 manager = this.c;
        // The lookup happens when run executes, not when this task is built, so a connector
        // removed in between makes the task a no-op.
        final i1_2 apiClientConnector = (i1_2) h_2.B(manager.f).get(m1_2.e(manager));
        if(apiClientConnector == null) {
            return;
        }
        if(this.b.j2()) {
            m1_2.f(manager, true);
            if(m1_2.d(manager).requiresSignIn()) {
                m1_2.g(manager);
                return;
            }
            try {
                // A SecurityException here ends the connection and is reported to the connector as
                // a new ConnectionResult built from code 10.
                m1_2.d(manager).getRemoteService(null, m1_2.d(manager).a());
            }
            catch(SecurityException ex) {
                Log.e("GoogleApiManager", "Failed to get service from broker. ", ex);
                m1_2.d(manager).disconnect("Failed to get service from broker.");
                apiClientConnector.E(new ConnectionResult(10), null);
            }
        }
        else {
            apiClientConnector.E(this.b, null);
        }
    }
}
