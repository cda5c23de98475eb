/*
 * Callback that takes a list of labels and returns a filtered one.
 */
package com.yy.mobile.livebizwrapper.chatinput.view;

import com.yy.mobile.ui.widget.labelView.Label;

import java.util.List;

public interface ITagFilterListener {


    List<Label> filterLabels(List<Label> labels);
}
