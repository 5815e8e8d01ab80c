package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI API's DirectGraphics, which no package registry serves: only the call
 * that this game makes.
 */
public interface DirectGraphics
{
    /**
     * Fills the polygon with an ARGB colour, its alpha blended over what is already drawn.
     */
    void fillPolygon( int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor );
}
