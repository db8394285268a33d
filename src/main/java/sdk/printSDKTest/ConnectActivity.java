package sdk.printSDKTest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import rego.PrintLib.printLibException;
import rego.PrintLib.regoPrinter;

/**
 * Launcher: connects the printer shared through PrintAPP to the address typed in (a paired
 * Bluetooth printer's name, its MAC, or a Wi-Fi printer's IP:port) and opens the demo screen.
 */
public class ConnectActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect);
		final EditText address = this.findViewById(R.id.editaddress);
		final EditText printType = this.findViewById(R.id.editprinttype);

		this.findViewById(R.id.butconnect).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The regoPrinter lives in the application object, so the demo screen uses this
				// same connection.
				regoPrinter mobileprint = ((PrintAPP)getApplication()).regoprint;
				String type = printType.getText().toString();
				try {
					// Runs on every press, before each connect.
					mobileprint.CON_InitPrintLib();
					int iObjectCode = mobileprint.CON_ConnectDevice(address.getText().toString());
					Intent it = new Intent(ConnectActivity.this, GraphicPrintActivity.class);
					// Every later library call names the connection by this id.
					it.putExtra("OBJECT_ID", iObjectCode);
					// An empty print type means 0.
					it.putExtra("PRINT_TYPE", type.isEmpty() ? 0 : Integer.parseInt(type));
					startActivity(it);
				} catch (printLibException e) {
					// On failure the user stays on this screen and sees the library's message.
					Toast.makeText(ConnectActivity.this, e.GetMessage(),Toast.LENGTH_LONG).show();
				}
			}

		});
	}
}
