package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the Nokia UI API's DirectUtils, which no package registry serves. Its DirectGraphics
 * fills polygons with alpha on a plain MIDP Graphics.
 */
public class DirectUtils
{
    public static DirectGraphics getDirectGraphics( final Graphics g )
    {
        return new DirectGraphics()
        {
            public void fillPolygon( int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor )
            {
                // Only the part inside the clip is filled.
                int x0 = g.getClipX();
                int y0 = g.getClipY();
                int w = g.getClipWidth();
                int h = g.getClipHeight();
                if( w <= 0 || h <= 0 )
                    return;

                // Each pixel whose centre lies inside the polygon (even-odd rule) takes the colour.
                int[] pixels = new int[w * h];
                for( int y = 0; y < h; ++y )
                {
                    double py = y0 + y + 0.5 - yOffset;
                    for( int x = 0; x < w; ++x )
                    {
                        double px = x0 + x + 0.5 - xOffset;
                        boolean inside = false;
                        for( int i = 0, j = nPoints - 1; i < nPoints; j = i++ )
                        {
                            if( ( yPoints[i] > py ) != ( yPoints[j] > py )
                                && px < xPoints[i] + ( py - yPoints[i] ) * ( xPoints[j] - xPoints[i] ) / ( yPoints[j] - yPoints[i] ) )
                                inside = !inside;
                        }
                        if( inside )
                            pixels[y * w + x] = argbColor;
                    }
                }
                // drawRGB writes pixels raw and fails past the screen's edge; an image with alpha
                // is blended and clipped.
                g.drawImage( Image.createRGBImage( pixels, w, h, true ), x0, y0, Graphics.TOP | Graphics.LEFT );
            }
        };
    }
}
