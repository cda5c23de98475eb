/*
 * Contract for a treasure-box view tied to a luck package: show it, dismiss it, report whether it
 * is shown, bind data, or host it inside a container.
 */
package com.yy.mobile.ui.luckybag.view.base;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.garvato.core.luckybag.bean.LuckPackageEntity;

public interface ITreasureBoxView {
    void show(LuckPackageEntity luckPackageEntity);

    void dismiss();

    boolean isShow();

    void bindPackage(LuckPackageEntity luckPackageEntity);

    void showInContainer(FragmentManager fragmentManager, ViewGroup viewContainer);
}
