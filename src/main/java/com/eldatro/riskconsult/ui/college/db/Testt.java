/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.eldatro.riskconsult.ui.college.db;

public final class Testt {

}
