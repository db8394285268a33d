/*
 * Turns print requests such as alignment, line feeds, font styles, barcodes, QR codes, tabbed
 * text, cutting and status queries into raw byte commands, without sending them anywhere. Most
 * methods log through regoPrinter.printDebug and return the single array built by
 * cmdMake.makeCommCmd or cmdMake.makeFontCmd. The barcode, QR code, print-position and tab methods
 * instead return an ArrayList of arrays that the caller must send in list order. The class keeps
 * no state between calls, and the text encoding for strings is chosen per call by charset name.
 */
package rego.PrintLib.PrintOperation;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import rego.PrintLib.regoPrinter;

public class asciiPrint
{
	/**
	 * Prepends "{B" to s, so "123" becomes "{B123"; only makePrintBarcode calls it, and only for
	 * Code 128.
	 */
	private String MakeCodeSetBStr(String s)
	{
		String rstr="";
		rstr+="{B";
		rstr+=s;
		return rstr;
	}
	
	/**
	 * iAlign is passed on as one byte with no range check.
	 */
	public byte[] makeAlignType(int iAlign)
	{
		regoPrinter.printDebug("asciiPrint:SetLineSpace...");
		
		return cmdMake.makeCommCmd(cmdMake.BTP_align, iAlign, 0);
	}
	
	/**
	 * Repeats the CRLF command iCRLFNum times into one array. That command is one byte, so 3 gives
	 * three 0x0A bytes, 0 gives an empty array, and a negative count throws
	 * NegativeArraySizeException.
	 */
	public byte[] makeCRLF(int iCRLFNum)
	{
		regoPrinter.printDebug("asciiPrint:PrintCRLF...");
		
		byte[] bBase = cmdMake.makeCommCmd(cmdMake.BTP_CRLF, 0, 0);
		byte[] bData = new byte[iCRLFNum * bBase.length];
		for (int j = 0; j < iCRLFNum; j++)
		{
			for (int i = 0; i < bBase.length; i++)
			{
				bData[j * bBase.length + i] = bBase[i];
			}
		}
		
		return bData;
	}
	
	public byte[] makeCashDraw()
	{
		regoPrinter.printDebug("asciiPrint:makeLabelPage...");
		return cmdMake.makeCommCmd(cmdMake.BTP_cashdraw, 0, 0);
	}
	
	public byte[] makeCut()
	{
		regoPrinter.printDebug("asciiPrint:PrintCRLF...");
		return cmdMake.makeCommCmd(cmdMake.BTP_Cutpaper, 0, 0);
	}
	
	/**
	 * The flag becomes argument 1 or 0 of BTP_dup; makeOppositeColor maps its flag the same way
	 * for BTP_opp.
	 */
	public byte[] makeDuplePrint(boolean bDuple)
	{
		regoPrinter.printDebug("asciiPrint:FormatString...");		
		
		int i = 0;
		if (bDuple)
			i = 1;
		
		return cmdMake.makeCommCmd(cmdMake.BTP_dup, i, 0);
	}
	
	/**
	 * lines goes into a single byte, so only its low 8 bits count: 256 sends 0.
	 */
	public byte[] makeFeedLines(int lines)
    {
		regoPrinter.printDebug("asciiPrint:FeedLines...");
		return cmdMake.makeCommCmd(cmdMake.BTP_feed, lines, 0);
    }
	
	/**
	 * cmdMake keeps only the low 8 bits of picPos and of picLen.
	 */
	public byte[] makeFlashPic(int picPos, int picLen)
	{
		regoPrinter.printDebug("asciiPrint:PrintCRLF...");
		
		return cmdMake.makeCommCmd(cmdMake.BTP_flabmp, picPos, picLen);
	}
	
	public byte[] makeFormatString(boolean bDoublWidth, 
		boolean bDoubleHeight,
		boolean bUnderLine, boolean bReverse, boolean bFontB)
    {
		regoPrinter.printDebug("asciiPrint:FormatString...");
		return cmdMake.makeFontCmd(bDoublWidth, bDoubleHeight, bUnderLine, bReverse, bFontB);
    }
	
	public byte[] makeLabelPage()
	{
		regoPrinter.printDebug("asciiPrint:makeLabelPage...");
	
		return cmdMake.makeCommCmd(cmdMake.BTP_labelpage, 0, 0);
	}
	
