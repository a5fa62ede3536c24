/*
 * Meets the ItemClickListener contract with empty handlers: taps and long presses are received and
 * ignored.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import android.view.View;

import com.valneto.sgbingo.Core.ItemClickListener;

public final class PlayerTicketsActivity$ItemTapListener implements ItemClickListener {
   PlayerTicketsActivity$ItemTapListener() {
   }

   @Override
   public void onItemClick(View view, int position) {
   }

   @Override
   public void onItemLongClick(View view, int position) {
   }
}
