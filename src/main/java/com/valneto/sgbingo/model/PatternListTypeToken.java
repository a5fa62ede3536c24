/*
 * Captures List<? extends WinningPattern> so Gson can rebuild the saved winning-pattern list.
 */
package com.valneto.sgbingo.model;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import com.valneto.sgbingo.Patterns.WinningPattern;

public final class PatternListTypeToken extends TypeToken<List<? extends WinningPattern>> {
	PatternListTypeToken() {
	}

}
