package com.baidu.zion.audio_mixer;

public final class R {
  private R() {}
}
