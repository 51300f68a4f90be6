/*
 * Forwards i70 callbacks through its ml1 owner. Calls to a and zzb go to ml1.a(owner), calls to
 * zzc go to ml1.b(owner), and a ignores its four int arguments.
 */
package com.google.android.gms.internal.ads;

final class ll1  implements i70 {
    final ml1 a;

    ll1(final ml1 owner) {
        super();
        this.a = owner;
    }

    @Override
    public final void a(final int i, final int j, final int k, final int l) {
        ml1.a(a).zzc();
    }

    @Override
    public final void zzb() {
        ml1.a(a).zza();
    }

    @Override
    public final void zzc() {
        ml1.b(a).zza();
    }
}
