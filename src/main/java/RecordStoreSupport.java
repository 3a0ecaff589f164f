/*
 * Keeps a list of records in a named record store and shows them as selectable rows on a canvas.
 * Each record added here holds 9 bytes of creation time, then the caller's data, then a 10-byte
 * zero-padded name. findFirst() and findNext() walk record IDs upward from 1 through a shared
 * cursor, currentRecordId_. deleteRecord(), openRecord() and paint() read that cursor to learn the
 * ID of the row where they stopped. selectedIndex_ is a row position among existing records; keys
 * move it and deletes keep it in range.
 */
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStoreSupport extends Canvas {

	//------------------------------------------------------------------
	// Private members
	//------------------------------------------------------------------

	private RecordStore	rs;
	/**
	 * Scan cursor shared by findFirst() and findNext(); after either returns data, it holds that
	 * record's ID.
	 */
	private int			currentRecordId_ = 1;
	/**
	 * Upper bound of every scan, refreshed only when the store is opened and after each add, so
	 * deletes leave it unchanged.
	 */
	private int			nextRecordId_ = 1;
	private int			height_;
	private int			width_;
	/**
	 * Zero-based row among existing records, not a record ID; gaps left by deleted IDs are not
	 * counted.
	 */
	private int			selectedIndex_ = 0;
	private int			rowHeight_;
	private boolean		isRunning_;
	/**
	 * Size of the trailing name field in every record written by addRecord().
	 */
	private int			dataNameLength_ = 10;
	private String		name_;




	public RecordStoreSupport(String name) {
		height_ = getHeight();
		width_ = getWidth();
		name_ = name;
		try {
			// The second argument creates the store when it does not exist yet.
			rs = RecordStore.openRecordStore( name, true );
			nextRecordId_ = rs.getNextRecordID();
		} catch ( RecordStoreException e ) {
		}
	}

	public void setRecord( int id, byte[] data ) {
		try {
			rs.setRecord( id, data, 0, data.length );
		} catch ( RecordStoreException e ) {
			System.out.println(e.toString() );
		}
	}


	/**
	 * dataIn must hold at least dataLength bytes. Example: 2 data bytes give a 21-byte record,
	 * with time at 0..8, data at 9..10 and name at 11..20.
	 */
	public void addRecord( String name, byte[] dataIn, int dataLength ) {
		int		byteLength = 0;

		byte[]	data = new byte[dataLength+9+dataNameLength_];
		long	time = new Date().getTime();

		// store time as 9 bytes of 7 bits each, most significant first
		byteLength = 9;
		for ( int a = 0 ; a < byteLength ; a++ ) {
			// Shift binds tighter than &, so this takes the 7 bits starting at bit a*7. Example:
			// time 200 stores 1 at index 7 and 72 at index 8, since 200 = 1*128 + 72; 9*7 = 63
			// bits cover any non-negative long.
			long t = time >> a*7 & 0x7F;
			data[ (byteLength-1)-a ] = (byte)t;
		}

		// store data
		for ( int a = 0 ; a < dataLength ; a++ ) {
			data[ a + byteLength ] = dataIn[ a ];
		}



		// store name, zero padded, at the end of the record
		byte[]	nameData = name.getBytes();
		for ( int a = 0 ; a < dataNameLength_ ; a++ ) {
			byte nn = 0;
			// Names longer than 10 bytes are cut, and shorter ones are padded with zeros.
			if ( a < nameData.length ) {
				nn = nameData[a];
			}
			data[data.length-dataNameLength_+a] = nn;
		}

		try {
			rs.addRecord( data, 0, data.length );
			// Refreshing the bound lets the next scan reach the new record's ID.
			nextRecordId_ = rs.getNextRecordID();
		} catch ( RecordStoreException e ) {
		}
	}

	public void deleteRecord( int id ) {
		int numRecords = 0;
		try {
			rs.deleteRecord( id );
			numRecords = getNumRecords();
			// Clamps the selection to the remaining row count. Example: 3 rows with row 2
			// selected; after a delete 2 rows are left, so the selection moves to row 1.
			if ( numRecords == 0 ) {
				selectedIndex_ = 0;
			} else if ( selectedIndex_ >= numRecords ) {
				selectedIndex_ = numRecords-1;
			}
		} catch ( RecordStoreException e ) {
		}
	}



	public void closeRecordStore() {
		try {
			rs.closeRecordStore();
		} catch ( RecordStoreException e ) {
		}
	}

	/**
	 * Row positions count only existing records, so the scan turns the selected row into a record
	 * ID through currentRecordId_.
	 */
	public void deleteRecord() {
		byte[] data;
		int index = 0;
		int numRecords = 0;

		data = findFirst();
		while ( data != null ) {
			if ( index == selectedIndex_ ) {
				try {
					rs.deleteRecord( currentRecordId_ );
					numRecords = getNumRecords();
					if ( numRecords == 0 ) {
						selectedIndex_ = 0;
					} else if ( selectedIndex_ >= numRecords ) {
						selectedIndex_ = numRecords-1;
					}
					break;
				} catch ( RecordStoreException e ) {
				}
			}
			data = findNext();
			index++;
		}
		// Repaints even when no row matched, as on an empty store.
		repaint();
		return;
	}

	/**
	 * Returns the selected record without its 9 time bytes, that is the caller's data followed by
	 * the 10 name bytes. Example: a 21-byte record yields 12 bytes.
	 */
	public byte[] openRecord() {
		byte[] data;
		int index = 0;
		byte[] retval = new byte[0];

		data = findFirst();
		while ( data != null ) {
			if ( index == selectedIndex_ ) {
				try {
					retval = rs.getRecord( currentRecordId_ );
					break;
				} catch ( RecordStoreException e ) {
				}
			}
			data = findNext();
			index++;
		}
		// retval keeps its empty start value when no row matched the selection, and the method
		// then returns null.
		if ( retval.length == 0 ) {
			return null;
		}
		// skip the 9 time bytes
		byte[] ret = new byte[retval.length-9];
		for ( int a = 9 ; a < retval.length ; a++ ) {
			ret[ a-9 ] = retval[ a ];
		}
		return ret;
	}

	/**
	 * Returns the record with the lowest existing ID, or null if there is none. IDs that fail to
	 * read, such as deleted ones, are skipped because the exception leaves retval null.
	 */
	public byte[] findFirst() {
		byte[] retval = null;

		currentRecordId_ = 0;
		while ( currentRecordId_ < nextRecordId_ ) {
			currentRecordId_++;
			try {
				retval = rs.getRecord( currentRecordId_ );
			} catch ( RecordStoreException e ) {
			}
			if ( (retval != null) ) {
				break;
			}
		}
		return retval;
	}

	/**
	 * Direct lookup by record ID that leaves the scan cursor where it is; returns null when the
	 * read fails.
	 */
	public byte[] find(int recordId) {
		byte[] retval = null;

		try {
			retval = rs.getRecord( recordId );
		} catch ( RecordStoreException e ) {
		}

		return retval;
	}

	/**
	 * Continues from currentRecordId_, so it must follow findFirst(). Any findFirst() call in
	 * between, such as a repaint, restarts the cursor.
	 */
	public byte[] findNext() {
		byte[] retval = null;

		// Returns the next existing record above the cursor, or null once the cursor reaches
		// nextRecordId_.
		while ( currentRecordId_ < nextRecordId_ ) {
			currentRecordId_++;
			try {
				retval = rs.getRecord( currentRecordId_ );
			} catch ( RecordStoreException e ) {
			}
			if ( (retval != null) ) {
				break;
			}
		}
		return retval;
	}

	/**
	 * Returns 0 when the count cannot be read.
	 */
	public int getNumRecords() {
		int numRecords = 0;
		try {
			numRecords = rs.getNumRecords();
		} catch ( RecordStoreException e ) {
		}
		return numRecords;
	}

	public void deleteRecordStore() {
		try {
			RecordStore.deleteRecordStore( name_ );
		} catch ( RecordStoreException e ) {
		}
	}

	/**
	 * Returns -1 when the ID cannot be read.
	 */
	public int getNextRecordID() {
		int id = -1;
		try {
			id = rs.getNextRecordID();
		} catch ( RecordStoreException e ) {
		}
		return id;
	}

	/**
	 * Returns an empty string when the name cannot be read.
	 */
	public String getName() {
		String name = "";
		try {
			name = rs.getName();
		} catch ( RecordStoreException e ) {
		}
		return name;
	}

	/**
	 * Expects a record built by addRecord() and reads only its first 9 bytes; the result is the
	 * rebuilt time as Date.toString() text.
	 */
	public String getDate( byte[] data ) {
		long	time = 0;

		// rebuild the time from the 9 stored 7-bit bytes
		for ( int a = 0 ; a < 9 ; a++ ) {
			// Reverses the packing in addRecord(), shifting in 7 more bits per byte. Stored bytes
			// are 0..127, so the OR sees no sign extension. Example: bytes ending 1, 72 give 1*128
			// + 72 = 200.
			time = time << 7;
			time |= data[a];
		}

		Date d = new Date( time );
		String s = d.toString();
		// These offsets assume the fixed Date.toString() layout, at least 28 characters long.
		String day = s.substring( 0, 3 );
		String month = getMonth( s.substring( 4, 7 ) );
		String date = s.substring( 8, 10 );
		String time1 = s.substring( 11, 16 );
		String year = s.substring( 24, 28 );

		String formatDate = d.toString();

		return formatDate;
	}


	public void paint(Graphics g) {
		byte[] data;
		// Each row is one font line plus a 2-pixel gap.
		rowHeight_ = g.getFont().getHeight() + 2;

		g.setColor( 255, 255, 255 );
		g.fillRect( 0, 0, width_, height_ );

		g.setColor( 0, 0, 0 );
		int index = 0;

		data = findFirst();
		int y = 0;
		// y is the bottom edge of the current row, so rows stack down from the top.
		while ( data != null ) {
			y += rowHeight_;
			if ( index == selectedIndex_ ) {
				// The selected row gets a blue bar and white text.
				g.setColor( 0, 128, 255 );
				g.fillRect( 0, y-rowHeight_, getWidth(), rowHeight_ );
				g.setColor( 0, 0, 0 );
				g.setColor( 255, 255, 255 );
			} else {
				g.setColor( 0, 0, 0 );
			}
			// currentRecordId_ here is the ID of the row being drawn.
			g.drawString( "sudoko "+currentRecordId_+" "+getDate( data ), 2, y-1, g.BOTTOM|g.LEFT );
			data = findNext();
			index++;
		}
	}

	protected void keyPressed( int keyCode ) {
		// UP and DOWN keep the selection between 0 and the row count minus 1; with no rows DOWN
		// does nothing. Other keys only repaint.
		switch ( getGameAction(keyCode) ) {
		case UP:
			if ( selectedIndex_ > 0 ) {
				selectedIndex_--;
			}
			break;
		case DOWN:
			if ( selectedIndex_ < getNumRecords()-1 ) {
				selectedIndex_++;
			}
			break;
		}
		repaint();
	}

	/**
	 * Maps a three-letter month abbreviation to two digits; any other text gives an empty string.
	 */
	private String getMonth( String in ) {
		String retval = "";

		if ( in.equals( "Jan" ) ) {
			retval = "01";
		} else if ( in.equals( "Feb" ) ) {
			retval = "02";
		} else if ( in.equals( "Mar" ) ) {
			retval = "03";
		} else if ( in.equals( "Apr" ) ) {
			retval = "04";
		} else if ( in.equals( "May" ) ) {
			retval = "05";
		} else if ( in.equals( "Jun" ) ) {
			retval = "06";
		} else if ( in.equals( "Jul" ) ) {
			retval = "07";
		} else if ( in.equals( "Aug" ) ) {
			retval = "08";
		} else if ( in.equals( "Sep" ) ) {
			retval = "09";
		} else if ( in.equals( "Okt" ) ) {
			retval = "10";
		} else if ( in.equals( "Nov" ) ) {
			retval = "11";
		} else if ( in.equals( "Dec" ) ) {
			retval = "12";
		}
		return retval;
	}


}
