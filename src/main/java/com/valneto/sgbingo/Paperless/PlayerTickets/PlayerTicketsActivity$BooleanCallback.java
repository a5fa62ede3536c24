/*
 * Adapts an untyped ValueCallback to a boolean result: onSuccess casts the result to Boolean and
 * unboxes it for onResult, which, like onError, does nothing here.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.ValueCallback;

public final class PlayerTicketsActivity$BooleanCallback implements ValueCallback {
   PlayerTicketsActivity$BooleanCallback() {
   }

   @Override
   public void onSuccess(Object result) {
      this.onResult(((Boolean) result).booleanValue());
   }

   @Override
   public void onError(AppException error) {
   }

   public void onResult(boolean result) {
   }
}
