/*
 * Holds the size and type settings a barcode drawer reads, behind plain getters and setters, and
 * declares the drawing and error-correction hooks that subclasses fill in.
 */
package rego.PrintLib.PrintOperation.barcode;

abstract class absBarCode {

    private int    thinkness;	
    private int    width;		
    private int    height;		
    private int    ecctype;		
        
    public int getEcctype() {
		return ecctype;
	}

	public int getHeight() {
		return height;
	}

	public int getThinkness() {
		return thinkness;
	}

	public int getWidth() {
		return width;
	}

	public void setEcctype(int ecctype) {
		this.ecctype = ecctype;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setThinkness(int thinkness) {
		this.thinkness = thinkness;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Subclasses draw at (x, y); Code128 reads getThinkness and getHeight while drawing.
	 */
	abstract void DrawBarcode(String strCode, int x, int y, boolean rotate);
	abstract void SetBarcode2DECC(int nErrorCorrections);
};
