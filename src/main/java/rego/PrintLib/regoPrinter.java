/*
 * Drives receipt and label printers over Bluetooth or Wi-Fi through one facade class. It opens
 * ports, turns each call into printer command bytes using helper builders, and routes those bytes
 * to the right port. A device ID is the hashCode of a port object: most calls compare it first
 * with the single Bluetooth port, then search the Wi-Fi list, and throw code 6 when neither
 * matches. Bluetooth bytes go out at once, while Wi-Fi bytes are collected with addComList and
 * handed to sendPage by CON_PageEnd, so Wi-Fi drawing and command calls need page mode (code 10).
 * The expected call order is CON_InitPrintLib, CON_ConnectDevice, CON_PageStart, drawing or
 * command calls, CON_PageEnd, then CON_CloseConnect and CON_FreePrintLib. The canvas, the rotation
 * flag and the current table are single fields shared by all devices, so only one page can be
 * composed at a time.
 */
package rego.PrintLib;

import android.util.Log;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import rego.PrintLib.PortOperation.btOperation;
import rego.PrintLib.PortOperation.wifiOperation;
import rego.PrintLib.PrintOperation.asciiPrint;
import rego.PrintLib.PrintOperation.barcode.Code128;
import rego.PrintLib.PrintOperation.graphicPrint;
import rego.PrintLib.PrintOperation.lablePrint;
import rego.PrintLib.PrintOperation.tablePrint;

/**
 * Holds the one Bluetooth port object, any number of Wi-Fi port objects, and the page state shared
 * across them. Public methods are grouped by prefix: CON_ for library setup, connections and page
 * framing, DRAW_ for the page canvas, ASCII_ for text-mode commands, and LABLE_ for label commands
 * built as strings.
 */
public class regoPrinter
{
	/**
	 * Log tag used by every printDebug message.
	 */
	public static final String TAG = "REGOLIB";
    /**
     * Compile-time switch read by printDebug; while it is true, each public call writes one debug
     * line.
     */
    public static final boolean Dbg = true;

	// btOperation.ST_STAUS values
	private static final int STATUS_NONE = 0;
	/**
	 * Every Bluetooth branch requires ST_STAUS to equal this value; most of them throw code 7 when
	 * it does not.
	 */
	private static final int STATUS_CONNECTED = 2;

	/**
	 * The only Bluetooth port. Every Bluetooth connect goes through this object, and its hashCode
	 * is the ID that CON_ConnectDevice returns and that each method tests first.
	 */
	private btOperation btOper = null;
	/**
	 * Set only by CON_InitPrintLib; while false, CON_ConnectDevice returns 0 without trying to
	 * connect.
	 */
	private boolean _INITLIB;	
	/**
	 * Open Wi-Fi ports. CON_ConnectDevice adds a port only after it opens, CON_CloseConnect
	 * removes it, and GetWifiObject finds it by hashCode.
	 */
	private ArrayList<wifiOperation> wifiOper;
	/**
	 * Builds the byte commands sent by the ASCII_ methods and the status query.
	 */
	private asciiPrint	ascPrint;
	/**
	 * Builds label commands as strings, which each LABLE_ method converts to bytes before sending
	 * or queuing.
	 */
	private lablePrint lableP = new lablePrint();
	/**
	 * Page canvas. CON_PageStart creates it for 384 or 576 dots and CON_PageEnd clears it; every
	 * DRAW_ method draws into this one object, whichever device ID is given.
	 */
	private graphicPrint graPrint;
	/**
	 * Set by DRAW_CreateRotalBlock and reset by CON_PageEnd. Each drawing call passes it on, so
	 * later shapes are drawn into the rotated block.
	 */
	private boolean gbRotate;
	/**
	 * Table from the latest DRAW_Table call; DRAW_TableRow sends its rows here.
	 */
	private tablePrint	tableprint;
	
	/**
	 * Barcode kinds whose getValue ASCII_PrintBarcode passes unchanged to the ASCII builder. The
	 * 1D kinds run from 0x41 to 0x49 in declaration order, and the two 2D kinds use 0 and 1.
	 */
	public  enum BarcodeType {
		_1D_UPCA  	(0x41),
		_1D_UPCE  	(0x42),
		_1D_EAN13 	(0x43),
		_1D_EAN8    (0x44),
		_1D_CODE39 	(0x45),
		_1D_ITF    	(0x46),
		_1D_CODABAR (0x47),
		_1D_CODE93 	(0x48),
		_1D_CODE128 (0x49),
		_2D_PDF417 	(0x00),
		_2D_QRCODE 	(0x01);
		private int intValue;
		BarcodeType(int val){intValue = val;}
		public int getValue(){return intValue;}
	}
	
	/**
	 * Option passed as the HRI argument of ASCII_PrintBarcode; the builder receives its getValue,
	 * from 0 to 2.
	 */
	public enum BarcodeHRI {
	     _HRI_NONE ( 0x00 ),
	     _HRI_UNDER( 0x01 ),
	     _HRI_BELOW( 0x02 );
		private int intValue;
		BarcodeHRI(int val){intValue = val;}
		public int getValue(){return intValue;}
	}
	
	/**
	 * Status values. The Bluetooth branch of ASCII_QueryPrinterStatus returns only 0 or 3 as a
	 * plain int, matching _PS_NORMAL and _PS_PAPEROUT.
	 */
	public enum PrinterStatus {  //PrinterStatus
	     _PS_NORMAL 		( 0x00 ),
		 _PS_PAPEROUT		( 0x03 ),
		 _PS_PSERR			( 0x05 );
		private int iValue;
		PrinterStatus(int val){iValue = val;}
		public int getValue(){return iValue;}
	}
	
	/**
	 * Levels for CON_SetSpeed. That method compares the constant itself to pick a delta and never
	 * reads getValue.
	 */
	public enum PrintSpeed {  //PrintSpeed
	     _PS_SPEED_DEFAULT ( 0x00 ),
		 _PS_SPEED_1		 ( 0x01 ),
		 _PS_SPEED_2		 ( 0x02 ),
		 _PS_SPEED_3		 ( 0x03 ),
		 _PS_SPEED_4		 ( 0x04 ),
		 _PS_SPEED_5		 ( 0x05 );
		private int iValue;
		PrintSpeed(int val){iValue = val;}
		public int getValue(){return iValue;}
	}
	
	/**
	 * Horizontal alignment. ASCII_AlignType hands getValue to the builder, and DRAW_TableRow takes
	 * one value per cell.
	 */
	public enum AlignType {  //align position
	     _AT_LEFT 	( 0x00 ),
		 _AT_CENTER ( 0x01 ),
		 _AT_RIGHT	( 0x02 );
		private int iValue;
		AlignType(int val){iValue = val;}
		public int getValue(){return iValue;}
	}
	
	/**
	 * Vertical alignment, taken one per cell by DRAW_TableRow.
	 */
	public enum VAlignType {  //VAlign position
	     _VT_TOP 	( 0x00 ),
		 _VT_MIDDLE ( 0x01 ),
		 _VT_BOTTOM	( 0x02 );
		private int iValue;
		VAlignType(int val){iValue = val;}
		public int getValue(){return iValue;}
	}
	
	//Rotat Direction
	public enum RotatAngle {
	     /**
	      * DRAW_CreateRotalBlock switches on these values: 1 becomes 90 degrees and 2 becomes -90.
	      */
	     _RA_90 	( 0x01 ),
		 _RA_270 	( 0x02 );
		private int iValue;
		RotatAngle(int val){iValue = val;}
		public int getValue(){return iValue;}
	}
	
	/**
	 * Charset names kept as strings; getValue yields text such as "utf-8" for the string encoding
	 * parameters of the ASCII_ methods.
	 */
	public enum EncodeType {  //text encoding
	     _ET_GB2312 	( "gb2312" ),
		 _ET_UTF8 		( "utf-8" ),
		 _ET_SHIFTJIS	( "shift-jis" );
		private String strValue;
		EncodeType(String val){strValue = val;}
		public String getValue(){return strValue;}
	}
	
    /**
     * Listed in getValue order, so index i holds the constant whose value is i.
     */
    private static final AlignType arrAlignType[] = 
    	{
    	AlignType._AT_LEFT, AlignType._AT_CENTER, AlignType._AT_RIGHT
    	};
    
