package com.yy.yycloud.bs2.model;

/** Result of a delete request; the service returns no data for it. */
public class DeleteResult {
}
