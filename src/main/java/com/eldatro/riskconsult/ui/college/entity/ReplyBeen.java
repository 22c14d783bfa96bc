/*
 * Declares an empty final class with no fields or methods.
 */
package com.eldatro.riskconsult.ui.college.entity;

public final class ReplyBeen {
}
