/*
 * Singleton f3_2 whose zza returns ic.j(). It first reads the static field i3_2.c, which
 * initializes i3_2 if it has not been initialized yet.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.ic;

public final class l1  implements f3_2 {
    public static final l1 a;

    static {
        a = new l1();
    }

    private l1() {
        super();
    }

    @Override
    public final Object zza() {
        final h3_2 ignored = i3_2.c;
        return ic.j();
    }
}
