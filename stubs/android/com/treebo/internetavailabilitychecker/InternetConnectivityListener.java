// Stand-in for treebo's InternetConnectivityListener (not served): told when the connection
// comes or goes.
package com.treebo.internetavailabilitychecker;

public interface InternetConnectivityListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
