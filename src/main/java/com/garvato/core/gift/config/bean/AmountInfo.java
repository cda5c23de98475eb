/*
 * Pairs an amount with a description, and sorts the largest amount first.
 */
package com.garvato.core.gift.config.bean;

public class AmountInfo implements Comparable {
    public long amount;
    public String description;

    /**
     * The int argument is widened into the long field.
     */
    public AmountInfo(int amount, String description) {
        this.amount = amount;
        this.description = description;
    }

    @Override
    public int compareTo(Object o) { // 降序
        // Any argument that is not an AmountInfo, null included, throws ClassCastException.
        if (!(o instanceof AmountInfo)) { throw new ClassCastException("不能转换为AmountInfo类型的对象..."); }
        final AmountInfo entity = (AmountInfo) o;
        // Returns the other amount minus this one: for this 10 and other 30 it gives 20, so 10
        // sorts after 30 and lists run in descending order.
        return (int) (entity.amount - this.amount);
    }

    @Override
    public String toString() {
        return "AmountInfo{" + "amount=" + amount + ", description='" + description + "}";
    }
}
