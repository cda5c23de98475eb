/*
 * Declares the operations AnchorTagImpl provides, as its annotation names: requesting tags and tag
 * input, querying live labels, paging tags and reading stored labels.
 */
package com.garvato.core.anchortag;

import com.yy.mobile.annotation.ImplementationInfo;

import java.util.List;

@ImplementationInfo(implClassName = "AnchorTagImpl", pluginName = "main")
public interface IAnchorTagCore {
    List<String> getLiveLabels();

    List<String> nextTags();

    void requestAnchorTag(long anchorUid);

    void requestAnchorTagInput(long anchorUid, boolean flag, List<String> tags);

    void requestLiveLabelData(long uid);
}
