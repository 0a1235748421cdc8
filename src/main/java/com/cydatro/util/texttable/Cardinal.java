/*
 * Border positions of a cell; TextTable uses NO, O and SO for the left-side corner and edge
 * characters.
 */
package com.cydatro.util.texttable;

public enum Cardinal
{
    NO, N, NE, O, E, SO, S, SE;
}
