/*
 * Immutable holder of a single component id, final and set once in the constructor.
 */
package com.garvato.event.common;

public class WebCloseCommonWebComponentApi {
  final public String componentId;

  public WebCloseCommonWebComponentApi(String componentId) {
    this.componentId = componentId;
  }
}
