/*
 * Answers a Binder request for client details by serving transaction 1001 from getClientInfo().
 */
package com.google.android.gms.games.internal;

import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseBinderStub;
import binder.ClientInfo;
import binder.ParcelHelper;

public abstract class GamesClientStub extends BaseBinderStub implements GamesClientInterface {
   public GamesClientStub() {
      super("com.google.android.gms.games.internal.IGamesClient");
   }

   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Other codes return false and stay unhandled. The reply needs its no-exception header
      // before the object, because the reader checks that header first.
      if (code != 1001) {
         return false;
      } else {
         ClientInfo info = this.getClientInfo();
         reply.writeNoException();
         ParcelHelper.writeObject(reply, info);
         return true;
      }
   }
}
