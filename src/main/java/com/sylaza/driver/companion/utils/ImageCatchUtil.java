package com.sylaza.driver.companion.utils;

import com.bumptech.glide.Glide;
import com.sylaza.driver.companion.App;

import java.io.File;

/**
 * Clears the image cache folder.
 */
public class ImageCatchUtil {

    /**
     * Deletes every file under filePath (Glide's image cache folder when null); the folder itself
     * is deleted too when deleteThisPath is true.
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = filePath == null ? Glide.getPhotoCacheDir(App.getContext()) : new File(filePath);
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or an unreadable folder.
        if (children != null) {
            for (File child : children) {
                // Children are always removed along with their own folders; only the top folder
                // follows deleteThisPath.
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
