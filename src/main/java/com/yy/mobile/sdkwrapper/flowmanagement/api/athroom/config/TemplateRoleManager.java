/*
 * Decides whether the current room template makes this client an anchor or an audience member, and
 * switches the stream engine's scene id to match the template. The anchor template list starts
 * from a built-in set, and fetchTplRoleConfig can replace it with a remote list. updateTemplateId
 * maps the template to a scene id, picks the role, pushes it to RoleManager and remembers the
 * template id that isAnchorTemplate later checks. When the shield-diversity service is present and
 * enabled, the remote fetch is skipped and the client counts as audience.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.config;

import android.text.TextUtils;

import com.example.configcenter.Publess;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.common.RoleManager;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ycloud.IMobileLiveShieldDiversity;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.streambase.YLKEngine;
import tv.athena.live.streambase.model.ClientRole;
import tv.athena.util.FP;

public class TemplateRoleManager {
    public static final String TAG = "TemplateRoleManager";

    public List<String> anchorTemplates;
    public String templateId;

    private TemplateRoleManager() {
        // Arrays.asList returns a fixed-size list, so add would throw on it;
        // addDefaultAnchorTemplates runs only after this list has been replaced by the config
        // list.
        anchorTemplates = Arrays.asList("0", "33554528", "268435460", "33554520", "268435465", "33554507",
                "33554530", "33554465", "33554522");
    }

    private static class Holder {
        public static final TemplateRoleManager INSTANCE = new TemplateRoleManager();

        public static TemplateRoleManager getInstance() {
            return INSTANCE;
        }
    }

    public static TemplateRoleManager getInstance() {
        return Holder.getInstance();
    }

    private void addDefaultAnchorTemplates() {
        // Keeps these two ids as anchor templates even when the remote list omits them; the
        // contains checks prevent duplicates.
        if (!anchorTemplates.contains("33554465")) {
            anchorTemplates.add("33554465");
        }

        if (!anchorTemplates.contains("33554522")) {
            anchorTemplates.add("33554522");
        }
    }

    public void fetchTplRoleConfig() {
        if (isShieldDiversityEnabled()) {
            return;
        }

        MLog.info(TAG, "fetchTplRoleConfig called");
        Publess.of(TplRoleConfig.class).pull()
                .subscribe(new Consumer<TplRoleConfig>() {
                    @Override
                    public void accept(TplRoleConfig config) throws Exception {
                        // An empty remote list is ignored, and the previous list stays in use.
                        if (!FP.empty(config.anchor)) {
                            MLog.info(TAG, "fetchTplRoleConfig result = [" + config + "]");
                            // The config's own list object is stored and then extended in place.
                            anchorTemplates = config.anchor;
                            addDefaultAnchorTemplates();
                        } else {
                            MLog.errorWithObject(TAG, "fetchTplRoleConfig, empty config, ignore, config: %s", config);
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "fetchTplRoleConfig"));

    }

    private boolean isShieldDiversityEnabled() {
        // A missing service counts as disabled.
        return DartsApi.getDartsNullable(IMobileLiveShieldDiversity.class) != null && DartsApi.getDartsNullable(IMobileLiveShieldDiversity.class).isShieldEnabled();
    }

    public boolean isAnchorTemplate() {
        // 屏蔽直播间角色的改动，始终认为是观众角色
        if (isShieldDiversityEnabled()){
            return false;
        }

        // A null template id or a null list yields false.
        boolean isAnchor = templateId != null && anchorTemplates != null && anchorTemplates.contains(templateId);
        MLog.infoTagged(TAG, "isAnchorTemplate: %b, mTemplateId:%s, mAnchorTemplates:%s", isAnchor, templateId, anchorTemplates);
        return isAnchor;
    }

    public void updateTemplateId(String templateId) {
        ITempSceneIdDiversity sceneIdDiversity = DartsApi.getDartsNullable(ITempSceneIdDiversity.class);
        // Without the scene-id service the map is empty, so every template falls back to 15013.
        Map<String, Integer> tempFourIdMap = sceneIdDiversity == null ? new HashMap<String, Integer>() : sceneIdDiversity.getTempSceneIds();

        // An empty or unmapped id uses 15013, and a mapped id uses its value. This runs on every
        // call, even when the role ends up unchanged.
        if (!TextUtils.isEmpty(templateId) && tempFourIdMap.containsKey(templateId)) {
            switchSceneId(tempFourIdMap.get(templateId));
        } else {
            switchSceneId(15013);
        }
        ClientRole currentRole = RoleManager.getInstance().getClientRole2();

        ClientRole newRole;
        boolean shouldShieldDiversityBoolean = DartsApi.getDartsNullable(IMobileLiveShieldDiversity.class) != null && DartsApi.getDartsNullable(IMobileLiveShieldDiversity.class).isShieldEnabled();
        // A null templateId is not in the list, so it yields Audience.
        if (anchorTemplates.contains(templateId) && !shouldShieldDiversityBoolean) {
            newRole = ClientRole.Anchor;
        } else {
            newRole = ClientRole.Audience;
        }

        // Returns early only when both the template id and the role are unchanged. For example,
        // the same id with RoleManager already reporting that role does nothing more, but the same
        // id with a different current role resets the role.
        if (FP.eq(templateId, this.templateId) && newRole == currentRole) {
            MLog.infoTagged(TAG, "updateTemplateId do nothing, currentRole: %s, templateId: %s, mTemplateId: %s, anchorTemplates: %s",
                    currentRole, templateId, this.templateId, anchorTemplates);
            return;
        }

        MLog.infoTagged(TAG, "setClientRole %s on template change from %s to %s, anchorTemplates: %s",
                newRole, this.templateId, templateId, anchorTemplates);
        RoleManager.getInstance().setClientRole2(newRole);
        // Stored after the role is set, so isAnchorTemplate then checks the new id.
        this.templateId = templateId;
    }

    private void switchSceneId(Integer newAppId) {
        // Keeps the current app id as the first argument and passes the new scene id as the
        // second.
        int metaSceneId = YLKEngine.getInstance().getCurAppId();
        MLog.info(TAG, "switchSceneId called, curAppId = " + metaSceneId + ", sceneId = " + newAppId);
        YLKEngine.getInstance().setAppIds(metaSceneId, newAppId);
    }
}
