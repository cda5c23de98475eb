/*
 * Immutable holder for a web component's id, width, height, URL, alpha and extra string, all final
 * fields set once by a constructor.
 */
package com.garvato.event.teampk;

public class WebOpenTeamPkWebComponentApi {
  final public String componentId;
  final public int width;
  final public int height;
  final public String url;
  final public float alpha;
  final public String extra;

  public WebOpenTeamPkWebComponentApi(String componentId, int width, int height, String url, float alpha) {
    // Defaults extra to an empty string rather than null.
    this(componentId, width, height, url, alpha, "");
  }

  public WebOpenTeamPkWebComponentApi(String componentId, int width, int height, String url, float alpha, String extra) {
    this.componentId = componentId;
    this.width = width;
    this.height = height;
    this.url = url;
    this.alpha = alpha;
    this.extra = extra;
  }
}
