/*
 * Carries one global-audio broadcast: the register flag, roleMask, a version, tid, sid and the
 * target being subscribed to. toControlInfo keeps only register, roleMask and audioSubInfo, so
 * bcVersion, tid and sid do not reach GlobalAudioControlInfo.
 */
package tv.athena.live.streamaudience.model;

public class GlobalAudioBCData {
    public boolean register;
    public int roleMask;

    public long bcVersion;
    public String tid;
    public String sid;
    public AudioSubInfo audioSubInfo;

    /**
     * audioSubInfo is passed by reference and may be null if it was never set.
     */
    public GlobalAudioControlInfo toControlInfo() {
        return new GlobalAudioControlInfo(register, roleMask, audioSubInfo);
    }

    @Override
    public String toString() {
        return "GlobalAudioBCData{" +
                "register=" + register +
                ", roleMask=" + roleMask +
                ", tid='" + tid + '\'' +
                ", sid='" + sid + '\'' +
                ", bcVersion=" + bcVersion +
                ", audioSubInfo=" + audioSubInfo +
                '}';
    }

    /**
     * 订阅对象
     */
    public static class AudioSubInfo {
        /**
         * Both fields are final, so an AudioSubInfo's hash cannot change after construction and it
         * stays findable when used as a key.
         */
        public final String uid;
        public final String sid;

        public AudioSubInfo(String uid, String sid) {
            this.uid = uid;
            this.sid = sid;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AudioSubInfo that = (AudioSubInfo) o;

            // Compared by uid and sid with null-safe checks; two instances with null fields count
            // as equal.
            if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
            return sid != null ? sid.equals(that.sid) : that.sid == null;
        }

        @Override
        public int hashCode() {
            int result = uid != null ? uid.hashCode() : 0;
            result = 31 * result + (sid != null ? sid.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "AudioSubInfo{" +
                    "uid='" + uid + '\'' +
                    ", sid='" + sid + '\'' +
                    '}';
        }
    }
}
