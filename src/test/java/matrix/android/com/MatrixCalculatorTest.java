package matrix.android.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatrixCalculatorTest {
	private MatrixCalculator activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MatrixCalculator.class).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsTheMainScreen() {
		assertEquals("Matrix Calculator", activity.getSupportActionBar().getTitle());
		assertEquals(activity.getString(R.string.default_value), text(R.id.Amatrix));
		assertEquals(activity.getString(R.string.default_value2), text(R.id.Bmatrix));
		assertEquals("A matrix: valid", text(R.id.AmatrixTitle));
		assertEquals("B matrix: valid", text(R.id.BmatrixTitle));
		assertEquals(14, ((Spinner) activity.findViewById(R.id.spinner_equal)).getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.TableRowRadio).getVisibility());
	}
}
