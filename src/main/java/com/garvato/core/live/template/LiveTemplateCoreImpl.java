/*
 * Keeps an on/off flag per live template ID in a shared sparse array that every method locks on.
 * Activate and deactivate log the call, then drop IDs that isSupportedTemplate rejects. Reads of
 * an ID that was never set return false.
 */
package com.garvato.core.live.template;

import android.util.SparseBooleanArray;

import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;

public class LiveTemplateCoreImpl extends AbstractBaseCore implements ILiveTemplateCore {

    public static final String TAG = "LiveTemplateCoreImpl";
    /**
     * Holds the template flags, and is also the lock object for all reads and writes; a missing
     * key counts as inactive.
     */
    public SparseBooleanArray activeTemplates = new SparseBooleanArray();

    @Override
    public boolean isLiveTemplateActive(int templateId) {
        synchronized (activeTemplates) {
            return activeTemplates.get(templateId, false);
        }
    }

    @Override
    public void deactivateLiveTemplate(int templateId) {
        MLog.info(TAG, "deactiveLiveTemplate()" + templateId);
        if (!isSupportedTemplate(templateId)) {
            return;
        }
        synchronized (activeTemplates) {
            activeTemplates.put(templateId, false);
        }
    }

    @Override
    public void activateLiveTemplate(int templateId) {
        MLog.info(TAG, "activeLiveTemplate()" + templateId);
        if (!isSupportedTemplate(templateId)) {
            return;
        }
        synchronized (activeTemplates) {
            activeTemplates.put(templateId, true);
        }
    }

    /**
     * The int ID is widened to long before it is compared. TEMPLATE_ID_1 is not in the list, so
     * activateLiveTemplate(0x30000) only logs, and isLiveTemplateActive(0x30000) then still
     * returns false.
     */
    private boolean isSupportedTemplate(long templateId) {
        return templateId == ILiveTemplateCore.TEMPLATE_ID_2 ||
                templateId == ILiveTemplateCore.TEMPLATE_ID_3 ||
                templateId == ILiveTemplateCore.TEMPLATE_ID_4 ||
                templateId == ILiveTemplateCore.TEMPLATE_ID_5;
    }
}
