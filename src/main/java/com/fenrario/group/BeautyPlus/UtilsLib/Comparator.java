/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenrario.group.BeautyPlus.UtilsLib;

public class Comparator {
}
