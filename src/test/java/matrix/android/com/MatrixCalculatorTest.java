/*
 * Drives the MatrixCalculator activity under Robolectric as a user would. Each test edits the
 * fields, picks a spinner position, presses buttons or menu items, and then reads back dialogs,
 * toasts, started intents, the clipboard, the "MCP" shared preferences and the log. Every action
 * is followed by idling the main looper, so work the activity posts runs before the assertions.
 * The press, menu and edit helpers act on the latest dialog or popup, so the order of steps inside
 * a test matters. Calling start() again relaunches the activity with the preferences kept.
 */
package matrix.android.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatrixCalculatorTest {
	/**
	 * Replaced on each call to start(), so anything already read from the old activity refers to
	 * the old one.
	 */
	private MatrixCalculator activity;

	@Before
	public void start() {
		// setup() takes the activity through create, start, resume and visible before the test
		// sees it.
		activity = Robolectric.buildActivity(MatrixCalculator.class).setup().get();
		idle();
	}

	private static void idle() {
		// Runs the queued main-looper tasks, such as the callback that AdView.loadAd posts, so
		// their effects exist before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		// Works for EditText ids too, since EditText extends TextView.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsTheMainScreen() {
		assertEquals("Matrix Calculator", activity.getSupportActionBar().getTitle());
		assertEquals(activity.getString(R.string.default_value), text(R.id.Amatrix));
		assertEquals(activity.getString(R.string.default_value2), text(R.id.Bmatrix));
		assertEquals("A matrix: valid", text(R.id.AmatrixTitle));
		assertEquals("B matrix: valid", text(R.id.BmatrixTitle));
		// The 14 positions split into 0 to 5, which use both matrices, and 6 to 13, which act on
		// one matrix chosen by the radio row.
		assertEquals(14, ((Spinner) activity.findViewById(R.id.spinner_equal)).getCount());
		// Hidden at launch because position 0 is a two-matrix operation.
		assertEquals(View.GONE, activity.findViewById(R.id.TableRowRadio).getVisibility());
	}

	private void setText(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void select(int position) {
		((Spinner) activity.findViewById(R.id.spinner_equal)).setSelection(position);
		// Idles so any selection callback the spinner queued has run before the radio row is
		// checked.
		idle();
	}

	/** Picks the operation, presses = and returns the dialog that opens. */
	private AlertDialog press(int position) {
		select(position);
		activity.findViewById(R.id.equal).performClick();
		idle();
		// This may return an older dialog if the press opened none, so callers compare with the
		// dialog they expect.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private static void click(AlertDialog dialog, int button) {
		// Buttons exist only on a shown dialog. The idle lets activity starts, toasts and
		// dismissal take effect.
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void newVersionNoticeShowsOnceAndItsDonateButtonOpensThePage() {
		// The notice opens during launch, so right after setup it is the latest dialog.
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.dialog_please_read), title(notice));
		// Mode 0 is MODE_PRIVATE. The stored version 1 is what suppresses the notice on the next
		// launch.
		assertEquals(1, activity.getSharedPreferences("MCP", 0).getInt("version", 0));
		click(notice, AlertDialog.BUTTON_POSITIVE);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://matrixcalc.example/matrixcalculator/donation.html", page.getDataString());

		// The relaunch opens no new dialog, so the latest dialog is still the first launch's
		// notice.
		start();
		assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void spacesBecomeCommasAndLeavingAFieldMarksItsTitle() {
		EditText a = (EditText) activity.findViewById(R.id.Amatrix);
		a.setText("");
		// The three appends show that a typed space turns into a comma: "1" + " " + "2\n3" reads
		// back as "1,2\n3".
		a.append("1");
		a.append(" ");
		a.append("2\n3");
		assertEquals("1,2\n3", a.getText().toString());

		// Focusing a field clears its status word, and leaving it validates it. "1,2\n3" has a
		// short second row, so A is marked invalid.
		a.requestFocus();
		assertEquals("A matrix:", text(R.id.AmatrixTitle));
		activity.findViewById(R.id.Bmatrix).requestFocus();
		assertEquals("A matrix: invalid", text(R.id.AmatrixTitle));
		assertEquals("B matrix:", text(R.id.BmatrixTitle));
	}

	@Test
	public void oneMatrixOperationsShowTheRadioRowAndTwoMatrixOnesHideIt() {
		select(6);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.TableRowRadio).getVisibility());
		assertEquals("Inverse of A", text(R.id.RadioButton01));
		assertEquals("Inverse of B", text(R.id.RadioButton02));
		select(1);
		assertEquals(View.GONE, activity.findViewById(R.id.TableRowRadio).getVisibility());
	}

	@Test
	public void twoMatrixOperationsShowJamasResult() {
		// The expectations fit A = 1,2 / 3,4 and B = 5,6 / 7,8. For example, position 0 gives
		// 1·5+2·7 = 19, position 4 is B squared (5·5+6·7 = 67), and position 5 is A's inverse
		// times B.
		String[] results = {"19,22\n43,50\n", "6,8\n10,12\n", "-4,-4\n-4,-4\n", "7,10\n15,22\n",
				"67,78\n91,106\n", "-3,-4\n4,5\n"};
		for (int position = 0; position < results.length; position++) {
			AlertDialog result = press(position);
			assertEquals("The result:", title(result));
			assertEquals(results[position], message(result));
		}
	}

	@Test
	public void oneMatrixOperationsActOnTheChosenMatrix() {
		// B is changed, but the next eight results still come from A, because the radio row starts
		// on A.
		setText(R.id.Bmatrix, "2,0\n0,0.1");
		// In order: inverse, determinant, eigenvalues ((5±√33)/2, printed unrounded), rank, trace,
		// transpose, and the L and U factors of a pivoted LU. The pivot takes row 3,4 first,
		// giving L = 1,0 / 1/3,1 and U = 3,4 / 0,2−4/3.
		String[] results = {"-2,1\n1.5,-0.5\n", "\n-2.0\n", "-0.3722813232690143\n5.372281323269014", "\n2\n",
				"\n5\n", "1,3\n2,4\n", "1,0\n0.3333,1\n", "3,4\n0,0.6667\n"};
		for (int position = 6; position < 14; position++) {
			assertEquals(results[position - 6], message(press(position)));
		}
		((RadioButton) activity.findViewById(R.id.RadioButton02)).performClick();
		// After choosing B, the inverse of 2,0 / 0,0.1 is 0.5,0 / 0,10, and the transpose of the
		// diagonal B is B itself.
		assertEquals("0.5,0\n0,10\n", message(press(6)));
		assertEquals("2,0\n0,0.1\n", message(press(11)));
	}

	@Test
	public void errorsShowTheirReasonAndNoResult() {
		setText(R.id.Amatrix, "1,2\n3");
		// Errors reuse the result dialog with another title. A is checked before B, so the bad A
		// is reported first.
		AlertDialog error = press(0);
		assertEquals("Oops something went wrong...", title(error));
		assertEquals("Matrix A is invalid!\n\nCheck the rows and column numbers\n", message(error));
		setText(R.id.Amatrix, "1,2,3");
		setText(R.id.Bmatrix, "1,2\n3");
		assertEquals("Matrix B is invalid!\n\nCheck the rows and column numbers\n", message(press(0)));
		setText(R.id.Bmatrix, "1,2\n3,4");
		// A 1×3 times a 2×2 reaches Jama, whose own exception message is shown.
		assertEquals("Matrix inner dimensions must agree.", message(press(0)));
		setText(R.id.Amatrix, "1,2\n2,4");
		// The second row of 1,2 / 2,4 is twice the first, so the inverse fails.
		assertEquals("Matrix is singular.", message(press(6)));
		setText(R.id.Amatrix, "1,2\n3,4\n5,6");
		// Eigenvalues on a 3×2 matrix give this fixed message instead of a Jama error.
		assertEquals("No eigenvalues", message(press(8)));
	}

	@Test
	public void resultDialogCopiesAndExplains() {
		AlertDialog result = press(1);
		// The positive button copies the dialog's message text unchanged and confirms it with a
		// toast.
		click(result, AlertDialog.BUTTON_POSITIVE);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("6,8\n10,12\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(activity.getString(R.string.toast_copied), ShadowToast.getTextOfLatestToast());

		click(result, AlertDialog.BUTTON_NEUTRAL);
		Intent why = shadowOf(activity).getNextStartedActivity();
		assertEquals(Why.class.getName(), why.getComponent().getClassName());
		// The neutral button opens Why with the operation's reason code; position 1 maps to reason
		// 2.
		assertEquals(2, why.getIntExtra("reason", 0));

		result = press(8);
		// Position 8 has no explanation yet, so the button only toasts and starts nothing.
		click(result, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(activity.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		click(result, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(result.isShowing());
	}

	private AlertDialog menu(int id) {
		// Acts as if the options item with this id were chosen; ids 2 and 3 are About and the ads
		// switch.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void edit(String item) {
		ArrayList<View> found = new ArrayList<View>();
		// The Edit action is found by its content description, and its popup list is then searched
		// by item text.
		activity.getWindow().getDecorView().findViewsWithText(found, "Edit", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(0).performClick();
		idle();
		ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i).toString().equals(item)) {
				list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
			}
		}
		idle();
	}

	@Test
	public void aboutShowsTheSiteAndCloses() {
		AlertDialog about = menu(2);
		assertEquals(activity.getString(R.string.dialog_about_title), title(about));
		assertEquals(activity.getString(R.string.dialog_about_message), message(about));
		click(about, AlertDialog.BUTTON_POSITIVE);
		Intent site = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://matrixcalc.example/matrixcalculator/", site.getDataString());
		about = menu(2);
		click(about, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(about.isShowing());
	}

	@Test
	public void adsShowUntilTurnedOffAndComeBackFromTheMenu() {
		LinearLayout adRow = (LinearLayout) activity.findViewById(R.id.adRow);
		// At launch with ads on, the row holds one child, the banner view, and is visible.
		assertEquals(1, adRow.getChildCount());
		assertEquals(View.VISIBLE, adRow.getVisibility());

		AlertDialog ads = menu(3);
		assertEquals(activity.getString(R.string.dialog_ads_off_title), title(ads));
		// The positive choice only opens a page and leaves the preference unchanged.
		click(ads, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		click(menu(3), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(activity.getSharedPreferences("MCP", 0).getBoolean("isAddsOn", false));
		click(menu(3), AlertDialog.BUTTON_NEGATIVE);
		// The negative choice stores ads as off and hides the row at once.
		assertFalse(activity.getSharedPreferences("MCP", 0).getBoolean("isAddsOn", true));
		assertEquals(View.GONE, adRow.getVisibility());

		start();
		adRow = (LinearLayout) activity.findViewById(R.id.adRow);
		// After a relaunch with ads off, no banner is added at all.
		assertEquals(0, adRow.getChildCount());
		assertEquals(View.GONE, adRow.getVisibility());
		// With ads off, the same menu item turns them back on, shows the row and thanks the user
		// with a toast.
		menu(3);
		assertTrue(activity.getSharedPreferences("MCP", 0).getBoolean("isAddsOn", false));
		assertEquals(View.VISIBLE, adRow.getVisibility());
		assertEquals("Thank You!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editMenuSwapsClearsAndResetsTheMatrices() {
		setText(R.id.Amatrix, "1");
		setText(R.id.Bmatrix, "2");
		// Swap exchanges the two texts as they are, without checking that they are valid.
		edit("Swap A & B");
		assertEquals("2", text(R.id.Amatrix));
		assertEquals("1", text(R.id.Bmatrix));
		edit("Clear A");
		assertEquals("", text(R.id.Amatrix));
		assertEquals("1", text(R.id.Bmatrix));
		// Reset restores both defaults; Clear A and Clear B each leave the other field alone.
		edit("Reset");
		assertEquals(activity.getString(R.string.default_value), text(R.id.Amatrix));
		assertEquals(activity.getString(R.string.default_value2), text(R.id.Bmatrix));
		edit("Clear B");
		assertEquals("", text(R.id.Bmatrix));
		edit("Reset");
		edit("Clear All");
		assertEquals("", text(R.id.Amatrix) + text(R.id.Bmatrix));
	}

	@Test
	public void analyticsRecordsTheVersionAndEachPressOfEqual() {
		// The tracker logs one line per queued page, as account plus page. The launch already
		// dispatched the version page.
		String logs = ShadowLog.getLogsForTag("GoogleAnalyticsTracker").toString();
		assertTrue(logs, logs.contains("UA-00000000-0 /Version/1"));
		assertTrue(logs, logs.matches("(?s).*/Users/.*/tilosVersion1/Version/1.*"));

		press(0);
		// Pages queued by the press are logged only on dispatch, so the test flushes them itself.
		GoogleAnalyticsTracker.getInstance().dispatch();
		logs = ShadowLog.getLogsForTag("GoogleAnalyticsTracker").toString();
		assertTrue(logs, logs.contains("/Equal_Button"));
		// The "+" lets one or more slashes separate the version segment from the button page.
		assertTrue(logs, logs.matches("(?s).*/tilosVersion1/+Equal_Button.*"));
		// Each press of equal also queues this check-in page, spelled as the code spells it.
		assertTrue(logs, logs.contains("/CehckIn"));
	}
}
