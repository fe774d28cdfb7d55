/*
 * An immutable value holding a name, a path, the date taken as text and a size as a long.
 */
package com.solrora.wastickerapp.editor.picchooser;

/**
 * An image, or a bucket of images, as the picture chooser lists it.
 */
class MediaItem {
	final String name;
	final String path;
	final String dateTaken;
	final long size;

	public MediaItem(String name, String path, String taken, long size) {
		this.name = name;
		this.path = path;
		this.dateTaken = taken;
		this.size = size;
	}
}
