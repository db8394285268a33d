/*
 * Draws a Code 128 barcode through a graphicPrint object as a row of rectangles, with the input
 * text centred below. DrawBarcode first calls MakeStringSequence to turn the input into a string
 * that begins with a start marker (SA, SB or SC) and contains '+X:' set-switch markers. It then
 * walks that string, turning each character, digit pair or marker into a symbol value, looks up
 * the value's 11-module pattern in Get128Symbol and draws it with DrawChar. A running weighted
 * checksum picks the check symbol that goes before the stop bars. Module width comes from the
 * inherited getThinkness value and bar height from getHeight.
 */
package rego.PrintLib.PrintOperation.barcode;

import rego.PrintLib.PrintOperation.graphicPrint;

public class Code128 extends absBarCode {

	/**
	 * Receives every rectangle and the caption text; the constructor sets it once.
	 */
	private graphicPrint graDrawObj;

	public Code128(graphicPrint graDrawObj) {
		this.graDrawObj = graDrawObj;
	}

	/**
	 * Code set in force, tracked both while building the sequence and while drawing it.
	 */
	private enum lastCode {
		CODEA, CODEB, CODEC
	}

	/**
	 * Draws one 11-character pattern of '1' (bar) and '0' (space) modules and returns the x where
	 * the next symbol starts. Runs of '1' are counted in width, and a bar is drawn when the first
	 * '0' after them arrives; runs of '0' only move the cursor. Callers pass barstartX equal to
	 * cursorstartX. Example with moduleWidth 2 starting at 0 and "11011001100": bars at 0–4, 6–10
	 * and 14–18, then the last two spaces move the cursor to 22, which is 11 modules × 2. The
	 * pattern needs at least 11 characters, or charAt throws.
	 */
	private int DrawChar(String bits, int barstartX, int cursorstartX, int moduleWidth, int y, boolean rotate) {

		boolean bSideChange = true;
		int width = 0;

		for (int i = 0; i < 11; i += 1) {
			if (bits.charAt(i) == '1') {
				if (bSideChange == true) {
					width += 1;
				} else {
					barstartX = cursorstartX + moduleWidth * width;
					bSideChange = true;
					width = 1;
				}
			} else {
				if (bSideChange == true) {
					int cursorendX = barstartX + moduleWidth * width;
					// draw bar
					graDrawObj.DrawARectangle(barstartX, y, cursorendX, y + getHeight(),
							moduleWidth, true, rotate);
					bSideChange = false;
					width = 1;
					cursorstartX = cursorendX;
				} else {
					width += 1;
				}

				// At the last module the trailing space run is added, so the returned cursor sits
				// exactly 11 modules past the start.
				if (i == 10) {
					barstartX = cursorstartX + moduleWidth * width;
					cursorstartX = barstartX;
					bSideChange = false;
					width = 0;
				}
			}
		}

		return cursorstartX;
	}

	/**
	 * True for control characters (below 32); only these stay in code set A.
	 */
	private boolean FindA(char nch) {
		if (nch < 32) {
			return true;
		}
		return false;
	}

	/**
	 * True for space and every character above it. MakeStringSequence tests this before FindC, so
	 * digits also count as B characters there.
	 */
	private boolean FindB(char nch) {
		if (nch >= 32) {
			return true;
		}

		return false;
	}

	/**
	 * True when nIndex and the next position both hold a digit '0'–'9'. False when fewer than two
	 * characters remain, so a lone trailing digit never counts.
	 */
	private boolean FindC(String src, int nIndex) {
		boolean nResult = false;

		if (src.length() - nIndex < 2) {
			return false;
		}

		if ('/' < src.charAt(nIndex) && src.charAt(nIndex) < ':'
				&& '/' < src.charAt(nIndex + 1) && src.charAt(nIndex + 1) < ':') {
			nResult = true;
		} else {
			nResult = false;
		}

		return nResult;

	}

