package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.autodanmu.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvato.core.ent.IEntCore;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.live.module.EntLiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valrelin.virtual_barrage.nano.AutoDanmu;

@RunWith(RobolectricTestRunner.class)
public class AssistantCoreImplTest {

    /**
     * Started the way the ent-live plug-in starts it (release() registers its listeners), the
     * assistant core keeps the last assistant barrage (type 1) the entertainment channel
     * broadcasts, ignores other types, and forgets it on reset.
     */
    @Test
    public void keepsTheLastAssistantBarrageUntilReset() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(EntLiveRoom.ycloudEntCore());
        AssistantCoreImpl core = new AssistantCoreImpl();
        core.release();

        AutoDanmu.NotifyBarrageMsgV2 assist = new AutoDanmu.NotifyBarrageMsgV2();
        assist.type = 1;
        AutoDanmu.NotifyBarrageMsgV2 other = new AutoDanmu.NotifyBarrageMsgV2();
        other.type = 2;
        IEntCore ent = DartsApi.getDartsNullable(IEntCore.class);
        ent.getEntBus().post(assist);
        ent.getEntBus().post(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(assist, core.getNotifyBarrageMsg());

        core.reset();
        assertNull(core.getNotifyBarrageMsg());
    }
}
