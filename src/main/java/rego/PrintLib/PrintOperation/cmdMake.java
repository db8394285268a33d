/*
 * Translates numeric command ids into the byte sequences sent to the printer, and builds a
 * combined font command from style flags. makeCommCmd switches on the BTP_ constants and writes
 * fixed opcode bytes. It inserts each argument either as one byte or split into a low byte and a
 * high byte. Each call returns a newly allocated array, and nothing is shared between calls.
 */
package rego.PrintLib.PrintOperation;

public class cmdMake
{
	/**
	 * Command ids run from 0 to 29 with no gaps and serve only as keys of the switch in
	 * makeCommCmd. Reusing a value would give two case labels the same constant, which does not
	 * compile.
	 */
	public static final int BTP_reset=0;
	
	public static final int BTP_feed=1;
	
	public static final int BTP_left=2;
	
	public static final int BTP_width=3;
	
	public static final int BTP_opp=4;
	
	public static final int BTP_linesp=5;
	
	public static final int BTP_align=6;
	
	public static final int BTP_dup=7;
	
	public static final int BTP_barcode=8;
	
	public static final int BTP_status=9;
	
	public static final int BTP_barWidth=10;
	
	public static final int BTP_barHeight=11;
	
	public static final int BTP_barHRI=12;
	
	public static final int BTP_format=13;
	
	public static final int BTP_tab= 14;
	
	public static final int BTP_flabmp= 15;
	
	public static final int BTP_QRSize= 16;
	
	public static final int BTP_QRPrt= 17;
	
	public static final int BTP_CRLF= 18;
	
	public static final int BTP_wpacketNum= 19;
	
	public static final int BTP_wmemory= 20;
	
	public static final int BTP_wstatus= 21;
	
	public static final int BTP_wpacend= 22;
	
	public static final int BTP_wpacket= 23;
	
	public static final int BTP_wend= 24;
	
	public static final int BTP_escape= 25;

	public static final int BTP_labelpage= 26;

	public static final int BTP_cashdraw= 27;
	
	public static final int BTP_paper= 28;

	public static final int BTP_Cutpaper= 29;	
	
