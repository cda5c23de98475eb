/*
 * Holds red dot counts keyed by a type string. Entries are put into a Builder, and build copies
 * them into a new state.
 */
package com.yy.mobile.plugin.homeapi.store;

import com.yy.mobile.model.store.State;

import java.util.HashMap;

public final class HomeRedDotState extends State {

  public HashMap<String, Integer> redDots;

  public HomeRedDotState(final Builder builder) {
    super(builder);
    // The entries are copied into a new map, so later putRedDot calls on the same builder do not
    // change a state already built.
    redDots = new HashMap<>();
    redDots.putAll(Builder.peekRedDots(builder));
  }

  public static final class Builder extends State.Builder<HomeRedDotState> {

    public HashMap<String, Integer> redDots = new HashMap<>();

    public Builder putRedDot(final String type, final int count) {
      // A repeated type replaces its earlier count instead of adding to it.
      redDots.put(type, count);
      return this;
    }

    @Override
    public HomeRedDotState build() {
      return new HomeRedDotState(this);
    }

    public static HashMap peekRedDots(final Builder builder) {
      return builder.redDots;
    }
  }
}
