/*
 * Base class whose state flag starts false; onDartsCreated does nothing unless a subclass
 * overrides it.
 */
package com.yy.android.sniper.api.darts;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 实现类继承它可在首次通过 Darts 取出后收到 {@link #onDartsCreated()}
 */
public abstract class DartsTransfer {
    public final AtomicBoolean state = new AtomicBoolean(false);

    public void onDartsCreated() {
    }
}
