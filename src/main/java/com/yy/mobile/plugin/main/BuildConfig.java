package com.yy.mobile.plugin.main;

public final class BuildConfig {
  /** The Kinds modules of the main plug-in, as its KindMapSyringe tables are named. */
  public static final String[] moduleKeys = new String[] {
        "yysdkmainandroidKINDSmain",
        "yysdkmainandroidKINDSmainapi",
    };
}
