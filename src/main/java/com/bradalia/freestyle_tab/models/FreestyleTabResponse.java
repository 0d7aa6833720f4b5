package com.bradalia.freestyle_tab.models;

import java.util.List;

/**
 * Response of the free-style tabs call, read by Moshi: the success flag and the tabs in "data".
 */
public class FreestyleTabResponse {

  boolean success;
  List<FreestyleTab> data;

  public boolean isSuccess() {
    return success;
  }

  public List<FreestyleTab> getData() {
    return data;
  }
}
