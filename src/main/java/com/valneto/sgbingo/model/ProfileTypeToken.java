/*
 * Gives Gson the GameConfig type for reading saved profiles.
 */
package com.valneto.sgbingo.model;

import com.google.gson.reflect.TypeToken;

public final class ProfileTypeToken extends TypeToken<GameConfig> {
	ProfileTypeToken() {
	}

}
