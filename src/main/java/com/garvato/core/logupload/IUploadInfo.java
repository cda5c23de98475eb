/*
 * Only holds the UploadType enum, with constants LOG and FIFE.
 */
package com.garvato.core.logupload;

public abstract interface IUploadInfo
{
  public static enum UploadType
  {
    LOG, FIFE;
  }
}
