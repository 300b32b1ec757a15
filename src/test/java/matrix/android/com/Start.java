package matrix.android.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches MatrixCalculator under Robolectric, its host, as Android starts a launcher activity, and
 * prints what the screen shows. The README's start command runs it; the plain test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		MatrixCalculator activity = Robolectric.buildActivity(MatrixCalculator.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
		System.out.println(((TextView) activity.findViewById(R.id.AmatrixTitle)).getText());
		System.out.println(((EditText) activity.findViewById(R.id.Amatrix)).getText());
		System.out.println(((TextView) activity.findViewById(R.id.BmatrixTitle)).getText());
		System.out.println(((EditText) activity.findViewById(R.id.Bmatrix)).getText());
		System.out.println("Operation: " + ((Spinner) activity.findViewById(R.id.spinner_equal)).getSelectedItem());
		System.out.println("Ad row shown: " + (activity.findViewById(R.id.adRow).getVisibility() == View.VISIBLE));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
		}
	}
}
