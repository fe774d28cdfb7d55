/*
 * One media-store bucket: its id and image count, starting at its first image.
 */
package com.solrora.wastickerapp.editor.picchooser;

class ImageBucket extends MediaItem {
	final int bucketId;
	int count = 1;
	
	
	public ImageBucket(String name, String path, String taken, int bucketId) {
		super(name, path, taken, 0L);
		this.bucketId = bucketId;
	}
}
