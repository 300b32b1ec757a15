// Stand-in for the old AdMob SDK, which no registry serves: what shows an ad, as its listener sees it.
package com.google.ads;

public interface Ad {
}
