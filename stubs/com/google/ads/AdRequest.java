// Stand-in for the old Google AdMob SDK (not served, and an ad service is not rebuilt): a request
// for an ad; it asks no network.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
	}
}
