/*
 * Records the MD5 of a downloaded file, rather than the path it is given, under the URL plus
 * "_download_md5". When the IUnionDiskStateCore service is present it also maps the file's name to
 * that preference key.
 */
package com.yy.mobile.http.download.recoder.factory;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.framework.unionapi.IUnionDiskStateCore;
import com.yy.mobile.http.download.utils.FileU;
import com.yy.mobile.util.BasicFileUtils;

import java.io.File;

public class DownloadMd5Recorder extends RecoderAbstract {
    @Override
    public void writeValue(String key, String value) {
        // rKey is the preference key; e.g. key "a.mp4" gives "a.mp4_download_md5".
        String rKey = key + getSuffix();
        //下载文件的md5
        prefs.putString(rKey, FileU.md5OfFile(new File(value)));
        if (DartsApi.getDartsNullable(IUnionDiskStateCore.class) != null) {
            String fileName = BasicFileUtils.getFileName(key);
            // Names ending in .mp4 lose that extension before registration, e.g. "clip.mp4"
            // registers "clip_download_md5"; other names keep theirs.
            if (fileName.endsWith(".mp4")) {
                fileName = fileName.substring(0, fileName.length() - 4);
                DartsApi.getDartsNullable(IUnionDiskStateCore.class).writeValue(fileName + getSuffix(), rKey);
            } else {
                DartsApi.getDartsNullable(IUnionDiskStateCore.class).writeValue(fileName + getSuffix(), rKey);
            }

        }
    }


    @Override
    public String getSuffix() {
        return Recorder.DOWNLOAD_MD5_KEY;
    }
}
