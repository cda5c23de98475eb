// Stand-in for the poly cashier SDK (billing, outside code).
package com.baidu.poly.wallet.paychannel;

public interface IWechatSignAutoRenew {
}
