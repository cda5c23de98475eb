package tv.athena.core.sly

/** A message sent through [Sly] to the handlers bound to its class. */
interface SlyMessage
