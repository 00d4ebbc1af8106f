// Stand-in for the AppLovin MAX ad SDK, which no registry serves: a loaded ad.
package com.applovin.mediation;

public interface MaxAd {
}
