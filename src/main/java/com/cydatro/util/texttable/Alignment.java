/*
 * Combined horizontal and vertical placement that TextTable applies to cell text.
 */
package com.cydatro.util.texttable;

public enum Alignment
{
    LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM, CENTER_TOP, CENTER, CENTER_BOTTOM, RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM;
}
