/*
 * Calls SplashActivity.Companion.start with itself and finishes at once, so this activity leaves
 * no entry in the back stack.
 */
package com.eldatro.riskconsult.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.annotations.Nullable;

public final class FirstActivity extends AppCompatActivity {

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashActivity.Companion.start(this);
        finish();
    }
}
