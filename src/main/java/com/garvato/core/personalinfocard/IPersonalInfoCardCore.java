package com.garvato.core.personalinfocard;

/**
 * Darts key of the personal info card core (open-mic requests and card effects); it has no calls of its own.
 */
public interface IPersonalInfoCardCore {
}
