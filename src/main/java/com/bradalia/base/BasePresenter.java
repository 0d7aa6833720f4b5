/*
 * Lifecycle contract for presenters: view attach and detach, Bundle state save and restore, pause
 * and resume.
 */
package com.bradalia.base;

import android.os.Bundle;

public interface BasePresenter<V> {
    void attachView(Bundle bundle);
    void detachView();
    void restoreInstance(Bundle bundle);
    void saveInstance(Bundle bundle);
    void pause();
    void resume();
}
