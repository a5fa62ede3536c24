/*
 * Dialog button listener that reports a negative answer: every click passes false to the held
 * ConfirmCallback, whichever dialog or button fired it.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import android.content.DialogInterface;

import com.valneto.sgbingo.model.ConfirmCallback;

final class PlayerTicketsActivity$DialogCancelListener implements DialogInterface.OnClickListener {
   final ConfirmCallback callback;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.callback.onResult(false);
   }

   PlayerTicketsActivity$DialogCancelListener(ConfirmCallback callback) {
      this.callback = callback;
   }
}
