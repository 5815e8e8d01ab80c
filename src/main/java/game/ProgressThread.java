/*
 * Advances the shared GameCanvas.progress counter. At 0 it starts a transition and sets 1, then
 * adds one per pass until 20, jumps to 100 and stops. An exception is printed and ends the thread.
 */
package game;

final class ProgressThread extends Thread 
{
	public final void run() 
	{
            try 
            {
                while( GameCanvas.progress < 100 ) 
                {			
                    if (GameCanvas.progress == 0)
                    {
                        unnamed.Transition.start(0, -1);
                        GameCanvas.progress = 1;
                        continue;
                    }
                    else if( GameCanvas.progress == 20 ) 
                    {
                        GameCanvas.progress = 100;
                        continue;
                    }
                    ++GameCanvas.progress;
		}
            }
            catch (Exception exc) 
            {
		exc.printStackTrace();
            }
	}
}
