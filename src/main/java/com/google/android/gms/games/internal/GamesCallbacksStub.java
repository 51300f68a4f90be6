/*
 * Decodes incoming binder transactions for the games callback interface and turns each one into a
 * single call on a GamesCallbacksInterface method. The constructor hands the interface descriptor
 * to BaseBinderStub. The final dispatchTransaction reads the arguments for a transaction code from
 * data, calls the matching abstract handler, which a subclass such as EmptyGamesCallbacks
 * supplies, and then writes the no-exception header to reply. A code is routed first through a
 * chain of eight inequality tests and then through six switches, each nested in the default label
 * of the one before. The class declares no fields, so each handler call depends only on the
 * incoming parcel.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import binder.BaseBinderStub;
import binder.ParcelHelper;
import entities.EntityParcel;
import extras.ExtraParcel;
import results.ResultParcel;

/**
 * Maps incoming transaction codes to GamesCallbacksInterface methods. Subclasses supply the handlers, and
 * dispatch itself is final.
 */
public abstract class GamesCallbacksStub extends BaseBinderStub implements GamesCallbacksInterface {
   /**
    * The stub declares no fields, so handing the descriptor to BaseBinderStub is all that
    * construction does at this level.
    */
   public GamesCallbacksStub() {
      // Passed to BaseBinderStub as the interface descriptor. The sending side must use the same
      // string.
      super("com.google.android.gms.games.internal.IGamesCallbacks");
   }

