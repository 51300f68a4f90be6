/*
 * When data loads, wraps the DataHolder in a DataHolderResult and passes it to deliverResult,
 * completing the result holder given to the constructor.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;

final class DataCallback extends GamesCallbacks.ResultCallback<Object> {
    DataCallback(com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onDataLoaded(DataHolder dataHolder) {
        deliverResult(new GamesCallbacks.DataHolderResult(dataHolder));
    }
}
