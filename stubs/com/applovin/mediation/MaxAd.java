package com.applovin.mediation;

// Stand-in for AppLovin MAX: an ad, as handed to the listeners.
public interface MaxAd {
}
