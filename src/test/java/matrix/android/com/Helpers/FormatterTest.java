/*
 * Tests Formatter directly, with no activity. The tests cover three jobs: checking that matrix
 * text is well formed, parsing it into a Jama Matrix, and printing matrices and arrays back as
 * text.
 */
package matrix.android.com.Helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Jama.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatterTest {
	private final Formatter formatter = new Formatter();

	@Test
	public void aMatrixIsValidWhenEveryRowIsAsLongAsTheFirst() {
		// Spaces and doubled commas both act as separators, so each row here holds two numbers.
		// Empty text also counts as valid.
		assertTrue(formatter.isValid("1 2 \n3,,4"));
		assertTrue(formatter.isValid(""));
		// A row that is shorter, longer or holds a word makes the text invalid.
		assertFalse(formatter.isValid("1,2\n3"));
		assertFalse(formatter.isValid("1,2\n3,4,5"));
		assertFalse(formatter.isValid("1,2\n3,x"));
	}

	@Test
	public void parsingTakesItsSizeFromTheFirstRow() {
		assertArrayEquals(new double[][] {{1, 2}, {3, 4}}, formatter.StringToMatrix("1 2\n3 4").getArray());
		// Parsing takes its width from the first row, unlike isValid. It keeps 3 and 4 and drops
		// the extra 5, and a lone dash parses as 0.
		assertArrayEquals(new double[][] {{1, 0}, {3, 4}}, formatter.StringToMatrix("1,-\n3,4,5").getArray());
		// A row shorter than the first one makes parsing return null rather than pad the row.
		assertNull(formatter.StringToMatrix("1,2\n3"));
		assertArrayEquals(new double[][] {{1, 2}}, formatter.StringToMatrix("1  2").getArray());
	}

	@Test
	public void resultsAreRoundedToFourPlacesAndWholeNumbersLoseTheirFraction() {
		Matrix m = new Matrix(new double[][] {{2, 0.12345, 0.4}, {-0.4, 1.0 / 3, 1 + 1e-15}});
		// 0.12345 rounds to 0.1235, 1/3 to 0.3333 and 1+1e-15 prints as 1. Every row, the last
		// included, ends with a newline.
		assertEquals("2,0.1235,0.4\n-0.4,0.3333,1\n", formatter.MatrixToString(m));
		// arrayToString keeps a fraction on whole values (2.999999 becomes 3.0). It puts the
		// separator only between items, so an empty array gives empty text.
		assertEquals("3.0\n1.5", formatter.arrayToString(new double[] {2.999999, 1.5}, "\n"));
		assertEquals("", formatter.arrayToString(new double[0], "\n"));
	}
}
