/*
 * Dialog click listener whose onClick does nothing. It holds no state, so the single shared
 * instance serves every use.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import android.content.DialogInterface;

final class PlayerTicketsActivity$NoOpClickListener implements DialogInterface.OnClickListener {
   public static final PlayerTicketsActivity$NoOpClickListener INSTANCE = new PlayerTicketsActivity$NoOpClickListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
