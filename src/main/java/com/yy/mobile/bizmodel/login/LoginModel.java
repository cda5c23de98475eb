/*
 * Immutable login status made of a loggedIn flag and a LoginStateType, built through the nested
 * Builder. A new Builder starts from false and NotLogin or copies an existing model, and its
 * setters chain. build() hands the builder to the private constructor, which copies both fields
 * through the static readers. The two fields are set separately; neither the builder nor the model
 * keeps them in step.
 */
package com.yy.mobile.bizmodel.login;

import com.yy.mobile.model.store.State;

public final class LoginModel extends State {
    public final boolean loggedIn;
    public final LoginStateType state;

    public static boolean readLoggedIn(LoginModel model) {
        return model.loggedIn;
    }

    public static LoginStateType readState(LoginModel model) {
        return model.state;
    }

    private LoginModel(Builder builder) {
        super(builder);
        loggedIn = Builder.readLoggedIn(builder);
        state = Builder.readState(builder);
    }

    public LoginStateType getState() {
        return state;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public static class Builder extends State.Builder<LoginModel>{

        public boolean loggedIn = false;
        public LoginStateType state = LoginStateType.NotLogin;

        public static boolean readLoggedIn(Builder b) {
            return b.loggedIn;
        }

        public static LoginStateType readState(Builder b) {
            return b.state;
        }

        public Builder() {
            this(null);
        }

        public Builder(LoginModel model) {
            if (model == null) {
                // A null model leaves the field defaults, false and NotLogin.
                return;
            }
            loggedIn = LoginModel.readLoggedIn(model);
            state = LoginModel.readState(model);
        }

        public Builder setLoggedIn(boolean value) {
            loggedIn = value;
            return this;
        }

        public Builder setState(LoginStateType state) {
            // null is accepted and passes through to the built model.
            this.state = state;
            return this;
        }

        @Override
        public LoginModel build() {
            return new LoginModel(this);
        }
    }
}
