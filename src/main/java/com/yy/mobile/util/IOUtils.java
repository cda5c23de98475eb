package com.yy.mobile.util;

import com.yy.mobile.util.log.MLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Util for io opt.
 */
public class IOUtils {
	
	/**
	 * A 4 KiB buffer, used by both the byte and the char copy loops.
	 */
	public static final int BUFFER_SIZE = 1024 * 4;

	/*
	 * All copy method for InputStream and OutputStream
	 */
	public static long copy(final InputStream input, final OutputStream output) throws IOException {
		// Reads until read() returns -1 and writes each chunk as it arrives. Neither stream is
		// closed or flushed here. The total is a long so that counts beyond 2 GiB still fit.
		final byte[] buffer = new byte[BUFFER_SIZE];
		long count = 0L;
		for (int n; -1 != (n = input.read(buffer)); count += n) {
	    	output.write(buffer, 0, n);
		}
		return count;
	}
	
	public static int copyLimited(final InputStream input, final OutputStream output) throws IOException {
		// The copy always runs to the end. Only the return value is limited, and it becomes -1
		// when more than Integer.MAX_VALUE units were copied.
		final long count = copy(input, output);
		if (count > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) count;
	}
	
	public static void copy(final InputStream input, final Writer output) throws IOException {
	    // Decodes with the platform default charset. The reader is not closed, so the caller still
	    // owns and closes the input.
	    final InputStreamReader in = new InputStreamReader(input);
	    copyLimited(in, output);
	}
	
	public static void copy(InputStream input, Writer output, String encoding) throws IOException {
		// A null encoding means the platform default charset.
		if (encoding == null) {
			copy(input, output);
		} else {
		    final InputStreamReader in = new InputStreamReader(input, encoding);
		    copyLimited(in, output);
		}
	}
	
	/*
	 * All copy method for Reader and Writer
	 */
	public static long copy(final Reader input, final Writer output) throws IOException {
		// Same loop as the byte copy, but counts chars rather than bytes.
		final char[] buffer = new char[BUFFER_SIZE];
		long count = 0L;
		for (int n; -1 != (n = input.read(buffer)); count += n) {
	    	output.write(buffer, 0, n);
		}
		return count;
	}
	
	public static int copyLimited(final Reader input, final Writer output) throws IOException {
		final long count = copy(input, output);
		if (count > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) count;
	}
	
	public static void copy(final Reader input, final OutputStream output) throws IOException {
	    // Encodes with the platform default charset.
	    final OutputStreamWriter outWriter = new OutputStreamWriter(output);
	    copyLimited(input, outWriter);
	    // The writer buffers encoded bytes and is never closed, since closing it would also close
	    // output. Without this flush, the tail of the data could stay in the writer.
	    outWriter.flush();
	}
	
	public static void copy(final Reader input, final OutputStream output, final String encoding) throws IOException {
		if (encoding == null) {
			copy(input, output);
		} else {
		    final OutputStreamWriter outWriter = new OutputStreamWriter(output, encoding);
		    copyLimited(input, outWriter);
		    outWriter.flush();
		}
	}
	
	/*
	 * write String, StringBuffer, char[] to Writer or OutputStream
	 */
	public static void write(final StringBuffer data, final Writer output) throws IOException {
		if (data != null) {
			output.write(data.toString());
		}
	}
	
	public static void write(final StringBuffer data, final OutputStream output) throws IOException {
		if (data != null) {
			// getBytes() with no argument uses the platform default charset, as do the other
			// overloads without an encoding.
			output.write(data.toString().getBytes());
		}
	}
	
	public static void write(final StringBuffer data, final OutputStream output, final String encoding) throws IOException {
		if (data != null) {
			if (encoding == null) {
				write(data, output);
			} else {
				output.write(data.toString().getBytes(encoding));
			}
		}
	}
	
	public static void write(final String data, final Writer output) throws IOException {
		if (data != null) {
			output.write(data);
		}
	}
	
	public static void write(final String data, final OutputStream output) throws IOException {
		if (data != null) {
			output.write(data.getBytes());
		}
	}
	
	public static void write(final String data, final OutputStream output, final String encoding) throws IOException {
		if (data != null) {
			if (encoding == null) {
				write(data, output);
			} else {
				output.write(data.getBytes(encoding));
			}
		}
	}
	
	public static void write(final char[] data, final Writer output) throws IOException {
		if (data != null) {
			output.write(data);
		}
	}
	
	public static void write(final char[] data, final OutputStream output) throws IOException {
		if (data != null) {
			output.write(new String(data).getBytes());
		}
	}
	
