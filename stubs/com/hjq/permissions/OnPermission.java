// Stand-in for XXPermissions' OnPermission callback (the library is not served).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** The permissions granted; all is true when every requested one was. */
    void hasPermission(List<String> granted, boolean all);

    /** The permissions denied; quick is true when one of them was denied for good (Android will not ask again). */
    void noPermission(List<String> denied, boolean quick);
}
