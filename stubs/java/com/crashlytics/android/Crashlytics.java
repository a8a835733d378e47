// Stand-in for com.crashlytics.android.Crashlytics: the crash-report Kit; nothing is reported.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
