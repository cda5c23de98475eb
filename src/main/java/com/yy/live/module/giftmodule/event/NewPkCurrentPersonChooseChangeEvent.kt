/*
 * Event carrying the uid of the newly chosen person in a PK.
 */
package com.yy.live.module.giftmodule.event

class NewPkCurrentPersonChooseChangeEvent(val uid: Long)