	public static void write(final char[] data, final OutputStream output, final String encoding) throws IOException {
		if (data != null) {
			if (encoding == null) {
				write(data, output);
			} else {
				output.write(new String(data).getBytes(encoding));
			}
		}
	}
	
	public static void write(final byte[] data, final Writer output) throws IOException {
		if (data != null) {
			// The bytes are decoded with the platform default charset.
			output.write(new String(data));
		}
	}
	
	public static void write(final byte[] data, final OutputStream output) throws IOException {
		if (data != null) {
			output.write(data);
		}
	}
	
	public static void write(final byte[] data, final Writer output, final String encoding) throws IOException {
		if (data != null) {
			if (encoding == null) {
				write(data, output);
			} else {
				output.write(new String(data, encoding));
			}
		}
	}
	
	/*
	 * write lines to Writer or OutputStream
	 */
	
	/**
	 * The Unix line ending.
	 */
	public static final String LF = "\n";

	/**
	 * The Windows line ending.
	 */
	public static final String CRLF = "\r\n";

	/** The Unix separator character. */
	public static final char UNIX_SEPARATOR = '/';

	/** The Windows separator character. */
	public static final char WINDOWS_SEPARATOR = '\\';

	/** The system separator character. */
	public static final char SYSTEM_SEPARATOR = File.separatorChar;
	
	/**
	 * The line separator string of the operating system.
	 */
	public static final String LINE_SEPARATOR;

	static {
		// println writes the platform line ending, so this captures it, for example "\n" on
		// Android.
		StringWriter buf = new StringWriter(4);
		PrintWriter out = new PrintWriter(buf);
		out.println();
		LINE_SEPARATOR = buf.toString();
	}

	/**
	 * Closes a <code>Reader</code> unconditionally. Equivalent to {@link Reader#close()}, except any exceptions will be
	 * logged. This is typically used in finally blocks.
	 * 
	 * @param input
	 *            the Reader to close, may be null or already closed
	 */
	public static void closeReader(final Reader input) {
		// Any close failure is logged and swallowed, so this never throws; a null input is
		// ignored.
		if (input != null) {
			try {
				input.close();
			} catch (IOException ioe) {
				MLog.errorWithThrowable("IOUtils", ioe);
			}
		}
	}
	
	/**
	 * Closes a <code>Writer</code> unconditionally. Equivalent to {@link Writer#close()}, except any exceptions will be
	 * logged. This is typically used in finally blocks.
	 * 
	 * @param output
	 *            the Writer to close, may be null or already closed
	 */
	public static void closeWriter(final Writer output) {
		if (output != null) {
			try {
				output.close();
			} catch (IOException ioe) {
				MLog.errorWithThrowable("IOUtils", ioe);
			}
		}
	}
	
	/**
	 * Closes an <code>InputStream</code> unconditionally. Equivalent to {@link InputStream#close()}, except any
	 * exceptions will be logged. This is typically used in finally blocks.
	 * 
	 * @param input
	 *            the InputStream to close, may be null or already closed
	 */
	public static void closeInputStream(final InputStream input) {
		if (input != null) {
			try {
				input.close();
			} catch (IOException ioe) {
				MLog.errorWithThrowable("IOUtils", ioe);
			}
		}
	}
	
	/**
	 * Closes an <code>OutputStream</code> unconditionally. Equivalent to {@link OutputStream#close()}, except any
	 * exceptions will be logged. This is typically used in finally blocks.
	 * 
	 * @param output
	 *            the OutputStream to close, may be null or already closed
	 */
	public static void closeOutputStream(final OutputStream output) {
		if (output != null) {
			try {
				output.close();
			} catch (IOException ioe) {
				MLog.errorWithThrowable("IOUtils", ioe);
			}
		}
	}

