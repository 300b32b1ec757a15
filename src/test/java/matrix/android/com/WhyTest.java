/*
 * Checks that the Why activity picks its title, long text and example image from the int extra
 * "reason" of the intent that launches it.
 */
package matrix.android.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhyTest {
	private Why why;

	private void show(Intent intent) {
		// Builds a fresh activity for each intent, replacing the field, so a test can show several
		// reasons in turn.
		why = Robolectric.buildActivity(Why.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) why.findViewById(id)).getText().toString();
	}

	private int image() {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so the image can
		// be compared with R.drawable constants.
		return shadowOf(((ImageView) why.findViewById(R.id.Example)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachReasonShowsItsTitleTextAndExample() {
		show(new Intent().putExtra("reason", 2));
		assertEquals(why.getString(R.string.reson_a_plus_b_title), text(R.id.ReasonTitle));
		assertEquals(why.getString(R.string.reson_a_plus_b), text(R.id.ReasonLong));
		// Reason 2 belongs to addition and is the same code the result dialog sends for position
		// 1.
		assertEquals(R.drawable.addition, image());

		show(new Intent().putExtra("reason", 6));
		assertEquals(why.getString(R.string.reason_rank_title), text(R.id.ReasonTitle));
		// Reason 6 has its own title but no example picture, so the empty drawable is shown.
		assertEquals(R.drawable.empty, image());
	}

	@Test
	public void anUnknownReasonKeepsTheLayoutsOwnTexts() {
		// Both a missing extra and reason 10 leave the layout's own "Why?" title and the empty
		// image in place.
		show(new Intent());
		assertEquals("Why?", text(R.id.ReasonTitle));
		assertEquals(R.drawable.empty, image());
		show(new Intent().putExtra("reason", 10));
		assertEquals("Why?", text(R.id.ReasonTitle));
	}
}
