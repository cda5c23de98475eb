package com.yy.yycloud.bs2.transfer.model;

/** Result of a delete transfer; it carries no data. */
public class DeleteResult {
}
