package org.devio.hi.library.restful;

/**
 * A server reply: rawData is the body as received, code its "code" (100 = accepted) and data its
 * "data" read as the call's type (null when the reply has none).
 */
public class HiResponse<T> {
    public int code;
    public T data;
    public String rawData;
}