    /**
     * Also in getValue order: index 0 is top, 1 is middle and 2 is bottom.
     */
    private static final VAlignType arrVAlignType[] = 
    	{
    	VAlignType._VT_TOP, VAlignType._VT_MIDDLE, VAlignType._VT_BOTTOM
    	};
    
    private static final BarcodeType  arrByteBarcodeType[] = 
    	{
    	  BarcodeType._1D_UPCA ,  	BarcodeType._1D_UPCE, BarcodeType._1D_EAN13 , BarcodeType._1D_EAN8 ,
    	  BarcodeType._1D_CODE39 , BarcodeType._1D_ITF ,  BarcodeType._1D_CODABAR , BarcodeType._1D_CODE93 ,
    	  BarcodeType._1D_CODE128 , BarcodeType._2D_PDF417 ,  BarcodeType._2D_QRCODE
    	};
    
    /**
     * Index equals getValue here as well, from none at 0 to below at 2.
     */
    private static final BarcodeHRI arrBarcodeHRI[] = 
    	{
    	 BarcodeHRI._HRI_NONE, BarcodeHRI._HRI_UNDER, BarcodeHRI._HRI_BELOW
    	};
    private static final EncodeType arrEncodeType[] = 
    	{
    	EncodeType._ET_GB2312, EncodeType._ET_UTF8, EncodeType._ET_SHIFTJIS
    	};
    private static final RotatAngle arrRotatAngle[] = 
    	{
    	RotatAngle._RA_90, RotatAngle._RA_270
    	};
    
    private static final PrinterStatus arrPrinterStatus[] = 
    	{
    	PrinterStatus._PS_NORMAL, PrinterStatus._PS_PAPEROUT, PrinterStatus._PS_PAPEROUT
    	};
    
    private static final PrintSpeed arrPrintSpeed[] = 
    	{
       PrintSpeed._PS_SPEED_DEFAULT, PrintSpeed._PS_SPEED_1 ,
       PrintSpeed._PS_SPEED_1, PrintSpeed._PS_SPEED_2 ,
       PrintSpeed._PS_SPEED_3, PrintSpeed._PS_SPEED_4 ,
       PrintSpeed._PS_SPEED_5
    	};
    
    private static final String SDK_VERSION = "2.1.1";
    
    /**
     * Creates the Bluetooth port, an empty Wi-Fi list and the ASCII builder. The library stays
     * uninitialised until CON_InitPrintLib, and graPrint and tableprint stay null until a page or
     * a table is started.
     */
    public regoPrinter()
    {
    	printDebug("regoPrinter");
    	btOper = new btOperation();
    	wifiOper = new ArrayList<wifiOperation>();
    	ascPrint = new asciiPrint();
        _INITLIB = false;
        gbRotate = false;
    }
    /**
     * Classifies the connect string by counting separators: 0 is a Bluetooth device name, 1 a
     * Bluetooth MAC, 2 a Wi-Fi host and port. Three dots and one colon, as in a dotted four-part
     * IP followed by a port, give 2. Exactly five colons, as in six colon-separated byte pairs,
     * give 1. Anything else, including an empty string, stays 0.
     */
    private int DeviceTypeFromName(String address){
        int iType = 0; //BT_DEVICE
        int j = 0, k = 0;
        for(int i = 0; i < address.length(); i++){
            if(address.charAt(i) == '.') j++;
            if(address.charAt(i) == ':') k++;
        }
        if(j == 3 && k == 1) iType = 2; //WIFI_PRINTER
        // The colon count runs again into j; a string that scored 2 above has one colon, so it can
        // never also reach five here.
        j = 0;
        for(int i = 0; i < address.length(); i++){
            if(address.charAt(i) == ':') j++;
        }
        if(j == 5) iType = 1;   //BT_PRINTER
        return iType;
    }

    /**
     * Searches the open Wi-Fi ports in order for the one whose hashCode equals devHash. Returns
     * null for an empty list or no match, and callers turn that into code 6. If two ports shared a
     * hash, the one added first would win.
     */
    private wifiOperation GetWifiObject(int devHash){
        if(wifiOper == null || wifiOper.size() <= 0) return null;
        Iterator<wifiOperation> it = wifiOper.iterator();
        while( it.hasNext() ){
            wifiOperation tmp = it.next();
            if (tmp.hashCode() == devHash)
                return tmp;
        }
        return null;
    }

	/**
	 * Writes text to the Android debug log under TAG whenever Dbg is true; static, so no instance
	 * is needed.
	 */
	public static void printDebug(String text){
		if( Dbg )
			Log.d(TAG, text);
	}


    /**
     * regoPrinter methods: INITLIB init lib and query bt interface
     * ConnectDevice connect bt device by address
     * UninitLib uninitial lib
	 * @throws printLibException 
     */
	
    public  boolean  CON_InitPrintLib() throws printLibException{
    	// Probes both transports: the Bluetooth adapter on the kept port object, and the Wi-Fi
    	// adapter on a temporary wifiOperation that is then dropped. It throws only when both
    	// probes fail, so one working transport is enough to initialise the library.
    	printDebug("CON_LnitPrintLib...");  	
    	//init BT interface
    	boolean isBTinit = btOper.getLocalAdapter();
        boolean isWFinit = new wifiOperation().getLocalAdapter();
    	String ex = null;
    	if(!isBTinit){   		
    		printLibException btinitfailed = new printLibException(0);
    		ex = btinitfailed.GetMessage() + "\r";
    	}
        if(!isWFinit){
            printLibException wfinitfailed = new printLibException(1);
            // ex is still null when Bluetooth worked; without this test the message would begin
            // with the text "null". Example: when both fail, the message is code 0's text, a
            // carriage return, code 1's text, and another carriage return.
            ex = (ex == null ? "" : ex) + wfinitfailed.GetMessage() + "\r";
        }
    	if(!isBTinit && !isWFinit) throw new printLibException(ex);

        // Once this point is reached Bluetooth or Wi-Fi has initialised, so _INITLIB always ends
        // true here.
        if(isBTinit || isWFinit) _INITLIB = true;      
    	else _INITLIB = false;
    	
    	return 	_INITLIB;
    } 
    
    
    /**
     * Closes a connected Bluetooth port and resets its status flag. Open Wi-Fi ports and the
     * Wi-Fi list are left as they are.
     */
    public boolean CON_FreePrintLib(){
    	printDebug("CON_FreePrintLib...");
    	if(btOper.ST_STAUS == STATUS_CONNECTED) btOper.closeport();
    	// The status is cleared even when the port was not connected, so later Bluetooth calls
    	// throw code 7. The Bluetooth device ID itself does not change.
    	btOper.ST_STAUS =STATUS_NONE;
    	return true;
    }
    
    
    /**
     * Opens a port for address and returns its device ID, the hashCode of the port object, which
     * every later call needs. Returns 0 without an exception when CON_InitPrintLib has not
     * succeeded. Code 2 means the name or MAC could not be resolved or validated; code 3 means
     * opening failed.
     */
    public int  CON_ConnectDevice( String address )  throws printLibException{
    	printDebug("CON_ConnectDevice");
    	int iDeviceID = 0;
    	if(!_INITLIB) return 0;
    	
		// Case 0 has no break: once the name has been turned into a MAC, control runs on into case
		// 1, which validates and opens it.
		switch ( DeviceTypeFromName(address) ) {
			case 0: {
                //get address from bt device name
                address = btOper.GetBTDevicesMAC(address);
                // A name with no matching device gives null, which becomes code 2.
                if(address == null) throw new printLibException(2);
			}
			case 1: {
				// The MAC format is checked here for both a given MAC and one just resolved from a
				// name.
				if(!btOper.checkValidMac(address)) throw new printLibException(2); //check address
				if(btOper.openport(address)!=0)	throw new printLibException(3); //connect failed
				// Bluetooth connections reuse the one btOper object, so this ID is that object's
				// hashCode.
				iDeviceID = btOper.hashCode();	
				break;
			}
            case 2: {
                // Each Wi-Fi connect creates a new port object; its local name hides the list
                // field, which is why the list is reached through this. below. The port joins the
                // list only after openport returns 0, so a failed open leaves the list unchanged.
                wifiOperation wifiOper = new wifiOperation();
                if(wifiOper.openport(address) != 0)   throw new printLibException(3);
                iDeviceID = wifiOper.hashCode();
                this.wifiOper.add(wifiOper);
                break;
            }
			// DeviceTypeFromName returns only 0, 1 or 2, so this branch is not taken.
			default:
				break;
		}

    	
    	return iDeviceID;
    }
    
    
    