	/**
	 * Builds the printer byte sequence for the given command id;
	 * returns null for an unknown command.
	 */
	public static byte[] makeCommCmd(int iCommand,int iArgument1,int iArgument2)
	{
		// Stays null when no case matches, which is how an unknown id becomes a null result.
		byte[] bResult=null;
		
		switch(iCommand)
		{
			case BTP_reset:
			{
				byte bData[] = new byte[2];
				
				bData[0] = 0x1b;bData[1] =0x40; 
				bResult=bData;
			}
			break;
			case BTP_feed:
			{
				byte bData[] = new byte[3];
				
				bData[0] = 0x1b;bData[1] =0x4a; 
				// A single-byte argument keeps only its low 8 bits, so 300 is sent as 44; this
				// holds for every (byte) cast below.
				bData[2] =(byte) iArgument1;
				
				bResult=bData;
			}
			break;
			case BTP_left:
			{
				byte bData[] = new byte[4];
				
				bData[0] = 0x1d;bData[1] =0x4c; 
				// Two-byte arguments go low byte first, then high byte: 600 gives 88 and 2. The
				// split is exact only for values from 0 to 65535.
				bData[2] =(byte) (iArgument1 % 256);bData[3] =(byte)(iArgument1 / 256); 
				
				bResult=bData;
			}
			break;
			case BTP_width:		
			{
				byte bData[] = new byte[4];
				
				bData[0] = 0x1d;bData[1] =0x57; 
				bData[2] =(byte) (iArgument1 % 256);bData[3] =(byte)(iArgument1 / 256); 
				
				bResult=bData;
			}
			break;			
			case BTP_opp:
			{
				byte bData[] = new byte[3];
				
				bData[0] = 0x1d;bData[1] =0x42; 
				bData[2] =(byte) iArgument1;
				
				bResult=bData;
			}
			break;
			case BTP_linesp:
			{
				// A second argument of exactly 1 picks the two-byte form and ignores iArgument1;
				// any other value sends iArgument1 as the parameter.
				if (1 == iArgument2)
				{
					byte bData[] = new byte[2];
					
					bData[0] = 0x1b;bData[1] =0x32; 
					
					bResult=bData;
				}
				else
				{
					byte bData[] = new byte[3];
					
					bData[0] = 0x1b;bData[1] =0x33; 
					bData[2] =(byte) iArgument1;
					
					bResult=bData;
				}
			}
			break;
			case BTP_align:
			{
				byte bData[] = new byte[3];
				
				bData[0] = 0x1b;bData[1] =0x61; 
				bData[2] =(byte) iArgument1;
				
				bResult=bData;
			}
			break;
			case BTP_dup:		
			{
				byte bData[] = new byte[3];
				
				bData[0] = 0x1b;bData[1] =0x47; 
				bData[2] =(byte) iArgument1;
				
				bResult=bData;
			}
			break;			
			case BTP_barcode:
			{
				byte bData[] = new byte[4];
				
				bData[0] = 0x1d;bData[1] =0x6b; 
				bData[2] =(byte) iArgument1;
				// asciiPrint.makePrintBarcode derives this length byte from the data string, so
				// data longer than 255 characters wraps.
				bData[3] =(byte) iArgument2;
				
				bResult=bData;
			}
			break;
			case BTP_status:
			{
				byte bData[] = new byte[2];
				
				bData[0] = 0x1b;bData[1] =0x76; 
				bResult=bData;
			}
			break;
			case BTP_barWidth:
			{
				byte bData[] = new byte[3];
				
				bData[0] = 0x1d;bData[1] =0x77; 
				bData[2] =(byte) iArgument1;
				
				bResult=bData;
			}
			break;
			case BTP_barHeight:
			{
				byte bData[] = new byte[3];
				
				bData[0] = 0x1d;bData[1] =0x68; 
				bData[2] =(byte) iArgument1;
				
				bResult=bData;
			}
			break;
			case BTP_barHRI:
			{
				byte bData[] = new byte[3];
				
				bData[0] = 0x1d;bData[1] =0x48; 
				bData[2] =(byte) iArgument1;
				
				bResult=bData;
			}
			break;
			case BTP_format:
			{
				byte bData[] = new byte[3];
				
				bData[0] = 0x1b;bData[1] =0x21; 
				bData[2] =(byte) iArgument1;
				
				bResult=bData;
			}
			break;
			case BTP_tab:
				
			{
				byte bData[] = new byte[2];
			
				bData[0] = 0x1b;bData[1] =0x44; 
				bResult=bData;
			}
			break;
			case BTP_flabmp:
			{
				byte bData[] = new byte[4];
				
				bData[0] = 0x1c;bData[1] =0x70; 
				// Both arguments are single bytes here, unlike the two-byte split used by BTP_left
				// and BTP_width.
				bData[2] =(byte) iArgument1;bData[3] =(byte) iArgument2;
				
				bResult=bData;
			}
			break;
			
			case BTP_QRSize:
			{
				byte bData[] = new byte[8];
				
				bData[0] = 0x1d;bData[1] =0x28; 
				
				// Only the last byte varies; the seven bytes before it are fixed.
				bData[2] =0x6B;bData[3] =0x03;bData[4] =0x00;bData[5] =0x31;bData[6] =0x43;
				bData[7] =(byte) iArgument1;
				
				bResult=bData;
			}
			break;
			case BTP_QRPrt:
			{
				byte bData[] = new byte[5];
				bData[0] =0x1d;bData[1] =0x6b;bData[2] =0x20;
				// The arguments land in reverse order, iArgument2 first.
				// asciiPrint.makePrintQRCode passes the ECC type as iArgument1 and the mode as
				// iArgument2, so the mode byte comes before the ECC byte.
				bData[3] =(byte) iArgument2;bData[4] =(byte) iArgument1;
				
				bResult=bData;
			}
			break;
			case BTP_CRLF:
			{
				byte bData[] = new byte[1];
				bData[0]=0x0A;
				bResult=bData;
			}
			break;
			case BTP_wpacketNum:
			{
				byte bData[] = new byte[4];
				// BTP_wpacketNum, BTP_wmemory and BTP_wstatus share their first three bytes and
				// differ only in the last one, which is 0, 1 and 2.
				bData[0]=0x1F;bData[1]=0x00;bData[2]=0x14;bData[3]=0x00;	
				
				bResult=bData;
			}
			break;
			case BTP_wmemory:
			{
				byte bData[] = new byte[4];
				bData[0]=0x1F;bData[1]=0x00;bData[2]=0x14;bData[3]=0x01;			
				bResult=bData;
			}
			break;
			case BTP_wstatus:
			{
				byte bData[] = new byte[4];
				bData[0]=0x1F;bData[1]=0x00;bData[2]=0x14;bData[3]=0x02;
				bResult=bData;
			}
			break;
			case BTP_wpacend:
			{
				byte bData[] = new byte[3];
				bData[0]=0x1F;bData[1]=0x00;bData[2]=0x12;
				bResult=bData;
			}
			break;	
			case BTP_wpacket:
			{
				byte bData[] = new byte[7];
				// Carries two 16-bit values, each low byte first: arguments 600 and 10 give 88, 2,
				// 10, 0 after the fixed prefix.
				bData[0]=0x1F;bData[1]=0x00;bData[2]=0x11;bData[3]=(byte) (iArgument1%256);
				bData[4]=(byte) (iArgument1/256);bData[5]=(byte) (iArgument2%256);bData[6]=(byte) (iArgument2/256);
				bResult=bData;
			}
			break;
			case BTP_wend:
			{
				byte bData[] = new byte[5];
				// Same layout as BTP_wpacket, but with only the first argument, split low byte
				// first.
				bData[0]=0x1F;bData[1]=0x00;bData[2]=0x13;bData[3]=(byte) (iArgument1%256);
				bData[4]=(byte) (iArgument1/256);
				bResult=bData;
			}
			break;
			case BTP_escape:
			{
				byte bData[] = new byte[6];
				bData[0]=0x1A;bData[1]=0x11;bData[2]=0x12;bData[3]=0x13;
				bData[4]=0x14;bData[5]=0x15;
				bResult=bData;
			}
			break;
			case BTP_labelpage:
			{
				byte bData[] = new byte[2];
				bData[0]=0x1D;bData[1]=0x0C;
				bResult=bData;
			}
			break;
			case BTP_cashdraw:
			{				
				// Two five-byte sequences back to back that differ only in their third byte: 0x01
				// in the first and 0x00 in the second.
				byte bData[] = new byte[10];
				bData[0]=0x1B;bData[1]=0x70;bData[2]=0x01;
				bData[3]=0x70;bData[4]=0x70;
				bData[5]=0x1B;bData[6]=0x70;bData[7]=0x00;
				bData[8]=0x70;bData[9]=0x70;
				bResult=bData;
			}
			break;
			case BTP_paper:
			{
				byte bData[] = new byte[4];
				bData[0]=0x1F;bData[1]=0x00;bData[2]=0x15;bData[3]=0x02;
				bResult=bData;
			}
			break;
			case BTP_Cutpaper:
			{
				byte bData[] = new byte[4];
				bData[0]=0x1D;bData[1]=0x56;bData[2]=0x42;
				bData[3]=0x00;				
				bResult=bData;
			}
			break;
			default:
			break;
		}
		
		return bResult;
	}
	
