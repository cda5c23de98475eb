package com.garvato.core.guard

/**
 * Posted when the user bought a guard; it carries nothing else.
 */
class GuardBugEvent
