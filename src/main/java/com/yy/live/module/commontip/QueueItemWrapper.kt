/*
 * Holds one QueueItem; as a data class, its equals and hashCode depend only on that item.
 */
package com.yy.live.module.commontip

import com.yy.mobile.ui.publicchat.PublicChatRevenueController

data class QueueItemWrapper(val item: PublicChatRevenueController.QueueItem)
