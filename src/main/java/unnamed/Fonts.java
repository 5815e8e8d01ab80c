package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The font that all game text is drawn in.
 */
public final class Fonts
{
    public static Font font = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM );
    public static int lineHeight = font.getHeight();
}
