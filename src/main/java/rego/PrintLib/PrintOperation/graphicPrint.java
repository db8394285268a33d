package rego.PrintLib.PrintOperation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.InputStream;

import rego.PrintLib.regoPrinter;

/**
 * The page bitmap: a white page, dots wide and height high, that the Draw calls paint black.
 * Positions are in dots from the top-left, or, where the rotation flag is set, in the frame of
 * the last rotated block.
 */
public class graphicPrint {
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Paint mPaint = new Paint();
	private Matrix mBlock = new Matrix();

	/**
	 * The page starts white, so a dot nothing was drawn on stays light in PrintBitmap.
	 */
	public graphicPrint(int dots, int height) {
		mBitmap = Bitmap.createBitmap(dots, height, Bitmap.Config.ARGB_8888);
		mBitmap.eraseColor(Color.WHITE);
		mCanvas = new Canvas(mBitmap);
	}

	/**
	 * The block covers the page from (x, y), height dots across and width dots down. At -90 its
	 * x axis runs up from the block's bottom edge and its y axis right; at 90 its x axis runs
	 * down from the top and its y axis left.
	 */
	public boolean createRotalBlock(int x, int y, int width, int height, int angle) {
		// Each call replaces the previous block rather than adding to it.
		mBlock.reset();
		// At 90 the origin is the block's top-right corner. For (200, 50, 200, 80) that is (280,
		// 50), and block (0..30, 0..10) lands on x 270..280, y 50..80.
		if (angle == 90)
			mBlock.setTranslate(x + height, y);
		else
			mBlock.setTranslate(x, y + width);
		mBlock.preRotate(angle);
		return true;
	}

	// A fresh black paint, and the canvas moved into the block's frame when rot is set.
	private Paint begin(boolean rot, Paint.Style style, float lineWidth) {
		// mPaint is shared by every draw, so reset clears the text size, path effect and filter
		// left by the previous draw.
		mPaint.reset();
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(style);
		mPaint.setStrokeWidth(lineWidth);
		// Each begin must be paired with end's restore. Otherwise the block transform carries into
		// later draws.
		mCanvas.save();
		if (rot)
			mCanvas.concat(mBlock);
		return mPaint;
	}

	private boolean end() {
		mCanvas.restore();
		return true;
	}

	// A fill covers x1..x2-1 by y1..y2-1; an outline lies inside that box, lineWidth thick.
	private RectF box(float x1, float y1, float x2, float y2, int lineWidth, boolean fill) {
		// A stroke is centred on its path, so it is inset by half the width. A 2-dot outline on
		// 0..100 has its path at 1..99 and covers 0..100.
		float inset = fill ? 0 : lineWidth / 2f;
		return new RectF(x1 + inset, y1 + inset, x2 - inset, y2 - inset);
	}

	// Scales the text so that one line, ascent to descent, is size dots high.
	private static Paint lineSize(Paint paint, int size) {
		paint.setTextSize(size);
		// The text is scaled by size over the measured height. If size 24 measured 28 dots ascent
		// to descent, the text size becomes about 20.6.
		paint.setTextSize(size * size / (paint.descent() - paint.ascent()));
		return paint;
	}

	public boolean DrawText(int x, int y, String text, int size, boolean rot) {
		Paint paint = lineSize(begin(rot, Paint.Style.FILL, 0), size);
		paint.setAntiAlias(true);
		// y is the top of the line, but drawText takes the baseline. ascent is negative, so
		// subtracting it moves down.
		mCanvas.drawText(text, x, y - paint.ascent(), paint);
		return end();
	}

	public boolean DrawText(int x1, int y1, int x2, int y2, String text, int size, boolean rot,
			regoPrinter.AlignType align, regoPrinter.VAlignType valign) {
		// Measured on a separate paint at the same size, and rounded up.
		int textWidth = (int) Math.ceil(lineSize(new Paint(), size).measureText(text));
		int x = x1;
		if (align == regoPrinter.AlignType._AT_CENTER)
			x = (x1 + x2 - textWidth) / 2;
		else if (align == regoPrinter.AlignType._AT_RIGHT)
			x = x2 - textWidth;
		int y = y1;
		if (valign == regoPrinter.VAlignType._VT_MIDDLE)
			y = (y1 + y2 - size) / 2;
		else if (valign == regoPrinter.VAlignType._VT_BOTTOM)
			y = y2 - size;
		return DrawText(x, y, text, size, rot);
	}

