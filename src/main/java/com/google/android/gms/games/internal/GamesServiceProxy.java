/*
 * Client-side Binder proxy for the service whose interface descriptor is passed to the base class.
 * Each method fills a Parcel from obtainData in a fixed order and sends it under its own
 * transaction code. Methods that return a value call transactAndReply, read an Intent or Bundle
 * from the reply through ParcelHelper, then recycle the reply. A callback interface, when present,
 * is always written first.
 */
package com.google.android.gms.games.internal;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import base.BaseServiceProxy;
import base.ParcelHelper;

public final class GamesServiceProxy extends BaseServiceProxy implements GamesServiceInterface {
    /**
     * Binds this proxy to the remote binder and gives the base class the service's interface
     * descriptor.
     */
    GamesServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.games.internal.IGamesService");
    }

    /**
     * A Parcel is read in the order it was written, so the client interface must stay ahead of the
     * long; swapping them would change what the service decodes.
     */
    @Override
    public final void registerClient(GamesClientInterface client, long value) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, client);
        data.writeLong(value);
        transact(15501, data);
    }

    /**
     * The flag is written by ParcelHelper.writeBoolean, so that helper decides its wire form.
     */
    @Override
    public final void requestWithFlag(GamesCallbacksInterface callbacks, boolean muted) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, callbacks);
        ParcelHelper.writeBoolean(data, muted);
        transact(6001, data);
    }

    /**
     * The argument parcel carries no fields, so the transaction code alone selects the operation.
     */
    @Override
    public final void signOut() throws RemoteException {
        transact(5006, obtainData());
    }

    @Override
    public final void sendValue(long value) throws RemoteException {
        Parcel data = obtainData();
        data.writeLong(value);
        transact(5001, data);
    }

    /**
     * Writes the string and two ints, then reads an Intent from the reply with Intent.CREATOR; the
     * reply is recycled before returning, so only the Intent outlives the call.
     */
    @Override
    public final Intent getIntent(String value, int first, int second) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(value);
        data.writeInt(first);
        data.writeInt(second);
        Parcel reply = transactAndReply(18001, data);
        Intent intent = ParcelHelper.readParcelable(reply, Intent.CREATOR);
        reply.recycle();
        return intent;
    }

    /**
     * writeStrongBinder sends a reference to the binder object rather than its contents; the
     * Bundle follows it through ParcelHelper.
     */
    @Override
    public final void requestWithBinder(GamesCallbacksInterface callbacks, String value, IBinder binder, Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, callbacks);
        data.writeString(value);
        data.writeStrongBinder(binder);
        ParcelHelper.writeParcelable(data, bundle);
        transact(5024, data);
    }

    /**
     * Sends only the callback interface.
     */
    @Override
    public final void requestWithCallbacks(GamesCallbacksInterface callbacks) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, callbacks);
        transact(5002, data);
    }

    /**
     * The Bundle sits between the callbacks and the two ints, and the service reads the fields in
     * that order.
     */
    @Override
    public final void requestWithBundle(GamesCallbacksInterface callbacks, Bundle bundle, int first, int second) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, callbacks);
        ParcelHelper.writeParcelable(data, bundle);
        data.writeInt(first);
        data.writeInt(second);
        transact(5021, data);
    }

    /**
     * A string followed by an int, with no callback interface.
     */
    @Override
    public final void sendCode(String value, int number) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(value);
        data.writeInt(number);
        transact(12017, data);
    }

    /**
     * Same reply handling as getIntent, with no arguments written.
     */
    @Override
    public final Intent getLaunchIntent() throws RemoteException {
        Parcel reply = transactAndReply(9005, obtainData());
        Intent intent = ParcelHelper.readParcelable(reply, Intent.CREATOR);
        reply.recycle();
        return intent;
    }

    @Override
    public final void requestWithStrings(GamesCallbacksInterface callbacks, String value, String secondValue, int first, int second) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, callbacks);
        // The first string argument is not sent; null is written in its place.
        data.writeString(null);
        // The fields after the placeholder keep their positions, so the receiver still reads five
        // fields in the same order.
        data.writeString(secondValue);
        data.writeInt(first);
        data.writeInt(second);
        transact(8001, data);
    }

    /**
     * Same binder-then-Bundle layout as requestWithBinder, without callbacks or a string.
     */
    @Override
    public final void attachBinder(IBinder binder, Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        data.writeStrongBinder(binder);
        ParcelHelper.writeParcelable(data, bundle);
        transact(5005, data);
    }

    /**
     * Differs from getLaunchIntent only in its transaction code.
     */
    @Override
    public final Intent getSettingsIntent() throws RemoteException {
        Parcel reply = transactAndReply(9003, obtainData());
        Intent intent = ParcelHelper.readParcelable(reply, Intent.CREATOR);
        reply.recycle();
        return intent;
    }

    /**
     * The long is written between the two strings, matching the parameter order.
     */
    @Override
    public final void submitValue(GamesCallbacksInterface callbacks, String value, long number, String secondValue) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, callbacks);
        data.writeString(value);
        data.writeLong(number);
        data.writeString(secondValue);
        transact(7002, data);
    }

    /**
     * Like requestWithBinder, with an extra int between the string and the binder.
     */
    @Override
    public final void requestWithCodeAndBinder(GamesCallbacksInterface callbacks, String value, int number, IBinder binder, Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, callbacks);
        data.writeString(value);
        data.writeInt(number);
        data.writeStrongBinder(binder);
        ParcelHelper.writeParcelable(data, bundle);
        transact(5025, data);
    }

    /**
     * Three ints follow the string, and the boolean goes last through ParcelHelper.writeBoolean.
     */
    @Override
    public final void requestWithCounts(GamesCallbacksInterface callbacks, String value, int first, int second, int third, boolean flag) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, callbacks);
        data.writeString(value);
        data.writeInt(first);
        data.writeInt(second);
        data.writeInt(third);
        ParcelHelper.writeBoolean(data, flag);
        transact(5019, data);
    }

    /**
     * Reads a Bundle from the reply with Bundle.CREATOR, then recycles the reply.
     */
    @Override
    public final Bundle getSessionBundle() throws RemoteException {
        Parcel reply = transactAndReply(5004, obtainData());
        Bundle bundle = ParcelHelper.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }
}
