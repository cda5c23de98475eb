/*
 * Holds the hot-word bubble's visibility as one boolean in a State subclass that is created only
 * through its Builder. To change it, copy an existing state into a new Builder, set the flag and
 * build a new instance. createReducers supplies this state's reducers, here a single
 * HotWordBubbleRedux.
 */
package com.yy.mobile.ui.uidux;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.store.State;

import java.util.ArrayList;
import java.util.List;

public final class HotWordBubbleState extends State {

    private boolean visible = false;

    public HotWordBubbleState(Builder builder) {
        super(builder);
        this.visible = builder.visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public static List<Reducer<HotWordBubbleState, ? extends StateAction>> createReducers() {
        List<Reducer<HotWordBubbleState, ? extends StateAction>> reducers = new ArrayList<>();

        reducers.add(new HotWordBubbleRedux());

        return reducers;
    }

    public static final class Builder extends State.Builder<HotWordBubbleState> {

        private boolean visible = false;

        public Builder() {
        }

        /**
         * A null source state leaves visible at its default of false, so a Builder can also start
         * from a missing state.
         */
        public Builder(HotWordBubbleState state) {
            super();
            if (state != null) {
                this.visible = state.visible;
            }
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        @Override
        public HotWordBubbleState build() {
            return new HotWordBubbleState(this);
        }
    }
}
