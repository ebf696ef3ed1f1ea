// Stand-in for GSYVideoPlayer's VideoAllCallBack (the library is not served): the player's event callback type;
// the app only ever clears it, so it has no events here.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
