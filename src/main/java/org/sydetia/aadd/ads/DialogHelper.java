/*
 * Shows SweetAlert dialogs with a single confirm button: one asks the user to confirm, the other
 * shows a given image and text. In both, a confirm click runs the optional ConfirmListener and
 * then cancels the dialog.
 */
package org.sydetia.aadd.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogHelper {
    /**
     * Title and button text come from string resources, and no cancel button is set.
     */
    public static void showConfirmDialog(Context context
            , final ConfirmListener confirmListener){
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.are_you_sure))
                .setConfirmText(context.getString(R.string.confirm_text))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // A null listener is allowed; the dialog is still dismissed.
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * drawable is the resource id shown as the custom image, and content becomes the body text
     * under a fixed title.
     */
    public static void showImageDialog(Context context, int drawable, String content, final ConfirmListener confirmListener){

        LayoutInflater layoutInflater
                = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout popupView = (RelativeLayout) layoutInflater.inflate(R.layout.title_layout, null);
        popupView.findViewById(R.id.titleLogo);


        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setCustomImage(drawable)
                .setTitleText(context.getString(R.string.free_life_time))
                .setContentText(content)
                .setConfirmText(context.getString(R.string.watch_image_confirm))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Called only from the confirm button click, before the dialog is cancelled.
     */
    public interface ConfirmListener{
        public void onConfirm();
    }
}
