/*
 * Wraps a pick info response so it can be posted to listeners; its field stays mutable.
 */
package com.garvato.core.events.newactivities;

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;

public class QueryPickInfoEventArgs {
    public Activity.PickInfoRsp pickInfoRsp;

    public QueryPickInfoEventArgs(Activity.PickInfoRsp pickInfoRsp) {
        this.pickInfoRsp = pickInfoRsp;
    }
}
