/*
 * Builds a ResourceLoader and spot-checks the first and last entries of its text tables, so a line
 * lost or shifted in any file puts the wrong text in a slot. Indices count from 0, so
 * minigameTexts[5][7] is the sixth group's eighth line.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The texts, each line in its place. tel.txt has CRLF lines, girlInfo.txt UTF-8 text and
 * test.txt no final LF.
 */
public class ResourceLoaderTest
{
    @Test
    public void loadsEveryLineIntoItsPlace()
    {
        new ResourceLoader();
        assertEquals( "Minigame text 0 0", ResourceLoader.minigameTexts[0][0] );
        assertEquals( "Minigame text 5 7", ResourceLoader.minigameTexts[5][7] );
        // The é shows that girlInfo.txt is read as UTF-8 and not byte by byte.
        assertEquals( "Girl 0 info, café", ResourceLoader.girlInfo[0] );
        assertEquals( "Note 29 extra", ResourceLoader.noteExtras[29] );
        assertEquals( "Call 0 option 0", ResourceLoader.telOptions[0][0] );
        assertEquals( "Call 7 option 2", ResourceLoader.telOptions[7][2] );
        assertEquals( "Appointment 0 option 0", ResourceLoader.appointmentOptions[0][0] );
        assertEquals( "Appointment 6 option 4", ResourceLoader.appointmentOptions[6][4] );
        assertEquals( "After school 0", ResourceLoader.afterSchoolTexts[0] );
        assertEquals( "After school 6", ResourceLoader.afterSchoolTexts[6] );
        assertEquals( "Answer 26", ResourceLoader.testAnswers[26] );
    }
}
