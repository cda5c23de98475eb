/*
 * Turns the SDK's media extra-info events into IAthThunderMediaExtraInfoCallback calls.
 * Send-failure status codes and received extra-info buffers pass through unchanged. Mixed video
 * and audio info lists are rebuilt entry by entry into thunderapi types through AthConverter. Each
 * handler does nothing while extraInfoCallback is null.
 */
package tv.athena.live.thunderimpl.callbackimpl;

import com.thunder.livesdk.IThunderMediaExtraInfoCallback;
import com.thunder.livesdk.ThunderEventHandler;
import com.yy.mediaframework.utils.FP;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback;
import tv.athena.live.thunderimpl.converter.AthConverter;

public class AthThunderMediaExtraInfoCallbackImpl implements IThunderMediaExtraInfoCallback {
    public IAthThunderMediaExtraInfoCallback extraInfoCallback;

    public AthThunderMediaExtraInfoCallbackImpl(IAthThunderMediaExtraInfoCallback extraInfoCallback) {
        this.extraInfoCallback = extraInfoCallback;
    }

    @Override
    public void a(int value) {
        if (extraInfoCallback != null) {
            extraInfoCallback.onSendMediaExtraInfoFailedStatus(value);
        }
    }

    @Override
    public void b(String text, ArrayList<ThunderEventHandler.MixVideoInfo> arrayList) {
        if (extraInfoCallback != null) {
            ArrayList<AthThunderEventHandler.MixVideoInfo> infoList;
            // infoList is always non-null: when FP.empty reports the input empty, a fresh empty
            // list is passed on instead.
            if (!FP.empty(arrayList)) {
                // Capacity matches the input, but null entries are skipped, so the result can be
                // shorter. For example, [v1, null, v2] yields two converted entries in their
                // original order.
                infoList = new ArrayList<>(arrayList.size());
                for (ThunderEventHandler.MixVideoInfo info : arrayList) {
                    if (info != null) {
                        infoList.add(AthConverter.Companion.convertMixVideoInfo(info));
                    }
                }
            } else {
                infoList = new ArrayList<>();
            }
            extraInfoCallback.onRecvMixVideoInfo(text, infoList);
        }
    }

    @Override
    public void a(String text, ByteBuffer byteBuffer, int value) {
        if (extraInfoCallback != null) {
            // The received ByteBuffer is passed on as the same reference, with the position and
            // limit the SDK gave it.
            extraInfoCallback.onRecvMediaExtraInfo(text, byteBuffer, value);
        }
    }

    @Override
    public void a(String text, ArrayList<ThunderEventHandler.MixAudioInfo> arrayList) {
        if (extraInfoCallback != null) {
            ArrayList<AthThunderEventHandler.MixAudioInfo> infoList;
            // Same rules as the video list: the callback gets a non-null list, and null entries
            // are skipped while order is kept.
            if (!FP.empty(arrayList)) {
                infoList = new ArrayList<>(arrayList.size());
                for (ThunderEventHandler.MixAudioInfo info : arrayList) {
                    if (info != null) {
                        infoList.add(AthConverter.Companion.convertMixAudioInfo(info));
                    }
                }
            } else {
                infoList = new ArrayList<>();
            }
            extraInfoCallback.onRecvMixAudioInfo(text, infoList);
        }
    }
}
