/*
 * Holds the uid and the business channel sid for a room's components. The uid is a plain field
 * behind two getter-setter pairs. The sid lives in a MutableLiveData that callers read or observe,
 * and reset sets it to null.
 */
package tv.athena.live.base.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * State shared by all components of one room: the user id and the business channel's sid.
 */
public class CommonViewModel {
    private long uid;
    public boolean hasRegistered;
    private final MutableLiveData<String> bzSid = new MutableLiveData<>();

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getMyUid() {
        return uid;
    }

    public void setMyUid(long uid) {
        this.uid = uid;
    }

    public String getBzSid() {
        return bzSid.getValue();
    }

    public void observeBzSidForever(Observer<String> observer) {
        bzSid.observeForever(observer);
    }

    public void removeBzSidObserver(Observer<String> observer) {
        bzSid.removeObserver(observer);
    }

    /**
     * MutableLiveData.setValue must run on the main thread.
     */
    public void reset() {
        bzSid.setValue(null);
    }
}
