/*
 * Adds the details of a failed call to the client exception: the kind of error, HTTP status,
 * error-code string and raw response body. They are filled through setters after construction, so
 * a fresh instance reports Unknown, status 0 and null strings until the thrower sets them.
 */
package com.yy.yycloud.bs2;

/**
 * A failure reported by the service or the transport: HTTP status, error-code header and raw body.
 */
public class BS2ServiceException extends BS2ClientException {

    public enum ErrorType {
        Client, Service, Unknown
    }

    /**
     * Remains Unknown when the thrower never calls setErrorType.
     */
    private ErrorType errorType = ErrorType.Unknown;
    private int statusCode;
    private String errorCode;
    private String rawResponseContent;

    public BS2ServiceException(String message) {
        super(message);
    }

    public BS2ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getRawResponseContent() {
        return rawResponseContent;
    }

    public void setRawResponseContent(String rawResponseContent) {
        this.rawResponseContent = rawResponseContent;
    }

    @Override
    public String toString() {
        // Appends the status and error code to the base text; an unset error code prints as null.
        return super.toString() + " (statusCode: " + statusCode + ", errorCode: " + errorCode + ")";
    }
}