	/**
	 * Get the contents of an <code>InputStream</code> as a String using the default character encoding of the
	 * platform.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a <code>BufferedInputStream</code>.
	 * 
	 * @param input
	 *            the <code>InputStream</code> to read from
	 * @return the requested String
	 * @throws NullPointerException
	 *             if the input is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static String readString(final InputStream input) throws IOException {
		StringWriter sw = new StringWriter();
		// The whole input is held in memory as one String.
		copy(input, sw);
		return sw.toString();
	}
	
	/**
	 * Get the contents of an <code>InputStream</code> as a String using the specified character encoding.
	 * <p>
	 * Character encoding names can be found at <a
	 * href="http://www.iana.org/assignments/character-sets">IANA</a>.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a <code>BufferedInputStream</code>.
	 * 
	 * @param input
	 *            the <code>InputStream</code> to read from
	 * @param encoding
	 *            the encoding to use, null means platform default
	 * @return the requested String
	 * @throws NullPointerException
	 *             if the input is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static String readString(final InputStream input, String encoding) throws IOException {
		StringWriter sw = new StringWriter();
		copy(input, sw, encoding);
		return sw.toString();
	}

	/**
	 * Get the contents of an <code>InputStream</code> as a character array using the default character encoding of
	 * the platform.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a <code>BufferedInputStream</code>.
	 * 
	 * @param input
	 *            the <code>InputStream</code> to read from
	 * @return the requested character array
	 * @throws NullPointerException
	 *             if the input is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static char[] readCharArray(final InputStream input) throws IOException {
		CharArrayWriter cw = new CharArrayWriter();
		copy(input, cw);
		return cw.toCharArray();
	}
	
	/**
	 * Get the contents of an <code>InputStream</code> as a character array using the specified character encoding.
	 * <p>
	 * Character encoding names can be found <a href="http://www.iana.org/assignments/character-sets">here</a>.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a <code>BufferedInputStream</code>.
	 * 
	 * @param input
	 *            the <code>InputStream</code> to read from
	 * @param encoding
	 *            the encoding to use, null means platform default
	 * @return the requested character array
	 * @throws NullPointerException
	 *             if the input is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static char[] readCharArray(final InputStream input, final String encoding) throws IOException {
		CharArrayWriter cw = new CharArrayWriter();
		copy(input, cw, encoding);
		return cw.toCharArray();
	}
	
	/**
	 * Get the contents of an <code>Reader</code> as a String.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a <code>BufferedReader</code>.
	 * 
	 * @param input
	 *            the <code>Reader</code> to read from
	 * @return the requested String
	 * @throws NullPointerException
	 *             if the input is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static String readString(final Reader input)
			throws IOException {
		StringWriter sw = new StringWriter();
		// The count from copyLimited is discarded, so input longer than Integer.MAX_VALUE chars
		// gives no -1 signal here.
		copyLimited(input, sw);
		return sw.toString();
	}
	
	/**
	 * Get the contents of an <code>Reader</code> as a character array.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a <code>BufferedReader</code>.
	 * 
	 * @param input
	 *            the <code>Reader</code> to read from
	 * @return the requested character array
	 * @throws NullPointerException
	 *             if the input is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static char[] readCharArray(final Reader input)
			throws IOException {
		CharArrayWriter cw = new CharArrayWriter();
		copyLimited(input, cw);
		return cw.toCharArray();
	}
	
	/**
	 * Get the contents of an <code>InputStream</code> as a list of Strings, one entry per line, using the default
	 * character encoding of the platform.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a <code>BufferedInputStream</code>.
	 * 
	 * @param input
	 *            the <code>InputStream</code> to read from, not null
	 * @return the list of Strings, never null
	 * @throws NullPointerException
	 *             if the input is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static List readLines(final InputStream input) throws IOException {
		InputStreamReader in = new InputStreamReader(input);
		return readLines(in);
	}
	
	/**
	 * Get the contents of an <code>InputStream</code> as a list of Strings, one entry per line, using the specified
	 * character encoding.
	 * <p>
	 * Character encoding names can be found <a href="http://www.iana.org/assignments/character-sets">here</a>.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a <code>BufferedInputStream</code>.
	 * 
	 * @param input
	 *            the <code>InputStream</code> to read from, not null
	 * @param encoding
	 *            the encoding to use, null means platform default
	 * @return the list of Strings, never null
	 * @throws NullPointerException
	 *             if the input is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static List readLines(final InputStream input, String encoding) throws IOException {
		if (encoding == null) {
			return readLines(input);
		} else {
			InputStreamReader in = new InputStreamReader(input, encoding);
			return readLines(in);
		}
	}
	
	/**
	 * Get the contents of a <code>Reader</code> as a list of Strings, one entry per line.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a <code>BufferedReader</code>.
	 * 
	 * @param input
	 *            the <code>Reader</code> to read from, not null
	 * @return the list of Strings, never null
	 * @throws NullPointerException
	 *             if the input is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static List readLines(final Reader input) throws IOException {
		// readLine strips the line terminators. Empty input gives an empty list, and the reader is
		// left open.
		BufferedReader reader = new BufferedReader(input);
		List list = new ArrayList();
		String line = reader.readLine();
		while (line != null) {
			list.add(line);
			line = reader.readLine();
		}
		return list;
	}

	/**
	 * Convert the specified string to an input stream, encoded as bytes using the default character encoding of the
	 * platform.
	 * 
	 * @param input
	 *            the string to convert
	 * @return an input stream
	 */
	public static InputStream toInputStream(String input) {
		// A null input throws NullPointerException.
		byte[] bytes = input.getBytes();
		return new ByteArrayInputStream(bytes);
	}
	
