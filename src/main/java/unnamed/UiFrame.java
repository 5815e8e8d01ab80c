package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The game's framed boxes. Only frame 24, the dialog, is drawn by this code.
 */
public final class UiFrame
{
    // Frame 24's parts as {x0, y0, x1, y1}: 1 the box, 2 and 3 its line frames, 4 the header's
    // text area.
    private static final short[][] DIALOG_PARTS = {
        { 40, 50, 280, 190 },
        { 56, 96, 264, 130 },
        { 56, 140, 264, 174 },
        { 56, 60, 264, 84 } };
    private static final int[] DIALOG_FILLS = { 0x3c2410, 0x6b4420, 0x6b4420, 0x3c2410 };
    private static final int BORDER = 0xc89040;

    public static short[] frameBounds( int frame, int part )
    {
        return DIALOG_PARTS[part - 1];
    }

    public static void drawFrame( Graphics g, int frame, int part, int color )
    {
        // A color of -1 takes the part's own fill.
        short[] b = frameBounds( frame, part );
        g.setColor( color == -1 ? DIALOG_FILLS[part - 1] : color );
        g.fillRect( b[0], b[1], b[2] - b[0], b[3] - b[1] );
        g.setColor( BORDER );
        g.drawRect( b[0], b[1], b[2] - b[0], b[3] - b[1] );
    }
}
