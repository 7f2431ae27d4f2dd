/*
 * Abstract base that only passes its Context up to AdSpec.TextSpec.
 */
package org.sydetia.aadd.ads;

import android.content.Context;

public abstract class AbstractAdProvider extends AdSpec.TextSpec {

    public AbstractAdProvider(Context context) {
        super(context);
    }
}
