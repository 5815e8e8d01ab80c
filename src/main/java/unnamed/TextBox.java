package unnamed;

import javax.microedition.lcdui.Graphics;

import game.GraphicsUtil;

/**
 * Text in a box: drawn at the anchor's point of the box when it fits, scrolled through it when not.
 */
public final class TextBox
{
    public static void drawTextBox( Graphics g, String text, int scrollID, short x0, short y0, short x1, short y1, int anchor, int color, int outlineColor )
    {
        int width = x1 - x0;
        if( Fonts.font.stringWidth( text ) > width )
        {
            // drawScrollingText puts the clip back to 320x240.
            GraphicsUtil.drawScrollingText( g, text, x0, y0, width, y1 - y0, color, outlineColor, scrollID );
            return;
        }

        int x = x0;
        if( ( anchor & Graphics.HCENTER ) != 0 )
            x = ( x0 + x1 ) / 2;
        else if( ( anchor & Graphics.RIGHT ) != 0 )
            x = x1;
        int y = ( anchor & Graphics.BOTTOM ) != 0 ? y1 : y0;
        GraphicsUtil.drawOutlinedText( g, text, x, y, anchor, color, outlineColor );
    }
}