	public byte[] makeOppositeColor(boolean bReverse)
    {
		regoPrinter.printDebug("asciiPrint:OppositeColor...");
		int i=0;
		if (bReverse)
			i=1;
		return cmdMake.makeCommCmd(cmdMake.BTP_opp,i, 0);
    }
	
	/**
	 * Returns five arrays in send order: module width, height, HRI setting, the barcode header
	 * holding the type and a one-byte data length, and the data bytes in the platform default
	 * charset.
	 */
	public ArrayList<byte[]> makePrintBarcode(
			int iBarType,
			int iWidth, 
			int iHeight, 
			int iHRIType,
			String sData)
    {
		regoPrinter.printDebug("asciiPrint:PrintBarcode...");
		
		ArrayList<byte[]>Result = new ArrayList<byte[]>();
		
		// A width outside 1..4 falls back to 2, so 0 and 5 both give 2, while 3 stays 3.
		int i = iWidth;
		if (i <= 0)
			i = 2;
		else
		{
			if (i>4)
				i = 2;
		}
		Result.add(cmdMake.makeCommCmd(cmdMake.BTP_barWidth, i, 0));
		
		// Only zero or negative heights are replaced, by 0x24. Larger values are not capped and
		// keep only their low 8 bits, so 300 becomes 44.
		i = iHeight;
		if (i<=0)
			i=0x24;
	
		Result.add(cmdMake.makeCommCmd(cmdMake.BTP_barHeight, i, 0));
		
		// HRI values outside 0..2 become 2, so -1 and 7 both give 2.
		i = iHRIType;
		if (i < 0)
			i = 2;
		else
		{
			if (i > 2)
				i = 2;
		}
		byte[] b=cmdMake.makeCommCmd(cmdMake.BTP_barHRI, i, 0);
		Result.add(b);
		
		System.out.println("BTP_barHRI "+b.length);
		for (i=0;i<3;i++)
		{
			System.out.print(Integer.toHexString(b[i]&0x00ff)+" ");
		}
		System.out.println();				
		
		// For Code 128 the data gets a "{B" prefix, which selects code set B, and the length byte
		// below counts those two extra characters too.
		if (iBarType == regoPrinter.BarcodeType._1D_CODE128.getValue())
			sData=MakeCodeSetBStr(sData);
		Result.add(cmdMake.makeCommCmd(cmdMake.BTP_barcode, iBarType, sData.length()));
		Result.add(sData.getBytes());
		
		return Result;
    }
	
	/**
	 * On success returns four arrays: the size command, the print command carrying iECCType and
	 * iModeType, the data encoded in sEnCodeType, and a trailing two-byte array of 0 and a
	 * newline. An unsupported encoding returns an empty list.
	 */
	public ArrayList<byte[]> makePrintQRCode(
			String sData, 
			String sEnCodeType,
			int iSize, 
			int iECCType,
			int iModeType)
    {
		regoPrinter.printDebug("asciiPrint:PrintQRCode...");
		
		byte[] bSize=cmdMake.makeCommCmd(cmdMake.BTP_QRSize, iSize, 0);
		byte[] bPrt=cmdMake.makeCommCmd(cmdMake.BTP_QRPrt, iECCType, iModeType);
		byte[] bData=null;
		ArrayList<byte[]> b =new ArrayList<byte[]>();
		byte[] bCRLF=new byte[2];
		bCRLF[0]=0;
		bCRLF[1]='\n';
		
		try
		{
			bData=sData.getBytes(sEnCodeType);
		} catch (UnsupportedEncodingException e)
		{
			regoPrinter.printDebug("asciiPrint:PrintQRCode error in code "+e.getMessage());
			bData=null;
			return b;
		} 
		finally
		{
			// The finally block also runs before the catch's return, which is why the list is
			// filled only when encoding produced bytes. Nulling the locals afterwards does not
			// remove the arrays already added to the list.
			if (bData!=null)
			{
				b.add(bSize);
				b.add(bPrt);	
				b.add(bData);
				
				b.add(bCRLF);
			}
			
			bData=null;
			bCRLF=null;
			
			bSize=null;
			bPrt=null;
		}
		
		return b;
    }

	
	public byte[] makeQueryPrinterStatus()
    {
		regoPrinter.printDebug("asciiPrint:QueryPrinterStatus...");
		return cmdMake.makeCommCmd(cmdMake.BTP_status, 0 ,0);
    }
	
