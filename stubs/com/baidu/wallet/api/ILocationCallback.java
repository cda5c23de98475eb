// Stand-in for the wallet SDK (billing, outside code).
package com.baidu.wallet.api;

public interface ILocationCallback {
}
