/*
 * Holds one pack for display. The constructor fixes the descriptive fields, while stickers,
 * packResponse and lastUpdated stay public and mutable so they can be filled in after
 * construction, for example with the sticker list read back from Hawk. Nothing here links the two
 * tray fields or checks stickerCount against the size of the list.
 */
package com.solrora.wastickerapp;

import com.solrora.wastickerapp.model.PackResponse;

import java.util.List;

/**
 * A sticker pack as the lists show it, built from the API's PackResponse.
 */
public class StickerPack {

    public final String identifier;
    public final String name;
    public final String publisher;
    /**
     * A file name, kept apart from trayImageUrl; in the fragment test a tray URL ending in "tray
     * 0.png" yields "tray_0.png".
     */
    public final String trayImageFile;
    public final String trayImageUrl;
    public final String publisherEmail;
    public final String publisherWebsite;
    public final String privacyPolicyWebsite;
    public final String licenseAgreementWebsite;
    public final String imageDataVersion;
    public final boolean avoidCache;
    public final boolean animatedStickerPack;
    public final boolean isWhitelisted;
    public final String createdAt;
    public final String playStoreLink;
    public final String appStoreLink;
    /**
     * Boxed, so it may be null, and it is not derived from stickers.
     */
    public final Integer stickerCount;
    /**
     * Null until setStickers or a direct assignment fills it, so readers must handle null.
     */
    public List<StickerItem> stickers;
    public PackResponse packResponse;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public String lastUpdated;

    public StickerPack(String identifier, String name, String publisher, String trayImageFile,
                       String trayImageUrl, String publisherEmail, String publisherWebsite,
                       String privacyPolicyWebsite, String licenseAgreementWebsite,
                       String imageDataVersion, boolean avoidCache, boolean animatedStickerPack,
                       boolean isWhitelisted, String createdAt, String playStoreLink,
                       String appStoreLink, Integer stickerCount) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.trayImageUrl = trayImageUrl;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.avoidCache = avoidCache;
        this.animatedStickerPack = animatedStickerPack;
        this.isWhitelisted = isWhitelisted;
        this.createdAt = createdAt;
        this.playStoreLink = playStoreLink;
        this.appStoreLink = appStoreLink;
        this.stickerCount = stickerCount;
    }

    /**
     * Stores the reference as given, so later changes to the caller's list show through.
     */
    public void setStickers(List<StickerItem> stickers) {
        this.stickers = stickers;
    }
}
