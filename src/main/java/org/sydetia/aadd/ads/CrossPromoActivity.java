/*
 * A base activity that creates an AdPresenter in onCreate, registers itself as a listener, lets
 * the subclass configure the presenter, then shows it. Each later lifecycle step is passed on to
 * the presenter. It also drives a rating prompt: a wg status opens a RatingDialog unless the app
 * is already marked rated. Rating marks the app rated and, for a GOOD answer, opens the store
 * rating.
 */
package org.sydetia.aadd.ads;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.sydetia.aadd.zdxd.yz;

public abstract class CrossPromoActivity extends AppCompatActivity implements AdListener, RatingDialog.Listener {
    protected AdPresenterContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new AdPresenter(this, savedInstanceState);
        presenter.addListener(this);
        // Subclass setup runs after the listener is added and before show, so its settings apply
        // to the first display.
        setupPresenter(savedInstanceState, presenter);
        presenter.show();
    }

    public abstract void setupPresenter(Bundle savedInstanceState, AdPresenterContract presenter);

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the presenter; super.onBackPressed is not called, so the activity does
        // not finish here.
        presenter.close();
    }

    @Override
    public void onRated(Callback callback, RatingDialog.Rating rating) {
        // Marked rated before anything else, for good or bad answers, so the prompt is not offered
        // again.
        RatingPrefs.setRated(this);
        callback.onFinished();

        if (rating.equals(RatingDialog.Rating.GOOD)) {
            StoreIntents.rateApp(this);
        }
    }

    @Override
    public void notifyListeners(Enum status) {

        // The cast needs the status to be a yz value; any other enum throws ClassCastException.
        switch ((yz) status) {
            case wg:
                if(!RatingPrefs.isRated(this)) {
                    RatingDialog dialog = new RatingDialog(this, this);
                    dialog.showRatingDialog();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCancelled() {
    }
}
