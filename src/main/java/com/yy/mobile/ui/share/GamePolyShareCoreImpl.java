/*
 * Implements the game share core by opening the share dialog through ShareComponent.showDialog,
 * passing the business name, game type and extra string unchanged and hosting it in the activity's
 * support fragment manager.
 */
package com.yy.mobile.ui.share;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.ui.share.ui.ShareComponent;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.share.IGamePolyShareCore;

public class GamePolyShareCoreImpl extends AbstractBaseCore implements IGamePolyShareCore {
    @Override
    public void share(FragmentActivity fragment, String bizName, int gameType, String extra) {
        ShareComponent.showDialog(bizName, gameType, extra, fragment.getSupportFragmentManager());
    }
}
