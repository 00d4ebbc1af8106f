// Stand-in for the AppLovin MAX ad SDK, which no registry serves: only a field's type here.
package com.applovin.mediation.ads;

public class MaxAdView {
}
