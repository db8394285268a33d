/*
 * Creates one regoPrinter when the application starts, shared by activities through
 * getApplication().
 */
package sdk.printSDKTest;

import android.app.Application;

import rego.PrintLib.regoPrinter;

public class PrintAPP extends Application {
 
	public regoPrinter regoprint = null;
	@Override
    public void onCreate()
    {
        super.onCreate();
        regoprint = new regoPrinter();
      
    }
}
