/*
 * A callback that lets a caller put arguments onto a Fragment, as passed to
 * IProfileBasicCore.openFragment.
 */
package com.yy.mobile.ui.profile;

import androidx.fragment.app.Fragment;

public interface ISetArguments {

    void applyArguments(Fragment fragment);
}
