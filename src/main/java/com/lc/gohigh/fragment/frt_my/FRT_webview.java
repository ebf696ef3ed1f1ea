/*
 * Shows a web page in a WebView, taking the address and top-bar title from the fragment arguments,
 * and adds an invite flow on top when the title is the invite screen's fixed title. onCreateView
 * binds the views, then iniView reads the arguments, sets up the top bar and the WebView, and on
 * the invite screen requests invite data. The share-dialog callbacks read the inviteData field
 * that this request fills in, so they do nothing until it has succeeded. Sharing downloads the
 * share image on a worker thread before passing it to WeChatPay.WeShare.
 */
package com.lc.gohigh.fragment.frt_my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.InviteDesApi;
import com.lc.gohigh.dialog.CodeDialog;
import com.lc.gohigh.dialog.ShareDialog;
import com.lc.gohigh.pay.WeChatPay;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenrilio.helper.http.AsyCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FRT_webview extends BaseFrt {
  @BindView(R.id.we_iv)
  ImageView weIv;
  @BindView(R.id.invite_tv)
  TextView inviteTv;
  @BindView(R.id.webview)
  WebView webView;
  @BindView(R.id.topbar)
  QMUITopBarLayout topbar;
  private String url = "";
  private String title = "";
  private Bitmap bm;

  /**
   * Null until requestInvite succeeds; every share-dialog action checks it first, so taps made
   * before the response arrives are ignored.
   */
  InviteDesApi.Data inviteData;

  @Override
  protected View onCreateView() {
    final View layout_webview = LayoutInflater.from(getContext()).inflate(R.layout.layout_webview, null);
    // Binding must happen before iniView, which uses topbar, inviteTv and webView straight away.
    ButterKnife.bind(this, layout_webview);
    iniView();
    iniRv();
    return layout_webview;
  }


  private void iniView() {
    url = getArguments().getString("url");
    title = getArguments().getString("title");

    topbar.setTitle(title);
    topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
    iniWebview();

    // Only the invite screen gets the friend-list button, the share text and the invite request;
    // any other title shows just the page.
    if (title.equals("邀请好友")) {
      inviteTv.setVisibility(View.VISIBLE);
      topbar.addRightTextButton("我的好友",R.id.invite_title).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          FRT_friend_list frt_friend_list = new FRT_friend_list();
          Bundle bundle = new Bundle();
          bundle.putBoolean("black", false);
          frt_friend_list.setArguments(bundle);
          startFragment(frt_friend_list);
        }
      });
      ((TextView) topbar.findViewById(R.id.invite_title)).setTextSize(12);
      ((TextView) topbar.findViewById(R.id.invite_title)).setPadding(0,13,20,0);
      ((TextView) topbar.findViewById(R.id.invite_title)).setTextColor(Color.parseColor("#222222"));
      // Started as soon as the screen is set up, so inviteData can be filled before the user opens
      // the share dialog.
      requestInvite();
      inviteTv.setOnClickListener(v -> {
        ShareDialog dialog = new ShareDialog(getContext());
        dialog.setOnExitLisner(new ShareDialog.OnExitLisner() {
          @Override
          public void onFriends() {
            if (inviteData != null) {
              // The image is fetched over HttpURLConnection on a new thread because Android
              // forbids network calls on the main thread; onQuan repeats this and differs only in
              // passing 2 instead of 1 to WeShare.
              new Thread(new Runnable() {
                @Override
                public void run() {
                  Bitmap bitmap;
                  InputStream is = null;
                  URL url = null;
                  try {
                    url = new URL(inviteData.wechat.share_img);
                  } catch (MalformedURLException e) {
                    e.printStackTrace();
                  }
                  try {
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    Log.e("----???", "/" + bitmap.toString());
                    WeChatPay.WeShare(getContext(), 1, inviteData.wechat, "https://app.example/weixin/index/register?pid=" + Hawk.get("uid"), bitmap, inviteData.wechat.share_img);
                  } catch (IOException e) {
                    // A failed connection or read only prints and logs the error, and no share is
                    // sent.
                    e.printStackTrace();
                    Log.e("---invite", "excetion" + e.toString());
                  }
                }
              }).start();
            }
          }

          @Override
          public void onQuan() {
            if (inviteData != null) {
              new Thread(new Runnable() {
                @Override
                public void run() {
                  Bitmap bitmap;
                  InputStream is = null;
                  URL url = null;
                  try {
                    url = new URL(inviteData.wechat.share_img);
                  } catch (MalformedURLException e) {
                    e.printStackTrace();
                  }
                  try {
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    Log.e("----???", "/" + bitmap.toString());
                    WeChatPay.WeShare(getContext(), 2, inviteData.wechat, "https://app.example/weixin/index/register?pid=" + Hawk.get("uid"), bitmap, inviteData.wechat.share_img);
                  } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("---invite", "excetion" + e.toString());
                  }
                }
              }).start();
            }
          }

          @Override
          public void onCode() {
            if (inviteData != null) {
              CodeDialog dialog1 = new CodeDialog(getContext());
              dialog1.setCodeIv(inviteData.result);
              dialog1.show();
            }
          }

          @Override
          public void onCancel() {
          }
        });
        dialog.show();
      });
    }
  }

  private void requestInvite() {
    InviteDesApi api = new InviteDesApi(new AsyCallBack<InviteDesApi.Data>() {
      @Override
      public void onSuccess(String toast, int type, InviteDesApi.Data data) throws Exception {
        super.onSuccess(toast, type, data);
        inviteData = data;
        // The picture view stays hidden until invite data arrives.
        weIv.setVisibility(View.VISIBLE);
        // The picture loads asynchronously, so bm is taken when Glide hands the bitmap to weIv.
        Glide.with(getContext()).asBitmap().load(data.wechat.share_img).into(new BitmapImageViewTarget(weIv) {
          @Override
          protected void setResource(Bitmap resource) {
            super.setResource(resource);
            bm = resource;
          }
        });
        Log.e("----weshare0000", "00000");
        Log.e("----weshare0000", "111111");
      }

      @Override
      public void onFail(String toast, int type, Object data) throws Exception {
        super.onFail(toast, type, data);
      }
    });
    // The request carries the uid stored in Hawk; the same key is read again to build the register
    // link when sharing.
    api.uid = Hawk.get("uid");
    api.execute(getContext(), false);
  }

  private void iniWebview() {

    final WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setSupportZoom(true);
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setSupportMultipleWindows(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    // Mixed-content settings exist only from API 21, so older devices keep the WebView default.
    if (Build.VERSION.SDK_INT >= 21) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    //重写WebViewClient
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false for a null URL hands it back to the WebView's default handling.
        if (null == url) {
          return false;
        }
        try {
          // Schemes other than http and https are opened by another app through a browsable
          // ACTION_VIEW intent; clearing the component and selector makes the system pick the
          // handler from the URI alone. If startActivity throws, for example when no app handles
          // the scheme, the navigation is still consumed and the page stays put.
          if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            return true;
          }
        } catch (Exception e) {
          return true;
        }
        // Web links load in this same WebView rather than in a browser, and returning true tells
        // the WebView the URL has been handled.
        view.loadUrl(url);
        return true;
      }
    });
    // The client is installed before the first load so redirects and link taps from the initial
    // page go through it.
    webView.loadUrl(url);
    webView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        WebView webView = (WebView) view;
        // Asking parents not to intercept keeps them from taking scroll gestures away from the
        // page; returning false lets the WebView still handle the touch itself.
        webView.requestDisallowInterceptTouchEvent(true);
        return false;
      }
    });
  }

  @Override
  protected boolean canDragBack() {
    // Returns false to report that this screen cannot be dragged back.
    return false;
  }

  private void iniRv() {

  }

}
