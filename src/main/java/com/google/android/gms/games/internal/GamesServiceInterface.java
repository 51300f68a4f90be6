/*
 * Each call crosses a process boundary and may throw RemoteException. Four methods return a value
 * at once, as an Intent or the session Bundle. Those taking a GamesCallbacksInterface return
 * nothing and deliver their results later through those callbacks. The rest, such as attachBinder,
 * sendCode, sendValue and signOut, only pass data or a command to the service. Extending
 * IInterface means an implementation can hand out its Binder through asBinder().
 */
package com.google.android.gms.games.internal;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls from the client into the games service. Several methods take a GamesCallbacksInterface, which
 * GamesCallbacksStub implements and which receives the results.
 */
public interface GamesServiceInterface extends IInterface {
   void requestWithFlag(GamesCallbacksInterface callbacks, boolean flag) throws RemoteException;

   void attachBinder(IBinder binder, Bundle extras) throws RemoteException;

   void requestWithCodeAndBinder(GamesCallbacksInterface callbacks, String id, int code, IBinder binder, Bundle extras) throws RemoteException;

   void requestWithCounts(GamesCallbacksInterface callbacks, String id, int first, int second, int third, boolean flag) throws RemoteException;

   /**
    * Hands the service a GamesClientInterface; a GamesClientStub subclass of it answers
    * transaction 1001 with its ClientInfo.
    */
   void registerClient(GamesClientInterface client, long id) throws RemoteException;

   void submitValue(GamesCallbacksInterface callbacks, String id, long value, String tag) throws RemoteException;

   void sendCode(String id, int code) throws RemoteException;

   Intent getIntent(String id, int first, int second) throws RemoteException;

   void requestWithCallbacks(GamesCallbacksInterface callbacks) throws RemoteException;

   void requestWithBundle(GamesCallbacksInterface callbacks, Bundle extras, int first, int second) throws RemoteException;

   void requestWithBinder(GamesCallbacksInterface callbacks, String id, IBinder binder, Bundle extras) throws RemoteException;

   void sendValue(long value) throws RemoteException;

   void signOut() throws RemoteException;

   Intent getLaunchIntent() throws RemoteException;

   Bundle getSessionBundle() throws RemoteException;

   void requestWithStrings(GamesCallbacksInterface callbacks, String id, String name, int first, int second) throws RemoteException;

   Intent getSettingsIntent() throws RemoteException;
}
