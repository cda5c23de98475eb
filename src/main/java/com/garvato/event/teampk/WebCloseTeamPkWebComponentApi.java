/*
 * Immutable holder of a single component id, final and set once in the constructor.
 */
package com.garvato.event.teampk;

public class WebCloseTeamPkWebComponentApi {
  final public String componentId;

  public WebCloseTeamPkWebComponentApi(String componentId) {
    this.componentId = componentId;
  }
}
