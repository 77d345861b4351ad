/*
 * A process-wide singleton holding the selection state that screens share: a mutable image list, a
 * new-images flag and a separate count. reset clears all three together. Nothing ties the count to
 * the list size, so callers keep them in step.
 */
package com.fenlaza.xmb.util;

import java.util.ArrayList;
import java.util.List;

/** Hands the pictures chosen in LocalAlbum to the post screen. */
public class AlbumManager {
    private static final AlbumManager INSTANCE = new AlbumManager();
    private final List<AlbumImage> selectedImages = new ArrayList<>();
    private boolean newImages;
    private int selectedCount;

    public static AlbumManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        selectedImages.clear();
        newImages = false;
        selectedCount = 0;
    }

    public boolean hasNewImages() {
        return newImages;
    }

    public void setNewImages(boolean newImages) {
        this.newImages = newImages;
    }

    public List<AlbumImage> getSelectedImages() {
        // Returns the field itself, so callers add and remove images through this same list.
        return selectedImages;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public static class AlbumImage {
        private final String path;

        public AlbumImage(String path) {
            this.path = path;
        }

        /** A file:// URI. */
        public String getPath() {
            return path;
        }
    }
}
