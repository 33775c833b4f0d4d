/*
 * Axis-sign constants where -1, 0 and 1 mark left or bottom, center, and right or top.
 */
package app.constants;

public @interface Gravity {

    int DEFAULT_X = -1;

    int DEFAULT_y = 1;

    int TOP = 1;

    int BOTTOM = -1;

    int LEFT = -1;

    int RIGHT = 1;

    int CENTER = 0;
}
