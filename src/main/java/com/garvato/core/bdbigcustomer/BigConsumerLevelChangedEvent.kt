package com.garvato.core.bdbigcustomer

/**
 * Posted when the user's big-consumer level info is replaced; only its type carries meaning.
 */
class BigConsumerLevelChangedEvent
