/*
 * Contract for loading a tab response for a given slug as an Observable.
 */
package com.bradalia.freestyle_tab.models.api;

import com.bradalia.freestyle_tab.models.FreestyleTabResponse;

import rx.Observable;

public interface FreestyleTabApi {
  Observable<FreestyleTabResponse> getTabs(String slug);
}
