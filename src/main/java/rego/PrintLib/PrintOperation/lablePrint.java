/*
 * Builds single text commands for a label printer, each public method returning one command string
 * that ends in a carriage return and line feed so callers can concatenate several into one job.
 * The class holds no state, so methods can be called in any order, and the printer sees commands
 * in the order the caller joins them. Arguments are spliced in as given: some methods wrap text in
 * double quotes and others leave it raw. Only SetCashDrawer and SetFeed check their inputs; when a
 * value is out of range they return the bare word ERROR with no line ending.
 */
package rego.PrintLib.PrintOperation;

public class lablePrint {
	/**
	 * The BASIC_ methods emit statements and functions of the printer's built-in BASIC, for
	 * example BASIC_ABS(-5) yields ABS(-5) followed by CRLF.
	 */
	public String BASIC_ABS(int a){
		String temp="";
		temp="ABS("+a+")\r\n";
		return temp;
	}
	/**
	 * ASC and CHR$ wrap the single character in double quotes, so BASIC_ASC('A') gives ASC("A").
	 */
	public String BASIC_ASC(char ch){
		String temp="";
		temp="ASC(\""+ch+"\")\r\n";
		return temp;
	}
	
	public String BASIC_BEEP(){			
		return "BEEP\r\n";
	}
	public String BASIC_CHR(char ch){
		String temp="";
		temp="CHR$(\""+ch+"\")\r\n";
		return temp;
	}
	public String BASIC_END(){
		return "END\r\n";
	}
	public String BASIC_EOF(int filenumber){
		String temp="";
		temp="EOF("+filenumber+")\r\n";
		return temp;
	}
	public String BASIC_FORNEXTLOOP(String variable,float start,float end,float step){
		String temp="";
		// The float values print in Java form, e.g. 1.0.
		temp="FOR "+variable+"="+start+" TO "+end+" STEP "+step+"\r\n";
		return temp;
	}
	public String BASIC_FREA(int fileNumber,int len){
		String temp="";
		temp="FREAD$("+fileNumber+","+len+")\r\n";
		return temp;
	}
	public String  BASIC_GOSUB(String expr){
		String temp="";
		temp="GOSUB "+expr+"\r\n";
		return temp;
	}
	public String BASIC_GOSUBRETURN(){
		return "RETURN\r\n";
	}
	public String BASIC_GOTO(String expr){
		String temp="";
		temp="GOTO "+expr+"\r\n";
		return temp;
	}
	public String BASIC_IFTHENELSE(String expr1,String expr2,String expr3){
		String temp="";
		temp="IF "+expr1+" THEN "+expr2+" ELSE "+expr3+"\r\n";
		return temp;
	}
	public String BASIC_INT(String	expr){
		String temp="";
		temp="INT("+expr+")\r\n";
		return temp;
	}
	/**
	 * LEFT$, RIGHT$, MID$, LEN and VAL insert str without adding quotes, unlike ASC or LOF, so
	 * whatever the caller passes, a variable name or an already quoted literal, appears exactly as
	 * written.
	 */
	public String BASIC_LEFT(String str,int n){
		String temp="";
		temp="LEFT$("+str+","+n+")\r\n";
		return temp;
	}
	public String BASIC_LEN(String str){
		String temp="";
		temp="LEN("+str+")\r\n";
		return temp;
	}
	public String BASIC_LOF(String fName){
		String temp="";
		temp="LOF(\""+fName+"\")\r\n";
		return temp;
	}
	public String BASIC_MID(String str,int startPos,int n){
		String temp="";
		temp="MID$("+str+","+startPos+
				","+n+")\r\n";
		return temp;
	}
	/**
	 * Only the file name is quoted, not the number: BASIC_OPEN("DATA",1) gives OPEN "DATA",1.
	 */
	public String BASIC_OPEN(String fName,int fileNumber){
		String temp="";
		temp="OPEN \""+fName+"\","+fileNumber+"\r\n";
		return temp;
	}
	public String BASIC_READ(	int	fileNumber,String variable){
		String	temp="";
		temp="READ "+fileNumber+","+variable+"\r\n";
		return temp;
	}
	public String BASIC_REM(){
		return "REM\r\n";
	}
	public String BASIC_RIGHT(String str,int n){
		String	temp="";
		temp="RIGHT$("+str+","+n+")\r\n";
		return temp;
	}
	public String BASIC_SEEK(int fileNumber,	int	recordNumber){
		String	temp="";
		temp="SEEK "+fileNumber+","+recordNumber+"\r\n";
		return temp;
	}
	public String BASIC_STR(int n){
		String temp="";		
		temp="STR$("+n+")\r\n";
		return temp;
	}
	public String BASIC_VAL(	String	str){
		String	temp="";
		temp="VAL("+str+")\r\n";
		return	temp;
	}
	/**
	 * The port name is fixed and parity is one character placed between the numbers:
	 * OUTFUN_SETCOM(9600,'N',8,1) gives SET COM1 9600,N,8,1.
	 */
	public String OUTFUN_SETCOM(int baud,char parity,int data,int stop){
		String	temp="";
		temp="SET COM1 "+baud+","+parity+","+data
				+","+stop+"\r\n";
		return	temp;
	}
	public String OUTFUN_SETHEAD(String status){
		String	temp="";
		temp="SET HEAD "+status+"\r\n";
		return	temp;
	}
	/**
	 * key becomes the setting word itself, so OUTFUN_SETKEYONOFF("KEY1","ON") gives SET KEY1 ON.
	 */
	public String OUTFUN_SETKEYONOFF(String key,String status){
		String	temp="";
		temp="SET "+key+" "+status+"\r\n";
		return	temp;
	}
	public String OUTFUN_SETKEYm(){
		return "KEYm\r\n";
	}
	public String OUTFUN_SETLABLE(int num){
		String	temp="";
		temp="@LABEL="+num+"\r\n";
		return	temp;
	}
	public String OUTFUN_SETPEEL(String mode){
		String	temp="";
		temp="SET PEEL "+mode+"\r\n";
		return temp;
	}
	public String OUTFUN_SETPRINTKEY(String status){
		String	temp="";
		temp="SET PRINTKEY "+status+"\r\n";
		return temp;
	}
	public String OUTFUN_SETREADONLYPEEL(){
		return "PEEL\r\n";
	}
	public String OUTFUN_SETREPRINT(String status){
		String	temp="";
		temp="SET REPRINT "+status+"\r\n";
		return temp;
	}
	public String OUTFUN_SETTEAR(String status){
		String	temp="";
		temp="SET TEAR "+status+"\r\n";
		return temp;
	}
	public String OUTFUN_SetCounter(int num,int count){
		String	temp="";
		temp="SET COUNTER @"+num+" "+count+"\r\n";
		return temp;
	}
	public String  SetBackFeed(int dots){
		String temp="";
		temp = "BACKFEED "+ dots +"\r\n";
		return temp;
	}
	/**
	 * The floats print in Java form: SetBar(10,20,300,5) gives BAR 10.0,20.0,300.0,5.0.
	 */
	public String  SetBar(float x1,float y1, float width,float height){
		String temp="";
		temp = "BAR "+ x1 +","+ y1 + "," + width +"," + height + "\r\n";
		return temp;
	}
	/**
	 * Only type and content are quoted; after x1 and y1 the numbers follow in the order height,
	 * readable, rotation, narrow, wideBarMultiple.
	 */
	public String  SetBarCode(int x1,int y1, String type,
							int height, int readable, int rotation,
							int narrow, int wideBarMultiple, String content){
		String temp="";
		temp = "BARCODE "+ x1 +","+ y1 + "," + "\"" + type + "\"" + ","
				+ height + "," + readable + "," + rotation + "," 
				+ narrow+ "," +wideBarMultiple + ","+"\""+ content +"\""+"\r\n";
		return temp;
	}
	/**
	 * The bitmap string is appended after mode unquoted and unchanged, so it must already be in
	 * its final text form.
	 */
	public String  SetBitmap(int x, int y, int width, int height, int mode, String bitmap){
		String temp="";
		temp = "BITMAP "+ x + "," + y +"," + width + "," + height+","+mode+ ","+ bitmap+"\r\n" ;
		return temp;
	}
	public String  SetBox(int x1, int y1, int x2, int y2, int thickness){
		String temp="";
		temp = "BOX "+ x1 +","+ y1 + "," + x2 +"," + y2 + "," + thickness + "\r\n";
		return temp;
	}
	public String SetCLS(){
		String temp="";
		temp="CLS"+"\r\n";
		return temp;
	}
	/**
	 * Only port 1 or 2 and times from 0 to 255 inclusive pass; SetCashDrawer(3,10,10) or
	 * SetCashDrawer(1,256,0) returns ERROR with no CRLF, so a caller joining strings has to check
	 * for it before sending.
	 */
	public String SetCashDrawer(int port,int ontime, int offtime){
		String	temp="";
		if((offtime < 0 || offtime > 255 ||ontime > 255 ||ontime < 0 )|| (port != 1 &&port != 2))
			temp = "ERROR";
		else{
			temp="CASHDRAWER "+port+","+ontime+","+offtime+"\r\n";
		}		
		return temp;
	}
	public String SetCodePage(int page){
		String temp="";
		temp="CODEPAGE "+page+"\r\n";
		return temp;
	}
	public String SetDensity(int density){
		String temp="";
		temp="DENSITY "+density+"\r\n";
		return temp;
	}
	public String SetDirection(int init){
		String temp="";
		temp="DIRECTION "+init+"\r\n";
		return temp;
	}
	public String SetDownLoad(String name, boolean block,int data, String content){
		String temp="";
		
		// With block true only the name is sent; otherwise the size and the content follow.
		if(block == true)
			temp="DOWNLOAD \""+ name +"\""+"\r\n";
		else
			temp="DOWNLOAD \""+ name +"\""+","+data+","+ content +"\r\n"; 
		return temp;
	}
	public String SetEOP(){
		String temp="";
		temp="EOP"+"\r\n";
		return temp;
	}
	public String SetErase(int x, int y, int xEnd,int yEnd){
		String temp="";
		temp = "ERASE "+ x + "," + y + "," + xEnd + "," + yEnd + "\r\n"; 
		return temp;
	}
	public String SetFILE(){
		String temp="";
		temp="FILES"+"\r\n";
		return temp;
	}
	/**
	 * blankBoard must lie from 1 to 9999 inclusive: SetFeed(0) returns ERROR and SetFeed(100)
	 * returns FEED 100.
	 */
	public String SetFeed(int blankBoard){
		String temp="";
		if( blankBoard <1 || blankBoard > 9999)
			temp= "ERROR";
		else{
			temp = "FEED "+blankBoard+"\r\n";
		}
		return temp;
	}
	public String SetFormFeed(){
		String temp="";
		temp="FORMFEED"+"\r\n";
		return temp;
	}
	/**
	 * unit true sends plain numbers and false appends mm to each: SetGAP(2,0,false) gives GAP
	 * 2.0mm,0.0mm. SetLimitFeed, SetOffSet and SetSize use the same flag convention.
	 */
	public String SetGAP(float gap, float offset, boolean unit){
		String temp="";
		if(unit==true)
			temp="GAP "+gap+","+offset+"\r\n";
		else
			temp="GAP "+gap+"mm,"+offset+"mm"+"\r\n";
		return temp;
	}
	public String SetHome(){
		String temp="";
		temp="HOME"+"\r\n";
		return temp;
	}
	public String SetKILL(String name){
		String temp="";
		temp="KILL \""+name+"\""+"\r\n";
		return temp;
	}
	public String SetLimitFeed(int len, boolean unit){
		String temp="";
		if(unit == true)
			temp="LIMITFEED "+len+"\r\n";
		else
			temp="LIMITFEED "+len+"mm"+"\r\n";
		return temp;
	}
	public String SetMOVE(){
		String temp="";
		temp="MOVE"+"\r\n";
		return temp;
	}
	public String SetOffSet(float offset, boolean units){
		String temp = "";
		if(units == true)
			temp="OFFSET "+offset+"\r\n";
		else
			temp="OFFSET "+offset+"mm"+"\r\n";
		return temp;
	}
	/**
	 * With one argument the copy count stands alone, so SetPrint(2) gives PRINT 2; the overload
	 * below adds duplicates after a comma, so SetPrint(2,3) gives PRINT 2,3.
	 */
	public String SetPrint(int num){
		String temp="";
		temp="PRINT "+num+"\r\n";
		return temp;
	}
	public String SetPrint(int num, int duplicates){
		String temp ="";
		temp="PRINT "+ num + "," + duplicates+"\r\n";
		return temp;
	}
	
