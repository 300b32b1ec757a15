// Stand-in for the old AdMob SDK, which no registry serves: a request for an ad, which asks nothing here.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
	}
}
