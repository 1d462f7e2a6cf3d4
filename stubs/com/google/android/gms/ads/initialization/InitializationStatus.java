// Stand-in for Google's ad SDK, which no registry here serves.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
