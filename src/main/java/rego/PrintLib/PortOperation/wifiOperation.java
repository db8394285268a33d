/*
 * Drives a printer over a TCP socket, using a packet protocol laid on top of the raw stream.
 * Callers open the port with "ip:port", queue command byte arrays with addComList, may call
 * GetPrinterStatus, and then call sendPage. sendPage joins the queue into one array and sends it
 * as numbered packets of at most 300 bytes, each wrapped in a header and a trailer and followed by
 * a reply read into a 66-byte buffer. The status, memory and packet-number queries all share that
 * reply buffer and decode it with the Check helpers, so each query clears the buffer, sends, reads
 * and parses before the next one starts. ClearCmdBuffer resets the queue between pages.
 */
package rego.PrintLib.PortOperation;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import rego.PrintLib.PrintOperation.cmdMake;
import rego.PrintLib.regoPrinter;

public class wifiOperation extends portOp 
{
	/**
	 * MemoryLack has two uses: it is the data size of each full packet in sendPage, and it is the
	 * free-memory floor in CheckBufferValue below which sending pauses.
	 */
	private static final int MemoryLack = 300;
	/**
	 * Milliseconds, used both as the connect timeout and as the normal read timeout that
	 * EscapeFromProtocol puts back.
	 */
	private static final int SocketTimeout = 5000;
	
	private Socket wifiSocket;
	
	private byte []wifiQPacketNum		= cmdMake.makeCommCmd(cmdMake.BTP_wpacketNum, 0, 0);
	private byte []wifiQMemory  		= cmdMake.makeCommCmd(cmdMake.BTP_wmemory, 0, 0);
	private byte []wifiQStatus  		= cmdMake.makeCommCmd(cmdMake.BTP_wstatus, 0, 0);
	private byte []wifiSendBottom	= cmdMake.makeCommCmd(cmdMake.BTP_wpacend, 0, 0);
	private byte []wifiEscape 			= cmdMake.makeCommCmd(cmdMake.BTP_escape, 0, 0);
	private byte []wifiQPaper 			= cmdMake.makeCommCmd(cmdMake.BTP_paper, 0, 0);
	
	
	/**
	 * Shared reply buffer; a read counts as good only when it fills all 66 bytes.
	 */
	private byte []wifiRecived       	= new byte[66];
	/**
	 * Holds the queued commands in the order they were added; comLength is the sum of their
	 * lengths and sets the size of the array that sendPage builds. sendNum is a byte count, and
	 * sendPage starts sending at packet sendNum/300+1.
	 */
	private ArrayList<byte[]>  comList 	= new ArrayList<byte[]>();
	private int comLength               = 0; 
	private int sendNum                 = 0; 
	
	/**
	 * Header layout is 0x1F, 0, 0x11, then the packet data length low and high byte, then the
	 * packet index low and high byte. The trailer is 0x1F, 0, 0x13, then the index low and high
	 * byte.
	 */
	private byte[] wifiSendHeader		= new byte[7];
	private byte[] wifiSendEnd          = new byte[5];
		
	/**
	 * Decodes the reply to a data packet. It returns 1 when byte 2 is zero, 2 when the
	 * little-endian free memory in bytes 3 and 4 is under 300, and 0 otherwise. For example, bytes
	 * 0x2C, 0x01 give 44+256=300 and return 0, while 0xF4, 0x00 give 244 and return 2.
	 */
	private int CheckBufferValue()
	{
		int ret = 0;
		
		if (wifiRecived[2] == 0x00)
		{
			ret = 1;
		}
		else
		{
			int memory = ((wifiRecived[3] & 0x000000ff) + ((wifiRecived[4] & 0x000000ff)*256)); 
			regoPrinter.printDebug("wifiOperation:CheckBufferValue: Memory" + String.valueOf(memory));
			if (memory < MemoryLack)
				ret = 2;
		}
		
		return ret;
	}
		
