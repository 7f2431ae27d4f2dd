/*
 * Asks the user for a star rating in an AlertDialog, saves the whole-star part under "ratst", and
 * reports GOOD or BAD to the Listener with itself as the Callback. Cancel closes the dialog
 * without telling the listener, while onFinished tells it onCancelled and cancels the dialog.
 */
package org.sydetia.aadd.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class RatingDialog implements Callback {

    private Context mContext;
    private Listener listener;
    /**
     * Set by each showRatingDialog call; onFinished skips it while it is null.
     */
    private AlertDialog mDialog;

    public enum Rating {
        GOOD, BAD
    }

    public interface Listener {
        void onRated(Callback callback, Rating rating);

        void onCancelled();
    }

    public RatingDialog(Context context, Listener listener) {

        this.mContext = context;
        this.listener = listener;
    }

    public void showRatingDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.rating_dialog_layout, null, false);
        final RatingBar ratingBar = (RatingBar) layout
                .findViewById(R.id.ratingBar);
        builder.setTitle(mContext.getString(R.string.rate_title));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Four stars or more, or none at all, count as GOOD: 4.5 is GOOD and stored as 4,
                // 3.5 is BAD and stored as 3, and 0 is GOOD and stored as 0.
                Rating rating = (ratingBar.getRating() >= 4.0F || ratingBar
                        .getRating() == 0F) ? Rating.GOOD : Rating.BAD;
                PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                        .putInt("ratst", (int) ratingBar.getRating()).apply();
                // The preference is written before the listener runs, and a null listener is
                // skipped.
                if (listener != null) listener.onRated(RatingDialog.this, rating);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setView(layout);
        mDialog = builder.create();
        mDialog.show();
    }

    @Override
    public void onFinished() {
        if (listener != null) listener.onCancelled();
        if (mDialog != null) mDialog.cancel();
    }
}