    /**
     * Closes the port named by DeviceID. On Bluetooth it returns true only when closeport returns
     * 1. On Wi-Fi it closes the port, drops it from the list and returns true without reading
     * closeport's result. An ID that matches neither throws code 6.
     */
    public  boolean CON_CloseConnect(int DeviceID) throws  printLibException{
    	printDebug("CON_CloseConnect...");
    	boolean isok = false;
    	if(btOper.hashCode() == DeviceID){
    		// A Bluetooth port that is not connected returns false here instead of throwing code 7
    		// as most other Bluetooth calls do.
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)
    			return isok;
    		if(btOper.closeport()==1)
    			isok =  true;
    	}
        else{
            wifiOperation wfo = GetWifiObject(DeviceID);
            if(wfo != null){
                wfo.closeport();
                // Once the port is removed its ID no longer resolves, so any further call with
                // that ID throws code 6.
                wifiOper.remove(wfo);
                isok = true;
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return isok;
    }
    
    /**
     * ASCII Print Mode
     */

    
    public  boolean  CON_PageStart(int deviceID, int iScreenDots, int iDirection) throws printLibException {
    	// Turns on page mode for the device. A non-zero iScreenDots must be 384 or 576; it creates
    	// a fresh canvas of that width with iDirection, and any other non-zero width throws code
    	// 7. A width of 0 creates no new canvas, for text and label work only. Bluetooth also
    	// needs a connected port (code 7), and an unknown ID throws code 6.
    	printDebug("CON_PageStart...");
    	
    	// check deviceID
    	if(btOper.hashCode() == deviceID){ 
    		if(btOper.ST_STAUS !=STATUS_CONNECTED){
    			throw new printLibException(7);
    		}
    		if ( iScreenDots != 0 ) {
    			//384D or 576D mode
                if ( iScreenDots == 384 || iScreenDots == 576 )
    				graPrint = new graphicPrint( iScreenDots,  iDirection);
    			else
    				throw new printLibException(7);
    		}
    		btOper.pageMode = true;
    		return true;
    	}
        else{
            wifiOperation obj = GetWifiObject(deviceID);
            if(obj != null){
                if ( iScreenDots != 0 ) {
                    //384D or 576D mode
                    if ( iScreenDots == 384 || iScreenDots == 576 )
                        graPrint = new graphicPrint( iScreenDots,  iDirection);
                    else
                        throw new printLibException(7);
                }
                else {
                    // Dropping the old canvas stops CON_PageEnd from rasterising an earlier page's
                    // drawing.
                    graPrint = null;
                }
                obj.pageMode = true;
                // Empties this port's Wi-Fi command list, so nothing queued before CON_PageStart
                // goes out with the page.
                obj.ClearCmdBuffer();
                return true;
            }
            else{
                throw new printLibException(6);
            }
        }
    }

    /**
     * Finishes the page. If a canvas exists, it is rasterised and its bytes are sent or queued,
     * followed by the finishing commands; page mode, rotation and the canvas are then cleared. On
     * Bluetooth nothing is sent and false is returned unless page mode was on. On Wi-Fi, sendPage
     * decides the result: 0 gives true, 1 throws code 6, 2 throws code 8, and any other value
     * gives false.
     */
    public  boolean  CON_PageEnd(int deviceID, boolean bFormFeed, boolean bFullCut, int iFeed) throws printLibException {
    	printDebug("CON_PageEnd...");
    	
    	// check deviceID
    	boolean isok = false;
     	// The three command arrays are built fresh on every call, so writing iFeed into them never
     	// carries over to the next page.
     	byte []formFeedCmd = new byte[1]; // form feed
		formFeedCmd[0] = 0x0c;

        byte [] cutCmd = new byte[4];
        cutCmd[0] = 0x1D;
        cutCmd[1] = 0x56;
        cutCmd[2] = 1;
        cutCmd[3] = 0;

        byte [] feedCmd = new byte[3];
        feedCmd[0] = 0x1B;
        feedCmd[1] = 0x4A;  //FeedLine
        feedCmd[2] = 0;
    	
    	
    	if(btOper.hashCode() == deviceID){ 
    		if(btOper.ST_STAUS !=STATUS_CONNECTED){
    			throw new printLibException(7);
    		}
    		// A Bluetooth port outside page mode skips all of this and returns false, leaving the
    		// canvas and flags untouched.
    		if ( btOper.pageMode == true ) {
    			gbRotate = false;
    			btOper.pageMode = false;
    			// The bitmap goes out before any feed or cut, so the paper moves only after the
    			// page image.
    			if ( graPrint!= null ) {	// print the drawn page bitmap
    				byte []data = graPrint.PrintBitmap();
    				btOper.sendbuffer(data);
    				graPrint.FreeBmpMemroy();
    			}
    			// With both form feed and cut, iFeed is written into the cut command's last byte
    			// and the separate feed-line command is not sent. Example: iFeed 48 sends the form
    			// feed, then the cut bytes ending in 48.
    			if (bFormFeed && bFullCut){
    				btOper.sendbuffer(formFeedCmd);
                    // The cast keeps only the low 8 bits: 300 becomes 44, and 200 becomes the byte
                    // -56, which goes out as 0xC8.
                    cutCmd[3] = (byte)iFeed;
                    btOper.sendbuffer(cutCmd);
                }
                else{
                    if(bFormFeed){
                        //feed paper
                        btOper.sendbuffer(formFeedCmd);
                    }
                    // A cut alone goes out with its last byte left at 0.
                    if(bFullCut){
                        //full cut
                        btOper.sendbuffer(cutCmd);
                    }
                    // The feed line here does not depend on the other two flags. Form feed plus
                    // iFeed 10 sends form feed first, then feed line with 10.
                    if(iFeed != 0){
                        //feed line
                        feedCmd[2] = (byte)iFeed;
                        btOper.sendbuffer(feedCmd);
                    }
                }
                // Clearing the canvas means the next CON_PageStart must create a new one before
                // drawing.
                graPrint = null;
    			isok = true;
    		}
            return isok;
    	}
        else{
            wifiOperation wifiop = GetWifiObject(deviceID);
            if(wifiop != null){
                // This branch does not test pageMode before finishing the page; it resets the
                // shared rotation flag and the port's page mode up front.
                gbRotate = false;
                wifiop.pageMode = false;
                if ( graPrint!= null ) {	// print the drawn page bitmap
                    // Measures rasterisation and logs the elapsed milliseconds through printDebug.
                    long start = System.currentTimeMillis();
                    wifiop.addComList(graPrint.PrintBitmap());
                    long end = System.currentTimeMillis();
                    printDebug("CON_PageEnd: Raser bitmap time: " + String.valueOf(end - start));
                    graPrint.FreeBmpMemroy();
                    graPrint = null;
                }
                // The same feed and cut rules as the Bluetooth branch, except the commands are
                // queued behind the bitmap instead of sent one by one.
                if(bFormFeed && bFullCut){
                    //form feed & full cut
                    wifiop.addComList(formFeedCmd);
                    cutCmd[3] = (byte)iFeed;
                    wifiop.addComList(cutCmd);
                }
                else{
                    if(bFormFeed){
                        //feed paper
                        wifiop.addComList(formFeedCmd);
                    }
                    if(bFullCut){
                        //full cut
                        wifiop.addComList(cutCmd);
                    }
                    if(iFeed != 0){
                        //feed line
                        feedCmd[2] = (byte)iFeed;
                        wifiop.addComList(feedCmd);
                    }
                }
                isok = true;
                int iRet = wifiop.sendPage();
                // sendPage receives everything queued since CON_PageStart; codes 1 and 2 become
                // exceptions 6 and 8.
                switch(iRet){
                    case 0:isok = true;
                            break;
                    case 1: isok = false;
                            throw new printLibException(6);
                    case 2: isok = false;
                            throw new printLibException(8);
                    default: isok = false;
                            break;
                }

                return isok;
            }
            else{
                throw new printLibException(6);
            }
        }
    }


    /**
     * Sets a print delta on the Bluetooth port while page mode is on. It returns false, without
     * throwing, for a Bluetooth port not in page mode and for any other ID, including Wi-Fi ones.
     * Only a disconnected Bluetooth port throws (code 7).
     */
    public boolean  CON_SetSpeed( int iDeviceID, PrintSpeed iSpeed)  throws printLibException {
    	int iDelta = 0;
    	
    	boolean isok = false;
    	// check deviceID
    	if(btOper.hashCode() == iDeviceID){ 
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)
    			throw new printLibException(7);
    		if(!btOper.pageMode){
    			return isok;
    		}
    		
    		// Levels map to deltas that shrink as the level rises: default 0, level 1 250, 2 210,
    		// 3 160, 4 100, 5 60. A null iSpeed matches none of them and falls to 0.
    		if( iSpeed == PrintSpeed._PS_SPEED_DEFAULT)
    			iDelta = 0;
    		else if( iSpeed == PrintSpeed._PS_SPEED_1)
    			iDelta = 250;
    		else if( iSpeed == PrintSpeed._PS_SPEED_2)
    			iDelta = 210;
    		else if( iSpeed == PrintSpeed._PS_SPEED_3)
    			iDelta = 160;
    		else if( iSpeed == PrintSpeed._PS_SPEED_4)
    			iDelta = 100;
    		else if( iSpeed == PrintSpeed._PS_SPEED_5)
    			iDelta = 60;
    		else
    			iDelta = 0;
    		
    		btOper.SetPrintDelta(iDelta);
    		isok = true;
    	}
    	return isok;
    }

