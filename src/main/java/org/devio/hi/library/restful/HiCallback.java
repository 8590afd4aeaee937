package org.devio.hi.library.restful;

import android.util.Log;

/**
 * The answer to a HiCall, on the main thread: onSuccess with any reply the server gave (its code
 * says whether the request was accepted), onFailed when no reply could be read.
 */
public interface HiCallback<T> {
    void onSuccess(HiResponse<T> response);

    default void onFailed(Throwable throwable) {
        Log.e("HiCallback", "request failed", throwable);
    }
}
