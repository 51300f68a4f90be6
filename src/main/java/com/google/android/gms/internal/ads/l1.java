/*
 * Implements b1_2 by holding a k9_2 and returning one fixed integer constant from zza.
 */
package com.google.android.gms.internal.ads;

final class l1  implements b1_2 {
    public final k9_2 a;

    public l1(final k9_2 a) {
        super();
        this.a = a;
    }

    @Override
    public final int zza() {
        return 1718776947;
    }
}
