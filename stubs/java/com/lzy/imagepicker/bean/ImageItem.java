package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Small working replacement for lzy ImagePicker's ImageItem (not served here): one picked image's
 * file path and size (0 when unknown).
 */
public class ImageItem implements Serializable {
    public String path;
    public int width;
    public int height;

    /** The same file is the same image, so an earlier selection is recognised in the grid. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
