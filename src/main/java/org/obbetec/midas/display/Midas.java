// Stand-in for the main window of the larger program, which this project does not hold. The
// PDF report layout options dialog reads only frame, as its owner. It stays null when the dialog
// is started from its own main: a JDialog takes a null owner.
package org.obbetec.midas.display;

import javax.swing.JFrame;

public class Midas{
    /**
     * Static, so one owner serves every dialog opened afterwards.
     */
    public static JFrame frame;
}
