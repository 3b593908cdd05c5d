/*
 * Maps a raw network error message to user-facing text, using string resources for both the
 * patterns and the replacements.
 */
package com.alleza.manage.presenter;

import android.text.TextUtils;

import com.alleza.manage.R;
import com.alleza.manage.utils.ResUtils;

public class HanlerErroPresenter {
    /**
     * The first matching branch wins, and null input takes the first branch rather than reaching
     * endsWith. Unmatched messages are returned unchanged.
     */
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
