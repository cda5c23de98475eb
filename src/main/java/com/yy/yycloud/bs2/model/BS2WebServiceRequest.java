/*
 * Holds the per-request settings that every request type in this package inherits: optional
 * network tuning values, query parameters, headers, session credentials and a DNS resolver. Each
 * value can be set with a void setter or with a with-method that returns the same object cast to
 * the subclass type T, so a chain of calls keeps the concrete request type. The tuning fields are
 * boxed Integers that stay null until set, which lets a consumer tell a value that was never given
 * from a zero. The parameter and header maps are created on first write and handed out only as
 * read-only views.
 */
package com.yy.yycloud.bs2.model;

import com.yy.yycloud.bs2.auth.BS2SessionCredentials;
import com.yy.yycloud.bs2.dns.DnsResolver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The unchecked cast of this to T in each with-method holds only when a subclass passes itself as
 * T, as every subclass here does (for example PutObjectRequest extends
 * BS2WebServiceRequest<PutObjectRequest>).
 */
@SuppressWarnings("unchecked")
public class BS2WebServiceRequest<T extends BS2WebServiceRequest> {
    public static final String CONTENT_TYPE = "Content-Type";

    /**
     * Null means the value was never given. The setters take a primitive int and autobox it, so
     * they can never store null back.
     */
    public Integer pageSize;
    public Integer readTimeout;
    public Integer retryCount;
    public Integer connectTimeout;
    public Integer maxConnections;
    public Integer retryInterval;
    public Integer writeTimeout;

    /**
     * Both maps stay null until the first put, so code that reads the fields directly must handle
     * null.
     */
    public Map<String, String> parameters;
    public Map<String, String> headers;
    public BS2SessionCredentials credentials;
    public DnsResolver dnsResolver;

    public BS2WebServiceRequest() {
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public T withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return (T) this;
    }

    public Integer getReadTimeout() {
        return readTimeout;
    }

    /**
     * The value is stored unconverted. The parameter name gives milliseconds as the unit.
     */
    public void setReadTimeout(int readTimeoutInMillis) {
        this.readTimeout = readTimeoutInMillis;
    }

    public T withReadTimeout(int readTimeoutInMillis) {
        this.readTimeout = readTimeoutInMillis;
        return (T) this;
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeoutInMillis) {
        this.connectTimeout = connectTimeoutInMillis;
    }

    public T withConnectTimeout(int connectTimeoutInMillis) {
        this.connectTimeout = connectTimeoutInMillis;
        return (T) this;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public T withRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return (T) this;
    }

    /**
     * Returns the value stored by withRetryInterval. The getter name carries the Ms unit while the
     * field name does not.
     */
    public Integer getRetryIntervalMs() {
        return retryInterval;
    }

    public T withRetryInterval(int retryIntervalInMillis) {
        this.retryInterval = retryIntervalInMillis;
        return (T) this;
    }

    public Integer getWriteTimeout() {
        return writeTimeout;
    }

    public Integer getMaxConnections() {
        return maxConnections;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public T withMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
        return (T) this;
    }

    /**
     * Returns null, not an empty map, when no parameter was ever set. Otherwise it returns a
     * read-only view over the live map, so later setParameter calls show through it, and writing
     * through the view throws UnsupportedOperationException.
     */
    public Map<String, String> getParameters() {
        return parameters == null ? null : Collections.unmodifiableMap(parameters);
    }

    /**
     * Creates the map on first use. A repeated name replaces the earlier value, and HashMap
     * accepts a null name or value.
     */
    public void setParameter(String name, String value) {
        if (parameters == null) parameters = new HashMap<>();
        parameters.put(name, value);
    }

    public T withParameter(String name, String value) {
        if (parameters == null) parameters = new HashMap<>();
        parameters.put(name, value);
        return (T) this;
    }

    /**
     * Unlike withHeader, this returns the value previously stored under the name. It returns null
     * when there was none or when that value was itself null.
     */
    public String putHeader(String name, String value) {
        if (headers == null) headers = new HashMap<>();
        return headers.put(name, value);
    }

    public T withHeader(String name, String value) {
        if (headers == null) headers = new HashMap<>();
        headers.put(name, value);
        return (T) this;
    }

    /**
     * Follows the same null-or-read-only-view rule as getParameters.
     */
    public Map<String, String> getHeaders() {
        return headers == null ? null : Collections.unmodifiableMap(headers);
    }

    public BS2SessionCredentials getCredentials() {
        return credentials;
    }

    public DnsResolver getDnsResolver() {
        return dnsResolver;
    }

    public void setCredentials(BS2SessionCredentials credentials) {
        this.credentials = credentials;
    }

    public void setDnsResolver(DnsResolver dnsResolver) {
        this.dnsResolver = dnsResolver;
    }

    public T withCredentials(BS2SessionCredentials credentials) {
        this.credentials = credentials;
        return (T) this;
    }

    /**
     * Stores the value under the exact key "Content-Type" through putHeader, replacing any earlier
     * value for that key. HashMap keys are case-sensitive, so a header added as "content-type"
     * would sit beside it as a separate entry.
     */
    public void setContentType(String contentType) {
        putHeader(CONTENT_TYPE, contentType);
    }

    public T withDnsResolver(DnsResolver dnsResolver) {
        this.dnsResolver = dnsResolver;
        return (T) this;
    }

    public T withContentType(String contentType) {
        putHeader(CONTENT_TYPE, contentType);
        return (T) this;
    }

}
