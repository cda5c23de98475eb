// Stand-in for the poly cashier SDK's default pay channels (billing, outside code).
package com.baidu.poly.wallet.paychannel;

public class ChannelPay implements IChannelPay {
}
