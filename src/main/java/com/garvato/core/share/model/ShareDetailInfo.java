/*
 * Plain data holder for share configuration: a Weibo topic, title and description templates with
 * their default texts, an initial description, and an array of share words. It has no behaviour
 * beyond a toString for logging.
 */
package com.garvato.core.share.model;

public class ShareDetailInfo {
    /**
     * 分享到微博的话题
     */
    public String weiboTopic;

    /**
     * 分享标题模板
     */
    public String titleFormat;

    /**
     * 默认分享标题文本
     */
    public String defaultTitle;

    /**
     * 分享描述模板
     */
    public String descFormat;

    /**
     * 默认描述文本
     */
    public String defaultDesc;

    /**
     * 初始描述文本
     */
    public String initDesc;

    /**
     * 分享描述词
     */
    public String[] shareWords;

    @Override
    public String toString() {
        // shareWords is concatenated as an array object, so it prints Java's default type-and-hash
        // form, not its elements.
        return "ShareDetailInfo{" +
                "weiboTopic='" + weiboTopic + '\'' +
                ", titleFormat='" + titleFormat + '\'' +
                ", defaultTitle='" + defaultTitle + '\'' +
                ", descFormat='" + descFormat + '\'' +
                ", defaultDesc='" + defaultDesc + '\'' +
                ", initDesc='" + initDesc + '\'' +
                ", shareWords=" + shareWords +
                '}';
    }
}
