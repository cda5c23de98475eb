package com.garvato.core.live.livecore;

/**
 * Marks the activity that hosts a mobile (phone) live broadcast room. It has no members:
 * callers only test an activity or context against it, e.g. GetIsInChannel answers "2" when
 * mobile live is connected and the current activity is one of these.
 */
public interface IMobileLiveActivity {
}
