// Stand-in for the poly cashier SDK (billing, outside code): what the host tells the cashier.
package com.baidu.poly.runtime.i;

public interface IPolyAppAbility {
    String getBduss();

    String getCuid();
}
