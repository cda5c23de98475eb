package tv.athena.live.base.mvvm;

/**
 * State shared by all components of one room: the user id.
 */
public class CommonViewModel {
    private long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
