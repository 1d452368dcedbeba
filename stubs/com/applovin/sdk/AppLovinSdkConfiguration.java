// Stand-in for AppLovin MAX's AppLovinSdkConfiguration: the stand-in has no settings to report.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
