/*
 * Provides file helpers for downloads: a temporary cache path derived from a URL, a check of a
 * finished file against an expected SHA-1 hex string, and the free cache space and external
 * storage state. getFreeSpace and getTempFilePath both refresh the shared context field from the
 * BS2Factory instance before using it. bytesToHex turns digests into lowercase hex for both the
 * SHA-1 check and the MD5 key hash.
 */
package com.yy.yycloud.bs2.downloader.impl;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.yy.yycloud.bs2.BS2Consts;
import com.yy.yycloud.bs2.BS2Factory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DownloaderVerify {

    public Context context;

    /**
     * An empty return signals that MD5 is unavailable, and hashKey checks for it.
     */
    private String md5Hex(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(key.getBytes());
            return this.bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public long getFreeSpace() {
        this.context = BS2Factory.getInstance().getContext();

        File cacheDir = new File(context.getCacheDir().getPath());
        StatFs statFs = new StatFs(cacheDir.getPath());
        // Free bytes are the free block count times the block size, in long arithmetic; 1000
        // blocks of 4096 bytes give 4096000.
        long blocks = statFs.getFreeBlocks();
        long size = statFs.getBlockSize();
        return blocks * size;
    }

    public boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if ("mounted".equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    private String hashKey(String key) {
        // A null key maps to the fixed name "nokey", so every null key shares one cache file name.
        if (key == null) {
            return "nokey";
        } else {
            String cacheKey = this.md5Hex(key);
            if (cacheKey.isEmpty()) {
                // Fallback checksum when MD5 is unavailable
                int len = key.length();
                int sum = 0;

                for (int i = 0; i < len; ++i) {
                    char c = key.charAt(i);
                    // Each character adds its code times 7, modulo 31; 'a' (97) gives 679 % 31 =
                    // 28.
                    sum += c * 7 % '\u001f';
                }

                cacheKey = Integer.valueOf(sum).toString();
            }

            return cacheKey;
        }
    }

    public int verifyFileSha1(String path, String sha1) {
        MessageDigest digest = null;
        DigestInputStream dis = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            return BS2Consts.RES.NO_ALGORITHM;
        }

        File file = new File(path);
        // Directories and missing paths both report FILE_NOT_EXIST before any stream is opened.
        if (file.isDirectory() || !file.exists()) {
            return BS2Consts.RES.FILE_NOT_EXIST;
        }

        try {
            FileInputStream fis = new FileInputStream(path);
            dis = new DigestInputStream(fis, digest);
            byte[] buffer = new byte[256 * 1024];
            while (dis.read(buffer) > 0) ; // Empty loop
            digest  = dis.getMessageDigest();
            byte[] bytes = digest.digest();
            // bytes to hex string
            String tmpstr = bytesToHex(bytes);
            dis.close();
            // The match is exact and case-sensitive against lowercase hex, so an uppercase
            // expected digest counts as a mismatch.
            if (tmpstr.compareTo(sha1) == 0) {
                return BS2Consts.RES.SUCCESS;
            }

            return BS2Consts.RES.CHECKSUM_MISMATCH;

        } catch (FileNotFoundException e) {
            return BS2Consts.RES.FILE_NOT_EXIST;
        } catch (IOException e) {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException ignored) {
                }
            }
            return BS2Consts.RES.IO_ERROR;
        }

    }

    public String getTempFilePath(String url) {
        context = BS2Factory.getInstance().getContext();
        assert (context != null);
        String cachePath = context.getCacheDir().getPath() + "/";
        int index = url.indexOf("://");
        // The key is the URL from its "://" separator on, so URLs that differ only in scheme share
        // one temp file.
        String hashkey = hashKey(url.substring(index));
        String cacheFile = cachePath + new String(hashkey.toString());
        cacheFile = cacheFile + ".tmp";
        return cacheFile;
    }

    public String bytesToHex(byte[] b) {
        char[] hexDigit = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        char[] buf = new char[2 * b.length];
        int k = 0;
        byte[] bytes = b;
        int len = b.length;

        for (int i = 0; i < len; ++i) {
            byte value = bytes[i];
            // The high nibble comes first, then the low one, so byte 0xAB becomes "ab"; masking
            // with 15 keeps negative bytes in range.
            buf[k++] = hexDigit[value >>> 4 & 15];
            buf[k++] = hexDigit[value & 15];
        }

        return new String(buf);
    }

}
