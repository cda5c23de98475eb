/*
 * Process-wide holder of the current viewing room, published through a BehaviorSubject, with a
 * registry of DLViewingRoom subclasses that wrap it. createViewingRoom wraps a new room in every
 * registered class and emits the outermost layer. Registering or unregistering a class later posts
 * work to the main looper. That work adds or removes the class's layer on the room the subject
 * then holds, and emits the new stack. Registry changes and room creation are synchronized on the
 * instance, but the rebuild runs later on the main thread.
 */
package com.duowan.mobile.basemedia.watchlive.activity;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.log.MLog;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

@DontProguardClass
public class ViewingRoomProcessor implements ViewingRoomApi {
    public static final String TAG = "ViewingRoomProcessor";

    public static ViewingRoomProcessor mInstance;

    /**
     * Main-looper handler, so rebuilding layers after a registry change runs on the main thread,
     * outside the synchronized methods.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A HashSet, so each class is held at most once, and createViewingRoom stacks them in hash
     * iteration order, not registration order.
     */
    public final Set<Class<? extends DLViewingRoom>> upgradeRooms = new HashSet<>();

    /**
     * Null before createViewingRoom and after destroyViewingRoom. The posted runnables read it
     * when they run, not when they are posted.
     */
    public BehaviorSubject<IViewingRoom> viewingRoom;

    public static ViewingRoomProcessor getInstance() {
        synchronized (ViewingRoomProcessor.class) {
            if (mInstance == null) {
                mInstance = new ViewingRoomProcessor();
            }
            return mInstance;
        }
    }

    /**
     * Each registered class wraps the previous result. A class whose instance cannot be created is
     * skipped, and stacking continues on the last good room. The wrapped room is emitted before
     * the subject is returned, so a later subscriber gets only the outermost layer as the current
     * value.
     */
    @Override
    public synchronized BehaviorSubject<IViewingRoom> createViewingRoom(IViewingRoom room) {
        MLog.info(TAG, "createViewingRoom upgradeRooms = [" + upgradeRooms + "]");
        viewingRoom = BehaviorSubject.createDefault(room);
        for (Class<? extends DLViewingRoom> upgradeRoom : upgradeRooms) {
            MLog.info(TAG, "createViewingRoom upgradeRoom = [" + upgradeRoom + "]");
            DLViewingRoom newRoom = createInstance(upgradeRoom, room);
            if (newRoom != null) {
                room = newRoom;
            } else {
                MLog.info(TAG, "createViewingRoom upgradeRoom = [" + upgradeRoom + "] = null");
            }
        }
        MLog.info(TAG, "onNext viewingRoom: " + room.getClass().getSimpleName());
        viewingRoom.onNext(room);
        return viewingRoom;
    }

    /**
     * Only drops the reference; the subject is not completed. A pending upgrade then logs an
     * error, and a pending downgrade does nothing.
     */
    public void destroyViewingRoom() {
        MLog.info(TAG, "destroyViewingRoom called");
        viewingRoom = null;
    }

    /**
     * A class already registered changes nothing. A new one wraps whatever room the subject holds
     * when the runnable runs, so it becomes the outermost layer.
     */
    @Override
    public synchronized void upgradeRoomClz(final Class<? extends DLViewingRoom> dlRoomClz) {
        boolean add = upgradeRooms.add(dlRoomClz);
        MLog.infoTagged(TAG, "#upgradeRoomClz added = %s, dlRoomClz = %s, viewingRoom = %s", add,
                dlRoomClz.getSimpleName(), getViewingRoom());
        if (add) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (viewingRoom != null) {
                        DLViewingRoom newRoom = createInstance(dlRoomClz, viewingRoom.getValue());
                        if (newRoom != null) {
                            viewingRoom.onNext(newRoom);
                        }
                    } else {
                        MLog.error(TAG, "viewingRoom is null, can't publish message");
                    }
                }
            });
        }
    }

    /**
     * Only an exact class match is dropped, not a subclass of dlRoomClz. Any outer layer whose
     * re-creation fails is left out of the rebuilt stack.
     */
    @Override
    public synchronized void downgradeRoomClz(final Class<? extends DLViewingRoom> dlRoomClz) {
        boolean remove = upgradeRooms.remove(dlRoomClz);
        MLog.infoTagged(TAG, "#downgradeRoomClz remove = %s, dlroomClz = %s, viewingRoom = %s", remove,
                dlRoomClz.getSimpleName(), getViewingRoom());
        if (remove) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (viewingRoom != null) {
                        // Drops the layer of this class and rebuilds the layers above it on its
                        // parent; nothing is published if no such layer is present.
                        IViewingRoom room = viewingRoom.getValue();
                        Deque<Class<? extends DLViewingRoom>> outer = new ArrayDeque<>();
                        // For a stack C(B(A(base))) and dlRoomClz A, C and then B are pushed and
                        // the walk stops at A. Its parent, base, is then wrapped by popping B
                        // first, giving C(B(base)) in the original order.
                        while (room instanceof DLViewingRoom && room.getClass() != dlRoomClz) {
                            outer.push(((DLViewingRoom) room).getClass());
                            room = ((DLViewingRoom) room).getParent();
                        }
                        if (room instanceof DLViewingRoom) {
                            room = ((DLViewingRoom) room).getParent();
                            while (!outer.isEmpty()) {
                                DLViewingRoom newRoom = createInstance(outer.pop(), room);
                                if (newRoom != null) {
                                    room = newRoom;
                                }
                            }
                            viewingRoom.onNext(room);
                        }
                    }
                }
            });
        }
    }

    private IViewingRoom getViewingRoom() {
        if (viewingRoom != null) {
            return viewingRoom.getValue();
        }
        return null;
    }

    /**
     * Null when no room exists, before creation or after destroyViewingRoom.
     */
    @Override
    public IViewScene getCurrentScene() {
        IViewingRoom viewingRoom = getViewingRoom();
        if (viewingRoom != null) {
            return viewingRoom.getCurrentScene();
        }
        return null;
    }

    /**
     * Uses the declared constructor taking exactly one IViewingRoom, which runs DLViewingRoom's
     * catch-up replay. Any exception, such as no such constructor or one that throws, is logged
     * and becomes null.
     */
    private DLViewingRoom createInstance(Class<? extends DLViewingRoom> roomClz, IViewingRoom parent) {
        try {
            return roomClz.getDeclaredConstructor(IViewingRoom.class).newInstance(parent);
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
            return null;
        }
    }
}
