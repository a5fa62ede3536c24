package com.valneto.sgbingo.Paperless;

import com.valneto.sgbingo.TextStyle;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.themes.adapter.ThemeAdapter;

/**
 * Supplies the saved text style to the theme adapter.
 */
final class TextStyleProvider implements ThemeAdapter.TextStyleSource {
  TextStyleProvider() {

  }

  @Override
  public TextStyle getTextStyle() {
    // Read from preferences on every call, so the adapter picks up a newly saved style.
    return AppPreferences.accessor.getTicketStyle();
  }
}
