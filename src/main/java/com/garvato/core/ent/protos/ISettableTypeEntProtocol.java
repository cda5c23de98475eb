/*
 * Protocol whose max and min type values can be set as ints after construction.
 */
package com.garvato.core.ent.protos;

public interface ISettableTypeEntProtocol extends IEntProtocol {
    void setMaxType(int maxType);

    void setMinType(int minType);
}
