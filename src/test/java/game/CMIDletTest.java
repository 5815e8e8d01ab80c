/*
 * Runs the game MIDlet once in MicroEmulator's headless host and checks its life in steps that
 * build on each other. First, start shows and paints one canvas. Next, progress ends at 100 and
 * starts the fade, and the fade clears frame by frame. Then pausing stops the frames of the shown
 * screen. Last, destroyApp clears the statics and ends the frame threads. The steps share the
 * host, the canvas and Transition's static fade. A step that draws fade frames itself first hides
 * the canvas, so its frame thread cannot use up frames between the step's own draws.
 */
package game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.Transition;

/**
 * The MIDlet's life in the headless host, in the order of the names' numbers, ending with
 * destroyApp.
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class CMIDletTest
{
    /**
     * Set by the first caller of startHost; GraphicsUtilTest calls it too, and later callers
     * return at once.
     */
    private static boolean started = false;

    /** Starts the host with the game once for all tests, as a phone would. */
    static synchronized void startHost() throws Exception
    {
        if( started )
            return;
        started = true;
        // Starts the game on a 320x240 device with an in-memory record store, loading classes
        // through the system class loader.
        org.microemu.app.Headless.main( new String[] { "--rms", "memory", "--appclassloader", "system", "--resizableDevice", "320", "240", "game.CMIDlet" } );
        // Waits up to 100 × 50 ms, about five seconds, for the MIDlet to set gameScreen and for a
        // first paint to set graphics; on timeout it returns anyway and the asserts fail instead.
        for( int i = 0; i < 100 && ( CMIDlet.gameScreen == null || GameCanvas.graphics == null ); ++i )
            Thread.sleep( 50 );
    }

    @BeforeClass
    public static void setUp() throws Exception
    {
        startHost();
    }

    /** The colour the running fade leaves on a white pixel; drawing it takes one frame. */
    private static int fadeOverWhite()
    {
        // Each Transition.draw uses up one frame. Right after start, framesLeft 16 gives alpha
        // 16*256/16-1 = 255, so the pixel is black; the next call, at 15, gives alpha 239, a grey.
        Image image = GraphicsUtilTest.filledImage( 0xffffff );
        Transition.draw( image.getGraphics() );
        return GraphicsUtilTest.pixel( image, 160, 120 );
    }

    /** Lets a frame that was asked for before the pause be painted. */
    private static void settle() throws InterruptedException
    {
        // Four of the frame thread's 50 ms sleeps.
        Thread.sleep( 200 );
    }

    /**
     * True while any GameCanvas frame thread is still inside run; life4's second canvas has such a
     * thread too.
     */
    private static boolean frameThreadRuns()
    {
        for( StackTraceElement[] stack : Thread.getAllStackTraces().values() )
            for( StackTraceElement call : stack )
                if( call.getClassName().equals( "game.GameCanvas" ) && call.getMethodName().equals( "run" ) )
                    return true;
        return false;
    }

    @Test
    public void life1StartShowsOneCanvasAndResumesIt() throws Exception
    {
        GameCanvas canvas = CMIDlet.gameScreen;
        assertNotNull( canvas );
        assertSame( canvas, Display.getDisplay( CMIDlet.instance ).getCurrent() );
        assertNotNull( "a frame was painted", GameCanvas.graphics );
        // The ProgressThread started by the constructor is expected to have finished within
        // startHost's wait.
        assertEquals( 100, GameCanvas.progress );
        // Twenty frames outlast the fade of the start; the last one shows the progress.
        Image frame = Image.createImage( 320, 240 );
        // The fade has 16 frames, so by the 17th paint draw returns at once and only the cleared
        // screen and the progress text remain.
        for( int i = 0; i < 20; ++i )
            canvas.paint( frame.getGraphics() );
        int[] row = new int[320];
        // Row 116 lies inside the text drawn from y 110; OR-ing the RGB of the whole row is
        // non-zero if any pixel is lit.
        frame.getRGB( row, 0, 320, 0, 116, 320, 1 );
        int lit = 0;
        for( int i = 0; i < 320; ++i )
            lit |= row[i] & 0xffffff;
        assertNotEquals( "the progress is shown", 0, lit );
        assertEquals( "Event 0", ResourceLoader.eventTitles[0] );

        // A repeated startApp, as on resume, must keep the same canvas current instead of making a
        // new one.
        MIDletBridge.getMIDletAccess( CMIDlet.instance ).startApp();
        assertSame( canvas, CMIDlet.gameScreen );
        assertSame( canvas, Display.getDisplay( CMIDlet.instance ).getCurrent() );
    }

    @Test
    public void life2ProgressStartsTheFadeAndEndsAt100() throws Exception
    {
        // Paused, the frame thread stops repainting and cannot use up fade frames; settle lets a
        // repaint already asked for finish.
        CMIDlet.gameScreen.hideNotify();
        settle();
        GameCanvas.progress = 0;
        // Runs the thread's body on the test thread, so progress and the fade are set when it
        // returns.
        new ProgressThread().run();
        assertEquals( 100, GameCanvas.progress );
        assertEquals( "the fade has begun", 0, fadeOverWhite() );
        // Restores the frames for the next step.
        CMIDlet.gameScreen.showNotify();
    }

    @Test
    public void life3FadeClearsFrameByFrame() throws Exception
    {
        CMIDlet.gameScreen.hideNotify();
        settle();
        // Resets framesLeft to 16 whatever an earlier step left.
        Transition.start( 0, -1 );
        assertEquals( 0, fadeOverWhite() );
        int grey = fadeOverWhite();
        assertTrue( grey > 0 && grey < 0xffffff );
        // Twenty more draws use up the rest; framesLeft stays at 0, because draw returns early
        // once it is 0 or less.
        for( int i = 0; i < 20; ++i )
            fadeOverWhite();
        assertEquals( "the fade is over", 0xffffff, fadeOverWhite() );
        CMIDlet.gameScreen.showNotify();
    }

    @Test
    public void life4PauseStopsTheShownScreensFrames() throws Exception
    {
        // With no sub screen shown, the main canvas is expected to be the one paused.
        MIDletBridge.getMIDletAccess( CMIDlet.instance ).pauseApp();
        settle();
        Transition.start( 0, -1 );
        // About six frame periods, in which a running frame thread would have used up fade frames.
        Thread.sleep( 300 );
        assertEquals( "no frame while paused", 0, fadeOverWhite() );
        CMIDlet.gameScreen.showNotify();
        // About 30 frame periods, enough for the 16 fade frames.
        Thread.sleep( 1500 );
        assertEquals( "the frames go on after showNotify", 0xffffff, fadeOverWhite() );

        // This constructor starts its own loader, ProgressThread and frame thread.
        GameCanvas.subScreen = new GameCanvas();
        GameCanvas.subScreenShown = true;
        MIDletBridge.getMIDletAccess( CMIDlet.instance ).pauseApp();
        assertTrue( GameCanvas.subScreen.paused );
        assertFalse( CMIDlet.gameScreen.paused );
        // Put back so later code sees the main canvas as the shown one.
        GameCanvas.subScreenShown = false;
    }

    @Test
    public void life5ExitClearsTheStaticsAndEndsTheFrames() throws Exception
    {
        assertTrue( frameThreadRuns() );
        MIDletBridge.getMIDletAccess( CMIDlet.instance ).destroyApp( true );
        assertNull( CMIDlet.instance );
        assertNull( CMIDlet.gameScreen );
        // Each frame thread needs up to one 50 ms sleep to see the cleared instance and leave its
        // loop.
        Thread.sleep( 200 );
        assertFalse( frameThreadRuns() );
    }
}
