/*
 * Single-method callback that receives a list of picture strings at once.
 */
package com.yy.mobile.ui.bs2;

import java.util.List;

public interface OnUploadPicToBs2Callback {
    void onPicsUploaded(List<String> pics);
}
