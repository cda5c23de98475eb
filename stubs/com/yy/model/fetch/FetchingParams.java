// Stand-in for the signal SDK's history-chat fetch parameters (com.yy.model.fetch, outside code):
// which anchor's messages to fetch, with its token, and how.
package com.yy.model.fetch;

public class FetchingParams {
    private long anchorId;
    private String anchorToken = "";
    private FetchMode fetchMode = FetchMode.LATEST;

    public long getAnchorId() {
        return anchorId;
    }

    public String getAnchorToken() {
        return anchorToken;
    }

    public FetchMode getFetchMode() {
        return fetchMode;
    }

    public enum FetchMode {
        LATEST(0);

        private final int code;

        FetchMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
