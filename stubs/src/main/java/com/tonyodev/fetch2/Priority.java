// Stand-in for fetch2's Priority (not served by any registry here): download priority kept on a Request.
package com.tonyodev.fetch2;

public enum Priority { LOW, NORMAL, HIGH }
