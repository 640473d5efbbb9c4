package ble.opening;

import com.assaabloy.mobilekeys.api.ble.Reader;

/**
 * A wrapper for the android ble reader class.
 */
public class ReaderWrapper {
	// Flow counters; a mismatching parity makes the method throw
	public static int readerCounter;
	public static int readerStep = 1;
	/** Wrapped ble reader. */
	public Reader reader;

	/**
	 * Wraps the given ble reader.
	 * 
	 * @param reader Stored ble reader.
	 */
	public ReaderWrapper(Reader reader) {
		this.reader = reader;
	}

	/**
	 * Gets a ble reader.
	 * 
	 * @return The ble reader.
	 */
	public Reader getReader() {
		// Net change adds 34 to the counter, keeping it even: from 0, step 65, counter 34, so the
		// reader is returned.
		readerStep = (readerCounter + 65) % 128;
		readerCounter = (readerStep + 97) % 128;
		if (readerCounter % 2 != 0) {
			throw new NullPointerException();
		}
		return reader;
	}
}
