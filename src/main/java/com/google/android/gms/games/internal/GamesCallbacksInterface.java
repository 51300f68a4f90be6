/*
 * Declares a Binder interface (it extends IInterface), whose methods one process calls on an
 * object that lives in another. Every method may throw RemoteException, which Binder raises when a
 * call cannot reach the other side. Arguments are Play services types (DataHolder, Status),
 * Android Bundles, plain ints, booleans and Strings, or the EntityData, ResultData and
 * RemoteObject types. Many methods share an identical parameter list, so an implementation learns
 * which reply it got from the method that was called, never from the argument types.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import entities.EntityData;
import objects.RemoteObject;
import results.ResultData;

public interface GamesCallbacksInterface extends IInterface {
    /**
     * Every method from here on that takes one DataHolder and nothing else has this same
     * signature, so each still needs its own handler even when the handling is alike.
     */
    void onAchievementsLoaded(DataHolder dataHolder) throws RemoteException;

    void onMatchResult(int code, ResultData result) throws RemoteException;

    void onAlbumsLoaded(DataHolder dataHolder) throws RemoteException;

    /**
     * Five methods take this same int and Bundle pair: this one, onBundleCompleted, onBundleEvent,
     * onBundleResult and onBundleStatus.
     */
    void onBundleChanged(int code, Bundle bundle) throws RemoteException;

    void onAppsLoaded(DataHolder dataHolder) throws RemoteException;

    /**
     * Five methods share this int and String signature: this one, onIntStringEvent,
     * onIntStringUpdate, onStringCode and onStringResult.
     */
    void onIntAndString(int code, String value) throws RemoteException;

    void onCardsLoaded(DataHolder dataHolder) throws RemoteException;

    void onCategoriesLoaded(DataHolder dataHolder) throws RemoteException;

    /**
     * Thirteen methods take a single int, from this one down to onIntResult, so the value's
     * meaning comes only from which of them was invoked.
     */
    void onCodeReceived(int value) throws RemoteException;

    void onClusterLoaded(DataHolder dataHolder) throws RemoteException;

    void onCommentsLoaded(DataHolder dataHolder) throws RemoteException;

    void onBufferLoaded(DataHolder dataHolder) throws RemoteException;

    void onCountReceived(int value) throws RemoteException;

    /**
     * Six methods pair a DataHolder with a String array (this one, onDataWithFields,
     * onDataWithIds, onDataWithKeys, onDataWithNames, onDataWithTags), all with the same
     * signature.
     */
    void onDataWithArgs(DataHolder dataHolder, String[] values) throws RemoteException;

    void onDetailsLoaded(DataHolder dataHolder) throws RemoteException;

    void onDevicesLoaded(DataHolder dataHolder) throws RemoteException;

    void onDataWithFields(DataHolder dataHolder, String[] values) throws RemoteException;

    void onEventsLoaded(DataHolder dataHolder) throws RemoteException;

    /**
     * The only method that takes an array of DataHolders, so one call can carry several data sets.
     */
    void onDataArrayLoaded(DataHolder[] dataHolders) throws RemoteException;

    void onFeedLoaded(DataHolder dataHolder) throws RemoteException;

    void onFriendsLoaded(DataHolder dataHolder) throws RemoteException;

    /**
     * The only method with no parameters; the call itself is the whole message.
     */
    void onSignedOut() throws RemoteException;

    void onDataWithIds(DataHolder dataHolder, String[] values) throws RemoteException;

    void onGameLoaded(DataHolder dataHolder) throws RemoteException;

    void onBundleCompleted(int code, Bundle bundle) throws RemoteException;

    void onGamesLoaded(DataHolder dataHolder) throws RemoteException;

    void onGroupsLoaded(DataHolder dataHolder) throws RemoteException;

    void onHistoryLoaded(DataHolder dataHolder) throws RemoteException;

    void onDataWithKeys(DataHolder dataHolder, String[] values) throws RemoteException;

    void onInboxLoaded(DataHolder dataHolder) throws RemoteException;

    void onInstancesLoaded(DataHolder dataHolder) throws RemoteException;

    void onInvitationsLoaded(DataHolder dataHolder) throws RemoteException;

    void onLeaderboardsLoaded(DataHolder dataHolder) throws RemoteException;

    void onLevelsLoaded(DataHolder dataHolder) throws RemoteException;

    /**
     * The only method taking two ints followed by a String, so callers must keep that order.
     */
    void onTripleResult(int first, int second, String value) throws RemoteException;

    /**
     * Six methods take a single String: this one, onNameReceived, onStringCompleted,
     * onStringMessage, onStringReceived and onStringUpdate.
     */
    void onIdReceived(String value) throws RemoteException;

    void onListLoaded(DataHolder dataHolder) throws RemoteException;

    void onNameReceived(String value) throws RemoteException;

    void onMatchesLoaded(DataHolder dataHolder) throws RemoteException;

    void onIntChanged(int value) throws RemoteException;

    void onMembersLoaded(DataHolder dataHolder) throws RemoteException;

    void onStringCompleted(String value) throws RemoteException;

    void onMetadataLoaded(DataHolder dataHolder) throws RemoteException;

    void onIntStringEvent(int code, String value) throws RemoteException;

    void onIntCompleted(int value) throws RemoteException;

    /**
     * Three methods carry a boolean: this one with an int code, onStringFlagResult with an int and
     * a String, and onBooleanResult with the boolean alone.
     */
    void onFlagResult(int code, boolean flag) throws RemoteException;

    void onStringFlagResult(int code, String value, boolean flag) throws RemoteException;

    void onMilestonesLoaded(DataHolder dataHolder) throws RemoteException;

    /**
     * The only method with two separate DataHolder parameters; several holders in one array arrive
     * through onDataArrayLoaded instead.
     */
    void onDataPairLoaded(DataHolder dataHolder, DataHolder secondDataHolder) throws RemoteException;

    void onIntEvent(int value) throws RemoteException;

    void onDataWithCallback(DataHolder dataHolder, RemoteObject reference) throws RemoteException;

    void onNearbyLoaded(DataHolder dataHolder) throws RemoteException;

    void onStringMessage(String value) throws RemoteException;

    void onPageLoaded(DataHolder dataHolder) throws RemoteException;

    void onIntFailed(int value) throws RemoteException;

    void onPlayerLoaded(DataHolder dataHolder) throws RemoteException;

    /**
     * Takes the most arguments here, a DataHolder, a String and three RemoteObject references; the
     * three references share a type, so caller and implementation must agree on each one's role by
     * position alone.
     */
    void onMultiCallbackLoaded(DataHolder dataHolder, String value, RemoteObject first, RemoteObject second, RemoteObject third) throws RemoteException;

    void onStringReceived(String value) throws RemoteException;

    void onPlayerSearchLoaded(DataHolder dataHolder) throws RemoteException;

    void onBundleEvent(int code, Bundle bundle) throws RemoteException;

    void onPlayersLoaded(DataHolder dataHolder) throws RemoteException;

    void onIntReported(int value) throws RemoteException;

    void onIntStringUpdate(int code, String value) throws RemoteException;

    void onPromoLoaded(DataHolder dataHolder) throws RemoteException;

    void onProfileLoaded(DataHolder dataHolder) throws RemoteException;

    void onQuestsLoaded(DataHolder dataHolder) throws RemoteException;

    void onRankLoaded(DataHolder dataHolder) throws RemoteException;

    void onRecentPlayersLoaded(DataHolder dataHolder) throws RemoteException;

    void onEntityReceived(EntityData entity) throws RemoteException;

    void onBundleResult(int code, Bundle bundle) throws RemoteException;

    void onRequestsLoaded(DataHolder dataHolder) throws RemoteException;

    void onRewardsLoaded(DataHolder dataHolder) throws RemoteException;

    void onRoomsLoaded(DataHolder dataHolder) throws RemoteException;

    void onRoomsUpdated(DataHolder dataHolder) throws RemoteException;

    void onSavedGamesLoaded(DataHolder dataHolder) throws RemoteException;

    void onIntSignal(int value) throws RemoteException;

    void onScoresLoaded(DataHolder dataHolder) throws RemoteException;

    void onSectionsLoaded(DataHolder dataHolder) throws RemoteException;

    void onBundleStatus(int code, Bundle bundle) throws RemoteException;

    void onSectionsUpdated(DataHolder dataHolder) throws RemoteException;

    void onIntUpdate(int value) throws RemoteException;

    /**
     * Two methods carry a Status: this one with an extra String, and onStatus with the Status
     * alone.
     */
    void onStatusWithString(Status status, String value) throws RemoteException;

    void onStringCode(int code, String value) throws RemoteException;

    void onDataWithNames(DataHolder dataHolder, String[] values) throws RemoteException;

    void onSnapshotsLoaded(DataHolder dataHolder) throws RemoteException;

    void onStatsLoaded(DataHolder dataHolder) throws RemoteException;

    void onStringResult(int code, String value) throws RemoteException;

    void onProgressReported(int value) throws RemoteException;

    void onDataWithTags(DataHolder dataHolder, String[] values) throws RemoteException;

    void onDataLoaded(DataHolder dataHolder) throws RemoteException;

    void onStatus(Status status) throws RemoteException;

    void onSummaryLoaded(DataHolder dataHolder) throws RemoteException;

    void onTokensLoaded(DataHolder dataHolder) throws RemoteException;

    void onBooleanResult(boolean flag) throws RemoteException;

    void onStatusCode(int value) throws RemoteException;

    void onStringUpdate(String value) throws RemoteException;

    void onValueReceived(int value) throws RemoteException;

    void onIntResult(int value) throws RemoteException;
}
