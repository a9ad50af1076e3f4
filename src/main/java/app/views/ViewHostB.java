/*
 * Final subclass of z_2 with no members, matching ViewHostA.
 */
package app.views;

import J.z_2;

public final class ViewHostB extends z_2 {
}
