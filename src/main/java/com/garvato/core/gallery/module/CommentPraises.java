/*
 * Plain holder of three long praise counters, each set to zero by the only constructor.
 */
package com.garvato.core.gallery.module;

public class CommentPraises {

    public CommentPraises(){
        this.friendPraiseNum=0;
        this.weixinPraiseNum=0;
        this.zonePraiseNum = 0;
    }
    public long zonePraiseNum;
    public long friendPraiseNum;
    public long weixinPraiseNum;
}
