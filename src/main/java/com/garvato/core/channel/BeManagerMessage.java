package com.garvato.core.channel;

import com.yy.mobile.util.DontProguardClass;

/**
 * The public-chat line "<nick> 成为频道管理" shown when a user of the channel becomes a manager.
 */
@DontProguardClass
public class BeManagerMessage extends ChannelMessage {
}
