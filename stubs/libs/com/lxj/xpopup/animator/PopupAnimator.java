// Stand-in for XPopup PopupAnimator: the animation type a popup may return (popups here show without animation).
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}
