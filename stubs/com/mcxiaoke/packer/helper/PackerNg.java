// Stand-in for the packer-ng channel reader (no registry serves it): reads the channel that the
// packer writes into the APK's zip comment.
package com.mcxiaoke.packer.helper;

import android.content.Context;

import java.util.zip.ZipFile;

public class PackerNg {
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null || comment.isEmpty() ? null : comment.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
