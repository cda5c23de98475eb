/*
 * Contract for a task run plainly, with a path, or with two strings, plus a running query and
 * background and visibility flags.
 */
package com.yy.mobile.swan;

public interface IBackSwanActivityTask
{
  public abstract void execute();

  public abstract void executeWithPath(String paramString);

  public abstract void executeWithArgs(String paramString1, String paramString2);

  public abstract boolean isRunning();

  public abstract void setBackground(boolean paramBoolean);

  public abstract void setVisible(boolean paramBoolean);
}
