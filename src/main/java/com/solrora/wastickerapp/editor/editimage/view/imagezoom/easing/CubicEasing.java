/*
 * Cubic easing curves that map elapsed time to a value moving from begin by change.
 */
package com.solrora.wastickerapp.editor.editimage.view.imagezoom.easing;

public class CubicEasing implements Easing {

	@Override
	public double easeInOut(double time, double begin, double change, double duration) {
		if ((time /= duration / 2) < 1) return change / 2 * time * time * time + begin;
		return change / 2 * ((time -= 2) * time * time + 2) + begin;
	}

	@Override
	public double easeOut(double time, double begin, double change, double duration) {
		// With time 50 and duration 100, time becomes -0.5, giving begin plus 0.875 of change.
		return change * ((time = time / duration - 1) * time * time + 1) + begin;
	}
}