	/**
	 * Reads a little-endian 16-bit size from bytes 2 and 3, but only when the reply starts with
	 * 0x0F 0x01; any other reply yields 0.
	 */
	private int CheckMemorySize()
	{
		int ret = 0;
		
		if (wifiRecived[0] == 0x0F)
		{
			if (wifiRecived[1] == 0x01)
			{
				ret = ((wifiRecived[2] & 0x000000ff) + ((wifiRecived[3] & 0x000000ff)*256)); 
			}
		}
		
		return ret;
	}
	
	/**
	 * Type 0 passes only for a reply starting 0x0F, 0x01, 0x00, and type 1 passes when byte 0 is
	 * 0x12; any other type fails.
	 */
	private boolean CheckStatusValue(int iCmdType)
	{
		boolean bRet =false;
		
		switch (iCmdType)
		{
		case 0:
		{
			if (wifiRecived[0] == 0x0F)
			{
				if (wifiRecived[1] == 0x01)
				{
					if (wifiRecived[2] == 0x00)
					{	
						bRet = true;
					}
				}
			}
			break;
		}
		
		case 1:
		{
			if (wifiRecived[0] == 0x12)
			{
				bRet = true;
			}
			break;
		}
		
		default:
			break;		
		}
		
		if (bRet)
		{
			regoPrinter.printDebug("wifiOperation:CheckStatusValue printer status OK");
		}
		else
		{
			regoPrinter.printDebug("wifiOperation:CheckStatusValue printer status ERROR");
		}
		
		return bRet;
	}
	
