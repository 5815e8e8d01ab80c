/*
 * Static helpers for a 320x240 screen: random numbers, image loading, full-screen fills, outlined
 * and scrolling text, digits cut from one strip image, word wrapping, dialog boxes and short-array
 * serialization. drawScrollingText, drawLines and drawDialog build on drawOutlinedText, Fonts and
 * the frame and text box helpers. The scroll state in the static fields is shared by every caller
 * that passes scroll ID -1. Several drawing routines finish by resetting the clip to the full
 * screen.
 */
package game;

import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Fonts;
import unnamed.TextBox;
import unnamed.UiFrame;

public final class GraphicsUtil 
{
    private static Random r = new Random();

    /**
     * Keeps the scroll position between frames for the text last drawn with scroll ID -1, and
     * lastScrollText tells whether that same text is being drawn again.
     */
    private static int lastScrollOffset = 0;
    private static int scrollOffset     = 0;
    private static String lastScrollText = "";

    public GraphicsUtil() 
    { 
    }

    /**
     * Loads /bin/<path>.png. On any failure it prints the stack trace and returns null, so callers
     * must check for null.
     */
    public static final Image loadImage( String path ) 
    {
        Image sprite = null;
        try {
            sprite = Image.createImage("/bin/"+ path + ".png");
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return sprite;
    }

    /**
     * Returns a value from min to max, both inclusive, by reducing a non-negative draw modulo max
     * - min + 1. For min 2 and max 5 the remainder is 0..3, giving 2..5. max must be at least min.
     */
    public static int randomInt(int min, int max) 
    {
        return min + ( Math.abs( r.nextInt() ) % (max - min + 1) );
    }

    /**
     * A chance of 0 or less is always false, and 100 or more is always true without drawing.
     * Otherwise a draw of 0..99 below chance succeeds, so chance 30 wins on 30 of the 100 values.
     */
    public static final boolean chancePercent(int chance) 
    {
        if (chance > 0) 
        {
            if (chance >= 100) 
            {
                return true;
            }
            if ( ( Math.abs( r.nextInt() ) % 100 ) < chance ) 
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Paints the whole 320x240 area black. The clip is widened first so that an earlier clip
     * cannot cut the fill.
     */
    public static void clearScreen( Graphics g, int xMin, int xMax, int topStart ) 
    {
        g.setClip( 0, 0, 320, 240 );

        g.setColor( 0x000000 );
        g.fillRect( 0, 0, 320, 240 );

        g.setClip( 0, 0, 320, 240 );
    }

    /**
     * Covers the screen with one four-point polygon through DirectGraphics, whose fillPolygon
     * takes the colour as ARGB, so the top byte sets alpha.
     */
    public static final void fillScreen( Graphics g, int startRed, int endRed, int startGreen, int endGreen, int color ) 
    {
        int[] xPoints = new int[] { 0, 321, 321, 0 };
        int[] yPoints = new int[] { 0, 0, 240, 240 };

        DirectUtils.getDirectGraphics(g).fillPolygon( xPoints, 0, yPoints, 0, 4, color );
    }
    
    /**
     * Draws text in a clipped box and moves it 6 px left per call. With scroll ID -1 the offset
     * persists for the same string and restarts at 0 when the string changes. Any other ID starts
     * at 0 on every call. For width 100 and a text width of 150, offsets run 0, 6, ... 150; then
     * 156 exceeds 150, so the offset becomes -100 and the text re-enters from the right.
     */
    public static final void drawScrollingText( Graphics g, String text, int x, int y, int width, int height, int textColor, int outlineColor, int scrollID )
    {
        if( text == null || text == "" )
            return;

        if( scrollID == -1 )
        {
            if( !lastScrollText.equals( text ) ) 
            {
                scrollOffset     = 0;
                lastScrollText = text;
            } 
            else 
            {
                scrollOffset = lastScrollOffset;
            }
        }
        else
        {
            scrollOffset = 0;
        }

        g.setClip( x, y, width - 3, height );
        drawOutlinedText(g, text, x - scrollOffset, y, Graphics.TOP|Graphics.LEFT, textColor, outlineColor);
        scrollOffset += 6;
        if (scrollOffset > Fonts.font.stringWidth(text)) 
        {
            scrollOffset = -width;
        }
        // Text narrower than the box never scrolls.
        if (Fonts.font.stringWidth(text) < width) 
        {
            scrollOffset = 0;
        }
        if( scrollID == -1 )
            lastScrollOffset = scrollOffset;
        g.setClip( 0, 0, 320, 240 );
    }
    
    /**
     * The strip image holds 11 equal cells, 0 to 9 and then '/', so each character draws one cell,
     * starting at position[0], position[1].
     */
    public static final void drawDigits( Graphics g, Image image, String digits, short[] position )
    {
        int digitWidth = image.getWidth() / 11;
        int digitHeight = image.getHeight();
        int digit;
        int startX = position[0];
        int startY = position[1];

        for( int i=0; i<digits.length(); i++ ) 
        {
            switch( digits.charAt(i) ) 
            {
            case '/':
                digit = 10;
                break;
            default:
                // valid only for digits
                digit = digits.charAt(i) - '0';
                break;
            }
            // Clips to one cell and shifts the strip left by digit*digitWidth. For digitWidth 8,
            // digit 3, i 0, startX 10: clip 10..18, image drawn at -14, so strip pixels 24..32
            // show.
            g.setClip( ( (i * digitWidth) + startX ), startY, digitWidth, digitHeight );
            g.drawImage( image, ( ( (i * digitWidth) + startX ) - (digit * digitWidth) ), startY, Graphics.TOP | Graphics.LEFT );
        }
        g.setClip( 0, 0, 320, 240 );
    }

    /*
     * Serialization utils
     */
    public static final void writeShortArray(short[] a, DataOutputStream out) throws IOException {
        // Writes a 16-bit count followed by each value as 16 bits. readShortArray reads the same
        // layout back, so the length must fit in a short.
        int l = a.length;
        out.writeShort(l);
        for(int i=0; i<l; ++i) {
            out.writeShort(a[i]);
        }
    }
    public static final short[] readShortArray(DataInputStream in) throws IOException {
        short l = in.readShort();
        short[] a = new short[l];
        for(int i=0; i<l; ++i) {
            a[i] = in.readShort();
        }
        return a;
    }

    /**
     * Draws four copies shifted one pixel left, right, up and down as an outline, then the main
     * colour on top. A negative outlineColor skips the outline. An x of -1 centres the text on 320
     * px, so a 100 px string starts at 110.
     */
    public static void drawOutlinedText( Graphics g, String txt, int x, int y, int anchor, int color, int outlineColor ) 
    {
        if (x == -1) 
        {
            x = ((320 - Fonts.font.stringWidth(txt)) / 2);
        }
        if (outlineColor >= 0) 
        {
            g.setColor( outlineColor );
            g.drawString(txt, x + 1, y, anchor);
            g.drawString(txt, x - 1, y, anchor);
            g.drawString(txt, x, y + 1, anchor);
            g.drawString(txt, x, y - 1, anchor);
        }
        g.setColor( color );
        g.drawString(txt, x, y, anchor);
    }
    
    /**
     * Splits text into lines no wider than width in font f. '|' and '&' force a break and are
     * dropped. Any other character that would overflow the current line starts a new one. With 8
     * px characters and width 20, "abcde" gives "ab", "cd", "e". Empty text returns null.
     */
    static String[] wrapText( String text, Font f, int width ) 
    {
        StringBuffer sb = new StringBuffer();
        Vector lines = new Vector( 10, 5 );
        int count = text.length();
        for( int i = 0; i < count; ++i ) 
        {
            char c = text.charAt( i );
            if( c == '|' || c == '&' ) 
            {
                lines.addElement( sb.toString() );
                sb.delete(0, sb.length());
                continue;
            }
            // If the buffer is empty and the character alone is wider than width, an empty line is
            // added first.
            if ( ( f.stringWidth( sb.toString() ) + f.charWidth( c ) ) > width ) 
            {
                lines.addElement( sb.toString() );
                sb.delete(0, sb.length());
            }
            sb.append( c );
        }
        if( count > 0 ) 
        {
            if( sb.length() > 0 )
                lines.addElement( sb.toString() );

            if( (count = lines.size()) > 0 ) 
            {
                String[] a = new String[count];
                for( int i = 0; i < count; ++i )
                    a[i] = (String) lines.elementAt(i);

                return a;
            }
        }
        return null;
    }

    /**
     * Centres each line on x 160, anchored at the bottom, in dark red with no outline, stepping
     * down by Fonts.lineHeight from y.
     */
    public static void drawLines(String[] lines, int x, int y, int maxWidth, int maxHeight, int count) 
    {
        for (int i = 0; i < lines.length; i++) 
        {
            drawOutlinedText(GameCanvas.graphics, lines[i], 160, y + (Fonts.lineHeight * i), Graphics.HCENTER | Graphics.BOTTOM, 0x660000, -1);
        }
    }

    /**
     * Draws frame 24, part 1, and writes the header into the bounds UiFrame.frameBounds gives for
     * part 4. Each option is prefixed by its key, so key 1 with "Yes" shows "1. Yes".
     */
    public static final void drawDialog( Graphics g, String header, String line0, String line1, int line0Key, int line1Key ) 
    {
        UiFrame.drawFrame( g, 24, 1, -1 );
        
        short[] frameSize = UiFrame.frameBounds( 24, 4 );
        short x0 = frameSize[0];
        short y0 = frameSize[1];
        short x1 = frameSize[2];
        short y1 = frameSize[3];

        g.setClip( 0, 0, 320, 240 );

        TextBox.drawTextBox( g, header, 0, x0, y0, x1, y1, ( Graphics.HCENTER | Graphics.TOP), 0xffcf00, 0x8D560F );

        // The line frames are drawn only for non-null lines, each with its key and text inside,
        // 8 px below the frame's top border.
        if( line0 != null ) 
        {
            UiFrame.drawFrame( g, 24, 2, -1 ); 
            frameSize = UiFrame.frameBounds( 24, 2 );
            TextBox.drawTextBox( g, line0Key + ". " + line0, 0, frameSize[0], (short) ( frameSize[1] + 8 ), frameSize[2], frameSize[3], ( Graphics.HCENTER | Graphics.TOP), 0xffcf00, 0x8D560F );
        }

        if( line1 != null ) 
        {
            UiFrame.drawFrame( g, 24, 3, -1 ); 
            frameSize = UiFrame.frameBounds( 24, 3 );
            TextBox.drawTextBox( g, line1Key + ". " + line1, 0, frameSize[0], (short) ( frameSize[1] + 8 ), frameSize[2], frameSize[3], ( Graphics.HCENTER | Graphics.TOP), 0xffcf00, 0x8D560F );
        }
    }
}
