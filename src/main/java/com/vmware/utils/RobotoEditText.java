/*
 * EditText that takes its typeface from the RobotoText styleable attribute set in layout XML.
 * Every constructor calls init; only those given attributes look up a font name, and a
 * case-insensitive match against Bold, Medium, Regular or Light selects the matching static
 * typeface on ContentRavenLauncherActivity. A missing or unmatched name, or the code-only
 * constructor, leaves the default typeface.
 */
package com.vmware.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vmware.ContentRavenLauncherActivity;
import com.vmware.R;

/**
 * A simple {@link EditText} which applies one of the Roboto
 * typefaces named by its RobotoText font attribute.
 */
public class RobotoEditText extends EditText {

    Typeface mFont;
    String mFontName;
    TypedArray mTypedArray;

    public RobotoEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public RobotoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RobotoEditText(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {

        if (attrs != null) {
            // Only read when attributes exist, since the code-only constructor passes null.
            mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RobotoText);
            // Index 0 is the first attribute declared in the RobotoText styleable.
            mFontName = mTypedArray.getString(0);

            if (mFontName != null) {
                if (mFontName.equalsIgnoreCase("Bold")) {
                    setTypeface(ContentRavenLauncherActivity.mRobotoBold);
                } else if (mFontName.equalsIgnoreCase("Medium")) {
                    setTypeface(ContentRavenLauncherActivity.mRobotoMedium);

                } else if (mFontName.equalsIgnoreCase("Regular")) {
                    setTypeface(ContentRavenLauncherActivity.mRobotoRegular);
                } else if (mFontName.equalsIgnoreCase("Light")) {
                    setTypeface(ContentRavenLauncherActivity.mRobotoLight);
                }
            }

            // The TypedArray is released here, so it must not be read after this point.
            mTypedArray.recycle();
        }

    }

}
