/*
 * Keeps two BehaviorSubjects: the latest one-row classify list and the latest unread count. Both
 * are fed only by publish, which emits the list first and then the count. refresh queries the
 * notify-center core and publishes its answer. clearUnread marks the classify read in the core and
 * republishes the last title with 0. A store-complete event from the plug-in bus reruns refresh.
 * Presenters are created per position on first request and cached for reuse.
 */
package com.yy.mobile.ui.messagenotifycenter;

import com.garvato.core.CoreFactory;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
import com.yy.mobile.event.ui.IMessageNotifyControl;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs;
import com.yy.mobile.ui.messagecenter.IMessagePresenter;
import com.yy.mobile.ui.messagecenter.MessageClassifyInfo;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The default message-notify control: the host's own notify classify (HostMessagePresenter's
 * HOST_CLASSIFY_ID). refresh() asks the notify-center core for the unread count and pushes it, and
 * the one classify row built from it, to the observers (the row on the main thread, once the core
 * has answered), again for each new observer of the rows and each time the store has stored
 * messages; clearUnread() marks the classify read.
 */
public class HostMessageNotifyControl implements IMessageNotifyControl {
    private static final String TAG = "HostMessageNotifyControl";

    /**
     * Starts at 0, so an observer gets a count before the core has ever answered.
     */
    private final BehaviorSubject<Integer> unreadCount = BehaviorSubject.createDefault(0);
    /**
     * Has no initial value, so getClassifyInfos returns null until the first publish.
     */
    private final BehaviorSubject<List<MessageClassifyInfo>> classifyInfos = BehaviorSubject.create();
    private final Map<Integer, IMessagePresenter> presenters = new HashMap<>();

    public HostMessageNotifyControl() {
        // Every store-complete event posted on the plug-in bus reruns refresh.
        PluginBus.INSTANCE.get().register(IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs.class)
                .subscribe(new Consumer<IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs>() {
                    @Override
                    public void accept(IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs event) {
                        refresh();
                    }
                });
    }

    @Override
    public Observable<Integer> observeUnreadCount() {
        return unreadCount;
    }

    @Override
    public Observable<List<MessageClassifyInfo>> observeClassifyInfos() {
        // Each new subscriber triggers a fresh query. The subject also replays its last list at
        // once, so a subscriber may see the old row before the new one.
        return classifyInfos.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                refresh();
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void refresh() {
        final IMessageNotifyCenterCore core = CoreFactory.getCore(IMessageNotifyCenterCore.class);
        // Without a core nothing is published, and both subjects keep their last values.
        if (core == null) {
            MLog.info(TAG, "refresh: no notify-center core");
            return;
        }
        // The answer is not moved to another thread here. Only the classify-row stream is observed
        // on the main thread; the unread count is emitted on whatever thread the core answers on.
        core.queryUnreadCount().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer count) {
                // A null count is published as 0. The row title is the core's template text for
                // the host classify.
                publish(core.getTemplateText(HostMessagePresenter.HOST_CLASSIFY_ID.intValue(), true), count == null ? 0 : count);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed query is only logged, and observers keep the previous row and count.
                MLog.info(TAG, "refresh failed: " + throwable);
            }
        });
    }

    @Override
    public void clearUnread() {
        IMessageNotifyCenterCore core = CoreFactory.getCore(IMessageNotifyCenterCore.class);
        int classifyId = HostMessagePresenter.HOST_CLASSIFY_ID.intValue();
        if (core != null) {
            // Even without a core, the local row and count are still reset to 0 below.
            core.setClassifyRead(classifyId);
        }
        List<MessageClassifyInfo> old = classifyInfos.getValue();
        // Reuses the title of the last published row. Before any publish, the title is null.
        publish(old == null || old.isEmpty() ? null : old.get(0).getClassifyName(), 0);
    }

    @Override
    public IMessagePresenter getPresenter(int pos) {
        IMessagePresenter presenter = presenters.get(pos);
        if (presenter == null) {
            // Created once per position; later calls return the same instance.
            presenter = new HostMessagePresenter(pos);
            presenters.put(pos, presenter);
        }
        return presenter;
    }

    @Override
    public List<MessageClassifyInfo> getClassifyInfos() {
        return classifyInfos.getValue();
    }

    /**
     * Builds a new one-element list on every call, so lists already handed to observers are not
     * changed.
     */
    private void publish(String title, int count) {
        List<MessageClassifyInfo> infos = new ArrayList<>();
        infos.add(new MessageClassifyInfo(HostMessagePresenter.HOST_CLASSIFY_ID.intValue(), title, R.drawable.message_item_default_icon, count));
        classifyInfos.onNext(infos);
        unreadCount.onNext(count);
    }
}
