/*
 * Checks the page-drawing rules through the shared regoPrinter on a Bluetooth connection that is
 * made before each test. It covers rotated blocks, merged table cells, Code 128 bars that ZXing
 * must read back, picture loading, and error codes. page() ends the page without feed or cut,
 * closes the port and parses the first raster, so a test calls it once, after all of its drawing.
 */
package rego.PrintLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rego.PrintLib.ErrorCode.assertCode;

import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.Code128Reader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rego.PrintLib.PrintOperation.graphicPrint;
import rego.PrintLib.PrintOperation.tablePrint;
import rego.PrintLib.regoPrinter.AlignType;
import rego.PrintLib.regoPrinter.RotatAngle;
import rego.PrintLib.regoPrinter.VAlignType;
import sdk.printSDKTest.R;

@RunWith(RobolectricTestRunner.class)
public class PageRulesTest {
	private BtPrinter bt;
	private regoPrinter printer;
	private int id;

	@Before
	public void connect() throws Exception {
		bt = new BtPrinter();
		printer = bt.printer;
		id = bt.connect(BtPrinter.MAC);
	}

	private Raster page() throws Exception {
		printer.CON_PageEnd(id, false, false, 0);
		return new Raster(bt.close(id));
	}

	@Test
	public void rotatedBlocksTurnBothWays() throws Exception {
		printer.CON_PageStart(id, 384, 300);
		// x runs up from the block's bottom edge at y 250, y runs right from x 100
		printer.DRAW_CreateRotalBlock(id, 100, 50, 200, 80, RotatAngle._RA_270);
		printer.DRAW_Rectangle(id, 0, 0, 30, 10, 1, true);
		// x runs down from the top at y 50, y runs left from the block's right edge at x 280
		printer.DRAW_CreateRotalBlock(id, 200, 50, 200, 80, RotatAngle._RA_90);
		printer.DRAW_Rectangle(id, 0, 0, 30, 10, 1, true);
		Raster page = page();
		// In the 270 block, x 0..29 climbs from y 250 to 220 and y 0..9 covers x 100..109, giving
		// 30*10 = 300 dots.
		assertEquals(300, page.darkIn(100, 220, 110, 250));
		// The 90 block is translated to (280,50), so the same rectangle covers x 270..279 and y
		// 50..79.
		assertEquals(300, page.darkIn(270, 50, 280, 80));
		// A total of 600 shows that nothing else was drawn and that the two rectangles do not
		// overlap.
		assertEquals(600, page.darkIn(0, 0, 384, 300));
	}

	@Test
	public void aMergeWithNoEndRunsToTheLastColumn() throws Exception {
		printer.CON_PageStart(id, 384, 120);
		// one row of three columns, each 100 dots wide and 100 high, with 2 dot lines
		printer.DRAW_Table(id, 0, 0, 300, 100, 1, 3, null, null, 2);
		AlignType[] align = {AlignType._AT_LEFT, AlignType._AT_LEFT};
		VAlignType[] valign = {VAlignType._VT_TOP, VAlignType._VT_TOP};
		assertTrue(printer.DRAW_TableRow(id, new boolean[] {true, false, false}, new String[] {"", ""},
				new int[] {20, 20}, align, valign));
		Raster page = page();
		// The 2-dot lines stand at the left edge (0,1), at 98..101 between the first two columns,
		// and at the right edge (298,299). Finding no dots across 102..297 shows that the border
		// near x 200 was dropped, so the last two columns form one cell.
		for (int x : new int[] {0, 1, 98, 99, 100, 101, 298, 299})
			assertTrue("line at " + x, page.dark(x, 50));
		assertEquals(0, page.darkIn(102, 50, 298, 51));
	}

	@Test
	public void aNewTableStartsAtItsFirstRow() {
		// Uses tablePrint directly on its own graphicPrint, with no port. The second makeTableCell
		// and drawTableRow pair must succeed just like the first, so a new table starts again at
		// its first row.
		tablePrint table = new tablePrint(new graphicPrint(384, 100), false);
		for (int i = 0; i < 2; i++) {
			assertTrue(table.makeTableCell(0, 0, 1, 1, null, null, 100, 100, 1));
			assertTrue(table.drawTableRow(new boolean[] {true}, new String[] {"row"}, new int[] {20},
					new AlignType[] {AlignType._AT_LEFT}, new VAlignType[] {VAlignType._VT_TOP}));
		}
	}

	private static String decode(BitArray row) throws Exception {
		// With ASSUME_GS1, the reader returns a function code inside the data as the GS character
		// 0x1D, as the expected text in the function-code test shows.
		return new Code128Reader().decodeRow(0, row, Map.of(DecodeHintType.ASSUME_GS1, true)).getText();
	}

