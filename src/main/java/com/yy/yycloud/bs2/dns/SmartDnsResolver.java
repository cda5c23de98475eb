/*
 * Resolves a host name to IP address strings through the HttpDnsService client, retrying a set
 * number of times with a pause after each failed query. Timeout, retry count and retry interval
 * can be set before resolve with the plain setters or with the chained with* methods. resolve
 * returns an empty list, never null, when every attempt fails or the wait is interrupted.
 */
package com.yy.yycloud.bs2.dns;

import com.yy.gslbsdk.DnsResultInfo;
import com.yy.gslbsdk.HttpDnsService;
import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2Factory;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.utility.Logger;

import java.util.ArrayList;
import java.util.List;

public class SmartDnsResolver implements DnsResolver {

	public static final int DEFAULT_RETRY_INTERVAL = 1000;
	public static final int DEFAULT_RETRY_TIMES = 5;
	public static Logger logger = Logger.forClass(SmartDnsResolver.class);

	public static final int DEFAULT_TIMEOUT = 5000;
	public int timeout = DEFAULT_TIMEOUT;
	public int retryTimes = DEFAULT_RETRY_TIMES;

	public int retryInterval = DEFAULT_RETRY_INTERVAL;

	private void throwServiceError(String msg) {
		BS2ServiceException e = new BS2ServiceException(msg);
		e.setErrorType(BS2ServiceException.ErrorType.Service);
		throw e;		
	}
	public void setRetryInterval(int interval) {
		retryInterval = interval;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	public SmartDnsResolver withRetryInterval(int interval) {
		retryInterval = interval;
		return this;
	}

	public SmartDnsResolver withRetryTimes(int times) {
		retryTimes = times;
		return this;
	}

	public SmartDnsResolver withTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	@Override
	public List<String> resolve(String host) throws BS2ServiceException, BS2ClientException {
		logger.info("smart dns resolve start, host :%s , timeout :%d , retryTimes :%d , retryInterval :%d", host,
				this.timeout, this.retryTimes, this.retryInterval);
		int cur_times = 0;
		// cur_times starts at 0 and the test is <=, so the query runs retryTimes + 1 times. With
		// the defaults that is 6 queries and up to 6 waits of 1000 ms, because a wait also follows
		// the last failure.
		while (cur_times <= this.retryTimes) {
			cur_times++;
			// On every attempt the service is fetched again with the context and SDK name held by
			// BS2Factory.
			HttpDnsService httpDns = HttpDnsService.getService(BS2Factory.getInstance().getContext(),
					BS2Factory.getInstance().getSdkName(), null, "");
			httpDns.setHttpsEnable(true);
			httpDns.setNetworkStatus(3);
			DnsResultInfo dnsResultInfo = httpDns.getIpsByHost(host);
			int errCode = dnsResultInfo.mErrorCode;
			// An error code of 0 is taken as success; the IPs are copied into a new list that the
			// caller may change, for example by shuffling it.
			if (errCode == 0) {
				ArrayList<String> ipAddrList = new ArrayList<String>();
				for (String ipAddr : dnsResultInfo.mIps){
					ipAddrList.add(ipAddr);
				}
				logger.info("smart dns resolve succ, host :%s ,ip addr list: %s", host, ipAddrList.toString());
				return ipAddrList;
			}
			logger.warn("smart dns resolve failed, host :%s, errCode: %d", host, errCode);
			try {
				// An interrupt keeps the thread's interrupt flag set and ends the retries, so an
				// empty list is returned.
				Thread.sleep(this.retryInterval);
			} catch (InterruptedException e) {
				logger.warn("smart dns resolve sleep interrupted, host :%s", host);
				Thread.currentThread().interrupt();
				break;
			}
		}
		return new ArrayList<String>();
	}

    public void setRetryTimes(int times) {
        this.retryTimes = times;
    }

}
