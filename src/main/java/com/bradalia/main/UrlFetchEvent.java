/*
 * Holds no fields or behaviour; an instance conveys meaning only through its type.
 */
package com.bradalia.main;

public class UrlFetchEvent {
  public UrlFetchEvent() {
  }
}
