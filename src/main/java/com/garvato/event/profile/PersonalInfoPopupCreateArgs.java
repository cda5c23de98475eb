package com.garvato.event.profile;

/**
 * Posted when a personal info card's view has been created.
 */
public class PersonalInfoPopupCreateArgs {
}
