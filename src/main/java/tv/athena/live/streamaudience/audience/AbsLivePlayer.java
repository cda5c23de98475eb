/*
 * Base player that stores registered callback handlers in one list per handler type and lets
 * subclasses notify them through visit methods. Each add, remove and visit method locks the list
 * it touches, so these calls are serialized per list. The constructor stores the YLKLive and then
 * calls the abstract init, which therefore runs before subclass field initializers. start simply
 * delegates to the subclass's startPlay.
 */
package tv.athena.live.streamaudience.audience;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.utils.CollectionUtils;
import tv.athena.live.streambase.YLKLive;

/**
 * 抽象的 player 实现，提供一些公共的实现
 */
abstract public class AbsLivePlayer implements ILivePlayer {
    public static final String TAG = "AbsLivePlayer";

    /**
     * player 事件的 handler 注册处
     */
    public final List<PlayerEventHandler> playerEventHandlers = new ArrayList<PlayerEventHandler>();

  // 这个也是类似的。。大量的重复。。
  public final List<QosEventHandler> qosEventHandlers = new ArrayList<QosEventHandler>();

  public final List<ILivePlayer.AbsViewerEventHandler> absViewerEventHandlers = new ArrayList<>();
  public final List<StreamEventHandler> streamEventHandlers = new ArrayList<StreamEventHandler>();
  public final List<PlayerExtraEventHandler> playerExtraEventHandlers = new ArrayList<>();


    /**
     * Assigned before init is called, so init implementations can read it.
     */
    public YLKLive live;

    public AbsLivePlayer(YLKLive live) {
        this.live = live;
        init();
    }

    /**
     * 初始化注册事件
     * 初始化状态
     */
    abstract public void init();

  abstract public void startPlay();
  abstract public boolean isPlaying();

  /**
   * Duplicates are not filtered, so adding the same handler twice leaves it in the list twice;
   * always returns 0.
   */
  public int addPlayerEventHandler(PlayerEventHandler playerEventHandler) {
    synchronized (playerEventHandlers) {
      playerEventHandlers.add(playerEventHandler);
    }

        return 0;
    }

    /**
     * ArrayList.remove drops only the first occurrence, and a handler not in the list is ignored;
     * always returns 0.
     */
    public int removePlayerEventHandler(PlayerEventHandler handler) {
    synchronized (playerEventHandlers) {
      playerEventHandlers.remove(handler);
    }

        return 0;
    }

  public int addAbsViewerEventHandler(AbsViewerEventHandler handler) {
    synchronized (absViewerEventHandlers) {
      absViewerEventHandlers.add(handler);
    }
    return 0;
  }

  public int removeAbsViewerEventHandler(AbsViewerEventHandler handler) {
    synchronized (absViewerEventHandlers) {
      absViewerEventHandlers.remove(handler);
    }
    return 0;
  }

  public void addQosEventHandler(QosEventHandler handler) {
    synchronized (qosEventHandlers) {
      qosEventHandlers.add(handler);
    }
  }

  public void removeQosEventHandler(QosEventHandler handler) {
    synchronized (qosEventHandlers) {
      qosEventHandlers.remove(handler);
    }
    }


    public void addStreamEventHandler(StreamEventHandler listener) {
    synchronized (streamEventHandlers) {
      streamEventHandlers.add(listener);
    }
  }

  public void removeStreamEventHandler(StreamEventHandler listener) {
    synchronized (streamEventHandlers) {
      streamEventHandlers.remove(listener);
    }
    }


  public void addPlayerExtraEventHandler(PlayerExtraEventHandler eventHandler) {
    synchronized (playerExtraEventHandlers) {
      playerExtraEventHandlers.add(eventHandler);
    }
  }

  public void removePlayerExtraEventHandler(PlayerExtraEventHandler eventHandler) {
    synchronized (playerExtraEventHandlers) {
      playerExtraEventHandlers.remove(eventHandler);
    }
  }

  // ---------- collection visitor ----------

  public void visitAbsViewerEventHandler(CollectionUtils.Visitor<AbsViewerEventHandler> visitor) {
    // The lock is held for the whole visit, so slow handlers delay add and remove calls on this
    // list from other threads.
    synchronized (absViewerEventHandlers) {
      CollectionUtils.visit(absViewerEventHandlers, visitor);
    }
  }

  public void visitPlayerEventHandler(CollectionUtils.Visitor<PlayerEventHandler> visitor) {
    synchronized (playerEventHandlers) {
      CollectionUtils.visit(playerEventHandlers, visitor);
    }
  }

  public void visitPlayerExtraEventHandler(CollectionUtils.Visitor<PlayerExtraEventHandler> visitor) {
    synchronized (playerExtraEventHandlers) {
      CollectionUtils.visit(playerExtraEventHandlers, visitor);
    }
  }

  public void visitStreamEventHandler(CollectionUtils.Visitor<StreamEventHandler> visitor) {
    synchronized (streamEventHandlers) {
      CollectionUtils.visit(streamEventHandlers, visitor);
    }
  }

  public void visitQosEventHandler(CollectionUtils.Visitor<QosEventHandler> visitor) {
    synchronized (qosEventHandlers) {
      CollectionUtils.visit(qosEventHandlers, visitor);
    }
  }

  /**
     * 使用这个启动吧
     */
    public void start() {
      // Public entry point for playback; subclasses supply the behaviour in startPlay.
      startPlay();
    }
}
