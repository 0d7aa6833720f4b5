/* Stand-in for the MoEngage SDK (not served here): the outcome of an SDK task. */
package com.moengage.core.executor;

public class TaskResult {

    private final boolean success;
    private final Object payload;

    public TaskResult(boolean success, Object payload) {
        this.success = success;
        this.payload = payload;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getPayload() {
        return payload;
    }
}
