/*
 * Result handler that ignores both outcomes; it only requires that the error passed to onError is
 * non-null, and throws otherwise.
 */
package com.valneto.sgbingo.User;

import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.ResultHandler;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyResultCallback implements ResultHandler<Void> {
	EmptyResultCallback() {
	}
	
	@Override
	public void onError(AppException e) {
		Intrinsics.checkParameterIsNotNull(e, "e");
	}
	
	@Override
	public void onSuccess(Void result) {
	}
}