	/**
	 * Sends the escape command, then reads with a 100 ms timeout so that a pending reply is
	 * drained without a long wait, and then restores the 5 s timeout. It returns false only when
	 * the escape cannot be written.
	 */
	private boolean EscapeFromProtocol()
	{
		//Clear receive buffer
		this.clearRecvBuffer();
		
		//Send Escape
		if (this.sendbuffer(wifiEscape) != wifiEscape.length)
			return false;	
		
		try 
		{
			wifiSocket.setSoTimeout(100);
			
			this.recvbuffer(wifiRecived);	
			
			wifiSocket.setSoTimeout(SocketTimeout);	
		
		}
		catch (SocketException e) 
		{
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Polls printer memory once a second and returns true when it reads exactly 2000. It gives up
	 * with false when a send or read fails, or when a reading does not rise above the last one. So
	 * 500, 1200, 2000 succeeds, 500, 500 stops, and a first reading of 0 stops at once.
	 */
	private boolean WaitForFullBuffer()
	{
		boolean bRet 	 = false;
		int iStartMemory = 0;
			
		while (true)
		{
			//Clear 
			this.clearRecvBuffer();	
			
			//Send Query	
			if (this.sendbuffer(wifiQMemory) != wifiQMemory.length)
				break;
			
			if (this.recvbuffer(wifiRecived) != wifiRecived.length)
			 	break;
		
			int iMemory = CheckMemorySize();
			if (iMemory == 2000)
			{
				bRet = true;
				break;
			}
			else
			{
				if (iMemory <= iStartMemory)
					break;
				iStartMemory = iMemory;
			}
			
			try 
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		return bRet;
	}
	
	/**
	 * Uses the same decoding as CheckMemorySize, applied to the packet-number reply.
	 */
	private int checkPacketValue()
	{
		int ret = 0;
		if (wifiRecived[0] == 0x0F)
			if (wifiRecived[1] == 0x01)
				ret = (wifiRecived[2] & 0x000000ff) + ((wifiRecived[3] & 0x000000ff)*256); 
			
		return ret;
	}

	//////////////////////////// Buffer Control //////////////////////////////

	private void clearRecvBuffer()
	{
		for (int i=0; i<20; i++)
		{
			wifiRecived[i] = 0;
		}
	}
	
	/**
	 * The index is split little-endian, so 300 becomes bytes 44 and 1.
	 */
	private boolean makeBottomPacket(int iIndex)
	{
		wifiSendEnd[0] = 0x1F;
		wifiSendEnd[1] = 0;
		wifiSendEnd[2] = 0x13;
		wifiSendEnd[3] = (byte)(iIndex%256);
		wifiSendEnd[4] = (byte)(iIndex/256);
		
		return true;
	}
	
	private void makeBufferHeader(int iLength, int iNum)
	{
		wifiSendHeader[0] = 0x1F;
		wifiSendHeader[1] = 0;
		wifiSendHeader[2] = 0x11;
		
		wifiSendHeader[3] = (byte)(iLength%256);
		wifiSendHeader[4] = (byte)(iLength/256);
		
		wifiSendHeader[5] = (byte)(iNum%256);
		wifiSendHeader[6] = (byte)(iNum/256);	 
	}
	
	/**
	 * Writes only the length bytes starting at offset and returns length, or 0 after an
	 * IOException.
	 */
	private int  sendbufferNum(byte[] buffer,int offset, int length)
	{
		int ret = 0;
		
		try 
		{
			mmOutStream.write(buffer,offset,length);
			ret = length;
			regoPrinter.printDebug("wifiOperation : sendbuffer length: " + String.valueOf(length));
		}
		catch (IOException e) 
		{
			regoPrinter.printDebug("wifiOperation:closeport sendbufferNum error: " + e.getMessage());
			return ret;
		}
		
		return ret;
	}
	
	//////////////////////////// port operation //////////////////////////////
	public String strPortName   = null;
	public int iPortNumber= 0;
	
	public boolean pageMode = false;
	
	///Clear SendBuffer
	public void ClearCmdBuffer()
	{
		if (comList != null)
			comList.clear();
		
		// Also resets sendNum, so the next sendPage skips the escape step and starts at packet 1.
		comLength = 0;
		sendNum = 0;
	}
	
	//Check printer status before get page
	public int GetPrinterStatus()
	{
		// Returns 0 when every check passes and 1 when WaitForFullBuffer fails. It returns 2 when
		// the status query gets no full reply or a bad status, or when the paper query gets no
		// full reply. It returns 3 when the paper reply fails CheckStatusValue(1). The steps run
		// in that order and stop at the first failure.
		int ret=0;
		
		//Clear 
		this.clearRecvBuffer();	
		
		//Send Query
		this.sendbuffer(wifiQStatus);
	
		if (this.recvbuffer(wifiRecived) == wifiRecived.length)
		{
			if (!CheckStatusValue(0))
				ret = 2;
		}
		else
			ret = 2;
		
		// A failed status query or a status error ends the check here with 2.
		if (ret == 2)
			return ret;
		
		//Check Memory before start
		if (WaitForFullBuffer())
		{
			//Clear 
			this.clearRecvBuffer();	
			
			//Send Query
			this.sendbuffer(wifiQPaper);
		
			if (this.recvbuffer(wifiRecived) == wifiRecived.length)
			{
				if (!CheckStatusValue(1))
					ret = 3;
				else
					ret = 0;
			}
			else
				ret = 2;
		}
		else
		{
			ret = 1;
		}
		
		return ret;
	}
	
	//Add Command buffer
	public boolean addComList(byte[] command)
	{
		// Each call adds to comLength, so adding the same array twice counts it and sends it
		// twice.
		comLength += command.length;

		return comList.add(command);
	}
	
	//get local adapter
	public boolean getLocalAdapter()
	{
		// Only sets ST_STAUS to 1 and always reports success.
		ST_STAUS = 1;
		return true;
	}
	
	//open port
	public int openport(String strPort) 
	{
		// 0 means connected; the stream fields and strPortName are set only on that path.
		int iStatus = 2;
		
		regoPrinter.printDebug("wifiOperation:openport...");
		
		try 
		{
			// The port string must be "ip:port" with ':' as the separator. Without it, 2
			// is returned before any socket is made.
			if (strPort.indexOf(':') == -1)
				return iStatus;
			
			// For "host:9100" this gives "host" and "9100"; only the first ':' splits the string.
			String strIP   = strPort.substring(0, strPort.indexOf(':'));
			String strPORT = strPort.substring(strPort.indexOf(':')+1, strPort.length());
			// A port that is not a number returns 2, as a missing separator does.
			int iPORT      = Integer.parseInt(strPORT);
			
			if (strIP != null &&  strPORT != null)
			{
    			InetSocketAddress socketAddr=new InetSocketAddress(strIP, iPORT);
    			wifiSocket=new Socket();
    			wifiSocket.connect(socketAddr, SocketTimeout);
    			wifiSocket.setSoTimeout(SocketTimeout);
    			// false leaves Nagle's algorithm on, so small writes such as headers may be merged
    			// into one segment.
    			wifiSocket.setTcpNoDelay(false);
    			
    			mmOutStream = wifiSocket.getOutputStream();
    			mmInStream  = wifiSocket.getInputStream();
    			
    			strPortName = strPort;
    			
    			iStatus = 0;
			}
		}
		catch (SocketException e)
		{
			 regoPrinter.printDebug("wifiOperation:openport error: " + e.getMessage());
			 return 1;
		}
        catch(IndexOutOfBoundsException e)
        {
        	 regoPrinter.printDebug("wifiOperation:openport error: " + e.getMessage());
              return 1;
        }
        catch(UnknownHostException e)
        {
        	 regoPrinter.printDebug("wifiOperation:openport error: " + e.getMessage());
              return 1;
        }
        catch(NumberFormatException | IOException e)
        {
        	 // A port that is not a number, or any other I/O error such as a timeout or a refused
        	 // connect, returns 2; socket, index and host errors return 1.
        	 regoPrinter.printDebug("wifiOperation:openport error: " + e.getMessage());
              return 2;
        }
		
		return iStatus;
	}
	
	//close port
	public int closeport() 
	{
		
		regoPrinter.printDebug("wifiOperation:closeport...");
		
		try
		{
			// Returns 1 when all three closes succeed and strPortName is cleared. It returns 0 on
			// an IOException and leaves strPortName set.
			mmOutStream.close();
			mmInStream.close();
			wifiSocket.close();
			strPortName = null;
			return 1;
		}
		catch (IOException e) 
		{
			regoPrinter.printDebug("wifiOperation:closeport close port error: " + e.getMessage());
			return 0;
		}
	}
	
	//send buffer
	public int sendbuffer(byte[] buffer)
	{
		// Returns buffer.length after a full write, or 0 if the write throws.
		int ret = 0;
		
		try 
		{
			mmOutStream.write(buffer);
			ret = buffer.length;
			regoPrinter.printDebug("wifiOperation : sendbuffer length: " + String.valueOf(buffer.length));
		}
		catch (IOException e) 
		{
			regoPrinter.printDebug("wifiOperation : closeport sendbuffer error: " + e.getMessage());
			return ret;
		}
	
		return ret;
	}
	
	//send page data
	public int sendPage()
	{
		regoPrinter.printDebug("wifiOperation:sendPage...");
		
		//If have send buffer, must clear the buffer
		if (sendNum != 0)
		{
			// A nonzero sendNum marks a page still in progress, so the printer is first taken out
			// of the packet protocol.
			regoPrinter.printDebug("wifiOperation:sendPage=>EscapeFromProtocol");
			EscapeFromProtocol();
		}
		
		//Query_Current_Packet_Number
		regoPrinter.printDebug("wifiOperation:sendPage=>QueryPacketNum");
		this.clearRecvBuffer();
		if (sendbuffer(wifiQPacketNum) != wifiQPacketNum.length)
			return 1;
		if (this.recvbuffer(wifiRecived) != wifiRecived.length)
	 		return 1;
		
		// This is the packet number the printer reports. When it is above zero, an end packet for
		// that index is sent, and a fresh query decides where sending resumes.
		int nCurrPacket = this.checkPacketValue();
		this.clearRecvBuffer();
	 	
		if (nCurrPacket > 0)
	 	{
		 	//Write_EOF
			this.makeBottomPacket(nCurrPacket);
			if (this.sendbuffer(wifiSendEnd) == wifiSendEnd.length)
		 	{
	 			this.recvbuffer(wifiRecived);
	 			this.clearRecvBuffer();
	 			this.sendbuffer(wifiQPacketNum);
	 			if (this.recvbuffer(wifiRecived) != wifiRecived.length)
				 	return 1;
	 			
	 			int iPacketNum = this.checkPacketValue();
	 			// If the printer's count times 300 reaches sendNum, sending starts over from 0;
	 			// otherwise it resumes at that count, and a count of 0 leaves sendNum unchanged.
	 			// For sendNum 900 and a count of 2, 600 < 900 gives sendNum 600, and sending
	 			// restarts at packet 3.
	 			if (iPacketNum != 0)
	 				if ((iPacketNum*MemoryLack) >= sendNum)
	 					sendNum = 0;
	 				else
	 					sendNum = iPacketNum * MemoryLack;
			 }
	 	}
	 	
		//send other data
		byte[] sendBuffer = new byte[comLength];	
		// Queued commands are copied back to back in the order they were added, so packet
		// boundaries can fall inside a command.
		int offset = 0;
		regoPrinter.printDebug("wifiOperation:sendPage=>SendBuffer Total Number: " + String.valueOf(comLength));
		
		//Add to a sendbuffer
		for(byte[] temp : comList)
		{
			for(int j=0; j<temp.length; j++)
			{
				sendBuffer[offset+j] = temp[j];
			}
			offset += temp.length; 
		}
		
		//Compute how many packet have to send
		int totalPacket = (comLength+MemoryLack-1)/MemoryLack;
		// With comLength 650, totalPacket is (650+299)/300 = 3, so packets 1 and 2 carry 300 bytes
		// each and packet 3 carries 650-600 = 50. An empty queue gives 0 packets, so nothing is
		// sent and 0 is returned.
		int curPacket;
		
		//Compute currnet send start location
		int startLocation = sendNum/MemoryLack+1;
		
		//Send packet
		for (curPacket = startLocation; curPacket<=totalPacket; curPacket++)
		{
			regoPrinter.printDebug("wifiOperation:sendPage=>SendBuffer Total packet: " + String.valueOf(totalPacket) + " Current: " + String.valueOf(curPacket));
			int iPacketSize;
			
			if (curPacket == totalPacket)
				iPacketSize = comLength - (curPacket-1)*MemoryLack;
			else
				iPacketSize = MemoryLack;
			
			makeBufferHeader(iPacketSize, curPacket);
			
			// Each packet goes out as header, then data slice at offset (curPacket-1)*300, then
			// the trailer command. Its reply is read before the next packet, so packets never
			// overlap.
			if (this.sendbuffer(wifiSendHeader) != wifiSendHeader.length)
				return 1;

			if (this.sendbufferNum(sendBuffer, (curPacket-1)*MemoryLack, iPacketSize) != iPacketSize)
				return 1;
			
			if (this.sendbuffer(wifiSendBottom) != wifiSendBottom.length)
			 	return 1;
			
			this.clearRecvBuffer();	
			
			if (this.recvbuffer(wifiRecived) != wifiRecived.length)
			{
			 	regoPrinter.printDebug("wifiOperation:sendPage=>SendBuffer Packet get return value error");
			 	return 1;
			}
			
			// sendPage returns 1 on any failed write or short read, and 2 when the reply has byte
			// 2 set to zero. It returns 3 when memory does not recover after a low-memory reply,
			// and 0 after the last packet.
			int iNextValue = this.CheckBufferValue();
			
			//Send next packet
			if (iNextValue == 0)
			{
				regoPrinter.printDebug("wifiOperation:sendPage=>SendBuffer Packet OK");
			}
			//Send error
			else if (iNextValue == 1)
			{
				return 2;
			}
			//Need waiting for print
			else
			{
				regoPrinter.printDebug("wifiOperation:sendPage=>SendBuffer Packet Printer memory lack");
				if (!this.WaitForFullBuffer())
					return 3;
			}
		}
		
		return 0;
	}
}
