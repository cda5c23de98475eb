// Stand-in for the transvod VOD player SDK's sub-process ready callback.
package com.yy.transvod.preference;

public interface OnSubprocessReadyListener {
    void onSubprocessReady();
}
