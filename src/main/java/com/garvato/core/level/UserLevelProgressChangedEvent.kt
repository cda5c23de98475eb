/*
 * Event type with no fields, so its type is the whole message.
 */
package com.garvato.core.level

class UserLevelProgressChangedEvent {

}
