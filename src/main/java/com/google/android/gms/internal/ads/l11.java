/*
 * Function that turns an no2 input into a zzas built with the stored Context. It copies input.C
 * and the string form of input.D, then adds field b of the qg0 and field f of the ip2.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzas;

public final class l11  implements x33 {
    public final ip2 c;
    public final qg0 b;
    public final Context a;

    public l11(final Context context, final qg0 config, final ip2 request) {
        super();
        this.a = context;
        this.b = config;
        this.c = request;
    }

    @Override
    public final Object apply(final Object o) {
        final no2 input = (no2)o;
        final zzas result = new zzas(this.a);
        result.zzp(input.C);
        // A null input.D throws NullPointerException from toString before zzas is returned.
        result.zzq(input.D.toString());
        result.zzo(this.b.b);
        result.zzn(this.c.f);
        return result;
    }
}
