// Stand-in for the transvod SDK's media downloader options.
package com.yy.transvod.downloader;

import android.content.Context;

public class MediaDownloaderOptions {
    public Context mApplicationContext;
    public String mCacheDir;
    public boolean isSubProcess;
}
