package com.garvato.core.pk

/**
 * Darts key of the core that handles PK; it has no calls of its own.
 */
interface IPkProtocolCore
