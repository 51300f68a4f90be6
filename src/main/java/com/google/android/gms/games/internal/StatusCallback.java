/*
 * On sign-out, delivers the Status that StatusCodes.toStatus(0) builds to the result holder given
 * to the constructor, through the base callback's deliverResult.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;

import statuses.StatusCodes;

final class StatusCallback extends GamesCallbacks.ResultCallback<Status> {
    StatusCallback(com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onSignedOut() {
        deliverResult(StatusCodes.toStatus(0));
    }
}