	/**
	 * Builds the font selection commands (ESC ! n followed by GS ! n).
	 */
	public static byte[] makeFontCmd(
			boolean bDoublWidth, 
			boolean bDoubleHeight,
			boolean bUnderLine, boolean bReverse, boolean bFontB)
	{	
		// Both commands start with a parameter of 0, so all-false flags produce both commands with
		// 0; each flag then ORs in its own bit.
		byte bData[] = new byte[6];
		bData[0]=0x1b;bData[1]=0x21;bData[2]=0x00; 
		bData[3]=0x1d;bData[4]=0x21;bData[5]=0x00; 

		if (bDoublWidth)
		{
			// Width and height each set a bit in both commands: asking for both gives 0x30 in the
			// first parameter and 0x11 in the second.
			bData[2]=(byte) (bData[2] | 0x20);
			bData[5]=(byte) (bData[5] | 0x10);
		}

		if (bDoubleHeight)
		{
			bData[2]=(byte) (bData[2] | 0x10);
			bData[5]=(byte) (bData[5] | 0x01);
		}

		if (bUnderLine)
		{
			bData[2]=(byte) (bData[2] | 0x08);
		}
		
		// 0x80 is the underline bit of ESC !, and 0x08 above its emphasized bit: ASCII_FormatString
		// passes its bold and underline flags in the bUnderLine and bReverse places.
		if (bReverse)
			bData[2]=(byte) (bData[2] | 0x80);
		
		// Font B, like the underline and reverse flags, changes only the first command's
		// parameter.
		if (bFontB)
			bData[2]=(byte) (bData[2] | 0x01);
		
		return bData;
	}
}
