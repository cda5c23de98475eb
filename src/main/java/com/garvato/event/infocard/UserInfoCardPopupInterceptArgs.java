/*
 * Carries an Intercept whose three uid checks decide whether to intercept the popup, the card or
 * the follow action.
 */
package com.garvato.event.infocard;

public class UserInfoCardPopupInterceptArgs {

    /**
     * Each base check returns false, so an instance that overrides nothing intercepts nothing.
     */
    public static class Intercept {
        public boolean shouldInterceptPopup(long uid) {
            return false;
        }

        public boolean shouldInterceptCard(long uid) {
            return false;
        }

        public boolean shouldInterceptFollow(long uid) {
            return false;
        }
    }

    public Intercept intercept;

    public UserInfoCardPopupInterceptArgs(Intercept intercept) {
        this.intercept = intercept;
    }

    public Intercept getIntercept() {
        return intercept;
    }
}
