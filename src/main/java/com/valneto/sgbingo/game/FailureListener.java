/*
 * Forwards a failed Firestore task to a ResultHandler's onError, wrapping the raw exception in
 * WrappedException; fetchPlayerIds attaches it to the players document read.
 */
package com.valneto.sgbingo.game;

import com.google.android.gms.tasks.OnFailureListener;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.WrappedException;

import java.util.List;
import java.util.Map;

final class FailureListener implements OnFailureListener {
    final ResultHandler<List<Map<String, String>>> handler;

    @Override
    public final void onFailure(Exception it) {
        handler.onError(new WrappedException(it));
    }

    FailureListener(ResultHandler<List<Map<String, String>>> handler) {
        this.handler = handler;
    }
}
