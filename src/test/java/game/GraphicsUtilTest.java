/*
 * Checks GraphicsUtil's public calls by drawing into 320x240 images and comparing pixels, with the
 * host started first through CMIDletTest.startHost. filledImage and pixel are shared with
 * CMIDletTest. Pixel values have their alpha masked off, so 0 is black and 0xffffff is white.
 */
package game;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Fonts;
import unnamed.UiFrame;

/**
 * GraphicsUtil's public calls, drawing on images in the headless host.
 */
public class GraphicsUtilTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        CMIDletTest.startHost();
    }

    static Image filledImage( int color )
    {
        Image image = Image.createImage( 320, 240 );
        Graphics g = image.getGraphics();
        g.setColor( color );
        g.fillRect( 0, 0, 320, 240 );
        return image;
    }

    /**
     * Row-major, so a pixel's index is y*width+x; masking the alpha lets comparisons ignore it.
     */
    private static int[] pixels( Image image )
    {
        int[] p = new int[image.getWidth() * image.getHeight()];
        image.getRGB( p, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight() );
        for( int i = 0; i < p.length; ++i )
            p[i] &= 0xffffff;
        return p;
    }

    static int pixel( Image image, int x, int y )
    {
        return pixels( image )[y * image.getWidth() + x];
    }

    @Test
    public void loadsAnImageOrGivesNull()
    {
        // The digits resource is expected to be an 11×1 strip, and a missing name to give null
        // instead of an exception.
        Image strip = GraphicsUtil.loadImage( "digits" );
        assertEquals( 11, strip.getWidth() );
        assertEquals( 1, strip.getHeight() );
        assertNull( GraphicsUtil.loadImage( "missing" ) );
    }

    @Test
    public void randomNumbersKeepTheirRange()
    {
        boolean min = false, max = false;
        int chances = 0;
        for( int i = 0; i < 2000; ++i )
        {
            // Both bounds are inclusive, and each must come up at least once in 2000 tries.
            int n = GraphicsUtil.randomInt( 5, 9 );
            assertTrue( n >= 5 && n <= 9 );
            min |= n == 5;
            max |= n == 9;
            assertFalse( GraphicsUtil.chancePercent( 0 ) );
            assertTrue( GraphicsUtil.chancePercent( 100 ) );
            if( GraphicsUtil.chancePercent( 99 ) )
                ++chances;
        }
        assertTrue( min && max );
        // All 2000 tries coming true at 99 percent has odds of 0.99^2000, about 2 in a billion.
        assertTrue( "99 in 100 is not always", chances < 2000 );
    }

    @Test
    public void clearsAndTintsTheScreen()
    {
        Image image = filledImage( 0xffffff );
        GraphicsUtil.clearScreen( image.getGraphics(), 0, 0, 0 );
        assertEquals( 0, pixel( image, 319, 239 ) );

        image = filledImage( 0xffffff );
        // Alpha 0x80, about half, blends white toward grey; the same grey at both corners shows
        // that the whole screen was tinted.
        GraphicsUtil.fillScreen( image.getGraphics(), 0, 0, 0, 0, 0x80000000 );
        int grey = pixel( image, 319, 239 );
        assertTrue( grey > 0 && grey < 0xffffff );
        assertEquals( grey, pixel( image, 0, 0 ) );

        image = filledImage( 0xffffff );
        // Zero alpha leaves the white untouched.
        GraphicsUtil.fillScreen( image.getGraphics(), 0, 0, 0, 0, 0x00000000 );
        assertEquals( 0xffffff, pixel( image, 160, 120 ) );
    }

    @Test
    public void drawsOutlinedScrollingWrappedAndLinedText()
    {
        // Expected: '|' breaks a line, and "&&" between c and d yields an empty line.
        assertArrayEquals( new String[] { "ab", "c", "", "d" }, GraphicsUtil.wrapText( "ab|c&&d", Fonts.font, 320 ) );
        int two = Fonts.font.stringWidth( "aa" );
        // A width of two characters wraps five into lines of 2, 2 and 1.
        assertArrayEquals( new String[] { "aa", "aa", "a" }, GraphicsUtil.wrapText( "aaaaa", Fonts.font, two ) );

        Image image = filledImage( 0 );
        GraphicsUtil.drawOutlinedText( image.getGraphics(), "WWWW", -1, 100, Graphics.TOP | Graphics.LEFT, 0xffffff, -1 );
        int[] p = pixels( image );
        int left = 320, right = 0;
        for( int i = 0; i < p.length; ++i )
        {
            if( p[i] != 0 )
            {
                left = Math.min( left, i % 320 );
                right = Math.max( right, i % 320 );
            }
        }
        // An x of -1 is expected to centre the text: the lit span must straddle the middle column,
        // 160.
        assertTrue( left < 160 && right > 160 );

        String text = "A long line that is far wider than its box";
        int[] first = scrolled( text );
        // Drawing the same text again moves the scroll on, so the pixels differ.
        assertFalse( "the text moves on", java.util.Arrays.equals( first, scrolled( text ) ) );
        scrolled( "Other text, also much wider than the box" );
        // A different text in between resets the scroll, so the first text's first frame comes
        // back.
        assertArrayEquals( "new text starts again", first, scrolled( text ) );

        image = filledImage( 0 );
        // drawLines draws on GameCanvas.graphics, so the image is put there first.
        GameCanvas.graphics = image.getGraphics();
        GraphicsUtil.drawLines( new String[] { "Line", "Line" }, 0, 100, 0, 0, 2 );
        int[] rows = new int[240];
        p = pixels( image );
        for( int i = 0; i < p.length; ++i )
            rows[i / 320] |= p[i];
        assertTrue( "line 0 ends at y", rows[100 - 4] != 0 && rows[100] == 0 );
        assertTrue( "line 1 a line below", rows[100 + Fonts.lineHeight - 4] != 0 );
    }

    private static int[] scrolled( String text )
    {
        Image image = filledImage( 0 );
        GraphicsUtil.drawScrollingText( image.getGraphics(), text, 100, 50, 60, 30, 0xffffff, -1, -1 );
        return pixels( image );
    }

    @Test
    public void drawsEachDigitFromItsCell()
    {
        Image strip = GraphicsUtil.loadImage( "digits" );
        Image image = filledImage( 0 );
        // The strip holds digits 0 to 9 in columns 0 to 9 and '/' in column 10, one pixel each, so
        // "12/30" maps to cells 1, 2, 10, 3, 0.
        GraphicsUtil.drawDigits( image.getGraphics(), strip, "12/30", new short[] { 10, 20 } );
        int[] cells = { 1, 2, 10, 3, 0 };
        for( int i = 0; i < cells.length; ++i )
            assertEquals( pixel( strip, cells[i], 0 ), pixel( image, 10 + i, 20 ) );
        // Nothing is drawn past the fifth character.
        assertEquals( 0, pixel( image, 15, 20 ) );
    }

    @Test
    public void drawsTheDialogAndItsNonNullLines()
    {
        Image image = filledImage( 0 );
        GraphicsUtil.drawDialog( image.getGraphics(), "Header", "Line 0", null, 0, 0 );
        short[] box = UiFrame.frameBounds( 24, 1 );
        short[] line0 = UiFrame.frameBounds( 24, 2 );
        short[] line1 = UiFrame.frameBounds( 24, 3 );
        short[] header = UiFrame.frameBounds( 24, 4 );
        int[] p = pixels( image );
        // The box fill is sampled two pixels inside the bottom-left corner, away from the border.
        int fill = p[( box[3] - 2 ) * 320 + box[0] + 2];
        assertTrue( fill != 0 );
        assertTrue( p[( line0[1] + line0[3] ) / 2 * 320 + ( line0[0] + line0[2] ) / 2] != fill );
        assertEquals( fill, p[( line1[1] + line1[3] ) / 2 * 320 + ( line1[0] + line1[2] ) / 2] );
        boolean headerText = false;
        for( int x = header[0]; x < header[2]; ++x )
            for( int y = header[1]; y < header[3]; ++y )
                headerText |= p[y * 320 + x] == 0xffcf00;
        assertTrue( headerText );

        // Line 0's frame holds its text, led by its key.
        int[] key1 = lineFrame( 1 );
        boolean lineText = false;
        for( int i = 0; i < key1.length; ++i )
            lineText |= key1[i] == 0xffcf00;
        assertTrue( lineText );
        assertFalse( java.util.Arrays.equals( key1, lineFrame( 2 ) ) );
    }

    private static int[] lineFrame( int key )
    {
        Image image = filledImage( 0 );
        GraphicsUtil.drawDialog( image.getGraphics(), "Header", "Line 0", null, key, 0 );
        short[] b = UiFrame.frameBounds( 24, 2 );
        return pixels( Image.createImage( image, b[0], b[1], b[2] - b[0], b[3] - b[1], Sprite.TRANS_NONE ) );
    }

    @Test
    public void shortArraysRoundTrip() throws Exception
    {
        // A negative value and Short.MAX_VALUE check the sign and the full 16-bit range.
        short[] a = { 1, -2, 300, Short.MAX_VALUE };
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GraphicsUtil.writeShortArray( a, new DataOutputStream( bytes ) );
        assertArrayEquals( a, GraphicsUtil.readShortArray( new DataInputStream( new ByteArrayInputStream( bytes.toByteArray() ) ) ) );
    }
}
