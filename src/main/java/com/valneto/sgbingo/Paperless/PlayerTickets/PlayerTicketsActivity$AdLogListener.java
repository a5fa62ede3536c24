/*
 * Logs each ad lifecycle event from the Google Mobile Ads SDK under the "PTA: " tag and does
 * nothing else. A failed load also logs its integer error code, so different load failures can be
 * told apart in the log.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.google.android.gms.ads.AdListener;
import com.valneto.sgbingo.Core.Logger;

public final class PlayerTicketsActivity$AdLogListener extends AdListener {
   PlayerTicketsActivity$AdLogListener() {
   }

   @Override
   public void onAdFailedToLoad(int errorCode) {
      Logger.log("PTA: ", "onAdFailedToLoad: " + errorCode);
   }

   @Override
   public void onAdLeftApplication() {
      Logger.log("PTA: ", "onAdLeftApplication");
   }

   @Override
   public void onAdLoaded() {
      Logger.log("PTA: ", "onAdLoaded");
   }

   @Override
   public void onAdOpened() {
      Logger.log("PTA: ", "onAdOpened");
   }

   @Override
   public void onAdClosed() {
      Logger.log("PTA: ", "onAdClosed");
   }
}
