/*
 * Registers the message-center deep-link handlers under PATH: main page, detail page, and the
 * history, interactive and system message lists. The three list handlers parse a numeric path
 * segment 1 inside a try that catches Throwable, so a missing or non-numeric segment is logged and
 * no page opens. The main and detail handlers read no segment. In all five handlers, navigation is
 * posted to the activity's UI thread through NavigationUtils.
 */
package com.yy.mobile.ui.utils.rest;

import android.os.Bundle;

import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
import com.garvato.core.messagenotifycenter.templetmessage.ClassifyTemplateMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心的ApiList
 *
 */
public class MessageCenterApiList implements IRestApiList {

    public static final String TAG = "MessageCenterApiList";
    public static final String PATH = "MessageCenter";



    /**
     * Segment 1 is the classify id; for example, HistoryMessageList/7 opens history for classify
     * 7. The page title defaults to "消息" and is replaced by the classifyName of the core's
     * template when one exists for that id.
     */
    public IRestApiEx historyMessageListApi() {
        return new NavRestApi() {

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "HistoryMessageList/*";
            }

            @Override
            public void run() {
                // The try covers the parsing and the post. When run is already on the UI thread,
                // runOnUiThread executes the runnable inline, so exceptions from the template
                // lookup are caught here too.
                try {
                    final INavParam param = getParam();
                    List<String> pathSegments = param.uri.getPathSegments();
                    // Integer.valueOf throws NumberFormatException for a non-numeric segment, and
                    // get(1) throws IndexOutOfBoundsException when the segment is missing; both
                    // reach the catch below.
                    final int classifyId = Integer
                            .valueOf(pathSegments.get(1));

                    param.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String title = "消息";
                            ClassifyTemplateMessage hisMsg = ICoreManagerBase.getCore(IMessageNotifyCenterCore.class)
                                    .getClassifyTemplate(classifyId);

                            if (hisMsg != null) {
                                title = hisMsg.classifyName;
                            }

                            NavigationUtils.toMessageHistory(
                                    param.activity, title, classifyId);
                            MLog.info(
                                    MessageCenterApiList.TAG,
                                    "alice HistoryMessageList");
                        }
                    });
                } catch (Throwable e) {
                    MLog.error("HistoryMessageList", "error=" + e);
                }
            }
        };
    }

    /**
     * Segment 1 must parse as an integer for the page to open. The parsed msgType does not reach
     * toInteractiveMessage, which receives only the activity.
     */
    public IRestApiEx interactiveMessageListApi() {
        return new NavRestApi() {

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "InteractiveMessageList/*";
            }

            @Override
            public void run() {
                try {
                    final INavParam param = getParam();
                    List<String> pathSegments = param.uri.getPathSegments();
                    int msgType = Integer.valueOf(pathSegments.get(1));

                    param.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NavigationUtils
                                    .toInteractiveMessage(param.activity);
                        }
                    });
                } catch (Throwable e) {
                    MLog.error("InteractiveMessageList", "error=" + e);
                }
            }
        };
    }

    /**
     * Reads nothing from the URI; it opens the message center on the UI thread.
     */
    public IRestApiEx messageMainPageApi() {
        return new NavRestApi() {

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "MessageMainPage";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NavigationUtils.toMessageCenter(param.activity);
                        MLog.info(
                                MessageCenterApiList.TAG,
                                "alice gotoMessageCenter");
                    }
                });
            }
        };
    }

    /**
     * Passes param.extra to toMessageDetail as a Bundle, so callers must supply a Bundle or null.
     * The cast happens inside the UI runnable, outside any try.
     */
    public IRestApiEx messageDetailPageApi() {
        return new NavRestApi() {

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "MessageDetailPage";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NavigationUtils.toMessageDetail(param.activity, (Bundle)param.extra);
                        MLog.info(
                                MessageCenterApiList.TAG,
                                "alice gotoMessageDetail");
                    }
                });
            }
        };
    }

    /**
     * Like the interactive list, segment 1 must parse as an integer before anything is posted, and
     * its value is not passed to toSystemMessage.
     */
    public IRestApiEx systemMessageListApi() {
        return new NavRestApi() {

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "SystemMessageList/*";
            }

            @Override
            public void run() {
                try {
                    final INavParam param = getParam();
                    List<String> pathSegments = param.uri.getPathSegments();
                    int msgType = Integer.valueOf(pathSegments.get(1));

                    param.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NavigationUtils.toSystemMessage(param.activity);
                        }
                    });
                } catch (Throwable e) {
                    MLog.error("SystemMessageList", "error=" + e);
                }
            }
        };
    }

    /**
     * Builds new handler instances on every call.
     */
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<>();
        list.add(messageMainPageApi());
        list.add(messageDetailPageApi());
        list.add(historyMessageListApi());
        list.add(interactiveMessageListApi());
        list.add(systemMessageListApi());
        return list;
    }
}
