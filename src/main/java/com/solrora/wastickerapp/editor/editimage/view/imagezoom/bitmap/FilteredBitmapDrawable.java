/*
 * Wraps one bitmap as a Drawable that draws it unscaled at the origin through its own paint. Alpha
 * and colour filter are applied to that paint, and the intrinsic and minimum sizes are the
 * bitmap's own.
 */
package com.solrora.wastickerapp.editor.editimage.view.imagezoom.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class FilteredBitmapDrawable extends Drawable {

	protected Paint paint;
	protected Bitmap bitmap;
	
	
	public FilteredBitmapDrawable(Bitmap bitmap) {
		super();
		
		this.bitmap = bitmap;
		
		paint = new Paint();
		paint.setDither(true);
		// Filtering smooths the bitmap whenever the canvas matrix scales it.
		paint.setFilterBitmap(true);
	}


	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, paint);
	}


	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}


	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}


	public int getMinimumHeight() {
		return bitmap.getHeight();
	}

	
	public int getMinimumWidth() {
		return bitmap.getWidth();
	}


	public int getOpacity() {
		// Reported as translucent whatever the bitmap's pixels hold, so callers never treat it as
		// covering what lies beneath.
		return PixelFormat.TRANSLUCENT;
	}


	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}


	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
}
