/*
 * Lazily created process-wide singleton that holds one photo list by reference for whatever code
 * calls getPhotos.
 */
package com.yy.mobile.ui.widget.photopicker;

import java.util.ArrayList;
import java.util.List;

public class DataHolder {
    public ArrayList<PhotoInfo> photos = null;
    public static final String TAG = "DataHolder";

    public static volatile DataHolder instance;

    /**
     * Double-checked locking. The volatile field makes the constructed instance visible to other
     * threads.
     */
    public static DataHolder getInstance() {
        if (instance == null) {
            synchronized (DataHolder.class) {
                if (instance == null) {
                    instance = new DataHolder();
                }
            }
        }
        return instance;
    }

    /**
     * The argument is cast, so it must be an ArrayList or null.
     */
    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = (ArrayList<PhotoInfo>) photos;
    }

    /**
     * Empties the list object itself, so any other holder of the same reference also sees it
     * empty.
     */
    public void clearPhotos() {
        if (photos != null) {
            photos.clear();

            photos = null;
        }
    }

    public ArrayList<PhotoInfo> getPhotos() {
        return photos;
    }
}
