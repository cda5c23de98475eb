package tv.athena.live.streambase.model;

/**
 * App id and scene id; sessionId is the scene id as the session of the app.
 */
public class AppIDSet {
    public final long appId;
    public final long sceneId;
    public final long sessionId;

    public AppIDSet(long appId, long sceneId) {
        this.appId = appId;
        this.sceneId = sceneId;
        this.sessionId = sceneId;
    }

    @Override
    public String toString() {
        return "AppIDSet{appId=" + appId + ", sceneId=" + sceneId + "}";
    }
}
