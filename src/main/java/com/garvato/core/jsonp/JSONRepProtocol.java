package com.garvato.core.jsonp;

/**
 * A JSONP reply: its header and body arrive as JSON strings and are read by unString.
 */
public abstract class JSONRepProtocol extends AbstractJSONPProtocol {
}