	/**
	 * Convert the specified string to an input stream, encoded as bytes using the specified character encoding.
	 * <p>
	 * Character encoding names can be found at <a
	 * href="http://www.iana.org/assignments/character-sets">IANA</a>.
	 * 
	 * @param input
	 *            the string to convert
	 * @param encoding
	 *            the encoding to use, null means platform default
	 * @return an input stream
	 * @throws IOException
	 *             if the encoding is invalid
	 */
	public static InputStream stringToStream(String input, String encoding) throws IOException {
		byte[] bytes = null;
		if (encoding != null) {
			// An unsupported encoding name throws UnsupportedEncodingException, which is an
			// IOException.
			bytes = input.getBytes(encoding);
		} else {
			bytes = input.getBytes();
		}
		return new ByteArrayInputStream(bytes);
	}

	/**
	 * Convert the specified string to bytes using the default character encoding of the platform.
	 * 
	 * @param input
	 *            the string to convert
	 * @return the bytes of the string
	 */
	public static byte[] toBytes(String input) throws IOException {
		return input.getBytes();
	}
	
	/**
	 * Convert the specified bytes into a string using the default character encoding of the platform.
	 * 
	 * @param input
	 *            the bytes to convert
	 * @return the converted string
	 */
	public static String bytesToString(byte[] input) throws IOException {
		return new String(input);
	}
	
	/**
	 * Convert the specified bytes into a string using the specified character encoding.
	 * <p>
	 * Character encoding names can be found at <a
	 * href="http://www.iana.org/assignments/character-sets">IANA</a>.
	 * 
	 * @param input
	 *            the bytes to convert
	 * @param encoding
	 *            the encoding to use, null means platform default
	 * @return the converted string
	 * @throws IOException
	 *             if the encoding is invalid
	 */
	public static String bytesToString(byte[] input, String encoding) throws IOException {
		if (encoding == null) {
			return new String(input);
		} else {
			return new String(input, encoding);
		}
	}

