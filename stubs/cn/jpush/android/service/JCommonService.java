// Stand-in for JPush's JCommonService (the library is not served): the push SDK's service base; with no push
// server here it is a plain Service that nothing binds to.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
