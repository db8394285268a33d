package sdk.printSDKTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import printer.WifiPrinter;
import rego.PrintLib.Raster;
import rego.PrintLib.printLibException;

@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {
	private File printout;
	private WifiPrinter stub;

	@Before
	public void startPrinter() throws Exception {
		printout = File.createTempFile("printout", ".bin");
		printout.deleteOnExit();
		// Port 0 lets the system pick a free port, which demos reads back through stub.port(). The
		// true argument means the printer reports paper loaded.
		stub = new WifiPrinter(0, printout.getPath(), true).start();
	}

	@After
	public void stopPrinter() throws Exception {
		stub.close();
	}

	/** Types the address and print type into the launcher and taps Connect. */
	private ConnectActivity connect(String address, String type) {
		ConnectActivity launcher = Robolectric.buildActivity(ConnectActivity.class).setup().get();
		((EditText) launcher.findViewById(R.id.editaddress)).setText(address);
		((EditText) launcher.findViewById(R.id.editprinttype)).setText(type);
		launcher.findViewById(R.id.butconnect).performClick();
		return launcher;
	}

	private GraphicPrintActivity demos(String type) {
		// If Connect starts no activity, started is null and the next line fails the test with an
		// exception.
		Intent started = shadowOf(connect("127.0.0.1:" + stub.port(), type)).getNextStartedActivity();
		assertEquals(GraphicPrintActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(GraphicPrintActivity.class, started).setup().get();
	}

	/** Taps the demo button; its page arrives as the raster command with dark dots on it. */
	private void assertPrints(int button, int width, int height) throws Exception {
		// Only one button is tapped per test, so the file holds exactly one page.
		demos("1").findViewById(button).performClick();
		byte[] taken = Files.readAllBytes(printout.toPath());
		Raster page = new Raster(taken);
		assertEquals(width, page.width);
		assertEquals(height, page.height);
		// The raster must reach the end of the file, so nothing else was printed after it.
		assertEquals(taken.length, page.end);
		assertTrue(page.darkIn(0, 0, width, height) > 100);
	}

	@Test
	public void textDemo() throws Exception {
		assertPrints(R.id.butadvtext, 576, 500);
	}

	@Test
	public void tableDemo() throws Exception {
		assertPrints(R.id.buttable, 576, 1000);
	}

	@Test
	public void waybillDemo() throws Exception {
		assertPrints(R.id.butcomple, 576, 570);
	}

	@Test
	public void pictureDemo() throws Exception {
		assertPrints(R.id.butpicture, 576, 600);
	}

	@Test
	public void waybillIsOffForNarrowPrinters() {
		assertFalse(demos("0").findViewById(R.id.butcomple).isEnabled());
		assertFalse(demos("2").findViewById(R.id.butcomple).isEnabled());
		assertFalse(demos("").findViewById(R.id.butcomple).isEnabled());
		// Each demos call builds a new launcher and connects to the same printer again.
		assertTrue(demos("3").findViewById(R.id.butcomple).isEnabled());
	}

	@Test
	public void anEmptyAddressShowsTheLibrarysMessage() {
		ConnectActivity launcher = connect("", "1");
		// An empty address must show the library's message for error code 2 and must not open the
		// demo screen.
		assertEquals(new printLibException(2).GetMessage(), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}
}