	//查询命令
	public String SetPrinterAtt(){
		// These query commands take no arguments and return fixed strings: two begin with the
		// escape character \033 and the rest with ~!, and each is still followed by CRLF.
		String temp= "";
		temp = "\033!?"+"\r\n";
		return temp;
	}
	public String SetPrinterBeiFen(){
		String temp ="";
		temp = "~!D"+"\r\n";
		return temp;
	}
	public String SetPrinterFileName(){
		String temp ="";
		temp = "~!F"+"\r\n";
		return temp;
	}
	public String SetPrinterLength(){
		String temp ="";
		temp = "~!@"+"\r\n";
		return temp;
	}
	public String SetPrinterMemSize(){
		String temp="";
		temp = "~!A"+"\r\n";
		return temp;
	}
	public String SetPrinterReadCodePage(){
		String temp = "";
		temp="~!I"+"\r\n";
		return temp;
	}
	public String SetPrinterRestart(){
		String temp="";
		temp="\033!R"+"\r\n";
		return temp;
	}
	public String SetPrinterVersionNum(){
		String temp ="";
		temp = "~!T"+"\r\n";
		return temp;
	}
	/**
	 * PUTBMP and PUTPCX quote the stored file name: SetPutBmp(0,0,"LOGO.BMP") gives PUTBMP
	 * 0,0,"LOGO.BMP".
	 */
	public String SetPutBmp(int x, int y,String name){
		String temp ="";
		temp = "PUTBMP "+x+","+y+","+"\""+name+"\""+"\r\n";
		return temp;
	}
	public String SetPutPcx(int x, int y,String name){
		String temp = "";
		temp = "PUTPCX "+x+","+y+","+"\""+name+"\""+"\r\n";
		return temp;
	}
	public String SetRUN(String name){
		String temp="";
		temp="RUN "+"\""+name+"\""+"\r\n";
		return temp;
	}
	public String SetReference(int x,int y){
		String temp="";
		temp="REFERENCE "+x+","+y+"\r\n";
		return temp;
	}
	public String SetReverse(int x, int y,int xEnd, int yEnd){
		String temp="";
		temp="REVERSE "+x+","+y+","+xEnd+","+yEnd+"\r\n";
		return temp;
	}
	public String SetSelfTest(){
		String temp = "";
		temp ="SELFTEST"+"\r\n";
		return temp;
	}
	public String SetShift(int x){
		String temp= "";
		temp = "SHIFT "+x+"\r\n";
		return temp;
	}
	/**
	 * With units false the first value gets " mm" with a space and the second "mm" without:
	 * SetSize(60,40,false) gives SIZE 60.0 mm,40.0mm.
	 */
	public String SetSize(float hor, float ver, boolean units){
		String temp="";
		if(units == true)
			temp="SIZE "+hor+","+ver+"\r\n";
		else
			temp="SIZE "+hor+" mm,"+ver+"mm"+"\r\n";
		return temp;
	}
	public String SetSound(int level,int interval){
		String temp="";
		temp="SOUND "+level+","+interval+"\r\n";
		return temp;
	}
	public String SetSpeed(int rate){
		String temp ="";
		temp="SPEED "+rate+"\r\n";
		return temp;
	}
	/**
	 * The font and the content are quoted and the rest are plain: SetText(10,10,"3",1,1,0,"ABC")
	 * gives TEXT 10,10,"3",1,1,0,"ABC".
	 */
	public String SetText(int x1,int y1,String font,int hor, int ver,int rotation,String content){
		String temp="";
		temp="TEXT "+x1+","+y1+",\""+font+"\""+","+hor+","+ver+","+rotation+","+"\""+content+"\""+"\r\n";
		return temp;
	}
}
