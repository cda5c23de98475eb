package com.garvato.core.pullperson;

import com.yy.mobile.util.DontProguardClass;

/**
 * What an answer card shares: the platform and kind of share (numbers held as text), its title,
 * text, link and image.
 */
@DontProguardClass
public class AnswerCardShareEntity {
    public String sharePlatform;
    public String shareType;
    public String sharedTitle;
    public String sharedContent;
    public String sharedUrl;
    public String sharedIcon;
    public String shareImageUrl;
}
