/*
 * Declares an empty final class with no fields or methods.
 */
package com.eldatro.riskconsult.ui.ultrasoun.entity;

public final class LearnBeen {
}
