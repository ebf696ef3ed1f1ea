package com.fenrilio.helper.http;

/**
 * Receives the outcome of one request on the main thread: onStart, then onSuccess or onFail, then
 * onEnd. type is the request type given when it was sent (0 for every request in this app). An
 * exception thrown here is caught and logged by the sender.
 */
public class AsyCallBack<T> {

    /**
     * Runs first, before onSuccess or onFail. Every method here does nothing by default, so
     * override only the ones needed.
     */
    public void onStart(int type) throws Exception {
    }

    /** The server accepted the request; toast is its message and t the parsed reply. */
    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    /**
     * The server refused the request, or it could not be sent or read. o is the reply as JSON, or
     * the exception. Hands on to onFail(String, int).
     */
    public void onFail(String toast, int type, Object o) throws Exception {
        onFail(toast, type);
    }

    /**
     * The three-argument onFail ends here unless overridden, so this is the one to override when
     * the reply or exception is not needed.
     */
    public void onFail(String toast, int type) throws Exception {
    }

    /**
     * Runs last whatever the outcome, so closing work belongs here.
     */
    public void onEnd(String toast, int type) throws Exception {
    }
}
