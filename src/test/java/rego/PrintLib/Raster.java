package rego.PrintLib;

import static org.junit.Assert.assertTrue;

/** The first raster command (GS v 0 0) in what a printer took, as rows of dots. */
public final class Raster {
	public final int width;
	public final int height;
	/** Index of the first byte after the raster command. */
	public final int end;
	private final byte[] data;
	private final int rows;

	public Raster(byte[] data) {
		this(data, 0);
	}

	Raster(byte[] data, int from) {
		int at = from;
		// Scans for GS v 0 0. With no header, the scan runs off the array and throws.
		while (!(data[at] == 0x1D && data[at + 1] == 0x76 && data[at + 2] == 0x30 && data[at + 3] == 0))
			at++;
		// & 0xff undoes byte sign extension, and the high byte counts 256.
		int rowBytes = (data[at + 4] & 0xff) + (data[at + 5] & 0xff) * 256;
		this.data = data;
		width = rowBytes * 8;
		height = (data[at + 6] & 0xff) + (data[at + 7] & 0xff) * 256;
		rows = at + 8;
		end = rows + rowBytes * height;
		assertTrue("raster cut short", end <= data.length);
	}

	boolean dark(int x, int y) {
		// Rows are width / 8 bytes, and bit 7 is the leftmost dot.
		return (data[rows + y * (width / 8) + x / 8] & (0x80 >> (x % 8))) != 0;
	}

	/** Dark dots in x1..x2-1 by y1..y2-1. */
	public int darkIn(int x1, int y1, int x2, int y2) {
		int n = 0;
		for (int y = y1; y < y2; y++)
			for (int x = x1; x < x2; x++)
				if (dark(x, y))
					n++;
		return n;
	}
}
