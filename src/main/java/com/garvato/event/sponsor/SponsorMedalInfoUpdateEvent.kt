/*
 * Declares an event class with no fields or members, so only its type carries meaning.
 */
package com.garvato.event.sponsor

class SponsorMedalInfoUpdateEvent
