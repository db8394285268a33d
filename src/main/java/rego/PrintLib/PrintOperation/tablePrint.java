/*
 * Lays out a grid of table cells and draws it one row at a time through a graphicPrint, outlining
 * each cell and placing its text inside. makeTableCell must run first: it fixes the row count,
 * column count, border width and each cell's position and size, and resets the current row to
 * zero. Each drawTableRow call draws the row at mCurrenRow, joins neighbouring cells as its flags
 * ask, and advances to the next row; once every row is drawn it returns false. The rotate flag
 * from the constructor is passed to every drawing call.
 */
package rego.PrintLib.PrintOperation;

import rego.PrintLib.regoPrinter;

public class tablePrint {
	  /**
	   * Index of the next row drawTableRow will draw; it equals mRow once the table is finished.
	   */
	  private int mCurrenRow;
	  private int mRow;
	  private int mColumn;
	  private int mLine;
	  private boolean mRotate;
	  private graphicPrint mgp; 	
	  private TableCell[][] mTableCell;

	  //定义一个TableCell 用来表示打印的表格的一个单元格
	  private class TableCell {
		   private int _pos_x;
		   private int _pos_y;
		   private int _width;
		   private int _height;
		   private boolean _valid;
		   
		   public TableCell(int x, int y, int w, int h, boolean valid) {
		    _pos_x = x;
		    _pos_y = y;
		    _width = w;
		    _height = h;
		    _valid = valid;
		   }
		   public int getPosX() {
		    return _pos_x;
		   }

		   public int getPosY() {
		    return _pos_y;
		   }

		   public int getWidth() {
		    return _width;
		   }

		   public int getHeight() {
		    return _height;
		   }

		   
		   /**
		    * Widens this cell by the other's width and marks the other invalid, but only while
		    * this cell is still valid; positions stay unchanged, so the merged cell keeps its own
		    * left edge.
		    */
		   public void mergerCellWidth(TableCell cell) {
		    if (_valid) {
		     _width += cell._width;
		     cell._valid = false;
		    }
		   }
	}

		   
   public tablePrint(graphicPrint gp,boolean rotate){
	   mgp=gp;
	   mRotate=rotate;
	   mTableCell=null;
	   mCurrenRow=0;
	   mRow=0;
	   mColumn=0;
   }
   
   public boolean makeTableCell(int x, int y, int row, int column, int[] rowHeight, int[] columnWidth
                           , int onlyOneWidth, int onlyOneHeight, int lineWidth) {
    // __row和__column如果一个为零，打印机将不知道如何打印表格
	if (row == 0 || column == 0)
     return false;

	int[] trh;
	int[] tcw;

	//先区分单元格高度和宽度,假设都需要变化
	if (rowHeight == null) {
     if (onlyOneHeight == 0)
      return false;
     //按一个高度平均每行
     trh = new int[row];
     // Integer division drops the remainder: onlyOneHeight 100 over 3 rows gives 33 each, 99 in
     // total. Columns are split the same way below.
     for (int i = 0; i < row; ++i) {
      trh[i] = onlyOneHeight/row;
     }
    } else {
     trh = rowHeight;
     if (rowHeight.length != row)
      return false;
    }

    if (columnWidth == null) {
     if (onlyOneWidth == 0)
      return false;
     //按一个宽度平均每列
     tcw = new int[column];
     for (int i = 0; i < column; ++i) {
      tcw[i] = onlyOneWidth/column;
     }
    } else {
     tcw = columnWidth;
     if (columnWidth.length != column)
      return false;
    }
    
    //线宽为0时按1处理
    int real = lineWidth;
    if (lineWidth == 0) {real = 1;}
        
    //所有数据都已填好，准备创建单元格
    mRow = row;
    mColumn = column;
    mLine = real;
    mCurrenRow = 0;
    
    //二维数组创建
    mTableCell = new TableCell[row][column];
        
    // Each cell starts where the previous one in its row ends, and each row starts below the last:
    // with x 10 and columnWidth {100,50}, the cells sit at x 10 and 110.
    for (int i = 0, curr_y = y; i < row; ++i) {
        for (int j = 0, curr_x = x; j < column; ++j) {
        	mTableCell[i][j] = new TableCell(curr_x, curr_y, tcw[j], trh[i], true);
        	curr_x += tcw[j];
        }
        curr_y += trh[i];
    }

    return true;
   }
   
   private boolean drawCell(TableCell cell, String content, int fontSize, regoPrinter.AlignType alignType, regoPrinter.VAlignType valignType){
	   //取得该单元格在纸上的坐标
	   int x1 = cell.getPosX();
	   int y1 = cell.getPosY();
	   
	   //根据起始坐标和高宽计算结束坐标
	   int x2 = x1 + cell.getWidth();
	   int y2 = y1 + cell.getHeight();
	   
	   //画出单元格边界
	   mgp.DrawARectangle(x1, y1, x2, y2, mLine, false,mRotate);

	   // The text is laid out in the same box as the border; the method's result is always false
	   // and drawTableRow does not read it.
	   mgp.DrawText(x1, y1, x2, y2, content, fontSize,mRotate,alignType, valignType);
	   
	   
	   return false;
   }
   
   public boolean drawTableRow(   boolean[] mergerCell, String[] content
                           , int[] fontSize,regoPrinter.AlignType[] alignType,regoPrinter.VAlignType[] valignType) {
    //判断传入的打包参数是否合法
    if (mergerCell.length != mColumn) {
     return false;
    }
    
    //如果当前行到达最后一行说明打印结束了
    if (mCurrenRow == mRow) {
     return false;
    }
    
    //构造循环开始
    for (int i = 0, j = 0; i < mColumn; ++i, ++j) {
    	if (mergerCell[i]) {
    		drawCell(mTableCell[mCurrenRow][i], content[j], fontSize[j],alignType[j],valignType[j]);
    	} else {
    		//向后合并单元格，直到遇到合并结束标记
    		// If no later flag is true the merge runs to the last column.
    		int start = i;
    		for (int k = i + 1; k < mColumn; ++k) {
    			mTableCell[mCurrenRow][start].mergerCellWidth(mTableCell[mCurrenRow][k]);
    			i = k;
    			if (mergerCell[k]) {
    				break;
    			}
    		}
    		drawCell(mTableCell[mCurrenRow][start], content[j], fontSize[j],alignType[j],valignType[j]);
    	}
    }

    //一行打印完了
    ++mCurrenRow;
    return true;
   }
}
