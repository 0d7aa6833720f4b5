/*
 * Mutable holder for one int status, set at construction and changeable through setStatus.
 */
package com.bradalia.findfriends.features.find;

public class SyncEvent {
    int status;

    public SyncEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
