/*
 * Subclasses the JPush JCommonService with an empty body, adding no behaviour of its own.
 */
package com.lc.gohigh.JPush;

import cn.jpush.android.service.JCommonService;

public class PushService  extends JCommonService {

}
