package rego.PrintLib.PortOperation;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

import rego.PrintLib.regoPrinter;

/**
 * The Bluetooth port: an RFCOMM socket to a paired printer's serial port profile.
 */
public class btOperation extends portOp
{
	/**
	 * The standard Serial Port Profile service UUID; the printer's serial channel is looked up by
	 * it.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Largest write in one call. With a pause set, 8 + 48 * 600 bytes go as 28 full blocks and one
	 * of 136 bytes.
	 */
	private static final int BlockSize = 1024;

	private BluetoothAdapter btAdapter;
	private BluetoothSocket btSocket;
	// Pause in ms after each block that sendbuffer writes, set by CON_SetSpeed.
	private int iPrintDelta = 0;

	public boolean pageMode = false;

	//get local adapter
	public boolean getLocalAdapter()
	{
		btAdapter = BluetoothAdapter.getDefaultAdapter();
		if (btAdapter == null)
			return false;
		// Status 1 means the adapter is ready but no printer is connected.
		ST_STAUS = 1;
		return true;
	}

	//address of the paired device of that name, null if none
	public String GetBTDevicesMAC(String strName)
	{
		// Null until getLocalAdapter has found an adapter.
		if (btAdapter == null)
			return null;
		for (BluetoothDevice device : btAdapter.getBondedDevices())
		{
			// Called on strName so that a bonded device with no name does not throw. If several
			// devices share the name, the first one found wins.
			if (strName.equals(device.getName()))
				return device.getAddress();
		}
		return null;
	}

	public boolean checkValidMac(String strMac)
	{
		return BluetoothAdapter.checkBluetoothAddress(strMac);
	}

	//open port, 0 on success
	public int openport(String strMac)
	{
		regoPrinter.printDebug("btOperation:openport...");
		try
		{
			// A malformed MAC throws IllegalArgumentException here, and a missing adapter throws
			// NullPointerException. The RuntimeException catch turns both into 1.
			BluetoothDevice device = btAdapter.getRemoteDevice(strMac);
			btSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			btSocket.connect();
			mmOutStream = btSocket.getOutputStream();
			mmInStream = btSocket.getInputStream();
			// Status 2 is set only once both streams are in hand.
			ST_STAUS = 2;
			return 0;
		}
		catch (IOException | RuntimeException e)
		{
			regoPrinter.printDebug("btOperation:openport error: " + e.getMessage());
			return 1;
		}
	}

	//close port, 1 on success and 0 on failure
	public int closeport()
	{
		regoPrinter.printDebug("btOperation:closeport...");
		try
		{
			// If a close throws, the later ones are skipped and the status stays 2. Note that
			// success returns 1 here, while openport returns 0.
			mmOutStream.close();
			mmInStream.close();
			btSocket.close();
			ST_STAUS = 1;
			return 1;
		}
		catch (IOException e)
		{
			regoPrinter.printDebug("btOperation:closeport close port error: " + e.getMessage());
			return 0;
		}
	}

	public void SetPrintDelta(int iDelta)
	{
		iPrintDelta = iDelta;
	}

	//send buffer in blocks of at most 1024 bytes, pausing iPrintDelta ms after each
	public int sendbuffer(byte[] buffer)
	{
		// Bytes written so far. After a write error or an interrupt this is the short count that
		// gets returned.
		int ret = 0;
		try
		{
			while (ret < buffer.length)
			{
				int iLength = Math.min(BlockSize, buffer.length - ret);
				mmOutStream.write(buffer, ret, iLength);
				ret += iLength;
				// The pause also follows the last block, so a page costs one pause per block.
				if (iPrintDelta > 0)
					Thread.sleep(iPrintDelta);
			}
			regoPrinter.printDebug("btOperation : sendbuffer length: " + String.valueOf(buffer.length));
		}
		catch (IOException | InterruptedException e)
		{
			regoPrinter.printDebug("btOperation : sendbuffer error: " + e.getMessage());
		}
		return ret;
	}
}
