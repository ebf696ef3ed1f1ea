// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (the library is not served): the type listeners are
// handed; callers use it only as a parameter type.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
