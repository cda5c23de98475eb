/*
 * Holds one group of setting models, with a title and an optional subtitle; models can be replaced
 * all at once or appended one by one.
 */
package com.yy.mobile.ui.setting.widget;

import com.yy.mobile.ui.setting.model.SettingModel;

import java.util.ArrayList;
import java.util.List;

public class BaseSettingItemGroup {

    /**
     * Starts as an empty list so addModel works without setModels. After setModels, the group
     * holds the caller's list itself, and additions go into that list.
     */
    public List<SettingModel> models = new ArrayList<>();

    public String title;

    public String subtitle;

    public void setModels(List<SettingModel> models) {
        this.models = models;
    }

    public List<SettingModel> getModels() {
        return models;
    }

    public String getTitle() {
        return title;
    }
    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void addModel(SettingModel model){
        models.add(model);
    }
}