	/**
	 * Maps a symbol value 0–105 to its 11-character bar/space pattern. Any other value gives an
	 * empty string, which DrawChar cannot draw.
	 */
	private String Get128Symbol(int nSymbol) {
		String pSymbolPattern = "";

		switch (nSymbol) {
		case 0:
			pSymbolPattern = "11011001100";
			break;
		case 1:
			pSymbolPattern = "11001101100";
			break;
		case 2:
			pSymbolPattern = "11001100110";
			break;
		case 3:
			pSymbolPattern = "10010011000";
			break;
		case 4:
			pSymbolPattern = "10010001100";
			break;
		case 5:
			pSymbolPattern = "10001001100";
			break;
		case 6:
			pSymbolPattern = "10011001000";
			break;
		case 7:
			pSymbolPattern = "10011000100";
			break;
		case 8:
			pSymbolPattern = "10001100100";
			break;
		case 9:
			pSymbolPattern = "11001001000";
			break;
		case 10:
			pSymbolPattern = "11001000100";
			break;
		case 11:
			pSymbolPattern = "11000100100";
			break;
		case 12:
			pSymbolPattern = "10110011100";
			break;
		case 13:
			pSymbolPattern = "10011011100";
			break;
		case 14:
			pSymbolPattern = "10011001110";
			break;
		case 15:
			pSymbolPattern = "10111001100";
			break;
		case 16:
			pSymbolPattern = "10011101100";
			break;
		case 17:
			pSymbolPattern = "10011100110";
			break;
		case 18:
			pSymbolPattern = "11001110010";
			break;
		case 19:
			pSymbolPattern = "11001011100";
			break;
		case 20:
			pSymbolPattern = "11001001110";
			break;
		case 21:
			pSymbolPattern = "11011100100";
			break;
		case 22:
			pSymbolPattern = "11001110100";
			break;
		case 23:
			pSymbolPattern = "11101101110";
			break;
		case 24:
			pSymbolPattern = "11101001100";
			break;
		case 25:
			pSymbolPattern = "11100101100";
			break;
		case 26:
			pSymbolPattern = "11100100110";
			break;
		case 27:
			pSymbolPattern = "11101100100";
			break;
		case 28:
			pSymbolPattern = "11100110100";
			break;
		case 29:
			pSymbolPattern = "11100110010";
			break;
		case 30:
			pSymbolPattern = "11011011000";
			break;
		case 31:
			pSymbolPattern = "11011000110";
			break;
		case 32:
			pSymbolPattern = "11000110110";
			break;
		case 33:
			pSymbolPattern = "10100011000";
			break;
		case 34:
			pSymbolPattern = "10001011000";
			break;
		case 35:
			pSymbolPattern = "10001000110";
			break;
		case 36:
			pSymbolPattern = "10110001000";
			break;
		case 37:
			pSymbolPattern = "10001101000";
			break;
		case 38:
			pSymbolPattern = "10001100010";
			break;
		case 39:
			pSymbolPattern = "11010001000";
			break;
		case 40:
			pSymbolPattern = "11000101000";
			break;
		case 41:
			pSymbolPattern = "11000100010";
			break;
		case 42:
			pSymbolPattern = "10110111000";
			break;
		case 43:
			pSymbolPattern = "10110001110";
			break;
		case 44:
			pSymbolPattern = "10001101110";
			break;
		case 45:
			pSymbolPattern = "10111011000";
			break;
		case 46:
			pSymbolPattern = "10111000110";
			break;
		case 47:
			pSymbolPattern = "10001110110";
			break;
		case 48:
			pSymbolPattern = "11101110110";
			break;
		case 49:
			pSymbolPattern = "11010001110";
			break;
		case 50:
			pSymbolPattern = "11000101110";
			break;
		case 51:
			pSymbolPattern = "11011101000";
			break;
		case 52:
			pSymbolPattern = "11011100010";
			break;
		case 53:
			pSymbolPattern = "11011101110";
			break;
		case 54:
			pSymbolPattern = "11101011000";
			break;
		case 55:
			pSymbolPattern = "11101000110";
			break;
		case 56:
			pSymbolPattern = "11100010110";
			break;
		case 57:
			pSymbolPattern = "11101101000";
			break;
		case 58:
			pSymbolPattern = "11101100010";
			break;
		case 59:
			pSymbolPattern = "11100011010";
			break;
		case 60:
			pSymbolPattern = "11101111010";
			break;
		case 61:
			pSymbolPattern = "11001000010";
			break;
		case 62:
			pSymbolPattern = "11110001010";
			break;
		case 63:
			pSymbolPattern = "10100110000";
			break;
		case 64:
			pSymbolPattern = "10100001100";
			break;
		case 65:
			pSymbolPattern = "10010110000";
			break;
		case 66:
			pSymbolPattern = "10010000110";
			break;
		case 67:
			pSymbolPattern = "10000101100";
			break;
		case 68:
			pSymbolPattern = "10000100110";
			break;
		case 69:
			pSymbolPattern = "10110010000";
			break;
		case 70:
			pSymbolPattern = "10110000100";
			break;
		case 71:
			pSymbolPattern = "10011010000";
			break;
		case 72:
			pSymbolPattern = "10011000010";
			break;
		case 73:
			pSymbolPattern = "10000110100";
			break;
		case 74:
			pSymbolPattern = "10000110010";
			break;
		case 75:
			pSymbolPattern = "11000010010";
			break;
		case 76:
			pSymbolPattern = "11001010000";
			break;
		case 77:
			pSymbolPattern = "11110111010";
			break;
		case 78:
			pSymbolPattern = "11000010100";
			break;
		case 79:
			pSymbolPattern = "10001111010";
			break;
		case 80:
			pSymbolPattern = "10100111100";
			break;
		case 81:
			pSymbolPattern = "10010111100";
			break;
		case 82:
			pSymbolPattern = "10010011110";
			break;
		case 83:
			pSymbolPattern = "10111100100";
			break;
		case 84:
			pSymbolPattern = "10011110100";
			break;
		case 85:
			pSymbolPattern = "10011110010";
			break;
		case 86:
			pSymbolPattern = "11110100100";
			break;
		case 87:
			pSymbolPattern = "11110010100";
			break;
		case 88:
			pSymbolPattern = "11110010010";
			break;
		case 89:
			pSymbolPattern = "11011011110";
			break;
		case 90:
			pSymbolPattern = "11011110110";
			break;
		case 91:
			pSymbolPattern = "11110110110";
			break;
		case 92:
			pSymbolPattern = "10101111000";
			break;
		case 93:
			pSymbolPattern = "10100011110";
			break;
		case 94:
			pSymbolPattern = "10001011110";
			break;
		case 95:
			pSymbolPattern = "10111101000";
			break;
		case 96:
			pSymbolPattern = "10111100010";
			break;
		case 97:
			pSymbolPattern = "11110101000";
			break;
		case 98:
			pSymbolPattern = "11110100010";
			break;
		case 99:
			pSymbolPattern = "10111011110";
			break;
		case 100:
			pSymbolPattern = "10111101110";
			break;
		case 101:
			pSymbolPattern = "11101011110";
			break;
		case 102:
			pSymbolPattern = "11110101110";
			break;
		case 103:
			pSymbolPattern = "11010000100";
			break;
		case 104:
			pSymbolPattern = "11010010000";
			break;
		case 105:
			pSymbolPattern = "11010011100";
			break;
		default:
			pSymbolPattern = "";
			break;
		}

		return pSymbolPattern;
	}

