/*
 * Keeps a ten-row high-score table in the "highscore" record store and draws it with letter
 * images. Each row is a record from addRecord(): 9 time bytes, a score as two 7-bit bytes at 9 and
 * 10, and name bytes from 11 on. Rows are read in record-ID order, and insert(), reset() and
 * getFirstRecordId() treat the ten records as consecutive IDs ending just below the store's next
 * ID. insert() shifts lower rows down and rewrites one slot in place, reset() zeroes all scores,
 * and paint() shows name and score only for rows above zero.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class YatzyHighScore extends RecordStoreSupport {

	//------------------------------------------------------------------
	// Members
	//------------------------------------------------------------------
	String		name_ = "highscore";
	int			max_ = 10;
	Alphabet	alphabet_ = new Alphabet();

	public YatzyHighScore() {
		super( "highscore" );
		System.out.println( "num : "+getNumRecords() );
		// A new store is filled with ten zero-score rows, each a 21-byte record with an empty
		// name.
		if ( getNumRecords() == 0 ) {
			for ( int a = 0 ; a < max_ ; a++ ) {
				byte[] b = new byte[2];
				b[0] = 0;
				b[1] = 0;
				addRecord( "", b, b.length );
			}

		}
	}

	public void paint(Graphics g) {
		g.setColor( 255, 255, 255 );
		g.fillRect( 0, 0, getWidth(), getHeight() );
		g.setColor( 0, 0, 0 );

		String s = "Rank   Name   Score";
		char[] cArr = s.toCharArray();

		int x = 0;
		int[] xArr = new int[cArr.length];
		// xArr[a] is the right edge of header character a, used below to align the columns.
		for ( int a = 0 ; a < cArr.length ; a++ ) {
			Image img = alphabet_.getLetter( cArr[a] );
			g.drawImage( img, 1+x, 15, g.TOP|g.LEFT );
			x += img.getWidth();
			xArr[a] = x;
		}

		byte[] data;
		int index = 0;

		data = findFirst();
		int y = 15;
		// right edges of the "Rank" and "Score" headers, end of first gap for names
		int rankX = xArr[3];
		int nameX = xArr[6];
		int scoreX = xArr[18];

		while ( data != null ) {

			// index is raised first, so ranks start at 1; the first row lies 15 pixels below the
			// header.
			y += 15;
			index++;

			// Rank
			cArr = (index+"").toCharArray();
			int xRank = 0;
			// Digits are drawn from the last one leftward, which right-aligns the rank at rankX.
			for ( int a = 0 ; a < cArr.length ; a++ ) {
				Image img = alphabet_.getLetter( cArr[cArr.length-a-1] );
				xRank += img.getWidth();
				g.drawImage( img, 1+rankX-xRank, y, g.TOP|g.LEFT );
			}

			// Get Score
			int score = data[9]<<7|data[10];
			// Zero marks an empty slot, so only its rank is drawn.
			if ( score > 0 ) {

				//-------------------------
				// Paint name
				//-------------------------
				String n = "";
				// Only the first three name bytes are shown.
				for ( int a = 11 ; a < (11+3) ; a++ ) {
					n += (char)data[a];
				}
				cArr = n.toCharArray();
				int xPos = 0;
				for ( int a = 0 ; a < cArr.length ; a++ ) {
					Image img = alphabet_.getLetter( cArr[a] );
					g.drawImage( img, 1+nameX+xPos, y, g.TOP|g.LEFT );
					xPos += img.getWidth();
				}

				//-------------------------
				// Paint score
				//-------------------------
				cArr = (score+"").toCharArray();
				xPos = 0;
				for ( int a = 0 ; a < cArr.length ; a++ ) {
					Image img = alphabet_.getLetter( cArr[cArr.length-a-1] );
					xPos += img.getWidth();
					g.drawImage( img, 1+scoreX-xPos, y, g.TOP|g.LEFT );
				}
			}

			data = findNext();
		}

	}

	public void paintHeader(Graphics g) {
		String rank = "Rank";
		String name = "Name";
		String score = "Score";
	}

	/**
	 * rIndex becomes the 1-based slot of the first lower score. If no stored score is lower, the
	 * score does not enter the table.
	 */
	public void insert( String name, int val ) {
		byte[] data;

		// find the position of the new score
		int rIndex=0;

		data = findFirst();
		// val must be strictly above a stored score, so ties do not displace it. Example: scores
		// 50, 40, 30 and val 35 stop at rIndex 3.
		while ( data != null ) {
			rIndex++;
			int score = data[9]<<7|data[10];
			if ( val > score ) {
				break;
			}
			data = findNext();
		}
		if ( data == null ) {
			return;
		}

		int firstIndex = getFirstRecordId();
		int numRecords = getNumRecords();

		// shift lower scores down one slot
		for ( int a = numRecords ; a > rIndex ; a-- ) {
			int to = firstIndex+a-1;
			int from = to-1;
			byte[] rec = find( from );
			setRecord( to, rec );
		}

		int recId = firstIndex+rIndex-1;
		// Splits val into a high and a low 7-bit byte; the round trip holds for 0..16383. Example:
		// 300 gives 2 and 44.
		byte d1 = (byte)(val>>7);
		byte d2 = (byte)(val&0x7F);
		// recId still holds the row that was copied down, so its time bytes stay and only score
		// and name change.
		byte[] data2 = find( recId );
		data2[9] = d1;
		data2[10] = d2;

		char[] cArr = name.toCharArray();
		// Clearing the three bytes first keeps a shorter new name from showing old letters.
		for ( int a = 11 ; a < (11+3) ; a++ ) {
			data2[a] = 0;
		}
		for ( int a = 0 ; a < cArr.length ; a++ ) {
			data2[11+a] = (byte)cArr[a];
		}
		setRecord( recId, data2 );
	}


	public int getLowestScore() {
		byte[] data;
		// An empty store returns this start value, 512.
		int lowest = 512;

		data = findFirst();
		while ( data != null ) {
			int score = data[9]<<7|data[10];
			if ( lowest > score ) {
				lowest = score;
			}
			data = findNext();
		}
		return lowest;
	}

	public int getFirstRecordId() {
		// Example: ten rows with IDs 1 to 10 make the next ID 11, giving 1. Results at or below
		// zero become 0.
		int r = getNextRecordID()-max_;
		if ( r > 0 ) {
			return r;
		} else {
			return 0;
		}
	}

	public void reset() {
		byte[] data;
		int firstIndex = getFirstRecordId();
		int index = firstIndex;

		data = findFirst();
		// Writes each scanned row back at index, which steps up from getFirstRecordId() in scan
		// order. Names stay, but paint() hides rows with score 0.
		while ( data != null ) {
			data[9] = 0;
			data[10] = 0;
			setRecord( index, data );
			index ++;
			data = findNext();
		}

		repaint();

	}


}
