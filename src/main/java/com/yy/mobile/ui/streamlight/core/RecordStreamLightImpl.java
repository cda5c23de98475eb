/*
 * Reads the replay title from the mobile live replay core and, when it parses as a JSON object,
 * returns its "xml" field as the recorded stream light info.
 */
package com.yy.mobile.ui.streamlight.core;

import com.yy.mobile.ui.streamlight.IRecordStreamLightCore;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveReplayCore;

import org.json.JSONObject;

/**
 * <p>  录播光环效果处理实现类。
 * 
 */
public class RecordStreamLightImpl extends AbstractBaseCore implements IRecordStreamLightCore {

    public static final String TAG = "RecordStreamLightImpl";
    
    @Override
    public String getRecordInfo() {
        IMobileLiveReplayCore replayCore = CoreFactory.getCore(IMobileLiveReplayCore.class);
        String replayTitle = replayCore.getReplayTitle();
        // Stays null when the title is empty or is not valid JSON; a parsed object without an
        // "xml" key yields an empty string from optString.
        String recordInfo = null;
        if (!StringUtils.isEmpty(replayTitle)) {
            try {
                JSONObject object = new JSONObject(replayTitle);
                recordInfo = object.optString("xml");
            } catch (Exception e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
        return recordInfo;
    }

}
