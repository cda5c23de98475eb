/*
 * View callbacks for a list load: onLoadStart first, then onDataLoaded with the items and a
 * CoreError.
 */
package com.yy.mobile.event.ui;

import com.garvato.core.CoreError;

import java.util.List;

public interface IMessageCenterView<T> {

    void onLoadStart();

    void onDataLoaded(List<T> data, CoreError error);

}
