/*
 * Mirrors one sticker object of the JSON; Gson sets id and imageUrl by field name, and either
 * stays null when its key is absent.
 */
package com.solrora.wastickerapp.model;

/**
 * A sticker of a pack, read from the API's JSON by Gson.
 */
public class StickerResponse {

    private Integer id;
    private String imageUrl;

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
