/*
 * Reports app usage to Google Analytics as page views through the static GoogleAnalyticsTracker
 * singleton. The constructor starts a tracker session; StartStat then reads the device model, OS
 * release, ANDROID_ID and app version code into fields, starts a repeating check-in view, logs a
 * version view and dispatches. addPageView depends on those fields, so calls before StartStat
 * build paths with null parts and version 0. stop cancels the timer that only StartStat creates,
 * so it must come after StartStat.
 */
package matrix.android.com.Helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class Analytics {
	private Context context;
    /**
     * Static, so every instance shares one tracker, and each new Analytics starts another session
     * on it.
     */
    private static GoogleAnalyticsTracker tracker;
    private String AndroidId;
    private String PhoneModel;
    private String AndroidVersion;
    private int versionNumber;
    private Timer timer;
	
	public Analytics(Context context)
	{
		this.context=context;
		tracker=GoogleAnalyticsTracker.getInstance();
		// The 60 is the automatic dispatch interval in seconds.
		tracker.startNewSession("UA-00000000-0", 60, this.context);
	}
	
	
	public void StartStat()
	{
		tracker=GoogleAnalyticsTracker.getInstance();
		Calendar firstRefreshTime=Calendar.getInstance();
		Date date = firstRefreshTime.getTime();
		PhoneModel=android.os.Build.MODEL;
		AndroidVersion=android.os.Build.VERSION.RELEASE;
		// Stays "-1" when reading the secure setting throws.
		AndroidId="-1";
		try
		{
			AndroidId=android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
		}
		catch(Exception e)
		{
			Log.v(Finals.TAG,"NO ANDROID ID");
		}
		// Stays 0 when the package lookup fails.
		versionNumber=0;
        try 
        {
			PackageInfo packageInfo=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionNumber=packageInfo.versionCode;	
		} 
        catch (PackageManager.NameNotFoundException e) 
        {
			e.printStackTrace();
		}
		timer = new Timer();
		// Scheduled once the fields above are set, since the first run fires at once on the
		// timer's thread, then every 120000 ms (two minutes). stop() cancels it.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try
				{
					addPageView("CehckIn");
				}
				catch(NullPointerException e)
				{
					Log.v(Finals.TAG,"StartStat nullpointer catched!");
				}
			}
		}, date, 120000);					
        addPageView("Version/"+versionNumber);
		// Sends the queued views now instead of waiting for the next automatic dispatch.
		tracker.dispatch();
	}
	 public void addPageView(String page)
	 {
	   tracker.trackPageView("/"+page);
       // For example, page "CehckIn" also logs
       // "/Users/<id>/<model>/<release>/tilosVersion<code>/CehckIn", so views can be grouped by
       // device and app version.
       tracker.trackPageView("/Users/"+AndroidId+"/"+PhoneModel+"/"+AndroidVersion+"/tilosVersion"+versionNumber+"/"+page);
	   
	 }
	 public GoogleAnalyticsTracker getTracker()
	 {
		 return tracker;
	 }	
	 public void stop()
	 {
	     timer.cancel();
	     tracker.stopSession();
	 }
}
