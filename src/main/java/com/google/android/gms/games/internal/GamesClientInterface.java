/*
 * Declares getClientInfo, the single call that GamesClientStub serves over binder by returning a
 * ClientInfo.
 */
package com.google.android.gms.games.internal;

import android.os.IInterface;
import android.os.RemoteException;

import binder.ClientInfo;

public interface GamesClientInterface extends IInterface {
   /**
    * GamesClientStub answers transaction 1001 with this value.
    */
   ClientInfo getClientInfo() throws RemoteException;
}
