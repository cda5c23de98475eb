package com.baidu.searchbox.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.searchbox.valrelin.entrance.init.launch.Union2YYJoinChannelDecorate;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

// Waits in src/test/pending until NpsPluginEntryPoint and its chain are listed; then it moves to
// src/test/java. Run: mvn test -Dtest=ExampleHostTest
@RunWith(RobolectricTestRunner.class)
public class ExampleHostTest {

    @Test
    public void hostLoadsEntranceOpensRoomAndTerminates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> record = new ExampleHost(activity).run(1001L, 1002L);

        int init = indexOf(record, "initialize:");
        int main = indexOf(record, "mainEntry:");
        assertTrue(init >= 0 && main > init);
        assertEquals("terminate", record.get(record.size() - 1));
        // postInitialize (EnterLeaveManager.init) registers the host's join-room call.
        assertTrue(InternalApiBridge.INSTANCE.getApi(Union2YYJoinChannelAction.class) instanceof Union2YYJoinChannelDecorate);
    }

    private static int indexOf(List<String> record, String prefix) {
        for (int i = 0; i < record.size(); i++) {
            if (record.get(i).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }
}
