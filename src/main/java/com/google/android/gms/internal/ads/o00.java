/*
 * Binder proxy for the initialization callback interface named in the constructor. h4 writes the
 * list into a parcel obtained from N() and passes it to U with transaction code 1.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class o00 extends ti implements q00 {
    o00(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.initialization.IInitializationCallback");
    }

    @Override
    public final void h4(final List list) throws RemoteException {
        final Parcel parcel = N();
        // writeTypedList expects Parcelable elements and writes them in list order.
        parcel.writeTypedList(list);
        this.U(1, parcel);
    }
}
