/*
 * Shows four print demos, each composing one page on the shared regoPrinter held by PrintAPP and
 * sending it to the printer. onCreate reads the printer handle and print type from the launching
 * Intent, picks the page width from the print type, then wires one click listener per button.
 * Every listener follows the same order: CON_PageStart opens a page for iObjectCode, then DRAW_
 * and CON_ calls fill it, then CON_PageEnd finishes it. A thrown exception skips the remaining
 * calls, including CON_PageEnd.
 */
package sdk.printSDKTest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import rego.PrintLib.printLibException;
import rego.PrintLib.regoPrinter;
import rego.PrintLib.regoPrinter.AlignType;
import rego.PrintLib.regoPrinter.PrintSpeed;
import rego.PrintLib.regoPrinter.RotatAngle;
import rego.PrintLib.regoPrinter.VAlignType;

public class GraphicPrintActivity extends Activity  {
	private Button advanPrint = null;
	private Button tablePrint = null;
	private Button complPrint = null; 
	private Button picPrint = null;
	private PrintAPP printApp =null;
	/**
	 * Taken from PrintAPP in onCreate, so every demo drives the same printer object, created when
	 * the application starts.
	 */
	private regoPrinter mobileprint = null;
	/**
	 * Handle passed as the first argument of every printer call; it is 0 when the Intent carries
	 * no OBJECT_ID extra.
	 */
	private int iObjectCode = 0;
	private int mPrintType = 0;
	private int mConnectType = 0;
	/**
	 * Page width used by the text, table and picture demos: 384 or 576, chosen from mPrintType.
	 */
	private int mPageWidth = 0;
	private int mPageHeight = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graphicprint);
		advanPrint = this.findViewById(R.id.butadvtext);
		tablePrint = this.findViewById(R.id.buttable);
		complPrint = this.findViewById(R.id.butcomple);
		picPrint = this.findViewById(R.id.butpicture);
		
		printApp = (PrintAPP)getApplication();
		mobileprint = printApp.regoprint;
		
		Intent it = getIntent();
		iObjectCode = it.getIntExtra("OBJECT_ID", 0);
		mPrintType = it.getIntExtra("PRINT_TYPE", 0);
		mConnectType = it.getIntExtra("CONNECT_TYPE", 0);
		// Print types 0 and 2 get the 384-wide page and lose the waybill demo, which always draws
		// on a 576-wide page with coordinates up to 575. Any other type, including the default 0
		// replaced by an unknown value, gets 576.
		if((mPrintType == 0) || (mPrintType == 2))
		{
			mPageWidth = 384;
			complPrint.setEnabled(false);
		}
		else
		{
			mPageWidth = 576;
		}
		
		//Advanced text printing demo
		advanPrint.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				try {
					// Opens a page 500 high. Each DRAW_Text call places one string at x 0, with y
					// rising from 0 to 255. The last argument grows from 10 to 30, then drops to
					// 20 and ends at 50.
					mobileprint.CON_PageStart(iObjectCode, mPageWidth, 500);				 
					mobileprint.DRAW_Text(iObjectCode, 0, 0, "Hello, this print is in English", 10);
					mobileprint.DRAW_Text(iObjectCode, 0, 12, "Hallo, in Deutsch gedruckt", 15);
					mobileprint.DRAW_Text(iObjectCode, 0, 30, "Здравствуйте, это печать России", 20);
					mobileprint.DRAW_Text(iObjectCode, 0, 55, "Bonjour, imprimé en français", 25);
					mobileprint.DRAW_Text(iObjectCode, 0, 95, "안녕하세요, 인쇄 한국인", 30);
					mobileprint.DRAW_Text(iObjectCode, 0, 155, "こんにちは、このプリントは日本語です", 20);
					mobileprint.DRAW_Text(iObjectCode, 0, 255, "สวัสดีพิมพ์ไทย", 50);
					mobileprint.CON_PageEnd(iObjectCode, false, false,0);
				} catch (printLibException e) {					 
					e.printStackTrace();
				}
			}
			
		});
		
		//Advanced table printing demo
		tablePrint.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				try {
					// Drawing happens only when CON_PageStart returns true; otherwise the click
					// does nothing.
					boolean rel = mobileprint.CON_PageStart(iObjectCode, mPageWidth, 1000);
					if(rel) {
						boolean [] bVisible;
						String [] BlockText;
						int[] BlockWidth;
						AlignType[] HAlign;
				        VAlignType[] VAlign;
				        
				        mobileprint.CON_SetSpeed(iObjectCode, PrintSpeed._PS_SPEED_3);
				        // The rotated block is 990 by mPageWidth and starts at 5,5. The table
				        // drawn after it is 960 by mPageWidth-10, which is 374 on a 384-wide page,
				        // so it is smaller than the block.
				        mobileprint.DRAW_CreateRotalBlock(iObjectCode,5, 5, 990, mPageWidth, RotatAngle._RA_270);
						mobileprint.DRAW_Table(iObjectCode, 25, 0, 960, mPageWidth-10, 4, 6, null, null, 2);
						
						// Each row passes six visibility flags, plus arrays for cell text, width,
						// horizontal alignment and vertical alignment.
						bVisible = new boolean[]{true,true,true,true,true,true};
						BlockText = new String[]{"项目","技术","企业","名称","申报","标识"};
						BlockWidth = new int[]{30,30,30,30,30,30};
						HAlign = new AlignType[]{AlignType._AT_CENTER,AlignType._AT_CENTER,AlignType._AT_CENTER,AlignType._AT_CENTER,AlignType._AT_CENTER,AlignType._AT_CENTER};
				        VAlign = new VAlignType[]{VAlignType._VT_MIDDLE,VAlignType._VT_MIDDLE,VAlignType._VT_MIDDLE,VAlignType._VT_MIDDLE,VAlignType._VT_MIDDLE,VAlignType._VT_MIDDLE};
				        mobileprint.DRAW_TableRow(iObjectCode, bVisible, BlockText, BlockWidth, HAlign, VAlign);        
				        
				        // BlockText still holds the first row's six headings, so they print again
				        // with width 15 and mixed alignments.
				        bVisible = new boolean[]{true,true,true,true,true,true};
				        BlockWidth = new int[]{15,15,15,15,15,15};
				        HAlign = new AlignType[]{AlignType._AT_LEFT,AlignType._AT_RIGHT,AlignType._AT_LEFT,AlignType._AT_CENTER,AlignType._AT_RIGHT,AlignType._AT_CENTER};
				        VAlign = new VAlignType[]{VAlignType._VT_MIDDLE,VAlignType._VT_TOP,VAlignType._VT_MIDDLE,VAlignType._VT_BOTTOM,VAlignType._VT_MIDDLE,VAlignType._VT_TOP};
				        mobileprint.DRAW_TableRow(iObjectCode, bVisible, BlockText, BlockWidth, HAlign, VAlign);
				        
				        bVisible = new boolean[]{true,true,true,true,true,true};
				        BlockText =new String[]{"Project","Date","Name","Prompt","Singed","Software"};
				        BlockWidth =new int[]{20,20,20,20,20,20};
				        HAlign = new AlignType[]{AlignType._AT_CENTER,AlignType._AT_CENTER,AlignType._AT_CENTER,AlignType._AT_CENTER,AlignType._AT_CENTER,AlignType._AT_CENTER};
				        VAlign = new VAlignType[]{VAlignType._VT_MIDDLE,VAlignType._VT_TOP,VAlignType._VT_MIDDLE,VAlignType._VT_BOTTOM,VAlignType._VT_TOP,VAlignType._VT_BOTTOM};
				        mobileprint.DRAW_TableRow(iObjectCode, bVisible, BlockText, BlockWidth, HAlign, VAlign);
				        
				        // Only three flags are true. The text, width and alignment arrays each
				        // carry three entries, one for each visible cell.
				        bVisible = new boolean[]{true,false,false,true,false,true};
				        BlockText =new String[]{"Tech","Company","Query"};
				        BlockWidth =new int[]{20,40,30};
				        HAlign = new AlignType[]{AlignType._AT_CENTER,AlignType._AT_CENTER,AlignType._AT_RIGHT};
				        VAlign = new VAlignType[]{VAlignType._VT_MIDDLE,VAlignType._VT_TOP,VAlignType._VT_BOTTOM};				
				        mobileprint.DRAW_TableRow(iObjectCode, bVisible, BlockText, BlockWidth, HAlign, VAlign);   
				        mobileprint.CON_PageEnd(iObjectCode, false, false,0);
					}					
				} catch (printLibException e) {
					
					e.printStackTrace();
				}
			}
			
		});
		
		//Drawing the barcode in print
		complPrint.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				try {
					// Uses a fixed 576 by 570 page instead of mPageWidth.
					boolean ret = mobileprint.CON_PageStart(iObjectCode, 576, 570);
					if(ret)
					{
						mobileprint.ASCII_Reset(iObjectCode);				
						// Four width-3 lines frame the area from 0,1 to 575,450. A width-1 line at
						// x 465 then marks off a strip on the right.
						mobileprint.DRAW_Line(iObjectCode, 0, 1, 575, 1, 3);
						mobileprint.DRAW_Line(iObjectCode, 0, 1, 0, 450, 3);
						mobileprint.DRAW_Line(iObjectCode, 575, 1, 575, 450, 3);
						mobileprint.DRAW_Line(iObjectCode, 0, 450, 575, 450, 3);
						mobileprint.DRAW_Line(iObjectCode, 465, 1, 465, 450, 1);
						mobileprint.DRAW_Rectangle(iObjectCode, 0, 0, 80, 50, 1, true);			
				
						mobileprint.DRAW_Text(iObjectCode, 30, 80, "上海快捷快运有限公司 ", 40);			
						mobileprint.DRAW_Text(iObjectCode, 90, 185, "上海         ->     北京", 35);
						mobileprint.DRAW_Text(iObjectCode, 80, 245, "(上海北青公路办)", 20);			
						mobileprint.DRAW_Text(iObjectCode, 310, 245, "(火十路站)", 20);
						mobileprint.DRAW_Text(iObjectCode, 20, 305, "20112-02100100-0101-2112-10", 30);				
						mobileprint.DRAW_Code128(iObjectCode, 60, 350, 1, 60, "754432112-2");
						// The second Code128 is drawn after this rotated block is created at x
						// 476, to the right of the divider at 465.
						mobileprint.DRAW_CreateRotalBlock(iObjectCode,476, 0, 450, 100, RotatAngle._RA_270);
						mobileprint.DRAW_Code128(iObjectCode, 40,5, 1, 60, "754432112-2");
						mobileprint.CON_PageEnd(iObjectCode, false, false,0);
					}
					else
					{
						 // When the page cannot be started, a Toast reports it and nothing is
						 // drawn.
						 Toast.makeText(GraphicPrintActivity.this, "Printer status error",Toast.LENGTH_LONG).show();
					}
				} catch (printLibException e) {
					// Unlike the other demos, errors here reach the user as a Toast showing the
					// exception's own message.
					Toast.makeText(GraphicPrintActivity.this, e.GetMessage(),Toast.LENGTH_LONG).show(); 								 
				}			 
			}			
		});
		
		//Bitmap printing in detail
		picPrint.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				try {
					mobileprint.CON_PageStart(iObjectCode, mPageWidth, 600);
					mobileprint.CON_SetSpeed(iObjectCode, PrintSpeed._PS_SPEED_5);
					// The try-with-resources block closes the raw resource stream right after
					// DRAW_Picture, before CON_PageEnd runs. An IOException from opening or
					// closing the stream also skips CON_PageEnd.
					try (InputStream inputStream = getResources().openRawResource(R.drawable.test)) {
						mobileprint.DRAW_Picture(iObjectCode, inputStream, 50, 50);
					}
					mobileprint.CON_PageEnd(iObjectCode, false, false,0);
				} catch (printLibException | IOException e) {
					
					e.printStackTrace();
				}
			}
			
		});
	}
}
