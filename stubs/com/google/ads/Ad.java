// Stand-in for the old Google AdMob SDK (not served, and an ad service is not rebuilt): an ad.
package com.google.ads;

public interface Ad {
}