	/**
	 * Turns one pixel row into bits, one set bit for each dark dot, for the one-dimensional
	 * reader.
	 */
	private static String decodeRow(Raster page, int y) throws Exception {
		BitArray row = new BitArray(page.width);
		for (int x = 0; x < page.width; x++)
			if (page.dark(x, y))
				row.set(x);
		return decode(row);
	}

	@Test
	public void code128BarsDecodeAgain() throws Exception {
		printer.CON_PageStart(id, 384, 500);
		printer.DRAW_Code128(id, 20, 20, 0, 40, "754432112-2");
		printer.DRAW_CreateRotalBlock(id, 300, 0, 500, 84, RotatAngle._RA_270);
		printer.DRAW_Code128(id, 20, 5, 1, 40, "Hello-128");
		Raster page = page();
		assertEquals("754432112-2", decodeRow(page, 40));
		// The second barcode is drawn at y 5..44 of the block, which lands on x 305..344, so
		// column 325 crosses its bars. Reading that column from the bottom up follows the block's
		// x axis and restores the order of the bars.
		BitArray column = new BitArray(page.height);
		for (int y = 0; y < page.height; y++)
			if (page.dark(325, page.height - 1 - y))
				column.set(y);
		assertEquals("Hello-128", decode(column));
	}

	@Test
	public void code128FunctionCodesAndPlusSigns() throws Exception {
		// each barcode's caption stands below its bars, so they are 90 dots apart
		printer.CON_PageStart(id, 384, 280);
		// "+F1:" is expected to encode a function code, which decodes as 0x1D. A plus at the end,
		// or one not followed by F1:, stays a literal plus.
		printer.DRAW_Code128(id, 20, 20, 0, 40, "AB+F1:CD");
		printer.DRAW_Code128(id, 20, 110, 0, 40, "AB+");
		printer.DRAW_Code128(id, 20, 200, 0, 40, "A+B");
		Raster page = page();
		assertEquals("AB\u001DCD", decodeRow(page, 40));
		assertEquals("AB+", decodeRow(page, 130));
		assertEquals("A+B", decodeRow(page, 220));
	}

	@Test
	public void picturesComeFromFilesAndOthersAreRefused() throws Exception {
		File picture = File.createTempFile("test", ".png");
		picture.deleteOnExit();
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.test)) {
			Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		printer.CON_PageStart(id, 384, 100);
		// Three arbitrary bytes are not an image, so the stream overload refuses them and draws
		// nothing.
		assertFalse(printer.DRAW_Picture(id, new ByteArrayInputStream(new byte[] {1, 2, 3}), 96, 96));
		assertTrue(printer.DRAW_Picture(id, picture.getPath(), 96, 96));
		Raster page = page();
		// the dark square stands in the middle half of the picture, scaled to 96 dots
		assertEquals(48 * 48, page.darkIn(24, 24, 72, 72));
		// The whole-page count equals the square's count, which shows that the refused stream left
		// no dots and the picture has no dark dots outside its square.
		assertEquals(48 * 48, page.darkIn(0, 0, 384, 100));
	}

	@Test
	public void errorsCarryTheirCodes() throws Exception {
		// An id one past the connected one is unknown, which gives code 6.
		assertCode(6, () -> printer.CON_PageStart(id + 1, 384, 100));
		// "AB" runs past the tab stop at column 1 that "C" starts at
		assertCode(6, () -> printer.ASCII_SendTabString(id, new byte[] {1}, new ArrayList<>(List.of("AB", "C")), "utf-8"));
		assertCode(7, () -> printer.DRAW_Text(id, 0, 0, "not in page mode", 20));
		// A width of 500 is neither 384 nor 576, which gives code 7.
		assertCode(7, () -> printer.CON_PageStart(id, 500, 100));
		// "GG" is not hex, so the MAC check fails and gives code 2; a name with no paired device
		// gives code 2 as well.
		assertCode(2, () -> printer.CON_ConnectDevice("00:11:22:33:44:GG"));
		assertCode(2, () -> printer.CON_ConnectDevice("No such printer"));
		printer.CON_CloseConnect(id);
		// After the port is closed, starting a page reports 7, not 6, and a second close returns
		// false.
		assertCode(7, () -> printer.CON_PageStart(id, 384, 100));
		assertFalse(printer.CON_CloseConnect(id));
	}

	@Test
	public void aFailedConnectIsCode3() throws Exception {
		printer.CON_CloseConnect(id);
		// Robolectric hands out one shared socket, so making its connect throw here fails the next
		// connect, which the library is expected to report as code 3.
		bt.socket.setConnectException(new IOException("refused"));
		assertCode(3, () -> printer.CON_ConnectDevice(BtPrinter.MAC));
	}
}
