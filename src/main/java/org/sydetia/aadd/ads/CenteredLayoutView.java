/*
 * Abstract TextSpec base whose attach and release do nothing. Subclasses supply createView and can
 * place it with createCenteredParams, which gives wrap-content RelativeLayout params centred
 * horizontally.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class CenteredLayoutView extends AdSpec.TextSpec {

    public CenteredLayoutView(Context context) {
        super(context);
    }

    @Override
    public void attach(Activity activity) {}

    @Override
    public void release() {
    }

    public abstract View createView();

    /**
     * Create layout params that center the view horizontally
     */
    public RelativeLayout.LayoutParams createCenteredParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        return params;
    }

}
