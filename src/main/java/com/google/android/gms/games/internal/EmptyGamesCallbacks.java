/*
 * Gives the games callback stub an empty body for every callback, so a result arriving through any
 * of them is accepted and dropped unless a subclass overrides it. Most bodies are final, which
 * keeps them as no-ops in every subclass. Only the non-final ones, such as the match, event,
 * achievement, sign-out, snapshot, player and status callbacks, can be overridden. No method
 * touches shared state, returns anything or checks its arguments, so null holders, strings or
 * bundles are ignored without error.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import entities.EntityParcel;
import extras.ExtraParcel;
import results.ResultParcel;

// No-op implementation of every games callback; subclasses override the ones they need.
public class EmptyGamesCallbacks extends GamesCallbacksStub {
   /**
    * Not final, so a subclass can override it to receive the result code and parcel of a match
    * request; here both are ignored.
    */
   @Override
   public void onMatchResult(int code, ResultParcel result) {
   }

   /**
    * Final, so a subclass cannot replace this body and every int delivered here is discarded for
    * all subclasses; the same holds for each other final callback below.
    */
   @Override
   public final void onIntEvent(int value) {
   }

   @Override
   public final void onDataArrayLoaded(DataHolder[] holders) {
   }

   @Override
   public final void onIdReceived(String id) {
   }

   /**
    * Overridable, so a subclass can handle the loaded event data; without an override the holder
    * is ignored.
    */
   @Override
   public void onEventsLoaded(DataHolder holder) {
   }

   @Override
   public final void onCardsLoaded(DataHolder holder) {
   }

   @Override
   public final void onMetadataLoaded(DataHolder holder) {
   }

   @Override
   public final void onStatsLoaded(DataHolder holder) {
   }

   @Override
   public final void onCountReceived(int value) {
   }

   /**
    * Overridable code-and-string pair, left open beside the final string-result callbacks such as
    * onStringResult further down.
    */
   @Override
   public void onStringCode(int code, String value) {
   }

   @Override
   public final void onStringFlagResult(int code, String value, boolean flag) {
   }

   @Override
   public final void onDevicesLoaded(DataHolder holder) {
   }

   @Override
   public final void onCommentsLoaded(DataHolder holder) {
   }

   @Override
   public final void onTokensLoaded(DataHolder holder) {
   }

   @Override
   public final void onListLoaded(DataHolder holder) {
   }

   @Override
   public final void onTripleResult(int first, int second, String value) {
   }

   @Override
   public final void onHistoryLoaded(DataHolder holder) {
   }

   @Override
   public final void onRewardsLoaded(DataHolder holder) {
   }

   @Override
   public final void onAlbumsLoaded(DataHolder holder) {
   }

   @Override
   public final void onSummaryLoaded(DataHolder holder) {
   }

   @Override
   public final void onSectionsUpdated(DataHolder holder) {
   }

   @Override
   public final void onIntUpdate(int value) {
   }

   @Override
   public final void onStringUpdate(String value) {
   }

   @Override
   public final void onStringReceived(String value) {
   }

   @Override
   public final void onCodeReceived(int code) {
   }

   /**
    * Overridable code-and-flag result; the similar onStringFlagResult above is final and cannot be
    * used in its place.
    */
   @Override
   public void onFlagResult(int code, boolean flag) {
   }

   @Override
   public final void onQuestsLoaded(DataHolder holder) {
   }

   @Override
   public final void onSectionsLoaded(DataHolder holder) {
   }

   @Override
   public final void onInstancesLoaded(DataHolder holder) {
   }

   @Override
   public final void onLevelsLoaded(DataHolder holder) {
   }

   @Override
   public final void onSavedGamesLoaded(DataHolder holder) {
   }

   @Override
   public final void onBundleResult(int code, Bundle bundle) {
   }

   /**
    * Overridable; onAchievementsLoaded, onEventsLoaded and onMilestonesLoaded are all open, unlike
    * most other single-holder callbacks here.
    */
   @Override
   public void onAchievementsLoaded(DataHolder holder) {
   }

   @Override
   public final void onStringCompleted(String value) {
   }

   @Override
   public final void onMembersLoaded(DataHolder holder) {
   }

   @Override
   public final void onAppsLoaded(DataHolder holder) {
   }

   @Override
   public final void onBundleStatus(int code, Bundle bundle) {
   }

   @Override
   public final void onInvitationsLoaded(DataHolder holder) {
   }

   @Override
   public final void onEntityReceived(EntityParcel entity) {
   }

   @Override
   public final void onDataWithIds(DataHolder holder, String[] values) {
   }

   @Override
   public final void onRecentPlayersLoaded(DataHolder holder) {
   }

   @Override
   public final void onFeedLoaded(DataHolder holder) {
   }

   @Override
   public final void onInboxLoaded(DataHolder holder) {
   }

   @Override
   public final void onClusterLoaded(DataHolder holder) {
   }

   @Override
   public final void onBundleChanged(int code, Bundle bundle) {
   }

   @Override
   public final void onStatusWithString(Status status, String value) {
   }

   @Override
   public final void onDataWithFields(DataHolder holder, String[] values) {
   }

   @Override
   public final void onRankLoaded(DataHolder holder) {
   }

   @Override
   public final void onIntAndString(int code, String value) {
   }

   @Override
   public void onMilestonesLoaded(DataHolder holder) {
   }

   @Override
   public final void onStringMessage(String value) {
   }

   @Override
   public final void onIntChanged(int value) {
   }

   /**
    * The only callback here without arguments; a subclass can override it to react to sign-out.
    */
   @Override
   public void onSignedOut() {
   }

   @Override
   public final void onDetailsLoaded(DataHolder holder) {
   }

   @Override
   public final void onDataWithArgs(DataHolder holder, String[] values) {
   }

   @Override
   public final void onPlayerSearchLoaded(DataHolder holder) {
   }

   @Override
   public final void onGameLoaded(DataHolder holder) {
   }

   @Override
   public final void onPlayersLoaded(DataHolder holder) {
   }

   @Override
   public final void onFriendsLoaded(DataHolder holder) {
   }

   @Override
   public final void onScoresLoaded(DataHolder holder) {
   }

   @Override
   public final void onIntReported(int value) {
   }

   @Override
   public final void onGroupsLoaded(DataHolder holder) {
   }

   @Override
   public final void onIntFailed(int value) {
   }

   @Override
   public final void onDataWithTags(DataHolder holder, String[] values) {
   }

   @Override
   public final void onStatusOnly(Status status) {
   }

   @Override
   public final void onGamesLoaded(DataHolder holder) {
   }

   @Override
   public final void onIntCompleted(int value) {
   }

   @Override
   public void onProfileLoaded(DataHolder holder) {
   }

   @Override
   public final void onDataWithNames(DataHolder holder, String[] values) {
   }

   /**
    * Overridable, like onProfileLoaded above, so saved snapshot data can reach a subclass.
    */
   @Override
   public void onSnapshotsLoaded(DataHolder holder) {
   }

   /**
    * Receives two holders at once; both are ignored unless a subclass overrides this.
    */
   @Override
   public void onDataPairLoaded(DataHolder first, DataHolder second) {
   }

   @Override
   public final void onDataWithKeys(DataHolder holder, String[] values) {
   }

   @Override
   public final void onRoomsLoaded(DataHolder holder) {
   }

   @Override
   public final void onBooleanResult(boolean flag) {
   }

   @Override
   public final void onValueReceived(int value) {
   }

   @Override
   public final void onNameReceived(String value) {
   }

   @Override
   public void onPromoLoaded(DataHolder holder) {
   }

   @Override
   public final void onIntSignal(int value) {
   }

   @Override
   public void onNearbyLoaded(DataHolder holder) {
   }

   @Override
   public void onPageLoaded(DataHolder holder) {
   }

   /**
    * Carries a holder, a string and three ExtraParcel values together; any of them may be null as
    * far as this empty body is concerned.
    */
   @Override
   public void onMultiCallbackLoaded(DataHolder holder, String value, ExtraParcel first, ExtraParcel second, ExtraParcel third) {
   }

   @Override
   public final void onMatchesLoaded(DataHolder holder) {
   }

   @Override
   public void onPlayerLoaded(DataHolder holder) {
   }

   /**
    * Overridable holder-plus-extra variant; the final onDataWithIds family instead pairs a holder
    * with a string array.
    */
   @Override
   public void onDataWithCallback(DataHolder holder, ExtraParcel extra) {
   }

   @Override
   public final void onLeaderboardsLoaded(DataHolder holder) {
   }

   @Override
   public void onCategoriesLoaded(DataHolder holder) {
   }

   @Override
   public final void onTurnsLoaded(DataHolder holder) {
   }

   /**
    * Overridable; the matching onIntStringUpdate below is final.
    */
   @Override
   public void onIntStringEvent(int code, String value) {
   }

   @Override
   public void onTopicsLoaded(DataHolder holder) {
   }

   @Override
   public final void onIntStringUpdate(int code, String value) {
   }

   @Override
   public final void onIntResult(int value) {
   }

   @Override
   public final void onRoomsUpdated(DataHolder holder) {
   }

   /**
    * Overridable bare status code, distinct from the final onCodeReceived and onStatusOnly, which
    * take an int and a Status respectively.
    */
   @Override
   public void onStatusCode(int code) {
   }

   @Override
   public final void onBundleEvent(int code, Bundle bundle) {
   }

   @Override
   public final void onProgressReported(int value) {
   }

   /**
    * Overridable code-and-bundle result; the other bundle callbacks in this class, onBundleResult,
    * onBundleStatus, onBundleChanged and onBundleEvent, are final.
    */
   @Override
   public void onBundleCompleted(int code, Bundle bundle) {
   }

   @Override
   public final void onStringResult(int code, String value) {
   }

   /**
    * Final like most holder callbacks, so loaded requests are always dropped by this class and its
    * subclasses.
    */
   @Override
   public final void onRequestsLoaded(DataHolder holder) {
   }
}
