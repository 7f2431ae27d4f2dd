/*
 * Implements the SweetAlertDialog2 builder calls by forwarding each one to a SweetAlertDialog
 * created in the constructor. Setters return this so calls chain, and show and dismiss act on that
 * inner dialog. Click listeners are wrapped so callbacks receive this builder rather than the
 * library dialog.
 */
package org.sydetia.aadd.ads;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class AlertBuilder extends SweetAlertDialog2 {

    /**
     * Holds all the visible state; the overridden show and dismiss act on it rather than on the
     * superclass.
     */
    private SweetAlertDialog dialog;

    public AlertBuilder(Context context) {
        super(context);
        dialog = new SweetAlertDialog(context);
    }

    @Override
    public SweetAlertDialog2 setAlertType(AlertType alertType) {
        // Maps each AlertType to the library constant, with DEFAULT_TYPE going to NORMAL_TYPE. A
        // value not listed leaves the type unchanged, and a null alertType makes the switch throw
        // NullPointerException.
        switch (alertType) {
            case CUSTOM_IMAGE_TYPE:
                dialog.changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                break;
            case DEFAULT_TYPE:
                dialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                break;
            case ERROR_TYPE:
                dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                break;
            case WARNING_TYPE:
                dialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                break;
            case SUCCESS_TYPE:
                dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                break;
            case PROGRESS_TYPE:
                dialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        }
        return this;
    }

    @Override
    public SweetAlertDialog2 setTitleText(String title) {
        dialog.setTitleText(title);
        return this;
    }

    @Override
    public SweetAlertDialog2 setContentText(String contentText) {
        dialog.setContentText(contentText);
        return this;
    }

    @Override
    public SweetAlertDialog2 setConfirmText(String confirmText) {
        dialog.setConfirmText(confirmText);
        return this;
    }

    @Override
    public SweetAlertDialog2 setCancelText(String cancelText) {
        dialog.setCancelText(cancelText);
        return this;
    }

    @Override
    public SweetAlertDialog2 setCancelable(boolean cancelable) {
        // This only shows or hides the inner dialog's cancel button.
        dialog.showCancelButton(cancelable);
        return this;
    }

    @Override
    public SweetAlertDialog2 setCancelClickListener(
            final CancelClickListener clickListener) {
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Passes AlertBuilder.this so the callback works through this same wrapper; the
                // confirm listener below does the same.
                clickListener.onClick(AlertBuilder.this);
            }
        });
        return this;
    }

    @Override
    public SweetAlertDialog2 setConfirmClickListener(final ConfirmClickListener clickListener) {
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                clickListener.onClick(AlertBuilder.this);
            }
        });
        return this;
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        // Goes through cancel(), which on an Android Dialog also runs any cancel listener before
        // dismissing.
        dialog.cancel();
    }
}
