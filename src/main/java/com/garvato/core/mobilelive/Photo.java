/*
 * Pairs a photo file with a token string; toString prints both.
 */
package com.garvato.core.mobilelive;

import java.io.File;

public class Photo {
    public File photoFile;
    public String token;

    @Override
    public String toString() {
        return "Photo{" +
                "photoFile=" + photoFile +
                ", token='" + token + '\'' +
                '}';
    }
}
