package com.garvato.core.shenqu;

/** A short video entry that the video pages can play. */
public interface IPlayVideoInfo {
}
