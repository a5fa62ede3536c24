package com.valneto.sgbingo;

import android.content.DialogInterface;

/**
 * Shared, stateless listener for dialog buttons that only dismiss.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Nothing to do; the dialog closes on its own.
    }
}
