/*
 * Holds the room identifiers resolved for a channel; a query that fails or is skipped yields an
 * instance with every field empty.
 */
package com.yy.minlib.channel.auth

class ClientRoomInfo(
  val roomId: String,
  val vid: String,
  val liveId: String,
  val tplId: String,
  val anchorId: String
) {

  override fun toString() =
    "ClientRoomInfo {roomId: $roomId, vid: $vid, liveId: $liveId" +
      " tpl_id:$tplId  anchor_id:$anchorId}"
}
