package rego.PrintLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static rego.PrintLib.ErrorCode.assertCode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import printer.WifiPrinter;
import sdk.printSDKTest.PrintAPP;

@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {
	private final regoPrinter printer = ((PrintAPP) RuntimeEnvironment.getApplication()).regoprint;
	private File printout;
	private WifiPrinter stub;
	private int id;

	private int connect(boolean paper) throws Exception {
		printout = File.createTempFile("printout", ".bin");
		printout.deleteOnExit();
		// Port 0 lets the stub take any free port, which port() then reports for the connect
		// address.
		stub = new WifiPrinter(0, printout.getPath(), paper).start();
		printer.CON_InitPrintLib();
		return printer.CON_ConnectDevice("127.0.0.1:" + stub.port());
	}

	@Before
	public void start() throws Exception {
		id = connect(true);
	}

	@After
	public void stop() throws Exception {
		stub.close();
	}

	private byte[] printed() throws Exception {
		return Files.readAllBytes(printout.toPath());
	}

	@Test
	public void connectsAndCloses() throws Exception {
		assertNotEquals(0, id);
		assertTrue(printer.CON_CloseConnect(id));
		assertTrue(printer.CON_FreePrintLib());
	}

	@Test
	public void pagesArriveWholeOverPackets() throws Exception {
		printer.CON_PageStart(id, 384, 100);
		printer.DRAW_Text(id, 0, 0, "Wi-Fi page", 30);
		printer.DRAW_Rectangle(id, 0, 50, 384, 20, 1, true);
		assertTrue(printer.CON_PageEnd(id, true, true, 7));
		printer.CON_PageStart(id, 576, 40);
		printer.DRAW_Line(id, 0, 20, 575, 20, 4);
		assertTrue(printer.CON_PageEnd(id, false, false, 3));

		byte[] taken = printed();
		Raster first = new Raster(taken);
		assertEquals(384, first.width);
		// The first page is 8 + 48*100 = 4808 bytes, so its raster ends well past 900 and still
		// arrives in the file whole.
		assertTrue(first.end > 3 * 300);
		assertTrue(first.darkIn(0, 0, 384, 30) > 0);
		assertEquals(384 * 20, first.darkIn(0, 50, 384, 70));
		assertArrayEquals(new byte[] {0x0C, 0x1D, 0x56, 1, 7}, Arrays.copyOfRange(taken, first.end, first.end + 5));
		// The search for the second raster starts just after the first page's five trailing bytes.
		Raster second = new Raster(taken, first.end + 5);
		assertEquals(576, second.width);
		// A 4-dot butt-capped line from x 0 to 575 at y 20 covers rows 18..21 and 575 columns,
		// which gives 575*4 dots.
		assertEquals(575 * 4, second.darkIn(0, 18, 576, 22));
		// With no cut, only the feed of 3 follows the second page.
		assertArrayEquals(new byte[] {0x1B, 0x4A, 3}, Arrays.copyOfRange(taken, second.end, taken.length));
	}

	@Test
	public void textAndLabelCommandsGoAtPageEndInOrder() throws Exception {
		printer.CON_PageStart(id, 0, 0);
		printer.ASCII_SendString(id, "Hi", "utf-8");
		printer.ASCII_SendBuffer(id, new byte[] {1, 2, 3}, 2);
		printer.ASCII_Reset(id);
		printer.ASCII_SetPrintPosition(id, 1, 2);
		printer.LABLE_SetCLS(id);
		printer.LABLE_SetText(id, 10, 20, "3", 0, 1, 1, "label");
		// Nothing reaches the stub before CON_PageEnd, and then the buffered commands go out in
		// the order they were given.
		assertEquals(0, printed().length);
		printer.CON_PageEnd(id, false, false, 0);
		ByteArrayOutputStream want = new ByteArrayOutputStream();
		want.write("Hi".getBytes());
		// SendBuffer keeps 2 of the 3 bytes, and SetPrintPosition(1,2) sends GS L 1 0 followed by
		// GS W 2 0.
		want.write(new byte[] {1, 2, 0x1B, 0x40, 0x1D, 0x4C, 1, 0, 0x1D, 0x57, 2, 0});
		want.write("CLS\r\nTEXT 10,20,\"3\",0,1,1,\"label\"\r\n".getBytes());
		assertArrayEquals(want.toByteArray(), printed());
	}

	@Test
	public void statusIsPaperOutWithoutPaper() throws Exception {
		assertEquals(0, printer.ASCII_QueryPrinterStatus(id));
		stub.close();
		// A stub started without paper is expected to make the status query report 3.
		assertEquals(3, printer.ASCII_QueryPrinterStatus(connect(false)));
	}

	@Test
	public void aStatusErrorIsReported() throws Exception {
		// a printer that answers every query with a status error
		try (ServerSocket faulty = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread answers = new Thread(() -> {
				try (Socket client = faulty.accept()) {
					byte[] reply = new byte[66];
					reply[0] = 0x0F;
					reply[1] = 0x01;
					reply[2] = 0x01;
					// readNBytes returns fewer than 4 bytes only at end of stream, so the loop
					// stops once the library closes the connection. Until then, each 4-byte query
					// gets the 66-byte reply.
					while (client.getInputStream().readNBytes(4).length == 4)
						client.getOutputStream().write(reply);
				} catch (IOException e) {
					// the library closed the connection
				}
			});
			answers.start();
			int faultyId = printer.CON_ConnectDevice("127.0.0.1:" + faulty.getLocalPort());
			// The reply that starts 0x0F 0x01 0x01 is expected to be reported as status 2.
			assertEquals(2, printer.ASCII_QueryPrinterStatus(faultyId));
			printer.CON_CloseConnect(faultyId);
			answers.join(5000);
		}
	}

	@Test
	public void errorPaths() throws Exception {
		int closedPort;
		// A port taken from a server socket that has just been closed most likely has no listener,
		// so connecting to it is refused and gives code 3.
		try (ServerSocket free = new ServerSocket(0)) {
			closedPort = free.getLocalPort();
		}
		assertCode(3, () -> printer.CON_ConnectDevice("127.0.0.1:" + closedPort));
		// A port that is not a number also gives code 3.
		assertCode(3, () -> printer.CON_ConnectDevice("127.0.0.1:port"));
		// With no page started over Wi-Fi, both drawing and text commands give code 10.
		assertCode(10, () -> printer.DRAW_Text(id, 0, 0, "no page", 20));
		assertCode(10, () -> printer.ASCII_Reset(id));
		printer.CON_CloseConnect(id);
		// After the port is closed, the id is unknown over Wi-Fi and gives code 6, where Bluetooth
		// gives 7.
		assertCode(6, () -> printer.CON_PageStart(id, 384, 100));
	}
}
