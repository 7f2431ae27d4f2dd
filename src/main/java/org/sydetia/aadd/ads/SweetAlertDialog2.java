/*
 * Abstract fluent dialog in which every setter returns the dialog, so calls can be chained before
 * show. Subclasses implement the text setters, the listener setters, show and dismiss. The four
 * *Res helpers look up a string resource through the stored Context and pass it to the matching
 * text setter, so subclasses never handle resource ids.
 */
package org.sydetia.aadd.ads;

import android.content.Context;

public abstract class SweetAlertDialog2 {

    /**
     * Used only by the *Res helpers; a null context makes them throw NullPointerException.
     */
    private Context context;

    public SweetAlertDialog2(Context context) {
        this.context = context;
    }

    public abstract SweetAlertDialog2 setAlertType(AlertType alertType);

    public abstract SweetAlertDialog2 setTitleText(String title);

    public abstract SweetAlertDialog2 setContentText(String content);

    public abstract SweetAlertDialog2 setCancelable(boolean cancelable);

    public abstract SweetAlertDialog2 setConfirmText(String text);

    public abstract SweetAlertDialog2 setCancelText(String text);

    public abstract SweetAlertDialog2 setCancelClickListener(CancelClickListener listener);

    public abstract SweetAlertDialog2 setConfirmClickListener(ConfirmClickListener listener);

    public SweetAlertDialog2 setTitleRes(int titleRes) {
        // setTitleRes(id) does the same as setTitleText(context.getString(id)) and returns
        // whatever the subclass's setTitleText returns.
        return setTitleText(context.getString(titleRes));
    }

    public SweetAlertDialog2 setContentRes(int contentRes) {
        // Same lookup as setTitleRes, passed to setContentText.
        return setContentText(context.getString(contentRes));
    }

    public SweetAlertDialog2 setConfirmTextRes(int confirmRes) {
        // Same lookup, passed to setConfirmText.
        return setConfirmText(context.getString(confirmRes));
    }

    public SweetAlertDialog2 setCancelTextRes(int cancelRes) {
        // Same lookup, passed to setCancelText.
        return setCancelText(context.getString(cancelRes));
    }

    public abstract void show();

    public abstract void dismiss();

    public enum AlertType {
        WARNING_TYPE, DANGER_TYPE, DEFAULT_TYPE, CUSTOM_IMAGE_TYPE, SUCCESS_TYPE, PROGRESS_TYPE, ERROR_TYPE
    }

    /**
     * Given the dialog whose confirm action fired, so the handler can dismiss it or change it.
     */
    public interface ConfirmClickListener {
        public void onClick(SweetAlertDialog2 sDialog);
    }

    /**
     * Given the dialog whose cancel action fired.
     */
    public interface CancelClickListener {
        public void onClick(SweetAlertDialog2 sDialog);
    }
}
