/*
 * Shared constants: a dark blue color and a plain 12-point Dialog font.
 */
package org.obbetec.midas;

import java.awt.Color;
import java.awt.Font;

public class Constant{
    public static final Color dark_blue_1 = new Color(0, 0, 128);
    public static final Font font = new Font("Dialog", Font.PLAIN, 12);
}
