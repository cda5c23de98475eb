/*
 * Bundles a transcoding result: a code, a uri, two lists of transcode entries, one encode
 * selection and several string fields. The lists and encodeInfo start non-null, so callers can
 * append to them without checks.
 */
package com.garvato.core.media;

import java.util.ArrayList;

/**
 * 转码结构体信息
 */
public class MobileLiveTranscodingInfo {

    public int code;

    public String uri;

    public ArrayList<MobileLiveTranscodeInfo> transCodeInfos = new ArrayList<MobileLiveTranscodeInfo>();

    public ArrayList<MobileLiveTranscodeInfo> transMicInfos = new ArrayList<MobileLiveTranscodeInfo>();

    public MobileLiveEncodeInfo encodeInfo = new MobileLiveEncodeInfo();

    public String hcode;

    public String vcode;

    public String beautyParam;

    /**
     * True only when the mic list is non-null and has at least one entry; an empty list and a list
     * reassigned to null both give false.
     */
    public boolean hasTransMicInfos() {
       return transMicInfos != null && transMicInfos.size() > 0;

    }

    @Override
    public String toString() {
        return "MobileLiveTranscodingInfo{" +
                "code=" + code +
                ", uri='" + uri + '\'' +
                ", transCodeInfos=" + transCodeInfos +
                ", transMicInfos=" + transMicInfos +
                ", encodeInfo=" + encodeInfo +
                ", hcode='" + hcode + '\'' +
                ", vcode='" + vcode + '\'' +
                ", beautyParam='" + beautyParam + '\'' +
                '}';
    }
}