	/**
	 * Reads the marker that starts at a '+'. Returns "A", "B", "C" or "S" for '+X:', "F1" to "F4"
	 * for '+Fn:', and an empty string for anything else. For example "+F3:" gives "F3", while
	 * "+F3" at the very end gives "".
	 */
	private String IsCommandSequence(String str, int nIndex) {
		String strCommand = "";

		// A plus sign with fewer than two characters after it starts no command
		if (str.length() - nIndex < 3) {
			return strCommand;
		}

		switch (str.charAt(nIndex + 1)) {
		case 'A':
		case 'B':
		case 'C':
		case 'S':
			if (str.charAt(nIndex + 2) == ':') {
				strCommand = String.valueOf(str.charAt(nIndex + 1));
			}
			break;
		case 'F':
			switch (str.charAt(nIndex + 2)) {
			case '1':
			case '2':
			case '3':
			case '4':
				// The extra length check keeps charAt inside the string for the four-character
				// form.
				if (str.length() - nIndex > 3 && str.charAt(nIndex + 3) == ':') {
					strCommand = String.valueOf(str.charAt(nIndex + 1));
					strCommand += String.valueOf(str.charAt(nIndex + 2));
				}
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}

		return strCommand;
	}

	/**
	 * Builds the sequence DrawBarcode consumes: a start marker, then the input's characters in
	 * order, with '+A:', '+B:' or '+C:' inserted where the code set changes. Digits in set C are
	 * copied as they are; DrawBarcode pairs them. The input must not be empty, since its first
	 * character is read at once.
	 */
	private String MakeStringSequence(String str) {
		int nLen = str.length();

		// Sequence format
		// 'SA', 'SB', 'SC' - Start with CodeSet A, B or C
		// '+A:' - Change CodeSet to A
		// '+B:' - Change CodeSet to B
		// '+C:' - Change CodeSet to C
		// '+F1:' to '+F4:' - Function code FNC1 to FNC4

		lastCode CS = lastCode.CODEB;
		String strRet = "";

		int i = 0;
		// A leading control character forces start set A; that character is copied and the loop
		// handles the rest.
		if (FindA(str.charAt(0))) // Starting with A
		{
			strRet = strRet + "SA";
			strRet = strRet + str.charAt(i);
			i += 1;
			CS = lastCode.CODEA;
		} else {
			if (FindC(str, 0)) {
				// Check for CodeC, but just use when 4 or more digits are at
				// start
				int nCount = 0;
				int nCharCount = 0;
				// Counts leading digits in whole pairs only, so nCharCount is always even and an
				// odd last digit is left out.
				while (nCount < nLen && FindC(str, nCount) == true) {
					nCount += 2;
					nCharCount += 2;
				}

				if (nCharCount == nLen) {
					// only C is in the String
					strRet += "SC";
					strRet = strRet + str;
					return strRet;
				} else {
					// Four or more paired digits start in C. For example "12345" gives "SC1234",
					// and the loop then adds "+B:5". Two digits followed by other text, as in
					// "12A", start in B instead.
					if (nCharCount % 2 == 0 && nCharCount > 3) {
						// Starting with C
						strRet += "SC";
						CS = lastCode.CODEC;
						i += nCharCount;
						strRet += str.substring(0, nCharCount);
					} else {
						// Starting with B
						strRet += "SB";
						strRet = strRet + str.charAt(i);
						i += 1;
						CS = lastCode.CODEB;
					}

				}
			} else {
				strRet += "SB";
				strRet = strRet + str.charAt(i);
				i += 1;
			}
		}

		// Each pass copies one character or one digit run, emitting a switch marker first when
		// needed. In set C every character triggers a switch. In A any character from 32 up
		// switches to B, and in B a control character switches to A. From B only a run of at least
		// six digits switches to C; shorter runs stay in B one character at a time.
		while (i < nLen) {
			if (FindA(str.charAt(i)) && CS != lastCode.CODEA) {
				strRet += "+A:";
				strRet += str.charAt(i);
				i += 1;
				CS = lastCode.CODEA;
			} else if (FindB(str.charAt(i)) && CS != lastCode.CODEB) {
				strRet += "+B:"; // Write Change CodSet B sequence
				strRet += str.charAt(i);
				i += 1;
				CS = lastCode.CODEB;
			} else if (FindC(str, i) && CS != lastCode.CODEC) {
				int nCount = 0;
				int nAddIndex = i;

				while (nAddIndex < nLen && FindC(str, nAddIndex)) {
					nAddIndex += 2;
					nCount += 2;
				}

				// More than five means at least three digit pairs. For example "AB123456" yields
				// "SBAB+C:123456".
				if (nCount > 5) {
					strRet += "+C:";
					strRet += str.substring(i, i + nCount);
					i += nCount;
					CS = lastCode.CODEC;
				} else {
					strRet += str.charAt(i);
					i += 1;
				}

			} else {
				strRet += str.charAt(i);
				i += 1;
			}
		}

		return strRet;
	}

	/**
	 * Draws the start symbol, the data symbols, the check symbol and the stop bars from x
	 * rightwards, each symbol moving cursorstartX on by 11 modules, then prints strCode below.
	 * getThinkness values 0, 1 and 2 give modules of 2, 3 and 4 units; any other value gives 3.
	 */
	@Override
	public void DrawBarcode(String strCode, int x, int y, boolean rotate) {

		int checksum = 0;
		// Starts at 2 to skip the two-character start marker.
		int nPos = 2; // current position in string
		int nModuleWidth = 0;

		lastCode CurrentCodeSet = lastCode.CODEA;

		int dwCode = 1; // weight of the next symbol

		// Draw Start symbole
		// Select right Startsymbol
		int cursorstartX = x;
		int barstartX = 0;

		switch (getThinkness()) {
		case 0:
			nModuleWidth = 2;
			break;
		case 1:
			nModuleWidth = 3;
			break;
		case 2:
			nModuleWidth = 4;
			break;
		default:
			nModuleWidth = 3;
			break;
		}

		String sequence = MakeStringSequence(strCode);
		int nLen = sequence.length();

		// sequence.charAt(1) is the start set letter. Each case draws its start symbol as three
		// bars and seeds checksum with the start value, which counts with weight 1. The A case
		// lays out bars and spaces of 2,1,1,4,1,2 modules, the same as Get128Symbol(103); B uses
		// 2,1,1,2,1,4 (104) and C uses 2,1,1,2,3,2 (105).
		switch (sequence.charAt(1)) {
		case 'A':
			// Draw the bars of the start symbol
			barstartX = cursorstartX + nModuleWidth * 2;
			// draw bar
			graDrawObj.DrawARectangle(cursorstartX, y, barstartX, y + getHeight(),
					nModuleWidth, true, rotate);

			cursorstartX = barstartX + nModuleWidth;
			barstartX = cursorstartX + nModuleWidth;
			// draw bar
			graDrawObj.DrawARectangle(cursorstartX, y, barstartX, y + getHeight(),
					nModuleWidth, true, rotate);

			cursorstartX = barstartX + nModuleWidth * 4;
			barstartX = cursorstartX + nModuleWidth;
			// draw bar
			graDrawObj.DrawARectangle(cursorstartX, y, barstartX, y + getHeight(),
					nModuleWidth, true, rotate);


			cursorstartX = barstartX + nModuleWidth * 2;
			barstartX = cursorstartX;

			CurrentCodeSet = lastCode.CODEA;
			checksum = 103;
			break;
		case 'B':
			// Draw the bars of the start symbol
			barstartX = cursorstartX + nModuleWidth * 2;
			// draw bar
			graDrawObj.DrawARectangle(cursorstartX, y, barstartX, y + getHeight(),
					nModuleWidth, true, rotate);

			cursorstartX = barstartX + nModuleWidth;
			barstartX = cursorstartX + nModuleWidth;
			// draw bar
			graDrawObj.DrawARectangle(cursorstartX, y, barstartX, y + getHeight(),
					nModuleWidth, true, rotate);

			cursorstartX = barstartX + nModuleWidth * 2;
			barstartX = cursorstartX + nModuleWidth;
			// draw bar
			graDrawObj.DrawARectangle(cursorstartX, y, barstartX, y + getHeight(),
					nModuleWidth, true, rotate);
			
			cursorstartX = barstartX + nModuleWidth * 4;

			barstartX = cursorstartX;
			CurrentCodeSet = lastCode.CODEB;
			checksum = 104;
			break;
		case 'C':
			// Draw the bars of the start symbol
			barstartX = cursorstartX + nModuleWidth * 2;
			// draw bar
			graDrawObj.DrawARectangle(cursorstartX, y, barstartX, y + getHeight(),
					nModuleWidth, true, rotate);

			cursorstartX = barstartX + nModuleWidth;
			barstartX = cursorstartX + nModuleWidth;
			// draw bar
			graDrawObj.DrawARectangle(cursorstartX, y, barstartX, y + getHeight(),
					nModuleWidth, true, rotate);

			cursorstartX = barstartX + nModuleWidth * 2;
			barstartX = cursorstartX + nModuleWidth * 3;
			// draw bar
			graDrawObj.DrawARectangle(cursorstartX, y, barstartX, y + getHeight(),
					nModuleWidth, true, rotate);
			
			cursorstartX = barstartX + nModuleWidth * 2;
			barstartX = cursorstartX;

			CurrentCodeSet = lastCode.CODEC;
			checksum = 105;
			break;
		default:
			break;
		}
		// Last symbol, drawn again when a CodeSet C position holds no digit pair
		String inSymbol = "";
		// Each pass turns one marker, character or digit pair into one symbol with the next weight
		// dwCode. With "AB" (sequence "SBAB") the checksum runs 104, then +33×1, then +34×2 = 205,
		// and 205 % 103 = 102 picks the check symbol.
		while (nPos < nLen) {
			// Are we doing a Command
			if (sequence.charAt(nPos) == '+') {

				// An empty result sends the '+' to the normal character path below. A '+' copied
				// from strCode and followed by a valid marker such as 'F1:' is read as a command.
				String sCommand = IsCommandSequence(sequence, nPos);

				if (sCommand.length() == 1) {
					// is a Single Char Function Code
					nPos += sCommand.length() + 1;

					// Set changes use values 101 (A), 100 (B) and 99 (C) and update
					// CurrentCodeSet. Shift (98) only draws its symbol and leaves the set as it
					// is.
					switch (sCommand.charAt(0)) {
					case 'A':  // Codeset A
						inSymbol = Get128Symbol(101);
						checksum += dwCode * 101;
						dwCode += 1;
						cursorstartX = DrawChar(inSymbol, barstartX, cursorstartX,
								nModuleWidth, y, rotate);
						barstartX = cursorstartX;
						CurrentCodeSet = lastCode.CODEA;
						nPos += 1;
						continue;
					case 'B': // Codeset B
						inSymbol = Get128Symbol(100);
						checksum += dwCode * 100;
						dwCode += 1;
						cursorstartX = DrawChar(inSymbol, barstartX, cursorstartX,
								nModuleWidth, y, rotate);
						barstartX = cursorstartX;
						CurrentCodeSet = lastCode.CODEB;
						nPos += 1;
						continue;
					case 'C': // Codeset C
						inSymbol = Get128Symbol(99);
						checksum += dwCode * 99;
						dwCode += 1;
						cursorstartX = DrawChar(inSymbol, barstartX, cursorstartX,
								nModuleWidth, y, rotate);
						barstartX = cursorstartX;
						CurrentCodeSet = lastCode.CODEC;
						nPos += 1;
						continue;
					case 'S': // Shift just in Codeset A, Codeset B
						inSymbol = Get128Symbol(98);
						checksum += dwCode * 98;
						dwCode += 1;
						cursorstartX = DrawChar(inSymbol, barstartX, cursorstartX,
								nModuleWidth, y, rotate);
						barstartX = cursorstartX;
						nPos += 1;
						continue;
					default:
						break;
					}

				} else if (sCommand.length() == 2) {
					// This is either a Function Code or an invalid command
					nPos += sCommand.length() + 2;

					switch (sCommand.charAt(1)) {
					case '1': // FNC1
						inSymbol = Get128Symbol(102);
						checksum += dwCode * 102;
						dwCode += 1;
						break;
					case '2': // FNC2
						inSymbol = Get128Symbol(97);
						checksum += dwCode * 97;
						dwCode += 1;
						break;
					case '3': // FNC3
						inSymbol = Get128Symbol(96);
						checksum += dwCode * 96;
						dwCode += 1;
						break;
					case '4': // FNC4
						// FNC4 has value 101 in set A and 100 in set B.
						if (CurrentCodeSet == lastCode.CODEA) {
							inSymbol = Get128Symbol(101);
							checksum += dwCode * 101;
							dwCode += 1;
						}

						if (CurrentCodeSet == lastCode.CODEB) {
							inSymbol = Get128Symbol(100);
							checksum += dwCode * 100;
							dwCode += 1;
						}
						break;
					default:
						break;
					}
					// Command Handled - Lets move on
					cursorstartX = DrawChar(inSymbol, barstartX, cursorstartX,
							nModuleWidth, y, rotate);
					barstartX = cursorstartX;
					continue;
				}
			}

			// Normal character
			if (CurrentCodeSet == lastCode.CODEA) {
				// Get ascii-code for current Charakter and get appropriated
				// symbol
				inSymbol = Get128Symbol(sequence.charAt(nPos) + 64);
				// Set A here holds control characters 0–31, which map to values 64–95; for example
				// character 9 becomes 73.
				checksum += (sequence.charAt(nPos) + 64) * dwCode;
				dwCode += 1;
			} else if (CurrentCodeSet == lastCode.CODEC) {
				// In CodeSet C two digits are coded with one Symbol
				if (FindC(sequence, nPos)) {
					// '0' is 48, so "47" gives 4×10+7 = 47. The extra nPos step consumes the
					// second digit of the pair.
					inSymbol = Get128Symbol((sequence.charAt(nPos) - 48) * 10
							+ (sequence.charAt(nPos + 1) - 48));
					checksum += ((sequence.charAt(nPos) - 48) * 10 + (sequence
							.charAt(nPos + 1) - 48))
							* dwCode;
					dwCode += 1;
					nPos += 1;
				}
			} else if (CurrentCodeSet == lastCode.CODEB) {
				// Set B maps character codes from 32 up onto values from 0; for example 'A' (65)
				// becomes 33.
				inSymbol = Get128Symbol(sequence.charAt(nPos) - 32);
				checksum += (sequence.charAt(nPos) - 32) * dwCode;
				dwCode += 1;
			} else // we do have a character we do not know what to do with
			{
				if (sequence.charAt(nPos) != ':') {
					inSymbol = Get128Symbol(sequence.charAt(nPos) - 32);
					checksum += (sequence.charAt(nPos) - 32) * dwCode;
					dwCode += 1;
				}
			}

			cursorstartX = DrawChar(inSymbol, barstartX, cursorstartX,
					nModuleWidth, y, rotate);
			barstartX = cursorstartX;

			nPos += 1;
		}

		{
			// ///////////////////////////////////////////////////////////
			// append checksum and draw checksum
			inSymbol = Get128Symbol(checksum % 103); // Symbol for checkum
			cursorstartX = DrawChar(inSymbol, barstartX, cursorstartX,
					nModuleWidth, y, rotate);
		}

		{
			// ///////////////////////////////////////////////////////////
			// draw Stop-Symbole
			barstartX = cursorstartX + nModuleWidth * 2;
			graDrawObj.DrawARectangle(cursorstartX, y, barstartX, y + getHeight(),
					nModuleWidth, true, rotate);
			
			cursorstartX = barstartX + nModuleWidth * 3;
			barstartX = cursorstartX + nModuleWidth * 3;
			graDrawObj.DrawARectangle(cursorstartX, y, barstartX, y + getHeight(),
					nModuleWidth, true, rotate);
			
			cursorstartX = barstartX + nModuleWidth;
			barstartX = cursorstartX + nModuleWidth;
			graDrawObj.DrawARectangle(cursorstartX, y, barstartX, y + getHeight(),
					nModuleWidth, true, rotate);

			cursorstartX = barstartX + nModuleWidth;
			barstartX = cursorstartX + nModuleWidth * 2;
			
			
			graDrawObj.DrawARectangle(cursorstartX, y, barstartX, y + getHeight(),
					nModuleWidth, true, rotate);
			// Centres the caption by taking 17 units per character of strCode from the total drawn
			// width and halving the rest. With long text xCorr goes negative and the text starts
			// left of x.
			int xCorr = (barstartX - x - strCode.length() * 17) / 2;

			// The caption's y is 10 units below the bottom edge of the bars.
			graDrawObj.DrawText(x + xCorr , y + 1 + getHeight() + 9, strCode, 30,
					rotate);
		}
	}

	/**
	 * Empty: nothing in this class reads an error-correction level.
	 */
	@Override
	public void SetBarcode2DECC(int nErrorCorrections) {
	}
};
