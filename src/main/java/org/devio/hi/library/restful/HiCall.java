package org.devio.hi.library.restful;

/**
 * One request made from an API interface's method; enqueue sends it and answers on the main thread.
 */
public interface HiCall<T> {
    void enqueue(HiCallback<T> callback);
}
