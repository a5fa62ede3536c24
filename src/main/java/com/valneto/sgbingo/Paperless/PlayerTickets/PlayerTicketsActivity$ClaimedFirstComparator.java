/*
 * Orders claim items by their prize's claimed flag, mapping false to 0 and true to 1. In an
 * ascending sort, unclaimed items come before claimed ones, and items with equal flags compare as
 * equal.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.ClaimViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

final class PlayerTicketsActivity$ClaimedFirstComparator implements Comparator<ClaimViewHolder.ClaimItem> {
   public static final PlayerTicketsActivity$ClaimedFirstComparator INSTANCE = new PlayerTicketsActivity$ClaimedFirstComparator();

   @Override
   public final int compare(ClaimViewHolder.ClaimItem a, ClaimViewHolder.ClaimItem b) {
      return Intrinsics.compare(a.getPrize().getClaimed() ? 1 : 0, b.getPrize().getClaimed() ? 1 : 0);
   }
}
