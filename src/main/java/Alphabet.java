import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws single characters as images for the high-score table.
 */
public class Alphabet {

	/**
	 * Returns a mutable image of c in black on white, as wide as the character (at least 1 px, so
	 * the zero bytes of a short name still move the pen) and as high as the default font.
	 */
	public Image getLetter( char c ) {
		Font font = Font.getDefaultFont();
		Image img = Image.createImage( Math.max( 1, font.charWidth( c ) ), font.getHeight() );
		Graphics g = img.getGraphics();
		g.setColor( 255, 255, 255 );
		g.fillRect( 0, 0, img.getWidth(), img.getHeight() );
		g.setColor( 0, 0, 0 );
		g.setFont( font );
		g.drawChar( c, 0, 0, Graphics.TOP|Graphics.LEFT );
		return img;
	}
}
