/*
 * Fills static string tables from UTF-8 text files under /bin, one line per entry, whenever a
 * ResourceLoader is constructed. Each table has a fixed size, and each file is read in a fixed
 * order that must match its layout. Most files open with a skipped header line, and some blocks
 * start with a skipped label line. readLine splits the lines and decodeUtf8 turns them into
 * strings. The boolean arrays sit beside the texts but are not filled here.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public final class ResourceLoader 
{
	//minigame text res
	public static String[] minigameNames = new String[8];	
	public static String[][] minigameTexts = new String[6][8];

        //girl info and notes
        public static String[] girlInfo = new String[7];
        public static String[] noteTitles = new String[30];
        public static String[] noteBodies = new String[30];
        public static String[] noteExtras = new String[30];
        
        //for enter
        public static boolean[] girlEntered = new boolean[7];
        public static boolean[] girlMet = new boolean[7];
        
        public static String[] enterTexts = new String[7];
        public static String[] enterSubtexts = new String[7];
        
        //for tel
        public static String[][] telOptions = new String[8][3];
        
        //for appointment
        public static String[][] appointmentOptions = new String[7][5];
        
        
        //for event
        public static boolean[] eventDone = new boolean[50];
        public static String[] eventTitles = new String[50];
        public static String[] eventTexts = new String[50];
        
        //for after school
        public static String[] afterSchoolTexts = new String[7];
        
        //for feiwen
        public static String[] feiwenTitles = new String[8];
        public static String[] feiwenTexts = new String[8];
        
        //for test
        public static boolean testDone[] = new boolean[27];
        public static String[] testQuestions = new String[27];
        public static String[] testAnswers = new String[27];
        
	/**
	 * Every construction rereads all files and overwrites the static tables.
	 */
	public ResourceLoader() 
	{
		loadAll();
	}
	
	//load resources from file
	private static void loadAll() 
	{
		// getResourceAsStream returns null for a missing file. readLine then returns "x" for each
		// of its entries, and the null only fails at close(), which skips closing the streams
		// listed after it.
		try 
		{	
			InputStream is_event = ResourceLoader.class.getResourceAsStream("/bin/event.txt");
			InputStream is_minigame = ResourceLoader.class.getResourceAsStream("/bin/minigame.txt");
			InputStream is_girlInfo = ResourceLoader.class.getResourceAsStream("/bin/girlInfo.txt");
			InputStream is_note = ResourceLoader.class.getResourceAsStream("/bin/note.txt");
			InputStream is_girlEnter = ResourceLoader.class.getResourceAsStream("/bin/girlEnter.txt");
			InputStream is_tel = ResourceLoader.class.getResourceAsStream("/bin/tel.txt");
			InputStream is_appointment = ResourceLoader.class.getResourceAsStream("/bin/appointment.txt");
			InputStream is_afterSchool = ResourceLoader.class.getResourceAsStream("/bin/afterschool.txt");
			InputStream is_feiwen = ResourceLoader.class.getResourceAsStream("/bin/feiwen.txt");
                        InputStream is_test = ResourceLoader.class.getResourceAsStream("/bin/test.txt");

			// Minigame
			readLine(is_minigame);
			// After the skipped header come 8 names and then 6 rows of 8 texts, row by row.
			for (int i = 0; i < ResourceLoader.minigameNames.length; i++) 
			{
                            ResourceLoader.minigameNames[i] = readLine( is_minigame );
			}
			for (int i = 0; i < ResourceLoader.minigameTexts.length; i++)
			{
				for (int j = 0; j < ResourceLoader.minigameTexts[i].length; j++)
				{
                                    ResourceLoader.minigameTexts[i][j] = readLine( is_minigame );
				}
			}
			
			//girl info
			readLine(is_girlInfo);
			for (int i = 0; i < ResourceLoader.girlInfo.length; i++)
			{
                            ResourceLoader.girlInfo[i] = readLine(is_girlInfo);
			}
			
			//note
			readLine(is_note);
			// Each of the 30 notes takes three consecutive lines: title, body, extra.
			for (int i = 0; i < ResourceLoader.noteBodies.length; i++)
			{
                            ResourceLoader.noteTitles[i] = readLine( is_note );
                            ResourceLoader.noteBodies[i] = readLine( is_note );
                            ResourceLoader.noteExtras[i] = readLine( is_note );
			}
			
			// Enter
			readLine(is_girlEnter);
			for (int i = 0; i < ResourceLoader.enterTexts.length; i++)
			{
                            ResourceLoader.enterTexts[i] = readLine(is_girlEnter);
                            ResourceLoader.enterSubtexts[i] = readLine(is_girlEnter);
			}
			
			// Telephone
			for (int i = 0; i < telOptions.length; i++)
			{
                            readLine(is_tel);
                            ResourceLoader.telOptions[i][0] = readLine(is_tel);
                            ResourceLoader.telOptions[i][1] = readLine(is_tel);
                            ResourceLoader.telOptions[i][2] = readLine(is_tel);
			}
			
			// appointment options
			for (int i=0; i<appointmentOptions.length; i++) 
			{
				readLine(is_appointment);
				for (int j=0; j<appointmentOptions[0].length; j++)
                                    appointmentOptions[i][j] = readLine(is_appointment);
			}
			//event text
                        readLine(is_event);
			for (int i = 0; i < eventTitles.length; i++) 
			{
                            eventTitles[i] = readLine( is_event );
                            eventTexts[i] = readLine( is_event );
                        }
			
			//after school text
                        readLine(is_afterSchool);
			// After the header, each of the 7 entries is preceded by a skipped line.
			for (int i = 0; i < afterSchoolTexts.length; i++) 
			{
                            readLine(is_afterSchool);
                            afterSchoolTexts[i] = readLine(is_afterSchool);
			}
			
			//feiwen text
			readLine(is_feiwen);
			for (int i = 0; i < feiwenTitles.length; i++) 
			{
                            feiwenTitles[i] = readLine( is_feiwen );
                            feiwenTexts[i] = readLine( is_feiwen );
			}
                        
			//test text
                        readLine( is_test );
			// Reads 27 question-answer pairs, question first.
			for (int i = 0; i < testAnswers.length; i++) 
			{
                            testQuestions[i] = readLine( is_test );
                            testAnswers[i] = readLine( is_test );
			}

			//close all InputStreams
			is_event.close();
			is_minigame.close();
			is_girlInfo.close();
			is_note.close();
			is_girlEnter.close();
			is_tel.close();
			is_appointment.close();
			is_afterSchool.close();
			is_feiwen.close();
			is_test.close();
		}
		catch (Exception exc) 
		{
			System.out.println("erro is " + exc);
		}
	}
	
	/**
	 * Reads bytes up to a line feed and drops carriage returns, so CRLF and LF files read alike:
	 * "ab\r\n" yields "ab". Returns null at end of stream when nothing was read, "" for an empty
	 * line and "x" if reading throws.
	 */
	private static String readLine(InputStream is) 
	{
		String ret;
		try 
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			int b = -1;
			while( ( b = is.read() ) != -1 ) 
			{
				if (b == 10) 
				{
					break;
				}
				if (b == 13) 
				{
					continue;
				}
				baos.write(b);
			}
			byte[] ba = baos.toByteArray();
			baos.close();
			// Bytes are checked first, so a last line without a line feed still returns its text.
			// A line that fails to decode comes back as null.
			if (ba.length > 0) 
			{
				return decodeUtf8(ba);
			}
			if (b == -1) 
			{
				ret = null;
			} 
			else 
			{
				ret = "";
			}
		} 
		catch (Exception exc) 
		{
			ret = "x";
		}
		return ret;
	}
	
	/**
	 * Adds the two-byte big-endian length prefix that DataInputStream.readUTF expects, so 300
	 * bytes get 0x01 0x2C. readUTF reads Java's modified UTF-8, and the prefix holds only 16 bits,
	 * so a line must be under 65536 bytes. Malformed input prints a message and returns null.
	 */
	private static String decodeUtf8(byte[] value ) 
	{
		if (value == null) 
		{
			return null;
		}
		try 
		{
			int len = value.length;
			byte[] buff = new byte[len + 2];
			buff[0] = (byte) (len >>> 8);
			buff[1] = (byte) len;
			System.arraycopy(value, 0, buff, 2, len);
			ByteArrayInputStream bais = new ByteArrayInputStream(buff);
			DataInputStream dis = new DataInputStream(bais);
			return dis.readUTF();
		}
		catch (Exception exc) 
		{
			System.out.println(exc + " Bad UTF8 string");
		}
		return null;
	}
}
