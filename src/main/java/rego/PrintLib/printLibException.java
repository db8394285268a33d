/*
 * Wraps a library failure as a checked exception whose message is either given directly or looked
 * up from a fixed table of error codes. Any code missing from the table gets a generic message
 * that carries the number.
 */
package rego.PrintLib;

/**
 * Error raised by regoPrinter, made from one of its error codes or from a ready message.
 */
public class printLibException extends Exception {
	private static final long serialVersionUID = 1L;

	private String strMessage;

	/**
	 * The code is turned into text at once, so GetMessage and getMessage both return that text and
	 * the number itself is not kept.
	 */
	public printLibException(int iCode) {
		this(MessageFromCode(iCode));
	}

	public printLibException(String strMsg) {
		super(strMsg);
		strMessage = strMsg;
	}

	public String GetMessage() {
		return strMessage;
	}

	private static String MessageFromCode(int iCode) {
		switch (iCode) {
		case 0:
			return "Bluetooth could not be set up";
		case 1:
			return "Wi-Fi could not be set up";
		case 2:
			return "Bad printer address, or no paired printer of that name";
		case 3:
			return "Could not connect to the printer";
		case 6:
			return "Unknown device id, or the data could not be sent";
		case 7:
			return "Bluetooth printer not connected or not in page mode, or a page width other than 384 or 576";
		case 8:
			return "The printer answered a packet with an error";
		case 10:
			return "Wi-Fi printer not in page mode";
		// Codes without a case, such as 4, 5 or 9, end up here, so 4 gives "Printer error 4".
		default:
			return "Printer error " + iCode;
		}
	}
}
