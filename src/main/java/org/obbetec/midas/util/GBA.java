/*
 * Places components in a GridBagLayout container with a single call. The short add builds Insets
 * from four edge values and passes zero internal padding to the full add, which builds the
 * GridBagConstraints and adds the component.
 */
package org.obbetec.midas.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Adds components to a GridBagLayout container. Fill comes before anchor, the reverse of
 * GridBagConstraints' own constructor.
 */
public class GBA{

    /**
     * For example, top=5, left=10, bottom=5, right=10 gives Insets(5, 10, 5, 10) with ipadx and
     * ipady both 0.
     */
    public void add(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight,
            int weightx, int weighty, int fill, int anchor, int top, int left, int bottom, int right){
        add(container, component, gridx, gridy, gridwidth, gridheight, weightx, weighty, fill, anchor,
                new Insets(top, left, bottom, right), 0, 0);
    }

    public void add(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight,
            int weightx, int weighty, int fill, int anchor, Insets insets, int ipadx, int ipady){
        // The int weights widen to the doubles the constructor takes. Anchor and fill are put back
        // in the constructor's own order here.
        container.add(component, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty,
                anchor, fill, insets, ipadx, ipady));
    }
}