	/**
	 * Writes the <code>toString()</code> value of each item in a collection to an <code>OutputStream</code> line by
	 * line, using the specified line ending and the default character encoding of the platform.
	 * 
	 * @param lines
	 *            the lines to write, null entries produce blank lines
	 * @param output
	 *            the <code>OutputStream</code> to write to, not null, not closed
	 * @param lineEnding
	 *            the line separator to use, null is system default
	 * @throws NullPointerException
	 *             if the output is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static void writeLines(final Collection lines, final String lineEnding, final OutputStream output)
		throws IOException {
		// A null collection writes nothing. A null entry still gets a line ending and so produces
		// a blank line. The ending follows every entry, including the last.
		if (lines == null) {
			return;
		} else {
			if (lineEnding == null) {
				Iterator it = lines.iterator();
				Object line = null;
				while (it.hasNext()) {
					line = it.next();
					if (line != null) {
						output.write(line.toString().getBytes());
					}
					output.write(LINE_SEPARATOR.getBytes());
				}
			} else {
				Iterator it = lines.iterator();
				Object line = null;
				while (it.hasNext()) {
					line = it.next();
					if (line != null) {
						output.write(line.toString().getBytes());
					}
					output.write(lineEnding.getBytes());
				}
			}
		}
	}
	
	/**
	 * Writes the <code>toString()</code> value of each item in a collection to an <code>OutputStream</code> line by
	 * line, using the specified line ending and the specified character encoding.
	 * <p>
	 * Character encoding names can be found at <a href="http://www.iana.org/assignments/character-sets">IANA</a>.
	 * 
	 * @param lines
	 *            the lines to write, null entries produce blank lines
	 * @param output
	 *            the <code>OutputStream</code> to write to, not null, not closed
	 * @param lineEnding
	 *            the line separator to use, null is system default
	 * @param encoding
	 *            the encoding to use, null means platform default
	 * @throws NullPointerException
	 *             if the output is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static void writeLines(final Collection lines, final String lineEnding, 
			final OutputStream output, final String encoding)
		throws IOException {
		// With a null encoding, this delegates so that both text and line endings use the platform
		// default charset.
		if (encoding == null) {
			writeLines(lines, lineEnding, output);
		} else {
			if (lines == null) {
				return;
			} else {
				if (lineEnding == null) {
					Iterator it = lines.iterator();
					Object line = null;
					while (it.hasNext()) {
						line = it.next();
						if (line != null) {
							output.write(line.toString().getBytes(encoding));
						}
						output.write(LINE_SEPARATOR.getBytes(encoding));
					}
				} else {
					Iterator it = lines.iterator();
					Object line = null;
					while (it.hasNext()) {
						line = it.next();
						if (line != null) {
							output.write(line.toString().getBytes(encoding));
						}
						output.write(lineEnding.getBytes(encoding));
					}
				}
			}
		}
	}
	
	/**
	 * Writes the <code>toString()</code> value of each item in a collection to a <code>Writer</code> line by line, using
	 * the specified line ending.
	 * 
	 * @param lines
	 *            the lines to write, null entries produce blank lines
	 * @param output
	 *            the <code>Writer</code> to write to, not null, not closed
	 * @param lineEnding
	 *            the line separator to use, null is system default
	 * @throws NullPointerException
	 *             if the output is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static void writeLines(final Collection lines, final String lineEnding, final Writer output)
		throws IOException {
		if (lines == null) {
			return;
		} else {
			if (lineEnding == null) {
				Iterator it = lines.iterator();
				Object line = null;
				while (it.hasNext()) {
					line = it.next();
					if (line != null) {
						output.write(line.toString());
					}
					output.write(LINE_SEPARATOR);
				}
			} else {
				Iterator it = lines.iterator();
				Object line = null;
				while (it.hasNext()) {
					line = it.next();
					if (line != null) {
						output.write(line.toString());
					}
					output.write(lineEnding);
				}
			}
		}
	}
	
	/**
	 * Compares the contents of two Streams to determine if they are equal or not.
	 * <p>
	 * This method buffers the input internally using <code>BufferedInputStream</code> if they are not already buffered.
	 * 
	 * @param input1
	 *            the first stream
	 * @param input2
	 *            the second stream
	 * @return true if the content of the streams are equal, false otherwise
	 * @throws NullPointerException
	 *             if either input is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static boolean contentEquals(InputStream input1, InputStream input2)
			throws IOException {
		// Wrapping keeps the byte-by-byte reads below from hitting an unbuffered stream once per
		// byte. Both streams are consumed and neither is closed.
		if (!(input1 instanceof BufferedInputStream)) {
			input1 = new BufferedInputStream(input1);
		}
		if (!(input2 instanceof BufferedInputStream)) {
			input2 = new BufferedInputStream(input2);
		}

		int ch = input1.read();
		while (-1 != ch) {
			int ch2 = input2.read();
			// Returns at the first mismatch and leaves the rest of both streams unread.
			if (ch != ch2) {
				return false;
			}
			ch = input1.read();
		}

		// input1 has ended, so the streams are equal only if input2 ends too. For example, "ab"
		// against "abc" gives false.
		int ch2 = input2.read();
		return ch2 == -1;
	}
	
	/**
	 * Compares the contents of two Readers to determine if they are equal or not.
	 * <p>
	 * This method buffers the input internally using <code>BufferedReader</code> if they are not already buffered.
	 * 
	 * @param input1
	 *            the first reader
	 * @param input2
	 *            the second reader
	 * @return true if the content of the readers are equal, false otherwise
	 * @throws NullPointerException
	 *             if either input is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static boolean contentEquals(Reader input1, Reader input2)
		throws IOException {
		if (!(input1 instanceof BufferedReader)) {
			input1 = new BufferedReader(input1);
		}
		if (!(input2 instanceof BufferedReader)) {
			input2 = new BufferedReader(input2);
		}

		int ch = input1.read();
		while (-1 != ch) {
			int ch2 = input2.read();
			if (ch != ch2) {
				return false;
			}
			ch = input1.read();
		}

		int ch2 = input2.read();
		return ch2 == -1;
	}
	
	/**
	 * 将指定的文件转换为File对象，如果该文件不存在则会尝试创建它。
	 * 
	 * @param fileName 要转换为File对象的文件名。
	 * @return 返回转换后的File对象。
	 */
	public static File touchFile(String fileName) {
		File file = new File(fileName);
		if (!file.exists()) {
			try {
				//保证该文件的父文件夹一定要创建好
				File fileDir = file.getParentFile();
				// createNewFile fails when the parent directory is missing, so the directories are
				// made first. The mkdirs result is not checked.
				if (fileDir != null && !fileDir.exists()) {
					fileDir.mkdirs();
				}
				
				file.createNewFile();
			} catch (Exception e) {
				// Failures are only logged and the File is still returned, so callers must check
				// exists() themselves.
				MLog.errorWithThrowable("IOUtils", e);
			}
		}
		return file;
	}
}
