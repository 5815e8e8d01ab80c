package unnamed;

import javax.microedition.lcdui.Graphics;

import game.GraphicsUtil;

/**
 * A fade over the whole screen. The game starts one, a fade in from black, when loading begins.
 */
public final class Transition
{
    private static final int FRAMES = 16;

    private static int color = 0;
    private static volatile int framesLeft = 0;

    public static void start( int color, int direction )
    {
        // Direction -1, the fade in, is the only one the game uses.
        Transition.color = color & 0xffffff;
        framesLeft = FRAMES;
    }

    public static void draw( Graphics g )
    {
        if( framesLeft <= 0 )
            return;

        // The alpha falls from 255 to 15 over the frames, then nothing is drawn.
        int alpha = framesLeft * 256 / FRAMES - 1;
        GraphicsUtil.fillScreen( g, 0, 0, 0, 0, ( alpha << 24 ) | color );
        --framesLeft;
    }
}
