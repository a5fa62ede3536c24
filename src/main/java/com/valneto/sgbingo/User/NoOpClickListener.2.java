package com.valneto.sgbingo.User;

import android.content.DialogInterface;

/**
 * Shared stateless listener for dialog buttons that need no action.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