    //bmp file

    public boolean DRAW_Picture(int iDeviceID, String szPictureFile, int iPictureWidth, int iPictureHeight) throws printLibException {
        // Draws the picture file at the given size onto the canvas, inside a rotated block if one
        // is active, and returns the canvas's result. Bluetooth needs a connected port in page
        // mode (code 7), Wi-Fi needs page mode (code 10), and an unknown ID throws code 6. The
        // canvas exists only if CON_PageStart was given 384 or 576 dots.
        printDebug("DRAW_Picture...");
        if(btOper.hashCode() == iDeviceID){
            if(btOper.ST_STAUS != STATUS_CONNECTED)
                throw new printLibException(7);
            if(!btOper.pageMode)	throw new printLibException(7);
            // The device ID only decides which checks run; the drawing lands on the shared canvas
            // and is sent by CON_PageEnd.
            return graPrint.DrawPicture(szPictureFile, iPictureWidth, iPictureHeight,gbRotate);
        }
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if(!obj.pageMode) throw new printLibException(10);
                return graPrint.DrawPicture(szPictureFile, iPictureWidth, iPictureHeight, gbRotate);
            }
            else{
                throw new printLibException(6);
            }
        }
    }

    //bmp sream
    public boolean DRAW_Picture(int iDeviceID, InputStream szPictureStream, int iPictureWidth, int iPictureHeight) throws printLibException {
        // Same checks and the same shared canvas as the file overload, but the picture is read
        // from a stream, which is handed to the canvas and not closed here.
        printDebug("DRAW_Picture...");
        if(btOper.hashCode() == iDeviceID){
            if(btOper.ST_STAUS != STATUS_CONNECTED)
                throw new printLibException(7);
            if(!btOper.pageMode)	throw new printLibException(7);
            return graPrint.DrawPicture(szPictureStream, iPictureWidth, iPictureHeight, gbRotate);
        }
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if(!obj.pageMode) throw new printLibException(10);
                return graPrint.DrawPicture(szPictureStream, iPictureWidth, iPictureHeight, gbRotate);
            }
            else{
                throw new printLibException(6);
            }
        }
    }

    //bar code 128, which holds ASCII alone: other text is refused
    public boolean DRAW_Code128(int iDeviceID, int iStartXpos, int iStartYpos,int iModuleSize, int iHeight, String szCodeMessage) throws printLibException {
        // Draws a Code 128 barcode on the canvas at the start point, with iModuleSize as bar
        // thickness and iHeight as bar height. Device checks match the other DRAW_ methods.
        printDebug("DRAW_Text...");
        // Text with any character above 127 returns false before the device ID is checked, so an
        // unknown ID goes unreported for such text. Example: "AB-12" passes, but text containing
        // "é" (value 233) returns false.
        if(szCodeMessage.chars().anyMatch(c -> c > 127)) return false;
        // The barcode object wraps the current canvas before the device checks run, so it is
        // created even when a check then throws.
        Code128 code = new Code128(graPrint);
        if(btOper.hashCode() == iDeviceID){
            if((btOper.ST_STAUS != STATUS_CONNECTED) || (btOper.pageMode == false))
                throw new printLibException(7);
            // Thickness and height are set on the barcode object before DrawBarcode, which uses
            // them for this one barcode.
            code.setThinkness(iModuleSize);
            code.setHeight(iHeight);
            code.DrawBarcode(szCodeMessage, iStartXpos, iStartYpos, gbRotate);
            return true;
        }
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if( !obj.pageMode) throw new printLibException(10);
                code.setThinkness(iModuleSize);
                code.setHeight(iHeight);
                code.DrawBarcode(szCodeMessage, iStartXpos, iStartYpos, gbRotate);
                return true;
            }
            else{
                throw new printLibException(6);
            }
        }
    }

    //Shape
    public boolean DRAW_DotLine(int iDeviceID, int iStartXpos, int iStartYpos, int iEndXpos, int iEndYpos, int iFgR, int iFgG, int iFgB, int iBgR, int iBgG, float iTopness) throws printLibException {
        // Draws a dot line between two points on the canvas. The foreground RGB, the two
        // background components and iTopness are passed through unchanged; checks are the same as
        // for DRAW_Picture.
        printDebug("DRAW_DotLine...");
        if(btOper.hashCode() == iDeviceID){
            if(btOper.ST_STAUS != STATUS_CONNECTED)
                throw new printLibException(7);
            if(!btOper.pageMode)	throw new printLibException(7);
            return graPrint.DrawADotLine(iStartXpos, iStartYpos,
                    iEndXpos, iEndYpos,
                    iFgR, iFgG, iFgB,
                    iBgR, iBgG, iTopness, gbRotate);
        }
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if(!obj.pageMode)	 throw new printLibException(10);
                return graPrint.DrawADotLine(iStartXpos, iStartYpos,
                        iEndXpos, iEndYpos,
                        iFgR, iFgG, iFgB,
                        iBgR, iBgG, iTopness, gbRotate);
            }
            else{
                throw new printLibException(6);
            }
        }
    }

    //Oval
    public boolean DRAW_Oval(int iDeviceID, int iStartXpos, int iStartYpos, int iWidth, int iHeight, int iOpaque, boolean  iFill) throws printLibException {
        // Draws an oval. Unlike DRAW_Rectangle, iWidth and iHeight reach the canvas as sizes, not
        // as an end corner; iOpaque and iFill pass through.
        printDebug("DRAW_Rectangle...");
        if(btOper.hashCode() == iDeviceID){
            if(btOper.ST_STAUS != STATUS_CONNECTED)
                throw new printLibException(7);
            if(!btOper.pageMode)	throw new printLibException(7);
            return graPrint.DrawAOval(iStartXpos, iStartYpos,
                    iWidth, iHeight,
                    iOpaque, iFill, gbRotate);
        }
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if(!obj.pageMode) throw new printLibException(10);
                return graPrint.DrawAOval(iStartXpos, iStartYpos,
                        iWidth, iHeight,
                        iOpaque, iFill, gbRotate);
            }
            else{
                throw new printLibException(6);
            }
        }
    }

    //Rectangle
    public boolean DRAW_Rectangle(int iDeviceID, int iStartXpos, int iStartYpos, int iWidth, int iHeight, int iOpaque, boolean  iFill) throws printLibException {
        // Width and height are turned into an end corner before drawing. Example: start 20,30 with
        // width 100 and height 50 gives the corner 120,80.
        printDebug("DRAW_Rectangle...");
        if(btOper.hashCode() == iDeviceID){
            if(btOper.ST_STAUS != STATUS_CONNECTED)
                throw new printLibException(7);
            if(!btOper.pageMode)	throw new printLibException(7);
            return graPrint.DrawARectangle(iStartXpos, iStartYpos,
                    iStartXpos + iWidth, iStartYpos + iHeight,
                    iOpaque, iFill, gbRotate);
        }
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if(!obj.pageMode) throw new printLibException(10);
                return graPrint.DrawARectangle(iStartXpos, iStartYpos,
                        iStartXpos + iWidth, iStartYpos + iHeight,
                        iOpaque, iFill, gbRotate);
            }
            else{
                throw new printLibException(6);
            }
        }
    }

    //Circle
    public boolean DRAW_Circle(int iDeviceID, int iXPos, int iYPos, int iDiameter, int iOpaque, boolean iFill) throws printLibException {
        // Draws a circle from iXPos, iYPos and iDiameter as given, with iOpaque and iFill passed
        // through and the same device checks as the other shapes.
        printDebug("DRAW_Circle...");
        if(btOper.hashCode() == iDeviceID){
            if(btOper.ST_STAUS != STATUS_CONNECTED)
                throw new printLibException(7);
            if(!btOper.pageMode)	throw new printLibException(7);
            return graPrint.DrawACircle(iXPos, iYPos, iDiameter, iOpaque, iFill, gbRotate);
        }
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if(!obj.pageMode) throw new printLibException(10);
                return graPrint.DrawACircle(iXPos, iYPos, iDiameter, iOpaque, iFill, gbRotate);
            }
            else{
                throw new printLibException(6);
            }
        }
    }

    //Line
    public boolean DRAW_Line(int iDeviceID, int iStartXpos, int iStartYpos, int iEndXpos, int iEndYpos, int iOpaque) throws printLibException {
        // Draws a straight line between the two points with iOpaque passed through; it follows a
        // rotated block when one is active.
        printDebug("DRAW_Line...");
        if(btOper.hashCode() == iDeviceID){
            if(btOper.ST_STAUS != STATUS_CONNECTED)
                throw new printLibException(7);
            if(!btOper.pageMode)	throw new printLibException(7);
            return graPrint.DrawALine(iStartXpos, iStartYpos, iEndXpos, iEndYpos, iOpaque, gbRotate);
        }
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if(!obj.pageMode) throw new printLibException(10);
                return graPrint.DrawALine(iStartXpos, iStartYpos, iEndXpos, iEndYpos, iOpaque, gbRotate);
            }
            else{
                throw new printLibException(6);
            }
        }
    }

    //create a rotat block
    public boolean DRAW_CreateRotalBlock(int iDeviceID, int iStartXpos, int iStartYpos,
                                      int iWidth, int iHeight, RotatAngle iAngle ) throws printLibException {
        // Marks a rectangle of the canvas as a rotated block and sets gbRotate, so each later
        // DRAW_ call on any device draws into it until CON_PageEnd clears the flag. The angle is
        // converted first: _RA_90 (value 1) becomes 90 and _RA_270 (value 2) becomes -90. Any
        // other value throws code 7 before the device is checked.
        printDebug("DRAW_createRotalBlock...");
        int     iRotat;

        switch(iAngle.getValue()){
            case  1:
                iRotat = 90;
                break;
            case 2:
                iRotat = -90;
                break;
            default:
                throw new printLibException(7);
        }
        if(btOper.hashCode() == iDeviceID){
            if((btOper.ST_STAUS != STATUS_CONNECTED) || (btOper.pageMode == false))
                throw new printLibException(7);
            boolean iretval = graPrint.createRotalBlock(iStartXpos, iStartYpos,  iWidth,  iHeight,  iRotat );
            // The flag is set whatever createRotalBlock returned.
            gbRotate = true;
            return iretval;
        }
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if( !obj.pageMode) throw new printLibException(10);
                boolean iretval = graPrint.createRotalBlock(iStartXpos, iStartYpos,  iWidth,  iHeight,  iRotat );
                gbRotate = true;
                return iretval;
            }
            else{
                throw new printLibException(6);
            }
        }
    }

    /**
     * Draws text at the point, with iFontWidth passed to the canvas, inside a rotated block when
     * one is active. Device checks are the same as for the other DRAW_ methods.
     */
    public boolean DRAW_Text(int iDeviceID, int iXpos, int iYpos, String text, int iFontWidth) throws printLibException {
        printDebug("DRAW_Text...");
        if(btOper.hashCode() == iDeviceID){
            if((btOper.ST_STAUS != STATUS_CONNECTED) || (btOper.pageMode == false))
                throw new printLibException(7);
            return graPrint.DrawText(iXpos,iYpos,	text, iFontWidth, gbRotate);
        }
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if( !obj.pageMode) throw new printLibException(10);
                return graPrint.DrawText(iXpos,iYpos,	text, iFontWidth,gbRotate);
            }
            else{
                throw new printLibException(6);
            }
        }
    }

    /**
     * Builds a table on the current canvas from the start point, the overall size, the row and
     * column counts, per-row heights, per-column widths and the border. It replaces any earlier
     * table, checks neither device nor page mode, and always returns true. The rotation flag is
     * copied once, when the table is created.
     */
    public boolean DRAW_Table(int iDeviceID, int iStartXpos, int iStartYpos, int iTableWidth, int iTableHeight, int iTableRow,
                              int iTableColumn, int myRowHeight[], int myColumnWidth[], int iBorder) {
        tableprint =  new tablePrint(graPrint, gbRotate);
        tableprint.makeTableCell(iStartXpos,iStartYpos,iTableRow,iTableColumn,
                myRowHeight, myColumnWidth, iTableWidth, iTableHeight, iBorder);
        return true;
    }
    /**
     * Draw table function
     */
    //Draw table Raw
    public boolean DRAW_TableRow(int iDeviceID, boolean bCellEnd[], String text[],
                                 int iFontWidth[], AlignType eHorAlign[], VAlignType eVorAlign[]) {
        // Passes one row's per-cell arrays (end flags, texts, font widths and both alignments) to
        // the table from the latest DRAW_Table. Returns the table's result, or false when no table
        // has been made; no device check is done.
        boolean iretval = false;

        if(tableprint != null){
            return tableprint.drawTableRow(bCellEnd,text, iFontWidth, eHorAlign, eVorAlign);
        }

        return  iretval;
    }
    /**
     * ASCII check device state
     */
    public int ASCII_QueryPrinterStatus( int iDeviceID ) throws printLibException
    {
    	// On Bluetooth, sends the status query and reads one reply byte: 0 maps to 0 and 1 maps to
    	// 3 (the values of _PS_NORMAL and _PS_PAPEROUT), and any other byte also maps to 0. On
    	// Wi-Fi it returns the port's GetPrinterStatus. Neither branch requires page mode.
    	printDebug("ASCII_QueryPrinterStatus...");
    	// check deviceID
    	if(btOper.hashCode() == iDeviceID){ 
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)
    			throw new printLibException(7);
    		byte[] cmd =ascPrint.makeQueryPrinterStatus();
    		btOper.sendbuffer(cmd);
    		// The reply buffer starts at 0, so if recvbuffer stores nothing the status reads as
    		// normal.
    		byte []recvbuff = new byte[1];
    		btOper.recvbuffer(recvbuff);
    		switch(recvbuff[0]){
    		case 0:
    			return 0;
    		case 1:
    			return 3;
    		default:
    			return 0;
    		}
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                return obj.GetPrinterStatus();
            }
            else{
                throw new printLibException(6);
            }
        }
    }
    
    /**
     * ASCII General Format
     */
    //send data
    public boolean ASCII_SendBuffer ( int iDeviceID, byte[] sData, int iDataLen) throws  printLibException
    {
    	// Sends or queues the first iDataLen bytes of sData as raw printer data. On Bluetooth, a
    	// null array or one shorter than iDataLen throws code 6.
    	printDebug("ASCII_SendBuffer...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)
    			throw new printLibException(7);
    		if(sData == null || sData.length < iDataLen)
    			throw new printLibException(6);
    		// Example: a 10-byte array with iDataLen 4 sends only bytes 0 to 3. With iDataLen 10
    		// the array goes as it is, and iDataLen 0 sends an empty array.
    		if(sData.length!=iDataLen){// does not match the data should be trimmed
    			byte[] cmdbuff =new byte[iDataLen];
    			for(int i=0;i<iDataLen;i++)
    				cmdbuff[i]=sData[i];
    			btOper.sendbuffer(cmdbuff);
    		}else
    			btOper.sendbuffer(sData);
    	}
        else{
            // Wi-Fi data only joins the port's queue. It needs page mode (code 10) because
            // CON_PageStart empties that queue and CON_PageEnd hands it on.
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if(!obj.pageMode)   throw new printLibException(10);
                // Only the first iDataLen bytes are queued, as on Bluetooth.
                obj.addComList(sData.length > iDataLen ? Arrays.copyOf(sData, iDataLen) : sData);
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return true;
    }
    
    //send String
    public boolean ASCII_SendString( int iDeviceID,  String text, String strEncode) throws printLibException
    {
    	// Builds the bytes for text with the charset named by strEncode, then sends them at once
    	// on Bluetooth or queues them on Wi-Fi. The Bluetooth branch needs no page mode.
    	printDebug("ASCII_SendString...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  throw new printLibException(7);
       		byte[] cmd =ascPrint.makeString(text, strEncode);
       		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if(!obj.pageMode) throw new printLibException(10);
                byte[] cmd =ascPrint.makeString(text, strEncode);
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return true;
    }
    
    
    /**
     * Sends a tab-stop setup with strings, built as several command chunks. They are sent or
     * queued in order. Throws code 6 when a string would start at or past its tab stop, or when
     * strEncode is not a supported encoding.
     */
    public boolean ASCII_SendTabString( int iDeviceID, byte[] sTabString, ArrayList<String> strContext, String strEncode) throws printLibException
    {
    	printDebug("ASCII_SendTabString...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  throw new printLibException(7);
    		ArrayList<byte[]> cmd =ascPrint.makeTabString( sTabString,  strContext,  strEncode);
    		if(cmd == null) throw new printLibException(6);
    		// Each chunk is a separate sendbuffer call, made in the builder's list order.
    		for(byte[] arrData : cmd){
    			btOper.sendbuffer(arrData);
    		}
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                ArrayList<byte[]> cmd =ascPrint.makeTabString( sTabString,  strContext,  strEncode);
                if(cmd == null) throw new printLibException(6);
                // On Wi-Fi the chunks are queued in the same order, one entry each.
                for(byte[] arrData : cmd){
                    obj.addComList(arrData);
                }
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return true;
    }
    
    /**
     * ASCII Basis
     */
    //printer init
    public boolean ASCII_Reset(int iDeviceID) throws printLibException
    {
    	// Sends the builder's reset command. Bluetooth needs only a connected port, not page mode;
    	// Wi-Fi queues the command, so it needs page mode.
    	printDebug("ASCII_Reset...");
    	
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  throw new printLibException(7);
    		byte[] cmd =ascPrint.makeReset();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                byte[] cmd =ascPrint.makeReset();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }

    	return true;
    }
    
    //feed fiexd row
    public boolean ASCII_FeedLines( int iDeviceID, int iRow) throws printLibException
    {
    	// Sends the command that makeFeedLines builds for iRow, using the same transport rules as
    	// ASCII_Reset.
    	printDebug("ASCII_FeedLines...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  throw new printLibException(7);
    		byte[] cmd =ascPrint.makeFeedLines(iRow);
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                byte[] cmd =ascPrint.makeFeedLines(iRow);
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return true;
    }
    
    //setting line space
    public boolean ASCII_SetLineSpace(int iDeviceID, int iSpace) throws printLibException
    {
    	// Sends the line-spacing command built from iSpace; the value is passed to the builder
    	// unchecked.
    	printDebug("ASCII_SetLineSpace...");
    	
    	if(btOper.hashCode() == iDeviceID){
    		
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  throw new printLibException(7);
    		byte[] cmd =ascPrint.makeSetLineSpace(iSpace);
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                byte[] cmd = ascPrint.makeSetLineSpace(iSpace);
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return true;
    }
    
    // line feed
    public boolean ASCII_PrintCRLF(int iDeviceID, int iTimes) throws printLibException
    {
    	// Sends the command that makeCRLF builds for iTimes, immediately on Bluetooth or queued on
    	// Wi-Fi.
    	printDebug("ASCII_PrintCRLF...");
    	
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  
    			throw new printLibException(7);
    		byte[] cmd =ascPrint.makeCRLF(iTimes);
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	 throw new printLibException(10);
                byte[] cmd =ascPrint.makeCRLF(iTimes);
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return true;
    }
    
    /**
     * ASCII Format Setting 
     */
    //reverse (white on black) printing
    public boolean ASCII_OppositeColor(int iDeviceID, boolean bOpposite) throws printLibException
    {
    	// Sends the command built from bOpposite; on Bluetooth it takes effect outside page mode
    	// as well.
    	printDebug("ASCII_OppositeColor...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  
    			throw new printLibException(7);
    		byte[] cmd =ascPrint.makeOppositeColor(bOpposite);
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	 throw new printLibException(10);
                byte[] cmd =ascPrint.makeOppositeColor(bOpposite);
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return true;
    }
    //Setting alignment type
    public boolean ASCII_AlignType ( int iDeviceID, AlignType type) throws printLibException
    {
    	// The builder receives the enum's number, 0 for left up to 2 for right, not the constant
    	// itself.
    	printDebug("ASCII_AlignType...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  
    			throw new printLibException(7);
    		byte[] cmd =ascPrint.makeAlignType(type.getValue());
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                byte[] cmd =ascPrint.makeAlignType(type.getValue());
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return true;
    }
    //set print absolutly position
    public boolean ASCII_SetPrintPosition(int iDeviceID, int lPos, int hPos) throws printLibException
    {
    	// The position arrives as two ints, lPos and hPos, and is passed to the builder as given.
    	// The result is a list of chunks, sent or queued in order.
    	printDebug("ASCII_SetPrintPosition...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  
    			throw new printLibException(7);
    		ArrayList<byte[]> cmd =ascPrint.makeSetPrintPosition(lPos,hPos);
    		for(byte[] arrData : cmd){
    			btOper.sendbuffer(arrData);
    		}
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                ArrayList<byte[]> cmd =ascPrint.makeSetPrintPosition(lPos,hPos);
                for(byte[] arrData : cmd){
                    obj.addComList(arrData);
                }
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return true;
    }
    
    //set asc format
    public boolean ASCII_FormatString( int iDeviceID, boolean bDoubleWidth, boolean bDoubleHeight,
            boolean bBold, boolean bUnderline,  boolean bInvert) throws printLibException
    {
    	// All five style flags go to the builder in one call, which returns a single command for
    	// all of them.
    	printDebug("ASCII_AlignType...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  
    			throw new printLibException(7);
    		byte[] cmd =ascPrint.makeFormatString( bDoubleWidth,  bDoubleHeight,  bBold,  bUnderline,  bInvert);
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                byte[] cmd =ascPrint.makeFormatString( bDoubleWidth,  bDoubleHeight,  bBold,  bUnderline,  bInvert);
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return true;
    }
    /**
     * Send command to Printer
     */
    //page mode
    public boolean ASCII_LabelPage(int iDeviceID) throws printLibException
    {
    	// Sends the command returned by makeLabelPage, immediately on Bluetooth or queued on
    	// Wi-Fi.
    	printDebug("ASCII_LabelPage...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  
    			throw new printLibException(7);
    		byte[] cmd =ascPrint.makeLabelPage();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                byte[] cmd =ascPrint.makeLabelPage();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return true;
    }
    
    //black mark
    public boolean ASCII_BlackMark(int iDeviceID) throws printLibException
    {
    	// Sends the command returned by makeLabelPage on the chosen port.
    	printDebug("ASCII_BlackMark...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  
    			throw new printLibException(7);
    		byte[] cmd = ascPrint.makeLabelPage();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                byte[] cmd = ascPrint.makeLabelPage();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return true;
    }
    
    //cut paper
    public boolean ASCII_CutPaper(int iDeviceID) throws printLibException
    {
    	// Sends the builder's cut command right away on Bluetooth. This is separate from the cut
    	// that CON_PageEnd can add when a page ends.
    	printDebug("ASCII_CutPaper...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  
    			throw new printLibException(7);
    		byte[] cmd = ascPrint.makeCut();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                byte[] cmd = ascPrint.makeCut();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return true;
    }
    
    //open cash drawer
    public boolean ASCII_CashDraw(int iDeviceID) throws printLibException
    {
    	// Sends the builder's cash-drawer command; on Bluetooth it needs no page mode.
    	printDebug("ASCII_CashDraw...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  
    			throw new printLibException(7);
    		byte[] cmd = ascPrint.makeCashDraw();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                byte[] cmd = ascPrint.makeCashDraw();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return true;
    }
    
    //print qr code
    public boolean ASCII_PrintQRCode( int iDeviceID, String szCodeMessage, int iModuleSize, int iLevel, int iVersion) throws printLibException
    {
    	// Builds QR code chunks from the message, module size, level and version; the message is
    	// always encoded with gb2312, whatever other calls use.
    	printDebug("ASCII_PrintQRCode...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  
    			throw new printLibException(7);
    		ArrayList<byte[]> cmd =ascPrint.makePrintQRCode( szCodeMessage, "gb2312", iModuleSize, iLevel, iVersion);
    		
    		for( byte[] arrData : cmd){
    			btOper.sendbuffer(arrData);
    		}
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                ArrayList<byte[]> cmd =ascPrint.makePrintQRCode( szCodeMessage, "gb2312", iModuleSize, iLevel, iVersion);
                for( byte[] arrData : cmd){
                    obj.addComList(arrData);
                }
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return true;
    }
    
    //print barcode
    public boolean ASCII_PrintBarcode( int iDeviceID, BarcodeType eType, int iWidth,
            int iHeight, BarcodeHRI eHRI, String szCodeMessage) throws printLibException
    {
    	// Passes getValue of both enums to the builder. Example: _1D_CODE128 with _HRI_BELOW gives
    	// type 0x49 and HRI 2, followed by the width, the height and the message.
    	printDebug("ASCII_PrintBarcode...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  throw new printLibException(7);
    		ArrayList<byte[]> cmd =ascPrint.makePrintBarcode( eType.getValue(), iWidth, iHeight,	eHRI.getValue(), szCodeMessage);
    		
    		for( byte[] arrData : cmd){
    			btOper.sendbuffer(arrData);
    		}
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                ArrayList<byte[]> cmd =ascPrint.makePrintBarcode( eType.getValue(), iWidth, iHeight,	eHRI.getValue(), szCodeMessage);
                for( byte[] arrData : cmd){
                    obj.addComList(arrData);
                }
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return true;
    }
    
    //print flash logo
    public boolean ASCII_PrintFlashPic(int iDeviceID , int nKC1, int nKC2 ) throws printLibException
    {
    	// Sends the builder's flash-picture command for the two selectors nKC1 and nKC2, passed
    	// through unchanged.
    	printDebug("ASCII_PrintFlashPic...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED)  
    			throw new printLibException(7);
    		byte[] cmd =ascPrint.makeFlashPic( nKC1, nKC2);
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode )	throw new printLibException(10);
                byte[] cmd = ascPrint.makeFlashPic( nKC1, nKC2);
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return true;
    }
    /**
     * LABLE
     */
   
 
    
    public boolean LABLE_SetBackFeed(int iDeviceID , int iControl) throws printLibException
    {
    	// Each label call turns the builder's string into bytes. Unlike the ASCII_ calls, the
    	// Bluetooth branch also needs page mode (code 7). Every LABLE_ method returns false after
    	// sending or queuing, so errors show only as exceptions.
    	printDebug("LABLE_SetBackFeed...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		// getBytes() with no argument uses the platform default charset, which on Android is
    		// UTF-8.
    		byte [] cmd = lableP.SetBackFeed(iControl).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetBackFeed(iControl).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }

        }
    	return false;
    }
    
    
    /**
     * Sends a bar command built from the four float values; the builder formats them into the
     * command text.
     */
    public boolean LABLE_SetBar(int iDeviceID , float iXwidth, float iXheight, float iYwidth, float iYheight) throws printLibException
    {
    	printDebug("LABLE_SetBar...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetBar( iXwidth,  iXheight,  iYwidth,  iYheight).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetBar( iXwidth,  iXheight,  iYwidth,  iYheight).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	
    	return false;
    }
    
    
    /**
     * Passes all nine barcode settings, from size and model to rotation, interpretation and data,
     * to the builder in the same order.
     */
    public boolean LABLE_SetBarCode(int iDeviceID, int iWidth, int iHeight, String iModel, int iWidthRate, 
									int iRatio, int iRestrance, int irotate, int iInterpretation, String BarcodeData) throws printLibException
    {
    	printDebug("LABLE_SetBarCode...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetBarCode(iWidth ,  iHeight,  iModel,  iWidthRate, 
					 iRatio,  iRestrance,  irotate,  iInterpretation,  BarcodeData).getBytes();
    		
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetBarCode(iWidth ,  iHeight,  iModel,  iWidthRate,
                        iRatio,  iRestrance,  irotate,  iInterpretation,  BarcodeData).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return false;
    }
    
    /**
     * Sends a bitmap command with its size, image position, iGraphics and the bitmap data. The
     * data arrives as a String and is converted to bytes along with the rest of the command.
     */
    public boolean LABLE_SetBitmap( int iDeviceID, int iWidth, int iHeight,int Ximage, int Yimage,
    								int iGraphics, String BitmapData) throws printLibException
    {
    	printDebug("LABLE_SetBitmap...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		
    		byte [] cmd = lableP.SetBitmap(iWidth ,  iHeight,  Ximage,  Yimage,
   							iGraphics,  BitmapData).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetBitmap(iWidth ,  iHeight,  Ximage,  Yimage,
                        iGraphics,  BitmapData).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return false;
    }
    
    /**
     * Sends a box command built from iXbeg, iYbeg, iX, iY and iThickness, passed to the builder in
     * that order.
     */
    public boolean LABLE_SetBox(int iDeviceID, int iXbeg, int iYbeg,int iX, int iY,	int iThickness) throws printLibException
    {
    	printDebug("LABLE_SetBox...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetBox( iXbeg,  iYbeg, iX,  iY,	 iThickness).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetBox( iXbeg,  iYbeg, iX,  iY,	 iThickness).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends the label cash-drawer command with Mdirt, Ton and Toff passed through.
     */
    public boolean LABLE_SetCashDrawer(int iDeviceID,int Mdirt, int Ton,int Toff) throws printLibException
    {
    	printDebug("LABLE_SetCashDrawer...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetCashDrawer( Mdirt,  Ton, Toff).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetCashDrawer( Mdirt,  Ton, Toff).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends the builder's CLS command, which takes no arguments.
     */
    public boolean LABLE_SetCLS(int iDeviceID) throws printLibException
    {
    	printDebug("LABLE_SetCLS...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetCLS().getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetCLS().getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends a code-page command for iCodePage, with the value passed to the builder unchecked.
     */
    public boolean LABLE_SetCodePage(int iDeviceID,int iCodePage) throws printLibException
    {
    	printDebug("LABLE_SetCodePage...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetCodePage( iCodePage).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetCodePage( iCodePage).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends a density command for ilevel, passed to the builder unchecked.
     */
    public boolean LABLE_SetDensity(int iDeviceID ,int ilevel) throws printLibException
    {
    	printDebug("LABLE_SetDensity...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetDensity(ilevel).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetDensity(ilevel).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends a direction command for iDirect, passed to the builder unchecked.
     */
    public boolean LABLE_SetDirection(int iDeviceID,int iDirect) throws printLibException
    {
    	printDebug("LABLE_SetDirection...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetDirection(iDirect).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetDirection(iDirect).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends the builder's EOP command, which takes no arguments.
     */
    public boolean LABLE_SetEOP(int iDeviceID) throws printLibException
    {
    	printDebug("LABLE_SetEOP...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetEOP().getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetEOP().getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends an erase command for the area given by iXbeg, iYbeg, iX and iY.
     */
    public boolean LABLE_SetErase(int iDeviceID,int iXbeg, int iYbeg,int iX, int iY) throws printLibException
    {
    	printDebug("LABLE_SetErase...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetErase( iXbeg,  iYbeg,  iX, iY).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetErase( iXbeg,  iYbeg,  iX, iY).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends a feed command for iLine.
     */
    public boolean LABLE_SetFeed(int iDeviceID,int iLine) throws printLibException
    {
    	printDebug("LABLE_SetFeed...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetFeed(iLine).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetFeed(iLine).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends the label form-feed command. This is separate from the one-byte form feed that
     * CON_PageEnd can add.
     */
    public boolean LABLE_SetFormFeed(int iDeviceID) throws printLibException
    {
    	printDebug("LABLE_SetFormFeed...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetFormFeed().getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetFormFeed().getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * HeightofGap and OffsetofGap are floats the builder formats into text; Flag is passed through
     * as well.
     */
    public boolean LABLE_SetGAP(int iDeviceID,float HeightofGap,float OffsetofGap, boolean Flag) throws printLibException
    {
    	printDebug("LABLE_SetGAP...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetGAP( HeightofGap, OffsetofGap,  Flag).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetGAP( HeightofGap, OffsetofGap,  Flag).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends the builder's home command, which takes no arguments.
     */
    public boolean LABLE_SetHome(int iDeviceID) throws printLibException
    {
    	printDebug("LABLE_SetHome...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetHome().getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetHome().getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Line is an int here, while LABLE_SetOffSet takes a float; flag is passed through.
     */
    public boolean LABLE_SetLimitFeed(int iDeviceID,int Line,boolean flag) throws printLibException
    {
    	printDebug("LABLE_SetLimitFeed...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetLimitFeed(Line, flag).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetLimitFeed(Line, flag).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Line is a float in this call and is formatted into the command text by the builder.
     */
    public boolean LABLE_SetOffSet(int iDeviceID,float Line,boolean flag) throws printLibException
    {
    	printDebug("LABLE_SetOffSet...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetOffSet(Line, flag).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetOffSet(Line, flag).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends a print command for quantity using the builder's one-argument form.
     */
    public boolean LABLE_SetPrint(int iDeviceID,int quantity) throws printLibException
    {
    	printDebug("LABLE_SetPrint...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetPrint(quantity).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetPrint(quantity).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Overload that also passes coopyQuantity, using the builder's two-argument form.
     */
    public boolean LABLE_SetPrint(int iDeviceID,int quantity,int coopyQuantity) throws printLibException
    {
    	printDebug("LABLE_SetPrint...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetPrint(quantity,coopyQuantity).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetPrint(quantity,coopyQuantity).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    
    
    /**
     * Sends the builder's printer-attribute command; like the other LABLE_ calls it requires page
     * mode.
     */
    public boolean LABLE_SetPrinterAtt(int iDeviceID) throws printLibException{
    	printDebug("LABLE_SetPrinterAtt...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetPrinterAtt().getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetPrinterAtt().getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    
    /**
     * Sends the builder's printer-length command, which takes no arguments.
     */
    public boolean LABLE_SetPrinterLength(int iDeviceID) throws printLibException
    {
    	printDebug("LABLE_SetPrinterLength...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetPrinterLength().getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetPrinterLength().getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends the builder's memory-size command, which takes no arguments.
     */
    public boolean LABLE_SetPrinterMemSize(int iDeviceID) throws printLibException
    {
    	printDebug("LABLE_SetPrinterMemSize...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetPrinterMemSize().getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetPrinterMemSize().getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends the builder's restart command, with the same checks as any other label call.
     */
    public boolean LABLE_SetPrinterRestart(int iDeviceID) throws printLibException
    {
    	printDebug("LABLE_SetPrinterRestart...");
    	
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetPrinterRestart().getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetPrinterRestart().getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    
    /**
     * Sends a put-bitmap command at X, Y; BmpData arrives as a String and is converted to bytes
     * along with the rest.
     */
    public boolean LABLE_SetPutBmp(int iDeviceID, int X, int Y, String BmpData) throws printLibException
    {
    	printDebug("LABLE_SetPutBmp...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetPutBmp(X, Y, BmpData).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetPutBmp(X, Y, BmpData).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends a put-pcx command at X, Y; PcxData is a String, converted to bytes like BmpData above.
     */
    public boolean LABLE_SetPutPcx(int iDeviceID,int X,int Y,String PcxData) throws printLibException
    {
    	printDebug("LABLE_SetPutPcx...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetPutPcx(X, Y, PcxData).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetPutPcx(X, Y, PcxData).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends a run command for File, which is passed as a String.
     */
    public boolean LABLE_SetRUN(int iDeviceID,String File) throws printLibException
    {
    	printDebug("LABLE_SetRUN...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetRUN(File).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetRUN(File).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Sends a reference-point command for X and Y.
     */
    public boolean LABLE_SetReference(int iDeviceID,int X,int Y) throws printLibException
    {
    	printDebug("LABLE_SetReference...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetReference(X, Y).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetReference(X, Y).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    
    /**
     * Sends a reverse command for the area given by iXbeg, iYbeg, iX and iY.
     */
    public boolean LABLE_SetReverse(int iDeviceID, int iXbeg, int iYbeg, int iX, int iY) throws printLibException
    {
    	printDebug("LABLE_SetReverse...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetReverse( iXbeg,  iYbeg,  iX,  iY).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetReverse( iXbeg,  iYbeg,  iX,  iY).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    
    /**
     * Sends the builder's self-test command, which takes no arguments.
     */
    public boolean LABLE_SetSelfTest(int iDeviceID) throws printLibException
    {
    	printDebug("LABLE_SetSelfTest...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetSelfTest().getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetSelfTest().getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    
    /**
     * Sends a shift command for set.
     */
    public boolean LABLE_SetShift(int iDeviceID,int set) throws printLibException
    {
    	printDebug("LABLE_SetShift...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetShift(set).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetShift(set).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    
    /**
     * Height and Widthi are floats the builder formats into text; flag is passed through.
     */
    public boolean LABLE_SetSize(int iDeviceID, float Height,float Widthi, boolean flag) throws printLibException
    {
    	printDebug("LABLE_SetSize...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		byte [] cmd = lableP.SetSize( Height, Widthi,  flag).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetSize( Height, Widthi,  flag).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    
    /**
     * Sends a sound command with level and interval.
     */
    public boolean LABLE_SetSound(int iDeviceID,int level,int interval ) throws printLibException
    {
    	printDebug("LABLE_SetSound...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetSound(level,interval).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetSound(level,interval).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Label speed level passed to the builder. This is separate from CON_SetSpeed, which sets a
     * delta on the Bluetooth port instead.
     */
    public boolean LABLE_SetSpeed(int iDeviceID,int level) throws printLibException
    {
    	printDebug("LABLE_SetSpeed...");
    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode) throw new printLibException(7);
    		byte [] cmd = lableP.SetSpeed(level).getBytes();
    		btOper.sendbuffer(cmd);
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetSpeed(level).getBytes();
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	return false;
    }
    
    /**
     * Builds a text command from the position, font, sizes, grapgic and the Chinese string.
     * UnsupportedEncodingException comes from the named-charset conversion in the Wi-Fi branch.
     */
    public boolean LABLE_SetText(int iDeviceID, int X, int Y, String font, 
									int Width, int Height, int grapgic,
									String Chinese) throws printLibException, UnsupportedEncodingException
	
    {
    	printDebug("LABLE_SetText...");

    	if(btOper.hashCode() == iDeviceID){
    		if(btOper.ST_STAUS !=STATUS_CONNECTED || !btOper.pageMode)  throw new printLibException(7);
    		// This branch encodes with the platform default charset, while the Wi-Fi branch uses
    		// gb2312, so text outside ASCII gives different bytes on each transport.
    		byte [] cmd = lableP.SetText( X,  Y, font, 
									 Width,  Height,  grapgic,
									 Chinese).getBytes();
    		btOper.sendbuffer(cmd); 
    	}
        else{
            wifiOperation obj = GetWifiObject(iDeviceID);
            if(obj != null){
                if ( !obj.pageMode ) throw new printLibException(10);
                byte[] cmd = lableP.SetText( X,  Y, font,
                        Width,  Height,  grapgic,
                        Chinese).getBytes("gb2312");
                obj.addComList(cmd);
            }
            else{
                throw new printLibException(6);
            }
        }
    	
    	return false;
    }

    //get Version
    public String CON_QuerySDKVersion(){
    	// Returns the library's version constant; it needs no initialisation and no device.
    	printDebug("QuerySDKVersion...");
    	return SDK_VERSION;
    }
}
