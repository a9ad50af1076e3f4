/*
 * Final subclass of z_2 that adds no members of its own.
 */
package app.views;

import J.z_2;

public final class ViewHostA extends z_2 {
}
