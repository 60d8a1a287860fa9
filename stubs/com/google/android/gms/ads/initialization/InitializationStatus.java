// Stand-in for Google Mobile Ads, which no reachable registry serves.
package com.google.android.gms.ads.initialization;

/**
 * Declares no methods, unlike the library's interface, which has getAdapterStatusMap.
 */
public interface InitializationStatus {
}
