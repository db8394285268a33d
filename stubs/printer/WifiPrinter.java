package printer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * A stand-in for a Wi-Fi receipt printer, not a real one: it speaks the packet protocol of
 * rego.PrintLib's wifiOperation on 127.0.0.1, takes one connection after another, and appends
 * the data of every packet it takes to a file, as what the printer would print. It prints at
 * once, so its free memory is always 2000.
 *
 *     java stubs/printer/WifiPrinter.java PORT FILE [--no-paper]
 */
public class WifiPrinter implements Runnable {
	private static final int REPLY = 66;
	private static final int FREE_MEMORY = 2000;
	private static final byte[] ESCAPE = {0x1A, 0x11, 0x12, 0x13, 0x14, 0x15};

	private final ServerSocket server;
	private final OutputStream printout;
	private final boolean paper;
	// The last data packet taken since the last end-of-transfer packet.
	private int packet = 0;

	public WifiPrinter(int port, String file, boolean paper) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		printout = new FileOutputStream(file);
		this.paper = paper;
	}

	public static void main(String[] args) throws IOException {
		WifiPrinter printer = new WifiPrinter(Integer.parseInt(args[0]), args[1],
				!(args.length > 2 && args[2].equals("--no-paper")));
		System.out.println("Wi-Fi printer stand-in on 127.0.0.1:" + printer.port() + ", printing to " + args[1]);
		printer.run();
	}

	public int port() {
		return server.getLocalPort();
	}

	/** Starts taking connections on a background thread. */
	public WifiPrinter start() {
		Thread thread = new Thread(this, "WifiPrinter");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	public void close() throws IOException {
		server.close();
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try (Socket client = server.accept()) {
				serve(new DataInputStream(new BufferedInputStream(client.getInputStream())), client.getOutputStream());
			} catch (IOException e) {
				// the client went away, or the stand-in was closed
			}
		}
	}

	private static int word(DataInputStream in) throws IOException {
		int low = in.readUnsignedByte();
		return low + in.readUnsignedByte() * 256;
	}

	private static void putWord(byte[] reply, int at, int value) {
		reply[at] = (byte) (value % 256);
		reply[at + 1] = (byte) (value / 256);
	}

	private void serve(DataInputStream in, OutputStream out) throws IOException {
		while (true) {
			int first = in.readUnsignedByte();
			if (first == ESCAPE[0]) {
				in.readFully(new byte[ESCAPE.length - 1]);
				continue;
			}
			if (first != 0x1F || in.readUnsignedByte() != 0x00)
				continue;
			byte[] reply = new byte[REPLY];
			reply[0] = 0x0F;
			reply[1] = 0x01;
			switch (in.readUnsignedByte()) {
			case 0x14: // queries: 0 the packet number, 1 the free memory, 2 the status
				int query = in.readUnsignedByte();
				if (query == 0)
					putWord(reply, 2, packet);
				else if (query == 1)
					putWord(reply, 2, FREE_MEMORY);
				break;
			case 0x15: // the paper query
				in.readUnsignedByte();
				reply = new byte[REPLY];
				if (paper)
					reply[0] = 0x12;
				break;
			case 0x11: // a data packet: length, number, the data, then 1F 00 12
				int length = word(in);
				int number = word(in);
				byte[] data = takePacket(in, length + 3);
				if (data == null)
					continue;
				printout.write(data, 0, length);
				packet = number;
				reply[2] = 1;
				putWord(reply, 3, FREE_MEMORY);
				break;
			case 0x13: // the end of a transfer
				word(in);
				packet = 0;
				break;
			default:
				continue;
			}
			out.write(reply);
			out.flush();
		}
	}

	// The packet's bytes, or null when the escape comes before they are all taken.
	private static byte[] takePacket(DataInputStream in, int length) throws IOException {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			data[i] = in.readByte();
			if (i + 1 >= ESCAPE.length && Arrays.equals(ESCAPE, 0, ESCAPE.length, data, i + 1 - ESCAPE.length, i + 1))
				return null;
		}
		return data;
	}
}
