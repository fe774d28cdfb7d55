/*
 * Holds one sticker as public fields that only the constructor sets; id is a boxed Integer and may
 * be null.
 */
package com.solrora.wastickerapp;

import java.util.List;

/**
 * A sticker of a pack: its image URL and the file name it is saved under. Hawk stores a pack's
 * list of them under the pack id.
 */
public class StickerItem {

    public final Integer id;
    public final String imageUrl;
    public final String fileName;
    /**
     * The given list reference is kept as is, because the constructor does not copy it.
     */
    public final List<String> imageUrls;

    public StickerItem(Integer id, String imageUrl, String fileName, List<String> imageUrls) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.fileName = fileName;
        this.imageUrls = imageUrls;
    }
}
