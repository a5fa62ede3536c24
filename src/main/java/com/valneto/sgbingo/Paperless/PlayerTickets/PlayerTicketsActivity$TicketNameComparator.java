/*
 * Shared stateless comparator that orders claim items by their prize dividend's name using
 * String.compareTo. The order is case-sensitive by UTF-16 code unit, so "B" sorts before "a".
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.ClaimViewHolder;

import java.util.Comparator;

final class PlayerTicketsActivity$TicketNameComparator implements Comparator<ClaimViewHolder.ClaimItem> {
   public static final PlayerTicketsActivity$TicketNameComparator INSTANCE = new PlayerTicketsActivity$TicketNameComparator();

   @Override
   public final int compare(ClaimViewHolder.ClaimItem a, ClaimViewHolder.ClaimItem b) {
      return a.getPrize().getDividend().getName().compareTo(b.getPrize().getDividend().getName());
   }
}
