package tv.athena.util.common;

import com.yy.mobile.util.FileUtil;

import java.io.File;

/**
 * File writes by path.
 */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    /**
     * Writes the bytes to filePath, replacing any file there (through a temporary file). False
     * when the path or bytes are missing or the write fails.
     */
    public static boolean writeFileFromBytes(String filePath, byte[] bytes) {
        if (filePath == null || bytes == null) {
            return false;
        }
        File file = new File(filePath);
        String dir = file.getParent() == null ? "." : file.getParent();
        return FileUtil.writeBytes(dir, file.getName(), bytes);
    }
}
