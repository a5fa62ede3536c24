/*
 * Dialog button listener that reports a positive answer: every click passes true to the held
 * ConfirmCallback, whichever dialog or button fired it.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import android.content.DialogInterface;

import com.valneto.sgbingo.model.ConfirmCallback;

final class PlayerTicketsActivity$DialogConfirmListener implements DialogInterface.OnClickListener {
   final ConfirmCallback callback;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.callback.onResult(true);
   }

   PlayerTicketsActivity$DialogConfirmListener(ConfirmCallback callback) {
      this.callback = callback;
   }
}
