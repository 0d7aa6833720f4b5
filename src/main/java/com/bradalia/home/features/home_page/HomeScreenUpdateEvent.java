/*
 * Carries one home-screen update: an event code from the three constants plus either a count or an
 * on/off flag, and the field the chosen constructor does not set stays 0 or false.
 */
package com.bradalia.home.features.home_page;

public class HomeScreenUpdateEvent {

  public final static int EVENT_UPDATE_CART_COUNT = 1;
  public final static int EVENT_UPDATE_NOTIFICATION_COUNT = 2;
  public final static int EVENT_UPDATE_VACATION_MODE = 3;

  private int event;
  private int count;
  private boolean modeOn;

  public HomeScreenUpdateEvent(int event, int count) {
    this.event = event;
    this.count = count;
  }

  public HomeScreenUpdateEvent(int event, boolean on){
    this.event = event;
    this.modeOn = on;
  }

  public int getEvent() {
    return event;
  }

  public int getCount() {
    return count;
  }

  public boolean isModeOn(){
    return modeOn;
  }
}
