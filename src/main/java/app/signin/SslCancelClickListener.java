package app.signin;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * The SSL error dialog's only answer: the page with the bad certificate is not loaded.
 */
public class SslCancelClickListener implements DialogInterface.OnClickListener {
    public final SignInWebViewClient signInWebViewClient;
    public final SslErrorHandler handler;

    public SslCancelClickListener(SignInWebViewClient signInWebViewClient, SslErrorHandler handler) {
        this.signInWebViewClient = signInWebViewClient;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
        dialog.dismiss();
    }
}
