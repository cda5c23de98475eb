/*
 * Carries a single UI visibility flag in a State subclass. Instances come from the Builder, which
 * can be seeded from an earlier state so that only changed fields need setting. createReducers
 * hands over the reducers, just one UiRedux.
 */
package com.yy.mobile.ui.uidux;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.store.State;

import java.util.ArrayList;
import java.util.List;

public final class UiState extends State {

    private boolean visible = false;

    public UiState(Builder builder) {
        super(builder);
        this.visible = builder.visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Each call returns a newly built list, so one caller adding reducers does not change another
     * caller's list.
     */
    public static List<Reducer<UiState, ? extends StateAction>> createReducers() {
        List<Reducer<UiState, ? extends StateAction>> reducers = new ArrayList<>();

        reducers.add(new UiRedux());

        return reducers;
    }

    public static final class Builder extends State.Builder<UiState> {

        private boolean visible = false;

        public Builder() {
        }

        public Builder(UiState state) {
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
        public UiState build() {
            return new UiState(this);
        }
    }
}
