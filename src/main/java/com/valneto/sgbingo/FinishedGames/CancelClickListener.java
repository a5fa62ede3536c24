/*
 * Dialog click listener whose onClick does nothing, used through the shared CANCEL instance so a
 * button just closes the dialog.
 */
package com.valneto.sgbingo.FinishedGames;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }

   CancelClickListener() {

   }

   public static final CancelClickListener CANCEL = new CancelClickListener();
}
