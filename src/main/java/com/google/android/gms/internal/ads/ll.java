/*
 * Connection-failure listener that clears state on its nl owner under the lock from nl.e, then
 * wakes every thread waiting on that lock.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.common.ConnectionResult;

final class ll  implements s3.d_2.b_2 {
    final nl a;

    ll(final nl owner) {
        super();
        this.a = owner;
    }
    @Override
    public final void R(final ConnectionResult connectionResult) {
        synchronized(nl.e(a)) {
            nl.k(this.a, null);
            if (nl.c(this.a) != null) {
                nl.f(this.a, null);
            }
            // notifyAll must run while holding this same monitor, which the enclosing synchronized
            // block provides.
            nl.e(this.a).notifyAll();
        }
    }
}
