/*
 * Keeps a list of signing-guide models, one per pay channel, and answers whether a channel should
 * show the guide. Models arrive either from updateField, which parses a single field string, or
 * from handleAppletsInline, which reads a JSON array from a Bundle. handleAppletsInline also
 * copies the matching channel's signed and guide flags onto the caller's PayChannelEntity. Both
 * routes store models through addModel, and lookups scan the list with a case-insensitive channel
 * match.
 */
package com.baidu.poly.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.poly.model.AgreementGuideMode;
import com.baidu.poly.widget.PayChannelEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代扣签约引导控制器
 */
public class AgreementGuideController {

    /**
     * Bundle key under which the inline applet passes its JSON array of guide entries.
     */
    private final String mAgreementGuideInfo = "agreementGuideInfo";

    /**
     * 原始数据
     */
    private List<AgreementGuideMode> mSourceList = new ArrayList<>();


    public void updateField(String payChannelInfo, boolean isSigned, boolean isNeededGuide) {
        addModel(AgreementGuideMode.parseFieldToModel(payChannelInfo, isSigned, isNeededGuide));
    }


    /**
     * Null models and models without a channel are dropped. An entry equal to the new one is
     * removed first, so the list holds it once and the newest copy sits at the end.
     */
    private void addModel(AgreementGuideMode model) {
        if (model == null || TextUtils.isEmpty(model.getPayChannel())) {
            return;
        }
        if (mSourceList.contains(model)) {
            mSourceList.remove(model);
        }
        mSourceList.add(model);
    }

    /**
     * 是否需要显示代扣签约引导。
     */
    public boolean isNeedAgreementGuide(String payChannel) {
        AgreementGuideMode mode = getModelByPayChannel(payChannel);
        // A channel with no stored model defaults to true, so the guide is shown unless a model
        // explicitly says otherwise.
        return mode == null || mode.isNeedAgreementGuide();
    }


    public AgreementGuideMode getModelByPayChannel(String payChannel) {
        if (TextUtils.isEmpty(payChannel) || mSourceList.size() == 0) {
            return null;
        }
        // The scan is linear and ignores case, and the first match wins. For example, asking for
        // "WECHAT" finds a stored "wechat".
        for (AgreementGuideMode m : mSourceList) {
            if (payChannel.equalsIgnoreCase(m.getPayChannel())) {
                return m;
            }
        }
        return null;
    }


    public void handleAppletsInline(Bundle bundle, PayChannelEntity payChannelEntity) {

        if (bundle == null || !bundle.containsKey(mAgreementGuideInfo)) {
            return;
        }

        String agreementGuideInfo = bundle.getString(mAgreementGuideInfo);
        if (!TextUtils.isEmpty(agreementGuideInfo)) {
            try {
                JSONArray array = new JSONArray(agreementGuideInfo);
                // Null array elements are passed to parseToModel as they are; when it returns
                // null, that element is skipped.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        AgreementGuideMode model = AgreementGuideMode.parseToModel(object);
                        if (model == null) {
                            continue;
                        }
                        addModel(model);
                        // Every parsed model is stored, but only the one matching the entity's own
                        // channel updates the entity's signed and guide flags.
                        if (model.getPayChannel().equalsIgnoreCase(payChannelEntity.getPayChannel())) {
                            payChannelEntity.setAlreadySigned(model.isAlreadySinged());
                            payChannelEntity.setNeedAgreementGuide(model.isNeedAgreementGuide());
                        }
                    }

                }
            } catch (JSONException e) {
                // A malformed JSON string ends up here without adding anything. The key is still
                // removed below.
                e.printStackTrace();
            }
        }
        // Removing the key consumes the payload, so a later call with the same Bundle returns at
        // the containsKey check instead of parsing it again.
        bundle.remove(mAgreementGuideInfo);
    }
}
