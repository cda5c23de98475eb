/*
 * Fetches an anchor's tags over the ent protocol, splits them into pages of up to eight, sends tag
 * input, and loads live labels over HTTP, reporting results as RxBus events. requestAnchorTag and
 * requestAnchorTagInput each cancel the previous pending call, send a new one and keep its id.
 * onProtocolSuccess drops a response while the matching id is empty, and both it and
 * onProtocolError clear that id. A tag response goes through setTagsData into the pages and
 * userTags fields, resets pageIndex to 1 and publishes page 1, after which nextTags cycles through
 * the pages. requestLiveLabelData hands the HTTP result to AnchorLiveLabelResponse, which refills
 * liveLabels on success and posts uid 0 with an empty AnchorTagInfo when the request or parsing
 * fails.
 */
package com.garvato.core.anchortag;

import android.util.SparseArray;

import com.yy.mobile.RxBus;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseData;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.TimeoutError;
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs;
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorTagError_EventArgs;
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorTagInputError_EventArgs;
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorTagInput_EventArgs;
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorTag_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.ent.EntError;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.utils.CommonParamUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnchorTagImpl extends AbstractBaseCore implements IAnchorTagCore {
    public static final String TAG = "AnchorTagImpl";
    /**
     * setTagsData uses a literal 8 rather than this constant, so changing the value here alone
     * does not change the page size.
     */
    public static final int TAGS_PER_PAGE = 8;
    /**
     * Key into pages of the page last handed out; onProtocolSuccess resets it to 1 and nextTags
     * advances it with wrap-around.
     */
    public int pageIndex = 0;
    /**
     * Stored by setTagsData, but onProtocolSuccess passes the current value back in, so a tag
     * response never changes it.
     */
    public int tagMode = 0;
    /**
     * Id of the pending anchor tag request; an empty string means none is pending, and a tag
     * response arriving then is dropped.
     */
    public String anchorTagRequestId = "";
    /**
     * Same role for the tag input request and its INPUT_RSP reply.
     */
    public String anchorTagInputRequestId = "";
    /**
     * Filled in place by setTagsData and put as is into the anchor tag event, so listeners hold
     * this same list and see later refills.
     */
    public List<String> userTags = new ArrayList();
    /**
     * Tag pages keyed 1..n in order, rebuilt by setTagsData only when a response carries at least
     * one tag.
     */
    public SparseArray<List<String>> pages = new SparseArray();
    /**
     * Refilled in place after each successful live label response; getLiveLabels returns this same
     * instance.
     */
    public List<String> liveLabels = new ArrayList();

    /**
     * Acts as both the success and the error listener for one live label HTTP query and reports
     * every outcome as an onAnchorLiveLabelResponse event.
     */
    private class AnchorLiveLabelResponse implements ResponseListener<String>, ResponseErrorListener {
        private AnchorLiveLabelResponse() {
        }

        @Override
        public void onResponse(String response) {
            try {
                if (!MLog.isDebugMode()) {
                    MLog.verbose(AnchorTagImpl.TAG, "AnchorLiveLabelResponse " + response);
                }
                AnchorTagInfo info = new AnchorTagInfo();
                JSONObject rootObject = new JSONObject(response);
                // A non-zero code posts uid 0 with empty info and leaves liveLabels untouched.
                if (rootObject.optInt("code") != 0) {
                    RxBus.getDefault().post(new IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs(0, info));
                    return;
                }
                // Stays 0 when data is missing; tags then stay empty and liveLabels is still
                // cleared below.
                long uid = 0;
                JSONObject dataObject = rootObject.optJSONObject("data");
                if (dataObject != null) {
                    uid = dataObject.optLong("uid");
                    JSONArray jsonArray = dataObject.optJSONArray("tags");
                    if (jsonArray != null) {
                        int i = 0;
                        while (i < jsonArray.length()) {
                            info.tags.add(jsonArray.optString(i));
                            i++;
                        }
                    }
                }
                // Cleared and refilled rather than reassigned, so a list already returned by
                // getLiveLabels shows the new labels.
                AnchorTagImpl.this.liveLabels.clear();
                AnchorTagImpl.this.liveLabels.addAll(info.tags);
                RxBus.getDefault().post(new IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs(uid, info));
            } catch (Throwable th) {
                RxBus.getDefault().post(new IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs(0, new AnchorTagInfo()));
                MLog.info(AnchorTagImpl.TAG, "AnchorLiveLabelResponse Exception:" + th);
            }
        }

        @Override
        public void onErrorResponse(RequestError error) {
            if (error instanceof TimeoutError) {
                MLog.warn(AnchorTagImpl.TAG, "request time out.");
            }
            // The status code is logged only when the error carries response data; the failure
            // event below is posted in every case.
            ResponseData responseData = error.responseData;
            if (responseData != null) {
                MLog.warnTagged(AnchorTagImpl.TAG, "request fail. code:%d", Integer.valueOf(responseData.statusCode));
            }
            RxBus.getDefault().post(new IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs(0, new AnchorTagInfo()));
        }
    }

    public AnchorTagImpl() {
        // The protocol classes are registered with ProtosMapper before this instance is bound to
        // their shared max type.
        onEventBind();
        AnchorTagProtocol.registerProtos();
        ProtosMapper.bindCore(AnchorTagProtocol.MsgMaxType.PROTOCOL.longValue(), this);
    }

    @Override // com.garvato.core.anchortag.IAnchorTagCore
    public void requestAnchorTag(long anchorUid) {
        Uint32 anchorId = Uint32.toUInt(anchorUid);
        if (ICoreManagerBase.getEntCore() != null) {
            // A still pending request is cancelled first, so only the newest request's id is kept
            // and matched in onProtocolSuccess.
            if (!(this.anchorTagRequestId == null || this.anchorTagRequestId.isEmpty())) {
                ICoreManagerBase.getEntCore().cancelRequest(this.anchorTagRequestId);
            }
            AnchorTagProtocol.PAnchorTagReq req = new AnchorTagProtocol.PAnchorTagReq();
            req.anchorId = anchorId;
            this.anchorTagRequestId = ICoreManagerBase.getEntCore().sendRequest(req, new DefaultEntRetryPolicy(3000, 2, 0.0f, false));
            return;
        }
        // Without an ent core nothing is sent and no event is posted, and the previous request id
        // is kept.
        MLog.info("questAnchorTag", "CoreManager.getEntCore = null");
    }

    @Override // com.garvato.core.anchortag.IAnchorTagCore
    public void requestLiveLabelData(long uid) {
        // A uid of 0 is ignored: no query is made and no event is posted.
        if (uid != 0) {
            AnchorLiveLabelResponse response = new AnchorLiveLabelResponse();
            // The uid is appended directly to the end of the base URL.
            String url = LinkUriProvider.anchorImpressUrl + uid;
            if (!MLog.isDebugMode()) {
                MLog.verbose("TAG", "requestLiveLabelData " + url);
            }
            RequestManager.getInstance().queryStringCached(url, CommonParamUtil.getLegacyRequestParams(), response, response, true);
        }
    }

    @Override // com.garvato.core.anchortag.IAnchorTagCore
    public List<String> nextTags() {
        // Returns null when there are no pages or pageIndex is already past the last page key.
        if (this.pages == null || this.pages.size() <= 0 || this.pageIndex > this.pages.size()) {
            return null;
        }
        // Advances with wrap-around: with 3 pages, pageIndex 3 becomes 4, which exceeds 3, so page
        // 1 is returned; right after a tag response pageIndex is 1, so the first call returns page
        // 2.
        this.pageIndex++;
        if (this.pageIndex > this.pages.size()) {
            this.pageIndex = 1;
        }
        return this.pages.get(this.pageIndex);
    }

    @Override // com.garvato.core.anchortag.IAnchorTagCore
    public List<String> getLiveLabels() {
        // Returns the field itself, not a copy.
        return this.liveLabels;
    }

    @Override
    public void onProtocolError(IEntClient_onError_EventArgs args) {
        IEntProtocol data = args.getProtocol();
        EntError error = args.getError();
        // Dispatches on min type and ignores errors for any other min type; the protocol is cast
        // to the response class of that min type to read its resultCode.
        if (data.getMinType().equals(AnchorTagProtocol.MsgMinType.RSP)) {
            // With the id cleared, a later success for the same request is dropped by
            // onProtocolSuccess.
            this.anchorTagRequestId = "";
            RxBus.getDefault().post(new IAnchorTagClient_onAnchorTagError_EventArgs(((AnchorTagProtocol.PAnchorTagRsp) data).resultCode.intValue()));
            MLog.info("onError", "ANCHOR_TAG_MIN_RSP error =  " + error);
        } else if (data.getMinType().equals(AnchorTagProtocol.MsgMinType.INPUT_RSP)) {
            this.anchorTagInputRequestId = "";
            RxBus.getDefault().post(new IAnchorTagClient_onAnchorTagInputError_EventArgs(((AnchorTagProtocol.PAnchorTagInputRsp) data).resultCode.intValue()));
            MLog.info("onError", "ANCHOR_TAG_INPUT_MIN_RSP error =  " + error);
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol data = args.getProtocol();
        if (data.getMinType().equals(AnchorTagProtocol.MsgMinType.RSP)) {
            // An empty id means no request is waiting, because it was never sent, already answered
            // or already failed, so the response is dropped without an event.
            if (FP.isNullOrEmpty(this.anchorTagRequestId)) {
                MLog.warn("onReceive", "ANCHOR_TAG_MIN_RSP requestAnchorTagContext empty");
                return;
            }
            this.anchorTagRequestId = "";
            AnchorTagProtocol.PAnchorTagRsp rsp = (AnchorTagProtocol.PAnchorTagRsp) data;
            // The current tagMode is passed back unchanged, so only pages and userTags change
            // here.
            setTagsData(rsp.tags, rsp.userTags, this.tagMode);
            // Page 1 is published now and nextTags continues from page 2; if the response had no
            // tags, setTagsData keeps the old pages, so the previous page 1 is sent.
            this.pageIndex = 1;
            AnchorTagInfo anchorTagContext = new AnchorTagInfo();
            anchorTagContext.type = rsp.type.intValue();
            if (!(this.pages == null || this.pages.size() <= 0 || this.pages == null)) {
                anchorTagContext.tags = this.pages.get(this.pageIndex);
            }
            // userTags is set only when it has entries, and then as the shared field list rather
            // than a copy.
            if (!(this.userTags == null || this.userTags.size() <= 0 || this.userTags == null)) {
                anchorTagContext.userTags = this.userTags;
            }
            RxBus.getDefault().post(new IAnchorTagClient_onAnchorTag_EventArgs(rsp.resultCode.intValue(), anchorTagContext));
        } else if (data.getMinType().equals(AnchorTagProtocol.MsgMinType.INPUT_RSP)) {
            if (FP.isNullOrEmpty(this.anchorTagInputRequestId)) {
                MLog.warn("onReceive", "ANCHOR_TAG_INPUT_MIN_RSP requestAnchorTagInputContext empty");
                return;
            }
            this.anchorTagInputRequestId = "";
            AnchorTagProtocol.PAnchorTagInputRsp rsp2 = (AnchorTagProtocol.PAnchorTagInputRsp) data;
            // HashMap.get yields null when the response has no msg entry, and that null is posted
            // as is.
            RxBus.getDefault().post(new IAnchorTagClient_onAnchorTagInput_EventArgs(rsp2.resultCode.intValue(), rsp2.extras.get("msg")));
        }
    }

    /**
     * Splits anchorTags into pages of 8. For example, 19 tags become pages 1 and 2 with 8 each and
     * page 3 with 3. Null or empty entries are skipped but still use a slot, so a page can hold
     * fewer than 8. A null or empty anchorTags keeps the existing pages. A null userTags keeps the
     * stored userTags, while an empty one clears it.
     */
    public void setTagsData(List<String> anchorTags, List<String> userTags, int tagMode) {
        if (anchorTags != null && anchorTags.size() > 0) {
            this.pages.clear();
            // Number of full pages; for 16 tags this is 2, and the remainder check below adds no
            // third page.
            int pagesCount = anchorTags.size() / 8;
            int i = 0;
            int index = 1;
            // k walks anchorTags across all full pages, while j only counts the slots inside one
            // page.
            int k = 0;
            while (i < pagesCount) {
                List<String> list = new ArrayList<>();
                for (int j = 0; j < 8; j++) {
                    String steText = anchorTags.get(k);
                    if (steText == null || steText.isEmpty()) {
                        MLog.info("setTagsData", "anchorTags steText = " + steText + ", i = " + k);
                    } else {
                        list.add(steText);
                    }
                    k++;
                }
                this.pages.put(index, list);
                i++;
                index++;
            }
            // Leftover tags go on one more page keyed after the last full one; with fewer than 8
            // tags this is the only page, at key 1.
            if (anchorTags.size() % 8 > 0) {
                List<String> list = new ArrayList<>();
                for (int j = pagesCount * 8; j < anchorTags.size(); j++) {
                    String steText = anchorTags.get(j);
                    if (steText == null || steText.isEmpty()) {
                        MLog.info("setTagsData", "anchorTags steText = " + steText + ", i = " + j);
                    } else {
                        list.add(steText);
                    }
                }
                this.pages.put(index, list);
            }
        }
        if (userTags != null) {
            // Emptied and refilled in place, so the list handed out in earlier anchor tag events
            // changes too.
            this.userTags.clear();
            for (int i = 0; i < userTags.size(); i++) {
                String steText = userTags.get(i);
                if (steText == null || steText.isEmpty()) {
                    MLog.info("setTagsData", "userTags steText = " + steText + ", i = " + i);
                } else {
                    this.userTags.add(steText);
                }
            }
        }
        this.tagMode = tagMode;
    }

    @Override // com.garvato.core.anchortag.IAnchorTagCore
    public void requestAnchorTagInput(long anchorUid, boolean flag, List<String> tags) {
        Uint32 anchorId = Uint32.toUInt(anchorUid);
        // The flag goes on the wire as 1 for true and 0 for false.
        Uint32 anchorFlag = flag ? Uint32.toUInt(1) : Uint32.toUInt(0);
        if (ICoreManagerBase.getEntCore() != null) {
            // Same cancel-then-send pattern as requestAnchorTag, tracked by
            // anchorTagInputRequestId.
            if (!(this.anchorTagInputRequestId == null || this.anchorTagInputRequestId.isEmpty())) {
                ICoreManagerBase.getEntCore().cancelRequest(this.anchorTagInputRequestId);
            }
            AnchorTagProtocol.PAnchorTagInputReq req = new AnchorTagProtocol.PAnchorTagInputReq();
            req.anchorId = anchorId;
            req.flag = anchorFlag;
            // The caller's list object is assigned to the request as is, not copied.
            req.tags = tags;
            this.anchorTagInputRequestId = ICoreManagerBase.getEntCore().sendRequest(req, new DefaultEntRetryPolicy(3000, 2, 0.0f, false));
            return;
        }
        MLog.info("questAnchorTagInput", "CoreManager.getEntCore = null");
    }
}
