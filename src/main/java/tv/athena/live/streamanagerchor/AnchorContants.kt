/*
 * Holds the publisher log tag that PublisherLiveEventListener passes to AnchorLogWrapper.
 */
package tv.athena.live.streamanagerchor

internal const val publisherTag = "Publisher"
