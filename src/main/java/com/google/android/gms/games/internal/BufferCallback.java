/*
 * Turns a buffer-loaded callback into a result: the DataHolder is wrapped in a BufferResult and
 * passed to deliverResult from the base callback class, completing the result holder given to the
 * constructor.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;

import loads.LoadClient;

final class BufferCallback extends GamesCallbacks.ResultCallback<LoadClient.LoadResult> {
    BufferCallback(com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onBufferLoaded(DataHolder dataHolder) {
        deliverResult(new GamesCallbacks.BufferResult(dataHolder));
    }
}
