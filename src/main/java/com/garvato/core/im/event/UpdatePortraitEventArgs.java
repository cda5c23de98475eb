/*
 * Immutable event mapping portrait keys to values for one user. The uid is a boxed Long, so it can
 * be null, and unboxing a null throws.
 */
package com.garvato.core.im.event;

import java.util.Map;

public final class UpdatePortraitEventArgs {

    public final Long uid;
    public final Map<String, String> portraits;

    public UpdatePortraitEventArgs(Long uid, Map<String, String> portraits) {
        this.uid = uid;
        this.portraits = portraits;
    }

    public Map<String, String> getPortraits() {
        return portraits;
    }

    public Long getUid() {
        return uid;
    }

}
