package rego.PrintLib.PortOperation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rego.PrintLib.regoPrinter;

/**
 * State shared by the Bluetooth and Wi-Fi ports: the open streams and the port status.
 */
public class portOp
{
	protected InputStream mmInStream = null;
	protected OutputStream mmOutStream = null;

	/**
	 * 0 when nothing is set up, 1 when the adapter is ready, 2 when a printer is connected.
	 */
	public int ST_STAUS = 0;

	//recv buffer, returns -1 when the stream has ended
	public int recvbuffer(byte[] recived)
	{
		// Bytes read so far. It only drops to -1 when the stream ends.
		int ret = 0;
		
		long start = System.currentTimeMillis();
		
		// At most 10 reads. A reply that does not arrive in full gives a short count, which
		// callers treat as failure.
		for(int j=0; j<10; j++)
		{
			// Stops once the buffer is full. A zero-length buffer returns 0 without reading.
			if (ret == recived.length)
				break;
			
			int num;
			try 
			{
				// Each read blocks for up to the socket timeout, so a silent Wi-Fi printer can stall
				// for about 10 * 5000 ms.
				num = mmInStream.read(recived, ret, recived.length - ret );
				regoPrinter.printDebug("portOp:recvbuffer Num: " + String.valueOf(num));
			}
			catch (IOException e) 
			{
				regoPrinter.printDebug("portOp:recvbuffer recvbuffer error: " + e.getMessage());
				// A read error, such as a socket timeout, returns whatever part of the reply was
				// already read.
				break;
			}
			
			// When the stream ends, -1 is returned even if part of the reply was read already.
			if (num == -1)
			{
				ret = -1;
				break;
			}

			ret += num;
		}
		
		long end = System.currentTimeMillis();
		regoPrinter.printDebug("portOp:recvbuffer recvied time: " + String.valueOf(end-start));
		
		return ret;
	}
}
