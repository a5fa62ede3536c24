/*
 * Reports the outcome of the remote config fetch: on success it logs the task result, and on
 * failure it prints the exception and shows a "Fetch failed" message.
 */
package com.valneto.sgbingo.model;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.valneto.sgbingo.Core.Logger;

final class FetchCompleteListener implements OnCompleteListener<Boolean> {

	@Override
	public final void onComplete(Task<Boolean> completedTask) {
		if (completedTask.isSuccessful()) {
			Logger.debug("TAG", "Config params updated: " + task.getResult());
		} else {
			Exception e = completedTask.getException();
			if (e != null) {
				e.printStackTrace();
			}

			new MessageDisplay().showMessage("Fetch failed");
		}
	}
	FetchCompleteListener(Task task) {
		this.task = task;
	}

	/**
	 * RemoteConfigHolder passes the same task it attaches this listener to, so this is also
	 * completedTask.
	 */
	final Task task;
}
