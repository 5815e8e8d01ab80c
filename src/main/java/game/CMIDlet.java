/*
 * Entry point that keeps itself and one lazily built GameCanvas in static fields. startApp creates
 * the canvas only on its first call and shows it, pauseApp hides whichever screen is active, and
 * destroyApp clears both fields.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMIDlet extends MIDlet {

    public static CMIDlet instance       = null;
    public static GameCanvas gameScreen   = null;

    public CMIDlet() {
	instance = this;
    }

    protected void startApp() {
        if( gameScreen == null )
            gameScreen = new GameCanvas();
        Display.getDisplay(instance).setCurrent(gameScreen); 
    }

    protected void pauseApp() {
        if( GameCanvas.subScreenShown )
            GameCanvas.subScreen.hideNotify();
        else if (gameScreen != null)
            gameScreen.hideNotify();
    }

    protected void destroyApp(boolean unconditional) {
        instance.notifyDestroyed();
        instance = null;
        gameScreen = null;
    }
}
