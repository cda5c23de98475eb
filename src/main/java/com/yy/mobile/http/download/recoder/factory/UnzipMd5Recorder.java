/*
 * Records a hash of an unzip directory's top-level entries, in place of the directory path it
 * receives, under the URL plus "_unzip_md5". When the IUnionDiskStateCore service exists it also
 * registers the URL's file name.
 */
package com.yy.mobile.http.download.recoder.factory;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.framework.unionapi.IUnionDiskStateCore;
import com.yy.mobile.http.download.utils.FileU;
import com.yy.mobile.util.BasicFileUtils;

import java.io.File;

public class UnzipMd5Recorder extends RecoderAbstract {
    @Override
    public void writeValue(String key, String value) {
        String rKey = key + getSuffix();
        // listFiles covers only direct children of value, so value must be the directory path that
        // UnzipTask writes.
        File[] files = new File(value).listFiles();
        //解压文件的md5
        prefs.putString(rKey, FileU.filesMd5(files));
        if (DartsApi.getDartsNullable(IUnionDiskStateCore.class) != null) {
            String fileName = BasicFileUtils.getFileName(key);
            // Unlike the other recorders, no .mp4 stripping is applied to the registered name.
            DartsApi.getDartsNullable(IUnionDiskStateCore.class).writeValue(fileName + getSuffix(), rKey);
        }
    }

    @Override
    public String getSuffix() {
        return Recorder.UNZIP_MD5_KEY;
    }
}
