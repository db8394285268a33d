package sdk.printSDKTest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app on Robolectric's phone, as its user would: types -Daddress and -Dtype into the
 * launcher, taps Connect, then taps the demo buttons named in -Dbuttons (all four when none are
 * named), printing each tap and each Toast. The normal test run leaves it out:
 *
 *     mvn -q test -Dtest=RunApp -Daddress=127.0.0.1:9100 -Dtype=1 -Dbuttons=butadvtext,butpicture
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	/**
	 * Toasts already printed, so each tap prints only a Toast that is new since the last tap.
	 */
	private int toasts = 0;

	private void tap(Button button, String name) {
		// A disabled button is reported but not clicked, as a user could not tap it.
		System.out.println("tap " + name + (button.isEnabled() ? "" : ": disabled"));
		if (button.isEnabled())
			button.performClick();
		// Running the main looper's queued work first lets any Toast posted by the click show
		// before it is counted.
		shadowOf(Looper.getMainLooper()).idle();
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void run() {
		ConnectActivity launcher = Robolectric.buildActivity(ConnectActivity.class).setup().get();
		((EditText) launcher.findViewById(R.id.editaddress)).setText(System.getProperty("address", ""));
		((EditText) launcher.findViewById(R.id.editprinttype)).setText(System.getProperty("type", ""));
		tap((Button) launcher.findViewById(R.id.butconnect), "butconnect");
		Intent started = shadowOf(launcher).getNextStartedActivity();
		// A failed connect opens nothing; its Toast has already been printed by tap.
		if (started == null)
			return;
		System.out.println("opened " + started.getComponent().getShortClassName() + " " + started.getExtras());
		GraphicPrintActivity demos = Robolectric.buildActivity(GraphicPrintActivity.class, started).setup().get();
		// With no -Dbuttons, all four demos run in this order.
		for (String name : System.getProperty("buttons", "butadvtext,buttable,butcomple,butpicture").split(",")) {
			// Names are trimmed, so a list like "butadvtext, butpicture" also works.
			int id = demos.getResources().getIdentifier(name.trim(), "id", demos.getPackageName());
			tap((Button) demos.findViewById(id), name.trim());
		}
	}
}
