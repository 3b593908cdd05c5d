/*
 * Maps raw network error messages to text for the user. An empty message, a no-address message or
 * a 404 message becomes the generic service error. A message starting with the timeout text
 * becomes the timeout string, and any other message passes through unchanged.
 */
package com.fenravo.app.presenter;

import android.text.TextUtils;

import com.fenravo.app.R;
import com.fenravo.app.utils.ResUtils;

public class HanlerErroPresenter {


    public static String handlerErro(String erro) {
        if (TextUtils.isEmpty(erro)) {
            erro = ResUtils.getString(R.string.HTTPServiceException);
        } else if (erro.endsWith(ResUtils.getString(R.string.HTTP_no_address))) {
            erro = ResUtils.getString(R.string.HTTPServiceException);
        } else if (TextUtils.equals(erro, ResUtils.getString(R.string.HTTP404))) {
            erro = ResUtils.getString(R.string.HTTPServiceException);
        } else if (erro.startsWith(ResUtils.getString(R.string.HTTP_Timeout))) {
            erro = ResUtils.getString(R.string.timeout);
        }
        return erro;
    }
}
