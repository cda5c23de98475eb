/*
 * Turns a host name into a list of address strings, throwing BS2 exceptions on failure.
 */
package com.yy.yycloud.bs2.dns;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2ServiceException;

import java.util.List;

public interface DnsResolver {
    List<String> resolve(String host) throws BS2ServiceException, BS2ClientException;
}
