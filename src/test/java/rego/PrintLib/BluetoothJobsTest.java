/*
 * Runs the app's shared regoPrinter against a Bluetooth printer paired on Robolectric's adapter
 * and checks the exact bytes it takes. BtPrinter collects those bytes until close. Each test
 * connects, makes library calls and then closes to get the output. The connection tests check the
 * ids and that a second close fails. The page test reads back the raster through Raster, and the
 * other tests compare the bytes of text-mode commands, status queries and label commands.
 */
package rego.PrintLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rego.PrintLib.regoPrinter.AlignType;
import rego.PrintLib.regoPrinter.BarcodeHRI;
import rego.PrintLib.regoPrinter.BarcodeType;
import rego.PrintLib.regoPrinter.PrintSpeed;
import rego.PrintLib.regoPrinter.RotatAngle;
import sdk.printSDKTest.R;

@RunWith(RobolectricTestRunner.class)
public class BluetoothJobsTest {
	private BtPrinter bt;
	private regoPrinter printer;

	@Before
	public void pair() throws Exception {
		// A new BtPrinter for each test pairs the device again and starts a new reader, so what it
		// collects belongs only to this test.
		bt = new BtPrinter();
		printer = bt.printer;
	}

	/**
	 * Lets values above 127, such as 0xB0, be written as ints; the cast keeps only the low eight
	 * bits of each.
	 */
	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			b[i] = (byte) values[i];
		return b;
	}

	@Test
	public void connectsByMacAndCloses() throws Exception {
		int id = bt.connect(BtPrinter.MAC);
		assertNotEquals(0, id);
		assertEquals("2.1.1", printer.CON_QuerySDKVersion());
		assertTrue(printer.CON_CloseConnect(id));
		// The second close of the same id is expected to return false, because the first close
		// retired it.
		assertFalse(printer.CON_CloseConnect(id));
	}

	@Test
	public void connectsByPairedName() throws Exception {
		int id = bt.connect(BtPrinter.NAME);
		printer.ASCII_Reset(id);
		assertArrayEquals(bytes(0x1B, 0x40), bt.close(id));
	}

	@Test
	public void sendsAPageAsOneRasterThenFeedAndCut() throws Exception {
		int id = bt.connect(BtPrinter.MAC);
		assertTrue(printer.CON_PageStart(id, 384, 300));
		assertTrue(printer.DRAW_Picture(id, RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.test), 48, 48));
		printer.DRAW_Text(id, 60, 0, "Hello", 24);
		printer.DRAW_Rectangle(id, 10, 100, 50, 40, 1, true);
		printer.DRAW_Circle(id, 100, 100, 40, 2, false);
		printer.DRAW_Oval(id, 160, 100, 60, 30, 1, true);
		printer.DRAW_Line(id, 0, 160, 383, 160, 2);
		printer.DRAW_DotLine(id, 0, 180, 383, 180, 0, 0, 0, 255, 255, 4);
		printer.DRAW_Code128(id, 20, 200, 1, 40, "12345678");
		printer.DRAW_CreateRotalBlock(id, 300, 0, 300, 84, RotatAngle._RA_270);
		printer.DRAW_Text(id, 10, 10, "Side", 30);
		assertTrue(printer.CON_PageEnd(id, true, true, 5));
		byte[] taken = bt.close(id);

		Raster page = new Raster(taken);
		assertEquals(384, page.width);
		assertEquals(300, page.height);
		// The picture has a dark square in its middle half, so at 48 dots the square spans about
		// 12..35: its centre (24,24) is dark and (2,2), near the corner, is not.
		assertTrue(page.dark(24, 24));
		assertFalse(page.dark(2, 2));
		assertTrue(page.darkIn(60, 0, 200, 24) > 0);
		// Text of size 24 at y 0 should fill only rows 0..23, so rows 24..39 under it stay blank.
		assertEquals(0, page.darkIn(60, 24, 200, 40));
		// The rectangle arguments are x, y, width and height. A fill at 10,100,50,40 gives exactly
		// 50*40 dots over x 10..59 and y 100..139, and the next check finds nothing just past its
		// bottom or right edge.
		assertEquals(50 * 40, page.darkIn(10, 100, 60, 140));
		assertEquals(0, page.darkIn(10, 140, 60, 145) + page.darkIn(60, 100, 65, 140));
		// The circle at (100,100) has a 40-dot diameter and a 2-dot outline, so a dot on its left
		// edge at x 101 is dark and its centre (120,120) is not.
		assertTrue(page.dark(101, 120));
		assertFalse(page.dark(120, 120));
		// (190,115) is the centre of the filled oval: 160 + 60/2 and 100 + 30/2.
		assertTrue(page.dark(190, 115));
		assertTrue(page.dark(200, 160));
		// With thickness 4 the dashes alternate 4 dark dots and 4 light dots, so x 0..3 are dark,
		// 4..7 light and 8..11 dark. The gap colour (255,255,0) has channels summing to 510, which
		// is not below 384, so it prints light.
		assertTrue(page.dark(1, 180) && !page.dark(5, 180) && page.dark(9, 180));
		assertTrue(page.darkIn(20, 200, 200, 240) > 0);
		// Text in the block rotated 270 at x 300 with 84 dots across must land in x 300..383.
		assertTrue(page.darkIn(300, 0, 384, 300) > 0);
		// Feed and cut with 5 are expected to add exactly these five bytes right after the raster.
		assertArrayEquals(bytes(0x0C, 0x1D, 0x56, 0x01, 0x05), Arrays.copyOfRange(taken, page.end, taken.length));
	}

	@Test
	public void slowerSpeedSendsThePageMoreSlowly() throws Exception {
		int id = bt.connect(BtPrinter.MAC);
		// Setting the speed fails before a page is started and succeeds once CON_PageStart has
		// been called.
		assertFalse(printer.CON_SetSpeed(id, PrintSpeed._PS_SPEED_5));
		printer.CON_PageStart(id, 384, 600);
		assertTrue(printer.CON_SetSpeed(id, PrintSpeed._PS_SPEED_5));
		long start = System.currentTimeMillis();
		printer.CON_PageEnd(id, false, false, 0);
		// 8 + 48 * 600 bytes go in 29 blocks, each followed by 60 ms.
		assertTrue(System.currentTimeMillis() - start >= 29 * 60);
		// With no feed or cut, only the raster is sent: an 8-byte header plus 384/8 = 48 bytes a
		// row over 600 rows.
		assertEquals(8 + 48 * 600, bt.close(id).length);
	}

	@Test
	public void sendsTextModeCommands() throws Exception {
		int id = bt.connect(BtPrinter.MAC);
		printer.ASCII_SendString(id, "Hi", "utf-8");
		// Only the first 2 of the 3 bytes are sent, as the expected 1, 2 shows.
		printer.ASCII_SendBuffer(id, bytes(1, 2, 3), 2);
		ArrayList<String> tabs = new ArrayList<>(List.of("A", "B"));
		// With a tab stop at column 4, "A" is padded with three spaces so that "B" starts at
		// column 4.
		printer.ASCII_SendTabString(id, bytes(4), tabs, "utf-8");
		printer.ASCII_Reset(id);
		printer.ASCII_FeedLines(id, 3);
		// A line space of 0 is expected to send ESC 2 alone, while 40 sends ESC 3 40.
		printer.ASCII_SetLineSpace(id, 0);
		printer.ASCII_SetLineSpace(id, 40);
		printer.ASCII_PrintCRLF(id, 2);
		printer.ASCII_OppositeColor(id, true);
		printer.ASCII_AlignType(id, AlignType._AT_CENTER);
		printer.ASCII_SetPrintPosition(id, 10, 300);
		printer.ASCII_FormatString(id, true, true, false, true, false);
		printer.ASCII_LabelPage(id);
		printer.ASCII_BlackMark(id);
		printer.ASCII_CutPaper(id);
		printer.ASCII_CashDraw(id);
		printer.ASCII_PrintQRCode(id, "QR", 4, 1, 2);
		printer.ASCII_PrintBarcode(id, BarcodeType._1D_CODE128, 2, 80, BarcodeHRI._HRI_BELOW, "12");
		printer.ASCII_PrintFlashPic(id, 1, 0);

		ByteArrayOutputStream want = new ByteArrayOutputStream();
		want.write("Hi".getBytes());
		want.write(bytes(1, 2));
		want.write("A   B".getBytes());
		want.write(bytes(0x1B, 0x40, 0x1B, 0x4A, 3, 0x1B, 0x32, 0x1B, 0x33, 40, 0x0A, 0x0A, 0x1D, 0x42, 1,
				0x1B, 0x61, 1, 0x1D, 0x4C, 10, 0, 0x1D, 0x57, 0x2C, 1, 0x1B, 0x21, 0xB0, 0x1D, 0x21, 0x11,
				0x1D, 0x0C, 0x1D, 0x0C, 0x1D, 0x56, 0x42, 0, 0x1B, 0x70, 1, 0x70, 0x70, 0x1B, 0x70, 0, 0x70, 0x70,
				0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x43, 4, 0x1D, 0x6B, 0x20, 2, 1, 'Q', 'R', 0, '\n',
				0x1D, 0x77, 2, 0x1D, 0x68, 80, 0x1D, 0x48, 2, 0x1D, 0x6B, 0x49, 4, '{', 'B', '1', '2',
				0x1C, 0x70, 1, 0));
		assertArrayEquals(want.toByteArray(), bt.close(id));
	}

	@Test
	public void queriesThePrinterStatus() throws Exception {
		int id = bt.connect(BtPrinter.MAC);
		// The two queued bytes answer the two queries in turn: 0 maps to status 0 and 1 maps to
		// status 3. Each query first sends ESC v, as the captured bytes show.
		bt.socket.getInputStreamFeeder().write(bytes(0, 1));
		assertEquals(0, printer.ASCII_QueryPrinterStatus(id));
		assertEquals(3, printer.ASCII_QueryPrinterStatus(id));
		assertArrayEquals(bytes(0x1B, 0x76, 0x1B, 0x76), bt.close(id));
	}

	@Test
	public void sendsLabelCommandsInPageMode() throws Exception {
		int id = bt.connect(BtPrinter.MAC);
		// A 0 by 0 page still puts the port in page mode, and the label commands then arrive as
		// CRLF-ended text lines when the page ends.
		printer.CON_PageStart(id, 0, 0);
		printer.LABLE_SetSize(id, 40, 30, false);
		printer.LABLE_SetGAP(id, 2, 0, false);
		printer.LABLE_SetCLS(id);
		printer.LABLE_SetBox(id, 10, 10, 100, 60, 2);
		printer.LABLE_SetBarCode(id, 20, 20, "128", 50, 1, 0, 2, 2, "A1");
		printer.LABLE_SetPrint(id, 1, 2);
		printer.LABLE_SetPrinterAtt(id);
		printer.LABLE_SetPrinterRestart(id);
		printer.CON_PageEnd(id, false, false, 0);
		assertEquals("SIZE 40.0 mm,30.0mm\r\nGAP 2.0mm,0.0mm\r\nCLS\r\nBOX 10,10,100,60,2\r\n"
				+ "BARCODE 20,20,\"128\",50,1,0,2,2,\"A1\"\r\nPRINT 1,2\r\n\033!?\r\n\033!R\r\n",
				new String(bt.close(id)));
	}
}
