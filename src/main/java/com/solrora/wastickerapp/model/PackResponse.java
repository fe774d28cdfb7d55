/*
 * Mirrors one pack object of the API's JSON: Gson fills the private fields by name, and the
 * getters only read them back. With ApiClient's default Gson, JSON keys must match the field names
 * exactly, so a key the server leaves out stays null, or false for the booleans. The test JSON
 * sends only id, name, publisher, trayImageUrl, updatedAt and stickers, so getStickerCount returns
 * null there.
 */
package com.solrora.wastickerapp.model;

import java.util.List;

/**
 * A sticker pack with its stickers, read from the API's JSON by Gson.
 */
public class PackResponse {

    private Integer id;
    private String name;
    private String publisher;
    private String trayImageUrl;
    private String publisherEmail;
    private String publisherWebsite;
    private String privacyPolicyWebsite;
    private String licenseWebsite;
    private String imageDataVersion;
    /**
     * These booleans are primitives, so an absent key gives false, not null.
     */
    private boolean avoidCache;
    private boolean animatedStickerPack;
    /**
     * Gson matches this field name as written, so the JSON key must be "isWhitelisted".
     */
    private boolean isWhitelisted;
    private String createdAt;
    private String updatedAt;
    private String playStoreLink;
    private String appStoreLink;
    private Integer stickerCount;
    /**
     * Null when the JSON has no "stickers" key; an empty array gives an empty list.
     */
    private List<StickerResponse> stickers;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getTrayImageUrl() {
        return trayImageUrl;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public String getLicenseWebsite() {
        return licenseWebsite;
    }

    public String getImageDataVersion() {
        return imageDataVersion;
    }

    public boolean getAvoidCache() {
        return avoidCache;
    }

    public boolean getAnimatedStickerPack() {
        return animatedStickerPack;
    }

    public boolean getIsWhitelisted() {
        return isWhitelisted;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    public String getAppStoreLink() {
        return appStoreLink;
    }

    public Integer getStickerCount() {
        return stickerCount;
    }

    public List<StickerResponse> getStickers() {
        return stickers;
    }
}
