// Stand-in for Anko's doAsync/uiThread (org.jetbrains.anko:anko-commons), for running under
// Robolectric: a small working replacement. The task runs on a background thread; uiThread posts
// to the main looper while the receiver is still referenced.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val ankoExecutor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }

fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return ankoExecutor.submit<Unit> { context.task() }
}

fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    Handler(Looper.getMainLooper()).post { f(receiver) }
    return true
}
