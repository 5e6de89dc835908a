package com.priralio.vestigedeal.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The account header's picture of the user, filled by Picasso.
 */
public class UserAvatar extends AppCompatImageView {

    public UserAvatar(Context context) {
        super(context);
    }

    public UserAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
