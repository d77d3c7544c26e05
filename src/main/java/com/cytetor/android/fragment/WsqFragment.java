/*
 * Hosts the site at WSQ_URL in a WebView below the status bar, strips some page elements with
 * injected JavaScript, and bridges the page's geolocation and file requests to Android. initViews
 * sets the top margin, wires the back button and both clients, enables scripting and storage, and
 * loads the site. The clients re-inject the hiding script as pages start, progress and finish. A
 * page's file request stores its callback and opens a chooser; onActivityResult turns the chosen
 * URI into a path URI and hands it back once.
 */
package com.cytetor.android.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.obretra.android.R;

/**
 * 使用webview来实现微社群
 */
public class WsqFragment extends BaseFragment {
  private static final String WSQ_URL = "https://wsq.qq.com/WSQ_SITE_ID";
  /**
   * Removes, where present, the element with id goback from the first topBarCon pr element, the
   * first topicM worldC element from the first warp element, and the element with id onekey from
   * web_login.
   */
  private static final String HIDE_ELEMENTS_JS =
      "var parent = document.getElementsByClassName('topBarCon pr')[0];"
          + "var btnBack = document.getElementById('goback');"
          + "if(parent&&btnBack){parent.removeChild(btnBack);}"
          + "parent = document.getElementsByClassName('warp')[0];"
          + "var ad = document.getElementsByClassName('topicM worldC')[0];"
          + "if(parent&&ad){parent.removeChild(ad);}"
          + "parent = document.getElementById('web_login');var onekey = document"
          + ".getElementById"
          + "('onekey');" + "if(parent&&onekey){parent.removeChild(onekey);}";
  private static final String HIDE_ELEMENTS_JS_WRAPPED_HELPER =
      "document.addEventListener('DOMContentLoaded',function(event)"
          + "{" + HIDE_ELEMENTS_JS + "});";
  /**
   * Runs the removal once at once and also registers it for DOMContentLoaded, so elements not yet
   * parsed at injection time are removed when the document finishes parsing.
   */
  private static final String HIDE_ELEMENTS_JS_WRAPPED =
      "javascript:(function() { " + HIDE_ELEMENTS_JS + HIDE_ELEMENTS_JS_WRAPPED_HELPER
          + "})()";
  /**
   * Set by the back button listener; while it is true, handleBackPressed leaves web history alone.
   */
  boolean backPressed = false;
  private WebView webView;
  private Button backButton;
  /** 上传图片的回调参数 */
  private ValueCallback<Uri> filePathCallback;

  public static WsqFragment newInstance() {
    return new WsqFragment();
  }

  @Override
  protected String getFragmentName() {
    return "FragmentWSQ";
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_wsq;
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void initViews(View rootView) {
    int statusBarHeight = 0;
    // The system status_bar_height dimension gives the margin; if the resource is not found, the
    // margin stays 0.
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      statusBarHeight = getResources().getDimensionPixelSize(resourceId);
    }
    // 沉浸式
    ViewGroup container = (ViewGroup) rootView.findViewById(R.id.wsq_frame_layout);
    ViewGroup.MarginLayoutParams margin =
        (ViewGroup.MarginLayoutParams) container.getLayoutParams();
    margin.topMargin = statusBarHeight;
    container.setLayoutParams(margin);

    webView = (WebView) rootView.findViewById(R.id.frag_wsq_webview);
    backButton = (Button) rootView.findViewById(R.id.btn_wsq_back);
    backButton.setOnClickListener(new WsqBackClickListener(WsqFragment.this));

    webView.setWebViewClient(new WsqWebViewClient());
    webView.setWebChromeClient(new WsqChromeClient());

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setAllowContentAccess(true);
    webSettings.setGeolocationEnabled(true);

    webView.loadUrl(WSQ_URL);
  }

  /** 判断来源是否为微社群站点 */
  private static boolean isWsqOrigin(String origin) {
    // Allows an origin only when its scheme, host and port equal those parsed from WSQ_URL; the
    // URL names no port, so an origin with an explicit port such as 443 does not match.
    if (origin == null) {
      return false;
    }
    Uri originUri = Uri.parse(origin);
    Uri siteUri = Uri.parse(WSQ_URL);
    return siteUri.getScheme().equalsIgnoreCase(originUri.getScheme())
        && siteUri.getHost().equalsIgnoreCase(originUri.getHost())
        && siteUri.getPort() == originUri.getPort();
  }

  /**
   * Returns true only when it stepped the WebView back a page; false tells the caller to handle
   * back itself.
   */
  public boolean handleBackPressed() {
    boolean handled = false;
    if (!backPressed) {
      if (webView.canGoBack()) {
        webView.goBack();
        handled = true;
      }
    }
    return handled;
  }

  private static final int REQUEST_FILE_CHOOSER = 222;

  /** 处理文件选择的结果，并交给网页的回调 */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_FILE_CHOOSER) {
      // A cancel or a missing intent yields null, which is still delivered to the page callback
      // below.
      Uri result =
          data == null || resultCode != getActivity().RESULT_OK ? null : data.getData();
      if (result != null) {
        String path = result.getPath();
        // For a content URI, the _data column of the first row, if present, replaces the path as a
        // file URI; otherwise the URI's own path is used.
        if ("content".equals(result.getScheme())) {
          Cursor cursor =
              getActivity().getContentResolver().query(result, new String[] { "_data" }, null,
                  null,
                  null);
          if (cursor != null) {
            try {
              int index = cursor.getColumnIndex("_data");
              if (index >= 0 && cursor.moveToFirst()) {
                String filePath = cursor.getString(index);
                if (filePath != null) {
                  path = "file:///" + filePath;
                }
              }
            } finally {
              cursor.close();
            }
          }
        }
        result = Uri.parse(path);
      }
      if (filePathCallback != null) {
        filePathCallback.onReceiveValue(result);
        // Cleared after one delivery so a later result cannot reach an old callback.
        filePathCallback = null;
      }
    }
  }

  /** 微社群webviewclient */
  private class WsqWebViewClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
      // Injected at page start and again at finish; the DOMContentLoaded listener inside the
      // script covers the time in between.
      webView.loadUrl(WsqFragment.HIDE_ELEMENTS_JS_WRAPPED);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      webView.loadUrl(WsqFragment.HIDE_ELEMENTS_JS_WRAPPED);
    }
  }

  /** 微社群chromeclient */
  private class WsqChromeClient extends WebChromeClient {

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
        GeolocationPermissions.Callback callback) {
      // Grants geolocation only to origins that pass isWsqOrigin, without remembering the choice.
      callback.invoke(origin, isWsqOrigin(origin), false);
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType,
        String capture) {
      WsqFragment.this.filePathCallback = filePathCallback;
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.setType(acceptType);
      startActivityForResult(Intent.createChooser(intent, "image browser"), REQUEST_FILE_CHOOSER);
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
      openFileChooser(filePathCallback, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
      openFileChooser(filePathCallback, "image/*", null);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // Reinjects on every progress step, so the hiding script runs many times per load; each run
      // removes only what is still present.
      webView.loadUrl(WsqFragment.HIDE_ELEMENTS_JS_WRAPPED);
    }
  }
}
