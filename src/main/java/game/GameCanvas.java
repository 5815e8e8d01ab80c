package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's one screen. It loads the texts, starts the loading progress and repaints itself on its
 * own frame thread while the MIDlet lives and the canvas is shown.
 */
public class GameCanvas extends Canvas implements Runnable
{
    public static volatile int progress = 0;
    public static Graphics graphics = null;
    public static boolean subScreenShown = false;
    public static GameCanvas subScreen = null;

    volatile boolean paused = false;

    public GameCanvas()
    {
        setFullScreenMode( true );
        new ResourceLoader();
        new ProgressThread().start();
        new Thread( this ).start();
    }

    public void run()
    {
        // Ends once destroyApp has cleared CMIDlet.instance.
        while( CMIDlet.instance != null )
        {
            if( !paused )
                repaint();
            try
            {
                Thread.sleep( 50 );
            }
            catch( InterruptedException e )
            {
            }
        }
    }

    protected void paint( Graphics g )
    {
        // drawLines draws on the graphics of the frame being painted.
        graphics = g;
        GraphicsUtil.clearScreen( g, 0, 320, 0 );
        GraphicsUtil.drawOutlinedText( g, progress + "%", -1, 110, Graphics.TOP | Graphics.LEFT, 0xffffff, 0x660000 );
        // The transition covers everything, so it is drawn last.
        unnamed.Transition.draw( g );
    }

    protected void hideNotify()
    {
        paused = true;
    }

    protected void showNotify()
    {
        paused = false;
    }
}