   // Reads the arguments of each transaction code and forwards them to the matching callback.
   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Eight codes are tested before any switch: 6001, 6002, 12011, 12012, 13001, 13002, 19001
      // and 19002. Their handlers are the else branches at the bottom of this method. A code moved
      // into a switch must be removed here, or its switch case is never reached.
      if (code != 6001) {
         // Each level of this chain sends one of the eight codes to its own else branch. Those
         // branches close in reverse order, so the handler for 6001 is the outermost and comes
         // last, and the handler for 6002 comes just before it.
         if (code != 6002) {
            // Worked example: for code 12011, the tests for 6001 and 6002 pass and this test
            // fails. Control jumps to the else branch that builds one DataHolder and calls
            // onMilestonesLoaded, skipping all six switches.
            if (code != 12011) {
               // Code 12012 stops here and reads an int and then a string for onIntStringEvent. A
               // nearby code such as 12014 passes this test and the remaining ones, and is matched
               // in the innermost switch.
               if (code != 12012) {
                  // Codes 13001 and 13002 appear in no switch, so these two tests are the only
                  // route to onMetadataLoaded and onIntEvent. In EmptyGamesCallbacks both of those
                  // handlers are final and empty.
                  if (code != 13001) {
                     // A code that fails only this test reads exactly one int, and nothing else in
                     // data is consumed.
                     if (code != 13002) {
                        // Code 19001 is the only transaction that produces a ResultParcel, which
                        // is built through ResultParcel.CREATOR after the int has been read.
                        if (code != 19001) {
                           // Codes 19008 to 19010 pass this last test and are matched in the
                           // second switch, even though their neighbours 19001 and 19002 were
                           // taken by the chain. Every code that reaches the switches has already
                           // cost eight comparisons.
                           if (code != 19002) {
                              // Every case reads arguments in the order the sender wrote them.
                              // Reordering or skipping a read shifts every later value. For
                              // example, reading the string before the int in 5001 would misread
                              // both.
                              switch(code) {
                              // This first switch covers 5001 through 5011. Codes 5012 to 5015
                              // match no case anywhere, so they end in return false.
                              case 5001:
                                 // The int and string are consumed and the reply is still written,
                                 // even though onIntStringUpdate is final and empty in
                                 // EmptyGamesCallbacks. A subclass of that class therefore cannot
                                 // observe code 5001.
                                 this.onIntStringUpdate(data.readInt(), data.readString());
                                 // This break leaves only the innermost switch. Each nested switch
                                 // sits in the last label of its enclosing switch, and the
                                 // enclosing if chain has no statements after it, so control falls
                                 // straight through to reply.writeNoException.
                                 break;
                              // In this first switch, codes 5002 through 5009 reach handlers that
                              // EmptyGamesCallbacks leaves overridable. Codes 5001, 5010 and 5011
                              // reach handlers it makes final and empty.
                              case 5002:
                                 // The holder is built by passing data and DataHolder.CREATOR to
                                 // ParcelHelper.createParcelable, and the result is cast. Every
                                 // single-holder case in this method repeats this pattern.
                                 this.onPlayerLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                 break;
                              case 5003:
                                 this.onStringCode(data.readInt(), data.readString());
                                 break;
                              case 5004:
                                 this.onAchievementsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                 break;
                              case 5005:
                                 // Java evaluates arguments left to right, so the first holder
                                 // read becomes the first parameter.
                                 this.onDataPairLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR), (DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                 break;
                              case 5006:
                                 this.onNearbyLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                 break;
                              case 5007:
                                 this.onPageLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                 break;
                              case 5008:
                                 this.onProfileLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                 break;
                              case 5009:
                                 this.onPromoLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                 break;
                              // Codes 5010 and 5011 are the last cases in this switch. Any code
                              // above 5011 moves on to the default label below.
                              case 5010:
                                 this.onCardsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                 break;
                              case 5011:
                                 this.onGroupsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                 break;
                              // Java rejects duplicate labels only within a single switch. A code
                              // listed both in an outer switch and in a deeper one would always
                              // stop at the outer one, and the deeper case would never run.
                              default:
                                 // This switch handles 5016 to 5040, plus scattered codes from
                                 // 9001 to 25003 that no later switch repeats.
                                 switch(code) {
                                 // Because 5016 reads nothing, the contents of data are ignored
                                 // for this code. Any extra value the sender appended would go
                                 // unread without affecting the callback.
                                 case 5016:
                                    // No data is read for this code.
                                    this.onSignedOut();
                                    break;
                                 case 5017:
                                    this.onRoomsUpdated((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 5018:
                                    this.onSavedGamesLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 5019:
                                    this.onScoresLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 5020:
                                    // Code 5020 uses the same int-then-string layout as 5001,
                                    // 5003, 8007 and 12012, but it goes to its own handler,
                                    // onIntAndString.
                                    this.onIntAndString(data.readInt(), data.readString());
                                    break;
                                 case 5021:
                                    this.onSectionsUpdated((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 5022:
                                    this.onTokensLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 5023:
                                    this.onGameLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 5024:
                                    this.onDetailsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 5025:
                                    this.onGamesLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 5026:
                                    // Parcel.createStringArray returns null when the written
                                    // length is negative, so the array argument can be null.
                                    this.onDataWithKeys((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR), data.createStringArray());
                                    break;
                                 // Codes 5027 to 5031 repeat the layout of 5026: one holder
                                 // followed by a string array, each sent to a different handler.
                                 case 5027:
                                    this.onDataWithNames((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR), data.createStringArray());
                                    break;
                                 case 5028:
                                    this.onDataWithFields((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR), data.createStringArray());
                                    break;
                                 case 5029:
                                    this.onDataWithArgs((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR), data.createStringArray());
                                    break;
                                 case 5030:
                                    this.onDataWithIds((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR), data.createStringArray());
                                    break;
                                 case 5031:
                                    this.onDataWithTags((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR), data.createStringArray());
                                    break;
                                 // Code 5032 is the only transaction that yields an EntityParcel,
                                 // which is built through EntityParcel.CREATOR.
                                 case 5032:
                                    this.onEntityReceived((EntityParcel)ParcelHelper.createParcelable(data, EntityParcel.CREATOR));
                                    break;
                                 case 5033:
                                    // The two ints are read in order before the string. The first
                                    // int written becomes the first parameter.
                                    this.onTripleResult(data.readInt(), data.readInt(), data.readString());
                                    break;
                                 case 5034:
                                    // The order is int, string, then a boolean through
                                    // ParcelHelper.readBoolean.
                                    this.onStringFlagResult(data.readInt(), data.readString(), ParcelHelper.readBoolean(data));
                                    break;
                                 case 5035:
                                    this.onHistoryLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 // Single-int codes such as 5036, 5040, 17002 and 19008 to 19010
                                 // each make exactly one readInt call and pass the value on
                                 // unchanged.
                                 case 5036:
                                    this.onIntCompleted(data.readInt());
                                    break;
                                 case 5037:
                                    this.onListLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 5038:
                                    this.onFriendsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 5039:
                                    this.onClusterLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 5040:
                                    this.onValueReceived(data.readInt());
                                    break;
                                 // From here on the cases are no longer contiguous: 9001, 11001,
                                 // 12001, 14001, 15001 and 17002 come first, followed by blocks in
                                 // the 19000s, 20000s, 23000s, 24000s and 25000s.
                                 case 9001:
                                    this.onSummaryLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 // Code 11001 reads the int before the Bundle, the same order used
                                 // by 8002, 10005, 12015 and 20020. Each Bundle is built through
                                 // Bundle.CREATOR.
                                 case 11001:
                                    this.onBundleStatus(data.readInt(), (Bundle)ParcelHelper.createParcelable(data, Bundle.CREATOR));
                                    break;
                                 // Code 12001 is matched in this switch, before any of the deeper
                                 // switches that hold 12004 to 12017 is reached.
                                 case 12001:
                                    this.onCategoriesLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 14001:
                                    // This is the only case that reads an array of holders.
                                    // Parcel.createTypedArray returns null when the written length
                                    // is negative.
                                    this.onDataArrayLoaded(data.createTypedArray(DataHolder.CREATOR));
                                    break;
                                 case 15001:
                                    this.onEventsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 17002:
                                    this.onIntChanged(data.readInt());
                                    break;
                                 case 19008:
                                    this.onProgressReported(data.readInt());
                                    break;
                                 case 19009:
                                    this.onIntUpdate(data.readInt());
                                    break;
                                 case 19010:
                                    this.onCodeReceived(data.readInt());
                                    break;
                                 // Codes 20001 to 20009 each carry exactly one holder, and each
                                 // goes to a handler that is final and empty in
                                 // EmptyGamesCallbacks.
                                 case 20001:
                                    this.onQuestsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 20002:
                                    this.onAppsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 20003:
                                    this.onInvitationsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 20004:
                                    this.onFeedLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 20005:
                                    this.onAlbumsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 20006:
                                    this.onLevelsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 20007:
                                    this.onRecentPlayersLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 20008:
                                    this.onRewardsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 case 20009:
                                    this.onInstancesLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                    break;
                                 // Codes 20010, 20011 and 20013 to 20018 match no case in any
                                 // switch, so they end in the unknown-code branch and return
                                 // false.
                                 case 20012:
                                    // Status is read as a parcelable and passed as-is, with no
                                    // other arguments.
                                    this.onStatusOnly((Status)ParcelHelper.createParcelable(data, Status.CREATOR));
                                    break;
                                 // Codes 20019 and 20020 are the only codes in the 20000s whose
                                 // handlers EmptyGamesCallbacks does not make final.
                                 case 20019:
                                    this.onStatusCode(data.readInt());
                                    break;
                                 case 20020:
                                    this.onBundleCompleted(data.readInt(), (Bundle)ParcelHelper.createParcelable(data, Bundle.CREATOR));
                                    break;
                                 // Codes 23001 to 23005 each read one int and call a different
                                 // handler. All five handlers are final and empty in
                                 // EmptyGamesCallbacks.
                                 case 23001:
                                    this.onIntFailed(data.readInt());
                                    break;
                                 case 23002:
                                    this.onIntReported(data.readInt());
                                    break;
                                 case 23003:
                                    this.onIntResult(data.readInt());
                                    break;
                                 case 23004:
                                    this.onIntSignal(data.readInt());
                                    break;
                                 case 23005:
                                    this.onCountReceived(data.readInt());
                                    break;
                                 // Code 24002 reads only a boolean, through
                                 // ParcelHelper.readBoolean. Codes 24001 and 25001 match no case
                                 // in any switch.
                                 case 24002:
                                    this.onBooleanResult(ParcelHelper.readBoolean(data));
                                    break;
                                 // Parcel.readString returns null when the sender wrote a null
                                 // string, so onStringMessage may receive null.
                                 case 25002:
                                    this.onStringMessage(data.readString());
                                    break;
                                 case 25003:
                                    // The Status is read before the string.
                                    this.onStatusWithString((Status)ParcelHelper.createParcelable(data, Status.CREATOR), data.readString());
                                    break;
                                 // A code in the 8000s reaches its switch only after missing every
                                 // case in the two switches above. Each default label is entered
                                 // only when its own switch's cases all miss.
                                 default:
                                    // This switch holds 8001 to 8010.
                                    switch(code) {
                                    // Code 8001 is the only code in 8001 to 8010 whose handler,
                                    // onSnapshotsLoaded, EmptyGamesCallbacks leaves overridable.
                                    case 8001:
                                       this.onSnapshotsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                       break;
                                    case 8002:
                                       this.onBundleEvent(data.readInt(), (Bundle)ParcelHelper.createParcelable(data, Bundle.CREATOR));
                                       break;
                                    case 8003:
                                       this.onLeaderboardsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                       break;
                                    case 8004:
                                       this.onCommentsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                       break;
                                    case 8005:
                                       this.onMembersLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                       break;
                                    case 8006:
                                       this.onSectionsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                       break;
                                    case 8007:
                                       this.onStringResult(data.readInt(), data.readString());
                                       break;
                                    case 8008:
                                       this.onRankLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                       break;
                                    // Codes 8009 and 8010 each read a single string and nothing
                                    // else.
                                    case 8009:
                                       this.onNameReceived(data.readString());
                                       break;
                                    case 8010:
                                       this.onStringCompleted(data.readString());
                                       break;
                                    default:
                                       // This switch holds 10001 to 10006.
                                       switch(code) {
                                       // All six handlers for 10001 to 10006 are final and empty
                                       // in EmptyGamesCallbacks, so a subclass of that class
                                       // receives nothing from these codes.
                                       case 10001:
                                          this.onInboxLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                          break;
                                       case 10002:
                                          this.onIdReceived(data.readString());
                                          break;
                                       case 10003:
                                          this.onPlayerSearchLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                          break;
                                       case 10004:
                                          this.onMatchesLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                          break;
                                       case 10005:
                                          this.onBundleResult(data.readInt(), (Bundle)ParcelHelper.createParcelable(data, Bundle.CREATOR));
                                          break;
                                       case 10006:
                                          this.onPlayersLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                          break;
                                       default:
                                          // This switch holds 12004 to 12008. Codes 12009 and
                                          // 12010 match no case.
                                          switch(code) {
                                          // Codes 12004 and 12005 reach handlers that
                                          // EmptyGamesCallbacks leaves overridable. Codes 12006 to
                                          // 12008 reach final, empty ones.
                                          case 12004:
                                             this.onDataWithCallback((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR), (ExtraParcel)ParcelHelper.createParcelable(data, ExtraParcel.CREATOR));
                                             break;
                                          case 12005:
                                             this.onTopicsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                             break;
                                          case 12006:
                                             this.onRequestsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                             break;
                                          case 12007:
                                             this.onStatsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                             break;
                                          case 12008:
                                             this.onTurnsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                             break;
                                          default:
                                             // This switch holds 12014 to 12017. Codes 12011 and
                                             // 12012 never reach it because the if chain above
                                             // catches them, and 12013 matches no case.
                                             switch(code) {
                                             // Codes 12014 to 12016 reach final, empty handlers in
                                             // EmptyGamesCallbacks. Only 12017 in this switch
                                             // stays overridable there.
                                             case 12014:
                                                this.onDevicesLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                                break;
                                             case 12015:
                                                this.onBundleChanged(data.readInt(), (Bundle)ParcelHelper.createParcelable(data, Bundle.CREATOR));
                                                break;
                                             case 12016:
                                                this.onRoomsLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                                                break;
                                             case 12017:
                                                // Five values are read in this order: holder,
                                                // string, then three ExtraParcels.
                                                this.onMultiCallbackLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR), data.readString(), (ExtraParcel)ParcelHelper.createParcelable(data, ExtraParcel.CREATOR), (ExtraParcel)ParcelHelper.createParcelable(data, ExtraParcel.CREATOR), (ExtraParcel)ParcelHelper.createParcelable(data, ExtraParcel.CREATOR));
                                                break;
                                             // Worked example: code 5013 fails all eight chain
                                             // tests and then misses each of the six switches in
                                             // turn, landing here. Data is left entirely unread.
                                             default:
                                                // Unknown codes return false without calling any
                                                // callback and without writing to reply.
                                                return false;
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           } else {
                              // Code 19002 reads the int, then the boolean.
                              this.onFlagResult(data.readInt(), ParcelHelper.readBoolean(data));
                           }
                        } else {
                           // Code 19001 reads the int code, then a ResultParcel.
                           this.onMatchResult(data.readInt(), (ResultParcel)ParcelHelper.createParcelable(data, ResultParcel.CREATOR));
                        }
                     } else {
                        // Code 13002 reads a single int.
                        this.onIntEvent(data.readInt());
                     }
                  } else {
                     // Code 13001 reads a single holder.
                     this.onMetadataLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
                  }
               } else {
                  // Code 12012 reads the int, then the string.
                  this.onIntStringEvent(data.readInt(), data.readString());
               }
            } else {
               // Code 12011 reads a single holder.
               this.onMilestonesLoaded((DataHolder)ParcelHelper.createParcelable(data, DataHolder.CREATOR));
            }
         } else {
            // Code 6002 reads a single string.
            this.onStringUpdate(data.readString());
         }
      } else {
         // Code 6001 reads a single string.
         this.onStringReceived(data.readString());
      }

      // Every handled code reaches this line only after its callback returns. If a callback
      // throws, the exception propagates and this header is never written.
      reply.writeNoException();
      // The only other exit from this method is the unknown-code return false, so true always
      // means that a handler was called and the reply header was written.
      return true;
   }
}
