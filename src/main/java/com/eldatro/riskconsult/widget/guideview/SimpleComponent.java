/*
 * Supplies a guide-view component whose view is the inflated layer_frends layout, with its
 * layer_text TextView showing the text given at construction.
 */
package com.eldatro.riskconsult.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatro.riskconsult.R;

public class SimpleComponent extends AbstractSimpleComponent {

    public String text;

    public SimpleComponent(String text) {
        this.text = text;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the returned layout is not yet attached anywhere.
        LinearLayout mTipLayout = (LinearLayout) layoutInflater.inflate(R.layout.layer_frends, null);
        TextView mTipTv = mTipLayout.findViewById(R.id.layer_text);
        mTipTv.setText(text);
        return mTipLayout;
    }

}
