/*
 * Shows a privacy-policy dialog over the current Unity activity and reports the player's choice to
 * the Unity object "DuoGuSdk.SDKUtility" as an AgreePolicy or DisagreePolicy message. With cn true
 * the dialog embeds a WebView loading url and appears only once the page finishes or fails to
 * load, with des as the fallback text on failure. With cn false it shows des as plain text at
 * once. The title and button labels switch between Chinese and English with cn.
 */
package com.dorneza.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;

public class DGUtil{
    public static void PolicyDialog(String des,boolean cn,String url){
        // The WebView and dialog are built inside runOnUiThread because callers may run on Unity's
        // own thread, and Android views must be created on the UI thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(UnityPlayer.currentActivity);
                // The load starts in both branches, but the view is attached to the dialog only
                // when cn is true.
                webView.loadUrl(url);
                AlertDialog dialog = new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle(cn?"隐私协议":"Privaty Policy").setPositiveButton(cn?"同意":"Agree", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which)
                    {
                        dialogInterface.dismiss();
                        // Passes an empty argument, since the Unity receiver is picked by the
                        // method name alone.
                        UnityPlayer.UnitySendMessage("DuoGuSdk.SDKUtility","AgreePolicy","");
                    }

                }).setNegativeButton(cn?"拒绝":"Disagree", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which)
                    {
                        dialogInterface.dismiss();
                        UnityPlayer.UnitySendMessage("DuoGuSdk.SDKUtility","DisagreePolicy","");
                    }
                }).create();
                // Every branch returns false, so the dialog's default key handling stays in effect
                // and back can cancel it without either message being sent.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if(event.getRepeatCount() == 0){
                                return false;
                            }
                            return false;
                        }
                        else {
                            return false;
                        }
                    }
                });
                if(cn){

                    // The WebView must be set before show(), so it appears as the dialog body.
                    dialog.setView(webView);

                    WebViewClient webViewClient = new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);

                            // Showing the dialog here, rather than right away, keeps it from
                            // appearing with an empty view while the page loads.
                            dialog.show();
                        }
                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            // Refuse untrusted certificates and fall back to the plain text
                            handler.cancel();
                            dialog.setMessage(des);
                            dialog.show();
                        }
                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            super.onReceivedError(view, request, error);
  
                            // On a load error the text in des is shown as the message, and the
                            // dialog still opens.
                            dialog.setMessage(des);
                            dialog.show();
                        }
                    };

                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(webViewClient);
                }else{
                    dialog.setMessage(des);
                    dialog.show();

                }
                // This listener consumes only the back key-down while the WebView has focus; other
                // keys and the key-up are not consumed.
                webView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
        });
    }
}
