package com.garvato.core.profile;

/** Posted when the first page of an anchor's replay works is empty or fails. */
public class RequestAnchorRePlayWorksNoDataEvent {
}
