/*
 * Immutable event payload pairing an integer code with a bitmap, readable through both public
 * final fields and getters.
 */
package com.yy.mobile.login.event;

import android.graphics.Bitmap;

public final class IVerificationClient_showVerityDialog_EventArgs {
  public final int code;

  public final Bitmap bitmap;

  public IVerificationClient_showVerityDialog_EventArgs(int code, Bitmap bitmap) {
    this.code = code;
    this.bitmap = bitmap;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public int getCode() {
    return code;
  }
}
