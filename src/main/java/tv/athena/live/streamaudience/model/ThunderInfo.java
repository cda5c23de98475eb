/*
 * Immutable pair of a user id and a room identifier, both strings, compared by value so it can
 * serve as a map key or set member.
 */
package tv.athena.live.streamaudience.model;

/**
 * thunder用户及房间信息
 *
 */
public class ThunderInfo {

    public final String uid;

    public final String thunderRoom;

    public ThunderInfo(String uid, String thunderRoom) {
        this.uid = uid;
        this.thunderRoom = thunderRoom;
    }

    /**
     * Equal when both uid and thunderRoom match, with null matching only null; hashCode mixes the
     * same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ThunderInfo.class != o.getClass()) return false;

        ThunderInfo that = (ThunderInfo) o;

        if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
        return thunderRoom != null ? thunderRoom.equals(that.thunderRoom) : that.thunderRoom == null;

    }

    @Override
    public int hashCode() {
        int result = uid != null ? uid.hashCode() : 0;
        result = 31 * result + (thunderRoom != null ? thunderRoom.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ThunderInfo{" +
                "uid=" + uid +
                ", thunderRoom='" + thunderRoom + '\'' +
                '}';
    }
}
