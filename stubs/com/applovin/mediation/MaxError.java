package com.applovin.mediation;

// Stand-in for AppLovin MAX: an ad error, as handed to the listeners.
public interface MaxError {
}
