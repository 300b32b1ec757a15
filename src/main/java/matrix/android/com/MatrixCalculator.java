/*
 * Runs a matrix calculator screen. Two text fields hold matrices A and B, a spinner picks an
 * operation, and the equal button parses the text with Formatter, computes the result with Jama
 * and shows it in a dialog. A focus listener and a space-to-comma input filter keep each field's
 * title marked valid or invalid as the user edits. For operations on one matrix, a radio row
 * chooses A or B, and the spinner listener shows and labels that row. Shared preferences store the
 * last seen version code, which triggers a notice after install or update, and an ads flag that
 * the options menu and the ads dialog both read and write to control a banner row.
 */
package matrix.android.com;

import Jama.EigenvalueDecomposition;
import Jama.LUDecomposition;
import Jama.Matrix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import matrix.android.com.Helpers.Analytics;
import matrix.android.com.Helpers.Finals;
import matrix.android.com.Helpers.Formatter;

public class MatrixCalculator extends SherlockActivity {
	//TextView, EditText, Spinner, Button.... variables
	private Context context;
	/**
	 * Row holding the A/B radio buttons. It is visible only while a single-matrix operation
	 * (spinner position 6 or later) is selected, counting from the first selection callback after
	 * setup.
	 */
	private TableRow RadioRow;
	private EditText Amatrix;
	private EditText Bmatrix;
	private TextView AmatrixTitle;
	private TextView BmatrixTitle;
	private Button equal;
	private RadioButton Aradio;
	private RadioButton Bradio;
	private Spinner spinner_equal;
	private LinearLayout adRow;
	
	private Analytics analytics;
	private Formatter formatter;
	
	/**
	 * Spinner entries, in order. Positions 0 to 5 work on the matrices named in the label, and
	 * positions 6 to 13 act on the one matrix picked by the radio row. The position threshold in
	 * onItemSelected and the string comparisons in start_operations both depend on this order and
	 * this exact text.
	 */
	private static final String[] array_to_equal = {"A x B",  
		"A + B", "A - B", "A x A",
		"B x B", "Solve A*X = B", "Inverse", 
		"Determinant","Eigenvalues","Rank","Trace",
		"Transpose","L from LU","U from LU"};
	
	/**
	 * Starts at 1 and is set to 0 after the first onItemSelected call. Android reports the initial
	 * selection once the adapter is set, and this flag keeps that call from changing the radio
	 * row.
	 */
	private int first_select = 1;
	
	public int LastReason;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Set the content views
		setContentView(R.layout.main);
		
		//Set the context of the activity
		context = this;
		
		//Set Actionbar
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle("Matrix Calculator");
		
		Drawable actionbarBG = getResources().getDrawable(R.drawable.pattern_dark_xml);
		actionBar.setBackgroundDrawable(actionbarBG);
		
		//Start Analytics
    	analytics = new Analytics(this);
		// Paired with analytics.stop() in onDestroy.
		analytics.StartStat();
		
		//Create Formatter class
		formatter = new Formatter();
		
		//Find elements
		Amatrix = (EditText) findViewById(R.id.Amatrix);
		Bmatrix = (EditText) findViewById(R.id.Bmatrix);
		Aradio = (RadioButton) findViewById(R.id.RadioButton01);
		Bradio = (RadioButton) findViewById(R.id.RadioButton02);
		RadioRow = (TableRow) findViewById(R.id.TableRowRadio);
		
