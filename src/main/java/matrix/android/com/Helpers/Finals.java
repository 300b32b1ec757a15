/*
 * Holds constants shared across the app: dimension-check codes, the log tag, options-menu ids
 * counted up from Menu.FIRST, dialog ids and the preferences file name. DIALOG_FIRST and
 * DIALOG_NO_INVERSE_A both equal 6, so a switch on dialog id cannot tell them apart.
 */
package matrix.android.com.Helpers;

import android.view.Menu;

public class Finals {
	public static final int CHECK_DIMENSION_AplusB=2;
	public static final int CHECK_DIMENSION_AxB=1;
	public static final int CHECK_DIMENSION_Aad2=3;
	public static final int CHECK_DIMENSION_Bad2=4;
	public static final String TAG ="MatrixCalculator";
    /**
     * Offsets from Menu.FIRST keep the three menu ids distinct and above the platform's first id.
     */
    public static final int CLOSE_ID = Menu.FIRST;
    public static final int ABOUT_ID = Menu.FIRST+1;
    public static final int AD_SWITCH_ID = Menu.FIRST+2;
    public static final int DIALOG_FIRST = 6;
    public static final int DIALOG_NO_INVERSE_A = 6;
    public static final int DIALOG_NO_INVERSE = 5;
    public static final int DIALOG_ABOUT = 1;
    public static final int DIALOG_RESULT = 2;
    public static final int DIALOG_DIMENSION = 3;
    public static final int DIALOG_INPUT_ERROR = 4;
    public static final int DIALOG_RESULT_NO_WHY = 7;
    public static final int DIALOG_ADS_OFF = 8;
	public static final String PREFS_NAME = "MCP";

}
