/*
 * Provider whose a() builds one of four objects from a wrapped provider. The choice depends on the
 * code b that each constructor overload sets. The array parameters only tell the overloads apart
 * and are never read.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class l1  implements f5.f0_2 {
    private final f5.f0_2 a;
    private final int b;

    public l1(f5.f0_2<Context> provider, char[] chars) {
        this.b = 2;
        this.a = provider;
    }

    public l1(f5.f0_2<t_2> provider, short[] shorts) {
        this.b = 3;
        this.a = provider;
    }

    public l1(f5.f0_2<t_2> provider) {
        this.b = 0;
        this.a = provider;
    }

    public l1(f5.f0_2<o2_2> provider, byte[] bytes) {
        this.b = 1;
        this.a = provider;
    }

    @Override
    public final Object a() {
        // b = 0 gives k1_2, b = 1 gives a0_2 around f5.e0_2.c(a), and b = 2 casts the provider to
        // k2_2 and wraps its Context in r1_2. b = 3 reaches default and yields z1_2.
        switch(this.b) {
            default: {
                return new z1_2((t_2)this.a.a());
            }
            case 2: {
                return new r1_2((Context)((k2_2)this.a).a());
            }
            case 1: {
                return new a0_2(f5.e0_2.c(a));
            }
            case 0: {
                return new k1_2((t_2)a.a());
            }
        }
    }
}
