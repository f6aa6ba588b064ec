// Stand-in for fetch2's NetworkType (not served by any registry here): which network a Request may use (kept, any network is used).
package com.tonyodev.fetch2;

public enum NetworkType { ALL, WIFI_ONLY }
