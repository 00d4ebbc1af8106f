// Stand-in for the AppLovin MAX ad SDK, which no registry serves: why an ad failed to load.
package com.applovin.mediation;

public interface MaxError {
}
