package com.garvato.core.subscribe;

/**
 * Answer of a local follow query: followed, not followed, or not known from the cache.
 */
public enum QueryResult {
    Subscribe, NoSubscribe, NoCache
}
