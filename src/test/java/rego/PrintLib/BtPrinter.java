package rego.PrintLib;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import sdk.printSDKTest.PrintAPP;

/**
 * A paired Bluetooth printer on Robolectric's adapter, and the app's regoPrinter. A thread keeps
 * what the printer takes, as the socket's pipe holds only 1024 bytes.
 */
final class BtPrinter {
	static final String MAC = "00:11:22:33:44:55";
	static final String NAME = "RG-MLP80";

	final regoPrinter printer = ((PrintAPP) RuntimeEnvironment.getApplication()).regoprint;
	final ShadowBluetoothSocket socket;
	private final ByteArrayOutputStream taken = new ByteArrayOutputStream();
	private final Thread reader;

	BtPrinter() throws IOException {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice(MAC);
		shadowOf(device).setName(NAME);
		// Bonding is needed so that the name lookup in CON_ConnectDevice finds the device.
		shadowOf(adapter).setBondedDevices(Set.of(device));
		// Robolectric hands every RFCOMM socket out as one and the same.
		socket = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
		// This stream yields what the library writes to the socket.
		InputStream sink = socket.getOutputStreamSink();
		reader = new Thread(() -> {
			byte[] buffer = new byte[4096];
			try {
				// Reads until -1, which comes once the library closes the port.
				for (int n; (n = sink.read(buffer)) != -1; )
					synchronized (taken) {
						taken.write(buffer, 0, n);
					}
			} catch (IOException e) {
				// the port is closed
			}
		});
		// Daemon, so a port left open does not keep the test JVM alive.
		reader.setDaemon(true);
		reader.start();
	}

	/** CON_InitPrintLib then CON_ConnectDevice, as an app joins them. */
	int connect(String address) throws printLibException {
		printer.CON_InitPrintLib();
		return printer.CON_ConnectDevice(address);
	}

	/** Closes the port and returns all that the printer took. */
	byte[] close(int id) throws Exception {
		printer.CON_CloseConnect(id);
		// Waits, for up to 5 s, for the reader to reach end of stream, so that every byte is in
		// taken.
		reader.join(5000);
		return taken.toByteArray();
	}
}
