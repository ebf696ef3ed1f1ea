// Stand-in for AMap search's Inputtips (AMap's web service can't be reached here): only its listener type is used.
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
