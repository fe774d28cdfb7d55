/*
 * Easing curves taking elapsed time, start value, total change and duration.
 */
package com.solrora.wastickerapp.editor.editimage.view.imagezoom.easing;

public interface Easing {

	public double easeInOut(double time, double begin, double change, double duration);

	public double easeOut(double time, double begin, double change, double duration);
}
