/*
 * A dialog click listener that does nothing, shared through INSTANCE as the chat's Cancel action.
 */
package com.valneto.sgbingo.Messages;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
  public static final NoOpClickListener INSTANCE = new NoOpClickListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
