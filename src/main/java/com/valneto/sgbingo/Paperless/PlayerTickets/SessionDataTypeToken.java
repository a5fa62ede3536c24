package com.valneto.sgbingo.Paperless.PlayerTickets;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps the generic type, so Gson can parse JSON into
 * PlayerTicketsActivity.SessionData.
 */
public final class SessionDataTypeToken extends TypeToken<PlayerTicketsActivity.SessionData> {
  SessionDataTypeToken() {}
}
