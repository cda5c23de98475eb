/*
 * Holds an immutable snapshot of the user's profile strings: nickname, avatar URL, sign, location
 * and gender. Instances are made only through the nested Builder, which extends State.Builder.
 * Builder(SelfInfo) copies an existing snapshot so that a caller can change some fields and build
 * a new instance. The setters return the builder for chaining. equals compares all five fields and
 * treats two nulls as equal.
 */
package com.yy.mobile.bizmodel.login;

import com.yy.mobile.model.store.State;

public class SelfInfo extends State {

    /**
     * The builder fields are public and mutable. build hands the builder to the private
     * constructor, which copies each field once.
     */
    public static class Builder extends State.Builder<SelfInfo> {
        public String nickname;
        public String avatarUrl;
        public String sign;
        public String location;
        public String gender;


        public Builder() {
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        /**
         * Dereferences selfInfo, so the argument must not be null. Each of the five fields is
         * copied, and any of them may be null.
         */
        public Builder(SelfInfo selfInfo) {
            this.nickname = selfInfo.nickname;
            this.avatarUrl = selfInfo.avatarUrl;
            this.sign = selfInfo.sign;
            this.location = selfInfo.location;
            this.gender = selfInfo.gender;
        }

        @Override
        public SelfInfo build() {
            return new SelfInfo(this);
        }
    }

    public final String nickname;
    public final String avatarUrl;
    public final String sign;
    public final String location;
    public final String gender;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The check uses the exact class, so a subclass instance is never equal to a SelfInfo.
        if (obj == null || SelfInfo.class != obj.getClass())
            return false;


        SelfInfo that = (SelfInfo)obj;
        // Each field matches only when both values are null or both are equal strings. The first
        // mismatch returns false.
        if(this.nickname != null ? !this.nickname.equals(that.nickname) : that.nickname != null)
            return false;
        if(this.avatarUrl != null ? !this.avatarUrl.equals(that.avatarUrl) : that.avatarUrl != null)
            return false;
        if(this.sign != null ? !this.sign.equals(that.sign) : that.sign != null)
            return false;
        if(this.location != null ? !this.location.equals(that.location) : that.location != null)
            return false;

        return this.gender != null ? this.gender.equals(that.gender) : that.gender == null;


    }

    private SelfInfo(Builder builder) {
        // State receives the same builder first. After that, the final fields are assigned once
        // and never change.
        super(builder);
        this.nickname = builder.nickname;
        this.avatarUrl = builder.avatarUrl;
        this.sign = builder.sign;
        this.location = builder.location;
        this.gender = builder.gender;

    }

}
