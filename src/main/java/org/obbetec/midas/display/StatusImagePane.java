package org.obbetec.midas.display;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Paints an image over its whole area. It passes itself as the ImageObserver, so a Toolkit image
 * that is still loading is painted again once it has arrived.
 */
public class StatusImagePane extends JPanel{

    private Image image;

    public StatusImagePane(Image image){
        this.image = image;
    }

    protected void paintComponent(Graphics g){
        // Paints the background first when opaque, so a transparent image leaves no stale pixels.
        super.paintComponent(g);
        // Stretched to the panel's current size on each paint, so the aspect ratio is not kept.
        g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    }
}
