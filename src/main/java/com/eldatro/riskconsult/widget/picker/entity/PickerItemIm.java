/*
 * Contract for a selectable picker entry: non-null key, title and id, plus a selection flag.
 */
package com.eldatro.riskconsult.widget.picker.entity;

import org.jetbrains.annotations.NotNull;

public interface PickerItemIm {

    public @NotNull String getKey();
    public @NotNull String getTitle();
    public @NotNull String getItemId();
    public boolean isSelect();

    public void isSelect(boolean select);
}
