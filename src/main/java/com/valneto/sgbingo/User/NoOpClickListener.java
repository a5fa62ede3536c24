/*
 * Shared dialog click listener that does nothing, used where a button should only close the
 * dialog.
 */
package com.valneto.sgbingo.User;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	public static final NoOpClickListener INSTANCE = new NoOpClickListener();
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
