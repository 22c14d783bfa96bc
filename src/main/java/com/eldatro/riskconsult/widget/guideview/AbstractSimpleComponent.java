/*
 * Subclasses build their hint view in createView using the supplied LayoutInflater.
 */
package com.eldatro.riskconsult.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上的提示组件
 */
public abstract class AbstractSimpleComponent {
    public abstract View createView(LayoutInflater layoutInflater);
}
