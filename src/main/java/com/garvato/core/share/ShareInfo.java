/*
 * Plain holder for a share's title, content and URL.
 */
package com.garvato.core.share;

public class ShareInfo{

    public String title;

    public String content;

    public String url;

}