		//Replace spaces in the input with commas
		InputFilter filter = new InputFilter() {
		    // If any inserted character is a space, the inserted chunk comes back with each space
		    // turned into a comma. Returning null keeps the input unchanged.
		    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		        for (int i = start; i < end; i++) {
		            if (source.charAt(i) == ' ') {
		                // Example: pasting "1 2 3" arrives as one chunk and is replaced by
		                // "1,2,3", while typing a single space inserts ",".
		                return source.subSequence(start, end).toString().replace(' ', ',');
		            }
		        }
		        return null;
		    }
		};
		// setFilters replaces any filters the layout gave these fields. The one filter object is
		// shared by both fields and holds no state between calls.
		Amatrix.setFilters(new InputFilter[] {filter});
		Bmatrix.setFilters(new InputFilter[] {filter});
		
		//Enable the cursor displaying in matrices
		Amatrix.setCursorVisible(true);
		Bmatrix.setCursorVisible(true);
		
		AmatrixTitle = (TextView) findViewById(R.id.AmatrixTitle);
		BmatrixTitle = (TextView) findViewById(R.id.BmatrixTitle);

		
		// Marks both titles from the text the layout starts with, before any focus change has
		// happened.
		setValid(Amatrix);
		setValid(Bmatrix);
		
		//Add listener to EditText which listen the focus changing 
		Amatrix.setOnFocusChangeListener(editBoxFocusListener);
		Bmatrix.setOnFocusChangeListener(editBoxFocusListener);
		
		//Get the shared preferences
		SharedPreferences settings = getSharedPreferences(Finals.PREFS_NAME,Context.MODE_PRIVATE);
		
		int version = settings.getInt("version", 0);
		try{
			// A stored version of 0, which is the default, or any version different from the
			// installed one writes the new version code and shows DIALOG_FIRST. The dialog therefore
			// appears on first install and after each update, not on every launch.
			if (version!=this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode){
				//Set the new version code
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("version", this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
				editor.commit();
				
				//Show the version dialog
				createDialog(Finals.DIALOG_FIRST);
			}
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		
		//Read ads on/off preferences
		boolean isAddsOn = settings.getBoolean("isAddsOn", true);
		
		adRow = (LinearLayout)findViewById(R.id.adRow);
		
		// The row stays hidden until onReceiveAd reports an ad, so no empty banner space shows
		// when ads fail to load or are turned off.
		adRow.setVisibility(View.GONE);
		if(isAddsOn){
			//Create and show the ad
			AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			adView.loadAd(new AdRequest());
			adRow.addView(adView);
			adView.loadAd(new AdRequest());
			
			adView.setAdListener(new AdListener(){

				@Override
				public void onDismissScreen(Ad arg0) {
					
				}

				@Override
				public void onFailedToReceiveAd(Ad arg0,
						AdRequest.ErrorCode arg1) {
					
				}

				@Override
				public void onLeaveApplication(Ad arg0) {
					
				}

				@Override
				public void onPresentScreen(Ad arg0) {
					
				}

				@Override
				public void onReceiveAd(Ad arg0) {
					// This is the only callback that reveals the row; the others leave it as it
					// is.
					adRow.setVisibility(View.VISIBLE);
				}
				
			});
			
		} else {
			adRow.setVisibility(View.GONE);
		}
		
		// Set Up the Spinner
		spinner_equal = (Spinner) findViewById(R.id.spinner_equal);
		// ArrayAdapter lists array_to_equal in order, so a spinner position is an index into that
		// array.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_to_equal);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
		spinner_equal.setAdapter(adapter);
		
		// Touching the spinner takes focus from both fields, which runs editBoxFocusListener and
		// re-marks their titles, and hides the keyboard. Returning false lets the spinner still
		// handle the touch and open.
		spinner_equal.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	Amatrix.clearFocus();
				Bmatrix.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(Amatrix.getWindowToken(), 0);
		        return false;
		    }
		});
		spinner_equal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		       @Override
		       public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		           
		    	   // Position 6 is "Inverse", the first single-matrix entry. Example: choosing
		    	   // "Trace" (position 10) shows the row labelled "Trace of A" and "Trace of B";
		    	   // choosing "A + B" (position 1) hides it.
		    	   if (first_select == 0 && position>5) {
		    		   RadioRow.setVisibility(View.VISIBLE);
		    		   String s = (String) spinner_equal.getSelectedItem();
		    		   Aradio.setText(s + " of A");
		    		   Bradio.setText(s + " of B");
		    	   }
		    	   if (first_select == 0 && position<6) {
		    		   RadioRow.setVisibility(View.GONE);
		    	   }
		    	   first_select = 0;
		    	   
		        }

		        @Override
		        public void onNothingSelected(AdapterView<?> parentView) {
		        }

		    });
		
		// Assign button to a variable
		equal = (Button) findViewById(R.id.equal);

		
		// Assign event handler as listener for the equal calculus
		equal.setOnClickListener(new clicker());
	}
	
	/**
	 * Re-checks the field's text with formatter.isValid and writes a green "valid" or red
	 * "invalid" marker into the matching title. Any EditText other than Amatrix or Bmatrix changes
	 * nothing.
	 */
	private void setValid(EditText editMatrix){
		boolean isValid = formatter.isValid(editMatrix.getText().toString());
		
		if(editMatrix == Amatrix){
			if(isValid){
				AmatrixTitle.setText(Html.fromHtml("A matrix: <font color='green'>valid</span>"));
			}else{
				AmatrixTitle.setText(Html.fromHtml("A matrix: <font color='red'>invalid</span>"));
			}
		}
		
		if(editMatrix == Bmatrix){
			if(isValid){
				BmatrixTitle.setText(Html.fromHtml("B matrix: <font color='green'>valid</span>"));
			}else{
				BmatrixTitle.setText(Html.fromHtml("B matrix: <font color='red'>invalid</span>"));
			}
		}
	}
	
	/**
	 * While a field has focus its title shows no marker. The marker returns, recomputed from the
	 * current text, when focus leaves.
	 */
	private View.OnFocusChangeListener editBoxFocusListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus)
		{
			EditText editMatrix = (EditText)v;
			if(!hasFocus){
				//Set the name of the EditText to invalid or valid
				setValid(editMatrix);
			}else{
				//Remove the verification (valid/invalid) info from the EditText name
				if(editMatrix == Amatrix){
					AmatrixTitle.setText(Html.fromHtml("A matrix:"));
				}
				if(editMatrix == Bmatrix){
					BmatrixTitle.setText(Html.fromHtml("B matrix:"));
				}
			}
		}

	};
	
	/**
	 * Builds the About and ads-switch items in the overflow, plus an always-shown Edit submenu
	 * that swaps, clears or resets the two fields.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuItem menuItem = menu.add(0, Finals.ABOUT_ID, 0, R.string.menu_about);
	    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
	    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				createDialog(Finals.DIALOG_ABOUT);
				return true;
			}
	    	
	    });
	    
	    menuItem = menu.add(0, Finals.AD_SWITCH_ID, 1, R.string.menu_ads_switch);
	    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				//If ads setting clicked get on and show the ad
				SharedPreferences settings = context.getSharedPreferences(Finals.PREFS_NAME,Context.MODE_PRIVATE);
				boolean isAddsOn = settings.getBoolean("isAddsOn", true);
				// When ads are on, the choice is left to DIALOG_ADS_OFF. When they are off, this item
				// turns them back on directly.
				if(isAddsOn){
					createDialog(Finals.DIALOG_ADS_OFF);
				}else{
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("isAddsOn", true);
					editor.commit();
					// The row is shown again right away, without waiting for a new ad.
					adRow.setVisibility(View.VISIBLE);
					Toast ThankYouToast = Toast.makeText(getApplicationContext(), "Thank You!", Toast.LENGTH_SHORT);
					ThankYouToast.show();
				}
				return true;
			}
	    });
	    
	    SubMenu subEditMenu = menu.addSubMenu("Edit");
	    menuItem = subEditMenu.add("Swap A & B");
	    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				String Orig_A, Orig_B;
				Orig_A = Amatrix.getText().toString();
				Orig_B = Bmatrix.getText().toString();
				// Both texts are read before either is written, so neither is lost in the swap.
				Amatrix.setText(Orig_B);
				Bmatrix.setText(Orig_A);
				return false;
			}
	    	
	    });
	    menuItem = subEditMenu.add("Clear A");
	    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Amatrix.setText("");
				return false;
			}
	    	
	    });
	    menuItem = subEditMenu.add("Clear B");
	    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Bmatrix.setText("");
				return false;
			}
	    	
	    });
	    menuItem = subEditMenu.add("Clear All");
	    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Amatrix.setText("");
				Bmatrix.setText("");
				return false;
			}
	    	
	    });
	    menuItem = subEditMenu.add("Reset");
	    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Restores both fields to the string resources default_value and default_value2.
				Amatrix.setText(R.string.default_value);
				Bmatrix.setText(R.string.default_value2);
				return false;
			}
	    	
	    });
	    
	    // getItem returns the submenu's own entry in the parent menu, which is where its icon and
	    // action-bar placement are set.
	    MenuItem subMenuItem = subEditMenu.getItem();
	    subMenuItem.setIcon(android.R.drawable.ic_menu_edit);
	    subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	    
	    return super.onCreateOptionsMenu(menu);

	}

	
	/**
	 * Shows only the part of err after the first ": " and before any next one. Example: "Error:
	 * Matrix A is invalid!..." shows "Matrix A is invalid!...", and the toString of an
	 * IllegalArgumentException from Jama, "java.lang.IllegalArgumentException: Matrix dimensions
	 * must agree.", shows "Matrix dimensions must agree.".
	 */
	public void showError(String err){
		String[] Error = err.split(": ");
		new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_info)
        .setTitle("Oops something went wrong...")
        .setMessage(Error[1])
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        })
        .create()
        .show();
	}

	/**
	 * Result dialog with three buttons: copy Result to the clipboard, open the Why activity with
	 * why as its "reason" extra, or close. Each operation in start_operations picks why; 0 makes
	 * the Why button show only a "coming soon" toast.
	 */
	public void showResult(final String Result, final int why){
		AlertDialog alertDialog = new AlertDialog.Builder(this).setPositiveButton(R.string.dialog_result_ctc, new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int whichButton) {
		        ClipboardManager clipboard = (ClipboardManager)
		        getSystemService(Context.CLIPBOARD_SERVICE);
		        clipboard.setText(Result);
		        Toast CopiedToast = Toast.makeText(getApplicationContext(), R.string.toast_copied, Toast.LENGTH_LONG);
		        CopiedToast.show();
		      }
		    }).setNeutralButton(R.string.dialog_why, new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int whichButton) {
		    		if( why != 0 ) {
		    			Intent myIntent = new Intent();
		    			myIntent.setClassName("matrix.android.com", "matrix.android.com.Why");
		    			myIntent.putExtra("reason", why);
		    			startActivity(myIntent);
		    		} else {
	    				Toast comingSoon = Toast.makeText(getApplicationContext(), R.string.coming_soon, Toast.LENGTH_SHORT);
	    				comingSoon.show();
		    		}
		    	}
		    	}).setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int whichButton) {
		    		}
		    	}).create();
		    	alertDialog.setTitle("The result:");
		    	alertDialog.setMessage(Result);
		    	alertDialog.show();
	}

	/**
	 * The id selects the dialog: DIALOG_ABOUT, DIALOG_FIRST (the new-version notice) or DIALOG_ADS_OFF
	 * (the ads choice). Other ids do nothing.
	 */
	protected void createDialog(int id) {
		switch(id){
		
			case Finals.DIALOG_ABOUT:
				new AlertDialog.Builder(this)
	            .setIcon(android.R.drawable.ic_dialog_info)
	            .setTitle(R.string.dialog_about_title)
	            .setMessage(R.string.dialog_about_message)
	            .setPositiveButton(R.string.dialog_about_donate, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	String url = "http://matrixcalc.example/matrixcalculator/";
	        		    Intent i = new Intent(android.content.Intent.ACTION_VIEW); 
	        		    i.setData(Uri.parse(url)); 
	        		    startActivity(i);
	                }
	            })
	            .setNegativeButton(R.string.dialog_close, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
	                }
	            })
	            .create()
	            .show();
				break;
				
			case Finals.DIALOG_FIRST:
				onContentChanged();
		        new AlertDialog.Builder(this).setIcon(
		                android.R.drawable.ic_dialog_info).setTitle(
		                R.string.dialog_please_read).setMessage(
		                R.string.dialog_first_text).setPositiveButton(
		                R.string.dialog_market, new DialogInterface.OnClickListener() {

		                    public void onClick(DialogInterface dialog,
		                        int whichButton) {
		                    	startActivity(new Intent(Intent.ACTION_VIEW,
		                                Uri.parse("http://matrixcalc.example/matrixcalculator/donation.html")));
		                    }
		                }).setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

		                    public void onClick(DialogInterface dialog,
		                        int whichButton) {

		                    }
		                }).create().show();				
				break;
				
			case Finals.DIALOG_ADS_OFF:
		        new AlertDialog.Builder(this)
		        .setIcon(android.R.drawable.ic_menu_preferences)
		        .setTitle(R.string.dialog_ads_off_title)
		        .setMessage(R.string.dialog_ads_off_message)
		        .setPositiveButton(R.string.dialog_ads_off_donate, new DialogInterface.OnClickListener() {
		                	public void onClick(DialogInterface dialog, int whichButton) {
		                		String url = "http://matrixcalc.example/matrixcalculator/donation.html";
		        		        Intent i = new Intent(android.content.Intent.ACTION_VIEW); 
		        		        i.setData(Uri.parse(url)); 
		        		        startActivity(i);
		                	}
		                })
		                .setNeutralButton(R.string.dialog_ads_keep, new DialogInterface.OnClickListener() {
		                	public void onClick(DialogInterface dialog, int whichButton) {
		    					// Stores true, which is already the stored value whenever the menu
		    					// opens this dialog.
		    					SharedPreferences settings = getApplication().getSharedPreferences(Finals.PREFS_NAME,Context.MODE_PRIVATE);
		                		SharedPreferences.Editor editor = settings.edit();
		                		editor.putBoolean("isAddsOn", true);
		                		editor.commit();
		                	}
		                })
		                .setNegativeButton(R.string.dialog_ads_off, new DialogInterface.OnClickListener() {
		                	public void onClick(DialogInterface dialog, int whichButton) {
		    					SharedPreferences settings = getApplication().getSharedPreferences(Finals.PREFS_NAME,Context.MODE_PRIVATE);
		                		SharedPreferences.Editor editor = settings.edit();
		                		editor.putBoolean("isAddsOn", false);
		                		editor.commit();
		                		// Hides the banner at once; on the next onCreate the false flag
		                		// means no AdView is created.
		                		adRow.setVisibility(View.GONE);
		                	}
		                })
		                .create()
		                .show();	
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the analytics session started in onCreate.
		analytics.stop();
	}
	// Clicker for the equal button
	class clicker implements View.OnClickListener {
		/**
		 * Ignores clicks from any view other than the equal button. Otherwise it records a page
		 * view and runs the operation named by the spinner's selected text.
		 */
		public void onClick(View v) {
			if (v == equal) {
				analytics.addPageView("/Equal_Button");
				String s = (String) spinner_equal.getSelectedItem();
				start_operations(s);
			}
		}
		
		/**
		 * Takes focus from both fields and hides the keyboard first, so the titles are re-marked
		 * before a dialog opens. Both fields must pass formatter.isValid, even for operations that
		 * read only one; the first invalid field gets an error dialog and nothing is computed.
		 * Each block below compares operation by reference with a literal. This matches because
		 * getSelectedItem returns the String object from array_to_equal, and equal string literals
		 * are one interned object. Jama's exceptions go to showError, and a result is shown only
		 * when one was produced.
		 */
		private void start_operations(String operation){
			Amatrix.clearFocus();
			Bmatrix.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(Amatrix.getWindowToken(), 0);
			if(!formatter.isValid(Amatrix.getText().toString())){
				showError("Error: Matrix A is invalid!\n\nCheck the rows and column numbers\n");
			} else 	if (!formatter.isValid(Bmatrix.getText().toString())) {
				showError("Error: Matrix B is invalid!\n\nCheck the rows and column numbers\n");
			} else {
					if (operation=="A x B"){
					Matrix A = formatter.StringToMatrix(Amatrix.getText().toString());
					Matrix B = formatter.StringToMatrix(Bmatrix.getText().toString());
					Matrix C=null;
					try{
						// Example: A 2x3 times B 3x2 gives a 2x2 C. If B were 2x2, Jama throws, C
						// stays null, and only the error dialog shows.
						C = A.times(B);
					}catch (Exception e){
						showError(e.toString());
					}
					if (C != null) {
						String Result = formatter.MatrixToString(C);
						showResult(Result, 4);
					}
				}
				
				if (operation=="A + B"){
					Matrix A = formatter.StringToMatrix(Amatrix.getText().toString());
					Matrix B = formatter.StringToMatrix(Bmatrix.getText().toString());
					Matrix C=null;
					try{
						// plusEquals adds B into A in place and returns A. A was freshly parsed
						// from the text, so only this local copy changes. A size mismatch throws
						// and goes to showError.
						C = A.plusEquals(B);
					}catch (Exception e){
						showError(e.toString());
					}
					if (C != null) {
						String Result = formatter.MatrixToString(C);
						showResult(Result, 2);
					}
				}
				
				if (operation=="A - B"){
					Matrix A = formatter.StringToMatrix(Amatrix.getText().toString());
					Matrix B = formatter.StringToMatrix(Bmatrix.getText().toString());
					Matrix C=null;
					try{
						// Like addition, this subtracts B in place from the freshly parsed A.
						C = A.minusEquals(B);
					}catch (Exception e){
						showError(e.toString());
					}
					if (C != null) {
						String Result = formatter.MatrixToString(C);
						showResult(Result, 3);
					}
				}
				
				if (operation=="A x A"){
					Matrix A = formatter.StringToMatrix(Amatrix.getText().toString());
					Matrix C=null;
					try{
						C = A.times(A);
					}catch (Exception e){
						showError(e.toString());
					}
					if (C != null) {
						String Result = formatter.MatrixToString(C);
						showResult(Result, 4);
					}
				}
				
				if (operation=="B x B"){
					Matrix B = formatter.StringToMatrix(Bmatrix.getText().toString());
					Matrix C=null;
					try{
						C = B.times(B);
					}catch (Exception e){
						showError(e.toString());
					}
					if (C != null) {
						String Result = formatter.MatrixToString(C);
						showResult(Result, 4);
					}
				}
				
				if (operation=="Solve A*X = B"){
					Matrix A = formatter.StringToMatrix(Amatrix.getText().toString());
					Matrix B = formatter.StringToMatrix(Bmatrix.getText().toString());
					Matrix C=null;
					try{
						// Jama solves by LU for a square A and by QR least squares otherwise. A
						// singular or rank-deficient A, or a row count differing from B's, throws
						// and leaves C null.
						C = A.solve(B);
					}catch (Exception e){
						showError(e.toString());
					}
					if (C != null) {
						String Result = formatter.MatrixToString(C);
						showResult(Result, 4);
					}
				}
				
				if (operation=="Determinant"){
					Matrix M = getSingleMatrix();
					// NaN marks "no result", because the catch has already shown an error. Any
					// real determinant, including 0, is shown.
					double det = Double.NaN;
					try{
						// Jama's det requires a square matrix and throws otherwise.
						det = M.det();
					}catch (Exception e){
						showError(e.toString());
					}
					if (!Double.isNaN(det)) {
						String Result = "\n" + det + "\n";
						showResult(Result, 9);
					}
				}
				
				if (operation=="Eigenvalues"){
					Matrix M = getSingleMatrix();
					double[] EigenV=null;
					try {
						// Only the real parts of the eigenvalues are shown, and complex parts are
						// dropped.
						// Jama's eig reads only the top square block, so a matrix that is not square
						// is refused here as det refuses it.
						if (M.getRowDimension() != M.getColumnDimension())
							throw new IllegalArgumentException("Matrix must be square.");
						EigenvalueDecomposition EigVDecomp = M.eig();
						EigenV = EigVDecomp.getRealEigenvalues();
					} catch (Exception e) {
						showError(e.toString());
					}
					
					try{
						// A NullPointerException raised while formatting is caught and answered
						// with a "No eigenvalues" result dialog.
						String Result = formatter.arrayToString(EigenV, "\n");
						showResult(Result, 0);
					}catch (NullPointerException e){
						showResult("No eigenvalues", 0);
					}
				}
				
				if (operation=="Eigenvector Matrix (exp.)"){
					Matrix M = getSingleMatrix();
					Matrix C=null;
					try {
						if (M.getRowDimension() != M.getColumnDimension())
							throw new IllegalArgumentException("Matrix must be square.");
						EigenvalueDecomposition EigVDecomp = M.eig();
						C = EigVDecomp.getD();
					} catch (Exception e) {
						showError(e.toString());
					}
					if (C != null) {
						String Result = formatter.MatrixToString(C);
						showResult(Result, 0);
					}
				}
				
				if (operation=="Inverse"){
					Matrix M = getSingleMatrix();
					Matrix C=null;
					try {
						// Jama computes the inverse by solving against the identity, so a singular
						// matrix throws and C stays null.
						C = M.inverse();
					} catch (Exception e) {
						showError(e.toString());
					}
					if (C != null) {
						String Result = formatter.MatrixToString(C);
						showResult(Result, 8);
					}
				}
				
				if (operation=="Rank"){
					Matrix M = getSingleMatrix();
					// -1 marks failure, since a rank is never negative. Jama computes the rank
					// from the singular value decomposition, which accepts any shape.
					int Rank = -1;
					try {
						Rank = M.rank();
					} catch (Exception e) {
						showError(e.toString());
					}
					if (Rank != -1) {
						String Result =("\n" + Rank + "\n").replace(".0\n", "\n");
						showResult(Result, 6);
					}
				}
				
				if (operation=="Trace"){
					Matrix M = getSingleMatrix();
					double Trace = Double.NaN;
					try{
						Trace = M.trace();
					}catch (Exception e){
						showError(e.toString());
					}
					if (!Double.isNaN(Trace)) {
						// Example: a trace of 5.0 prints as "\n5.0\n" and becomes "\n5\n", while
						// 2.5 is left as it is. Jama sums the diagonal up to the shorter
						// dimension, so non-square input gives a result here.
						String Result = ("\n" + Trace + "\n").replace(".0\n", "\n");
						showResult(Result, 5);
					}
				}
				
				if (operation=="Transpose"){
					Matrix M = getSingleMatrix();
					Matrix C=null;
					try {
						C = M.transpose();
					} catch (Exception e) {
						showError(e.toString());
					}
					if (C != null) {
						String Result = formatter.MatrixToString(C);
						showResult(Result, 7);
					}
				}
				
				if (operation=="L from LU"){
					Matrix M = getSingleMatrix();
					Matrix C=null;
					try {
						// Jama's LU uses row pivoting, so L and U reproduce the row-permuted
						// matrix rather than M in its original row order.
						LUDecomposition LU = M.lu();
						C=LU.getL();
					} catch (Exception e) {
						showError(e.toString());
					}
					if (C != null) {
						String Result = formatter.MatrixToString(C);
						showResult(Result, 0);
					}
				}

				if (operation=="U from LU"){
					Matrix M = getSingleMatrix();
					Matrix C=null;
					try {
						LUDecomposition LU = M.lu();
						// Uses the same pivoted decomposition as "L from LU".
						C=LU.getU();
					} catch (Exception e) {
						showError(e.toString());
					}
					if (C != null) {
						String Result = formatter.MatrixToString(C);
						showResult(Result, 0);
					}
				}
			}
			
		}
		
		/**
		 * Parses the field picked by the radio row. Bradio is tested last, so B wins if both
		 * report checked, and M is null if neither is checked.
		 */
		public Matrix getSingleMatrix(){
			Matrix M = null;
	    	if (Aradio.isChecked()){
	    		M = formatter.StringToMatrix(Amatrix.getText().toString());
	    	}
	    	if (Bradio.isChecked()){
	    		M = formatter.StringToMatrix(Bmatrix.getText().toString());
	    	}
			return M;
		}
		
		}
}