	public boolean DrawARectangle(int x1, int y1, int x2, int y2, int lineWidth, boolean fill, boolean rot) {
		Paint paint = begin(rot, fill ? Paint.Style.FILL : Paint.Style.STROKE, lineWidth);
		mCanvas.drawRect(box(x1, y1, x2, y2, lineWidth, fill), paint);
		return end();
	}

	public boolean DrawALine(int x1, int y1, int x2, int y2, int width, boolean rot) {
		mCanvas.drawLine(x1, y1, x2, y2, begin(rot, Paint.Style.STROKE, width));
		return end();
	}

	public boolean DrawAOval(int x, int y, int width, int height, int lineWidth, boolean fill, boolean rot) {
		Paint paint = begin(rot, fill ? Paint.Style.FILL : Paint.Style.STROKE, lineWidth);
		mCanvas.drawOval(box(x, y, x + width, y + height, lineWidth, fill), paint);
		return end();
	}

	public boolean DrawACircle(int x, int y, int diameter, int lineWidth, boolean fill, boolean rot) {
		return DrawAOval(x, y, diameter, diameter, lineWidth, fill, rot);
	}

	// Dots in (fgR, fgG, fgB) and gaps in (bgR, bgG, 0), each as long as the line is thick.
	public boolean DrawADotLine(int x1, int y1, int x2, int y2, int fgR, int fgG, int fgB,
			int bgR, int bgG, float thickness, boolean rot) {
		Paint paint = begin(rot, Paint.Style.STROKE, thickness);
		// The gap colour is drawn along the whole line first, then the dots go over it. Blue is
		// always 0 in the gap colour.
		paint.setColor(Color.rgb(bgR, bgG, 0));
		mCanvas.drawLine(x1, y1, x2, y2, paint);
		paint.setColor(Color.rgb(fgR, fgG, fgB));
		// Dash and gap are both thickness long. With 4, dots cover 0..3, 8..11 and so on.
		paint.setPathEffect(new DashPathEffect(new float[] {thickness, thickness}, 0));
		mCanvas.drawLine(x1, y1, x2, y2, paint);
		return end();
	}

	public boolean DrawPicture(String file, int width, int height, boolean rot) {
		return DrawPicture(BitmapFactory.decodeFile(file), width, height, rot);
	}

	public boolean DrawPicture(InputStream stream, int width, int height, boolean rot) {
		return DrawPicture(BitmapFactory.decodeStream(stream), width, height, rot);
	}

	private boolean DrawPicture(Bitmap picture, int width, int height, boolean rot) {
		// Null when the file or stream cannot be decoded; nothing is drawn then.
		if (picture == null)
			return false;
		Paint paint = begin(rot, Paint.Style.FILL, 0);
		paint.setFilterBitmap(true);
		// The whole picture is scaled into width by height at the origin, or at the block's origin
		// when rot is set.
		mCanvas.drawBitmap(picture, null, new Rect(0, 0, width, height), paint);
		return end();
	}

	/**
	 * The page as one raster command: GS v 0 0, bytes per row and rows (low byte first), then
	 * the rows, eight dots a byte, leftmost in the high bit, 1 for a dark dot.
	 */
	public byte[] PrintBitmap() {
		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		// Truncates, so the last width % 8 dots are dropped. For example, 384 dots give 48 bytes.
		int rowBytes = width / 8;
		byte[] data = new byte[8 + rowBytes * height];
		data[0] = 0x1D;
		data[1] = 0x76;
		data[2] = 0x30;
		data[3] = 0x00;
		// Low byte first. For example, 576 / 8 = 72 gives 72, 0, and 300 rows give 44, 1.
		data[4] = (byte) (rowBytes % 256);
		data[5] = (byte) (rowBytes / 256);
		data[6] = (byte) (height % 256);
		data[7] = (byte) (height / 256);
		int[] pixels = new int[width * height];
		mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < rowBytes * 8; x++) {
				int c = pixels[y * width + x];
				// Dark when the channel mean is below 128. Yellow (255, 255, 0) sums to 510, so it
				// prints light.
				if (Color.red(c) + Color.green(c) + Color.blue(c) < 3 * 128)
					data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
			}
		}
		return data;
	}

	public void FreeBmpMemroy() {
		// After this, no Draw or PrintBitmap call may be made on the object.
		mBitmap.recycle();
		mBitmap = null;
		mCanvas = null;
	}
}