	public byte[] makeReset()
    {
		regoPrinter.printDebug("asciiPrint:Reset...");
		return cmdMake.makeCommCmd(cmdMake.BTP_reset, 0,0);
    }
	
	/**
	 * Zero selects the fixed two-byte form by passing 1 as the second argument. Any other value is
	 * sent as one byte, so 30 gives 0x1b 0x33 30.
	 */
	public byte[] makeSetLineSpace(int iLineSP)
    {
		regoPrinter.printDebug("asciiPrint:SetLineSpace...");
		byte[] B = null;
		if (iLineSP == 0)
			B = cmdMake.makeCommCmd(cmdMake.BTP_linesp, 0, 1);
		else
			B = cmdMake.makeCommCmd(cmdMake.BTP_linesp, iLineSP, 0);
		
		return B;
    }
	
	/**
	 * cmdMake splits both values low byte first, so a position of 600 sends 88 then 2; the margin
	 * command comes before the width command in the list.
	 */
	public ArrayList<byte[]> makeSetPrintPosition(int iPosMode, int iPosition)
    {
		regoPrinter.printDebug("asciiPrint:SetPrintPosition...");		
		
		ArrayList<byte[]>Result = new ArrayList<byte[]>();
		
		Result.add(cmdMake.makeCommCmd(cmdMake.BTP_left, iPosMode, 0));
		Result.add(cmdMake.makeCommCmd(cmdMake.BTP_width, iPosition, 0));
	
		return Result;
    }
	
	/**
	 * Returns null instead of throwing when sCurCode is not a supported charset name.
	 */
	public byte[] makeString(String sData,String sCurCode)
	{
		regoPrinter.printDebug("asciiPrint:PrintCRLF...");
				
		try
		{
			return sData.getBytes(sCurCode);
		} catch (UnsupportedEncodingException e)
		{
			regoPrinter.printDebug("asciiPrint:PrintCRLF...");
			return null;
		}
	}

	/**
	 * bPrintRang[k-1] is the tab column for the k-th string (k from 1), so it needs at least
	 * sData.size()-1 entries. Returns null when a string would start at or past its tab stop, or
	 * when sCurCode is not a supported encoding.
	 */
	public ArrayList<byte[]> makeTabString(
			byte[] bPrintRang,
			ArrayList<String> sData,
			String sCurCode)
	{
		regoPrinter.printDebug("asciiPrint:makeTabString...");
		
		ArrayList<byte[]> Result =new ArrayList<byte[]>();
		// CurPos counts the bytes already emitted on the line, and DevPos indexes the current
		// string, whose tab stop is bPrintRang[DevPos-1].
		int CurPos=0;
		int DevPos=0;
		byte[] B=null;
		
		for (String sOneStr:sData)
		{ 
			B=null;
			try
			{
				B=sOneStr.getBytes(sCurCode);
				if (DevPos == 0)
					Result.add(B);
				else
				{
					// pad with spaces up to the next tab stop
					int TabPos = bPrintRang[DevPos-1];
					// Tab stops are signed bytes, so a stop above 127 is negative and fails this
					// test. Example: with stops {10} and the strings "AB" then "CD", CurPos is 2
					// after "AB", so eight spaces are added and CurPos becomes 10, then 12 after
					// "CD".
					if (TabPos > CurPos)
					{
						byte bBlank[] = new byte[TabPos - CurPos];
						for (int i= 0; i < TabPos - CurPos; i++)
							bBlank[i] = 0X20;
						Result.add(bBlank);						
						Result.add(B);
						CurPos = TabPos;
					}
					else
						Result=null;
				}
				if (Result !=null)
					CurPos += B.length;
				DevPos++;
			} catch (UnsupportedEncodingException e)
			{
				regoPrinter.printDebug("asciiPrint:makeTabString error "+e.getMessage());
				Result=null;
			}
			finally
			{
				// A null Result ends the loop at once, so the caller gets null rather than a
				// partial list; an empty sData gives an empty list.
				if (Result ==null)
					break;
			}
		}
		return Result;
	}
}
