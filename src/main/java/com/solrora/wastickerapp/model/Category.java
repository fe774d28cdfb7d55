package com.solrora.wastickerapp.model;

/**
 * Read from the API's JSON by Gson. The app reads none of its fields yet.
 */
public class Category {
}
