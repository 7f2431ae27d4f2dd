/*
 * Shows one list item's image, title and subtitle, starts an AdPresenter with a banner in
 * detail_banner, and offers a share button that sends the subtitle with a store link to this app.
 * Every third opening, counted across activities in a static field, also asks the presenter for a
 * reward ad.
 */
package org.sydetia.aadd.ads;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdaria.exercises.tabs.Item;

public class DetailActivity extends AppCompatActivity
{
    /**
     * A reward ad is requested on every adEvery-th detail opening.
     */
    private int adEvery = 3;
    private ImageView coverImage;
    private TextView titleView;
    private TextView subtitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        AdPresenterContract presenter = new AdPresenter(this, savedInstanceState);
        presenter.show();
        presenter.showBanner(this, R.id.detail_banner);
        // A static counter kept on MainActivity, so a reward ad shows when it reaches 3, 6, 9 and
        // so on.
        MainActivity.detailOpenCount++;
        // The counter is static, so it is lost when the process ends. It is bumped before the
        // test, so the first two openings load no reward ad.
        if(MainActivity.detailOpenCount % adEvery == 0){
            presenter.loadReward();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        Intent intent = getIntent();
        // The launching intent must carry a bundle under "bundle" holding the item under
        // "listitem"; without that bundle, getParcelable throws NullPointerException.
        Bundle args = intent.getBundleExtra("bundle");
        final Item item = (Item) args.getParcelable("listitem");
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.detail_share);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareText(item.getSubtitle());
            }
        });

        coverImage = (ImageView) findViewById(R.id.detail_image);
        titleView = (TextView) findViewById(R.id.detail_title);
        subtitleView = (TextView) findViewById(R.id.detail_subtitle);
        try {
            // The item id is used as a drawable resource id, and if that lookup throws, the title
            // and subtitle below are left unset too.
            coverImage.setImageDrawable(getDrawable(item.getId()));
            titleView.setText(item.getTitle());
            subtitleView.setText(item.getSubtitle());
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void shareText(String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text +": https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setType("text/plain");
        // Starts the send intent directly, without a chooser; with no matching app installed,
        // startActivity throws ActivityNotFoundException.
        startActivity(shareIntent);
    }

}
