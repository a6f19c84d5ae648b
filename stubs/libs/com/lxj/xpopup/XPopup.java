// Stand-in for XPopup: the builder that hands a custom popup on to be shown over the Activity.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        public Builder(Context context) {
        }

        /** Returns the popup itself; its show() attaches it. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
