/*
 * Decodes a whole GIF held in memory into one full-canvas ARGB bitmap per frame. read(InputStream)
 * buffers the stream and passes the bytes to read(byte[]), which walks the blocks with a shared
 * cursor, pos. A graphic control extension sets the delay, disposal and transparency for the next
 * image. Each image block is LZW-decoded by decodeLzw, painted onto the shared canvas by
 * drawFrame, captured into frames, and then disposed. The getters return null, or a delay of 100,
 * for indexes out of range.
 */
package com.bridefen.android.reader.common.gif;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF(87a/89a)解码：把每一帧合成为完整画面的位图，并记下每帧的显示时间(ms)
 */
public class GifDecoder {

	/**
	 * Every read helper shares the whole file and the pos cursor. readByte advances pos, so helper
	 * calls must follow the file's byte order exactly.
	 */
	private byte[] data;
	private int pos;
	private int width, height;
	private int[] globalColorTable;
	private int bgIndex;
	/**
	 * Canvas of width*height ARGB pixels that frames are drawn onto cumulatively; each frame's
	 * bitmap is copied from it.
	 */
	private int[] image;
	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private final List<Integer> delays = new ArrayList<Integer>();

	/**
	 * 读入并解码全部帧；格式不对时返回false
	 */
	public boolean read(InputStream is) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) > 0) {
				bos.write(buf, 0, n);
			}
			return read(bos.toByteArray());
		} catch (IOException e) {
			return false;
		}
	}

	public boolean read(byte[] bytes) {
		data = bytes;
		pos = 0;
		frames.clear();
		delays.clear();
		try {
			// Needs at least the 6-byte signature plus the 7-byte screen descriptor, 13 bytes in
			// all. Only the "GIF" prefix is checked, so both 87a and 89a pass.
			if (data == null || data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
				return false;
			}
			// Skips the version bytes. Width and height are little-endian 16-bit values.
			pos = 6;
			width = readShort();
			height = readShort();
			int packed = readByte();
			bgIndex = readByte();
			readByte();
			if ((packed & 0x80) != 0) {
				// The low three packed bits n give a table of 2 << n colors; for n = 7 that is 256
				// entries.
				globalColorTable = readColorTable(2 << (packed & 7));
			}
			image = new int[width * height];
			// Delay, disposal and transparency apply only to the next image and are reset after
			// it. Until an extension sets them, they default to 100 ms, no disposal and no
			// transparency.
			int delay = 100, dispose = 0, transIndex = -1;
			while (pos < data.length) {
				int code = readByte();
				if (code == 0x2C) {
					// For disposal 3 the canvas is saved before drawing, so it can be put back
					// once this frame is captured.
					int[] before = dispose == 3 ? image.clone() : null;
					int ix = readShort(), iy = readShort(), iw = readShort(), ih = readShort();
					int p = readByte();
					// A local color table, when present, replaces the global one for this frame
					// only.
					int[] act = (p & 0x80) != 0 ? readColorTable(2 << (p & 7)) : globalColorTable;
					boolean interlace = (p & 0x40) != 0;
					byte[] pixels = decodeLzw(iw * ih);
					drawFrame(pixels, act, ix, iy, iw, ih, interlace, transIndex);
					// The capture happens after drawing and before disposal, so the bitmap shows
					// the frame as it is displayed.
					frames.add(Bitmap.createBitmap(image, width, height, Bitmap.Config.ARGB_8888));
					delays.add(delay);
					// Disposal 2 clears the frame's rectangle to transparent 0, clipped to the
					// canvas. Disposal 3 restores the saved canvas, and other values keep what was
					// drawn.
					if (dispose == 2) {
						for (int y = iy; y < iy + ih && y < height; y++) {
							for (int x = ix; x < ix + iw && x < width; x++) {
								image[y * width + x] = 0;
							}
						}
					} else if (before != null) {
						image = before;
					}
					delay = 100;
					dispose = 0;
					transIndex = -1;
				} else if (code == 0x21) {
					int label = readByte();
					if (label == 0xF9) {
						readByte();
						int p = readByte();
						dispose = (p >> 2) & 7;
						// The delay is stored in hundredths of a second, so 5 becomes 50 ms.
						// Anything under 20 ms, including 0, becomes 100 ms.
						delay = readShort() * 10;
						if (delay < 20) {
							delay = 100;
						}
						int t = readByte();
						// The low bit says whether the transparency index is in use; otherwise -1
						// matches no palette index.
						transIndex = (p & 1) != 0 ? t : -1;
						skipBlocks();
					} else {
						skipBlocks();
					}
				} else {
					// Any other byte, including the trailer, ends decoding.
					break;
				}
			}
		} catch (RuntimeException e) {
			// 截断的文件：保留已解出的帧
		}
		// Frames decoded before a truncated or malformed block are kept. The call succeeds if at
		// least one frame was decoded.
		return !frames.isEmpty();
	}

	private void drawFrame(byte[] pixels, int[] act, int ix, int iy, int iw, int ih, boolean interlace,
			int transIndex) {
		// Interlaced rows arrive in four passes, with iline tracking the target row. For ih = 10
		// the rows are 0 and 8, then 4, then 2 and 6, then 1, 3, 5, 7 and 9.
		int pass = 1, inc = 8, iline = 0;
		for (int i = 0; i < ih; i++) {
			int line = i;
			if (interlace) {
				if (iline >= ih) {
					pass++;
					switch (pass) {
					case 2: iline = 4; break;
					case 3: iline = 2; inc = 4; break;
					case 4: iline = 1; inc = 2; break;
					}
				}
				line = iline;
				iline += inc;
			}
			line += iy;
			if (line >= height) {
				continue;
			}
			for (int x = 0; x < iw; x++) {
				int dx = ix + x;
				if (dx >= width) {
					break;
				}
				int index = pixels[i * iw + x] & 0xff;
				// Transparent and out-of-table indexes leave the canvas pixel unchanged, which
				// lets earlier frames show through.
				if (index != transIndex && act != null && index < act.length) {
					image[line * width + dx] = act[index];
				}
			}
		}
	}

	private byte[] decodeLzw(int npix) {
		int dataSize = readByte();
		byte[] out = new byte[npix];
		// For a minimum code size of 8, clear is 256, end-of-information is 257 and the first free
		// slot is 258; codes start 9 bits wide.
		int clear = 1 << dataSize, eoi = clear + 1, available = clear + 2;
		int codeSize = dataSize + 1, codeMask = (1 << codeSize) - 1, oldCode = -1;
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096];
		byte[] stack = new byte[4097];
		for (int c = 0; c < clear; c++) {
			suffix[c] = (byte) c;
		}
		int datum = 0, bits = 0, first = 0, top = 0, op = 0;
		int blockLen = 0;
		while (op < npix) {
			if (top == 0) {
				// Bits are pulled low-first from length-prefixed sub-blocks. A zero-length block
				// ends the data early, and the rest of out stays 0.
				while (bits < codeSize) {
					if (blockLen == 0) {
						blockLen = readByte();
						if (blockLen == 0) {
							return out;
						}
					}
					datum |= readByte() << bits;
					bits += 8;
					blockLen--;
				}
				int code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;
				// A code beyond the next free slot cannot be valid, so it ends the frame the same
				// way end-of-information does.
				if (code > available || code == eoi) {
					break;
				}
				if (code == clear) {
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = -1;
					continue;
				}
				if (oldCode == -1) {
					stack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				int inCode = code;
				// A code equal to the next free slot means the new entry is the previous string
				// plus its own first byte.
				if (code == available) {
					stack[top++] = (byte) first;
					code = oldCode;
				}
				while (code > clear) {
					stack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				stack[top++] = (byte) first;
				if (available < 4096) {
					prefix[available] = (short) oldCode;
					suffix[available] = (byte) first;
					available++;
					// When available reaches 512 with 9-bit codes, the mask grows from 511 to 1023
					// and codes become 10 bits wide, up to 12 bits.
					if ((available & codeMask) == 0 && available < 4096) {
						codeSize++;
						codeMask += available;
					}
				}
				oldCode = inCode;
			}
			top--;
			out[op++] = stack[top];
		}
		// 跳过本帧剩余的数据块
		if (blockLen > 0) {
			// Skips the unread rest of the current sub-block first, so that skipBlocks starts on a
			// length byte.
			pos += blockLen;
		}
		skipBlocks();
		return out;
	}

	private int[] readColorTable(int n) {
		int[] tab = new int[n];
		for (int i = 0; i < n; i++) {
			// Each entry is three bytes in red, green, blue order, made opaque with alpha 0xff.
			tab[i] = 0xff000000 | (readByte() << 16) | (readByte() << 8) | readByte();
		}
		return tab;
	}

	private void skipBlocks() {
		int len;
		while (pos < data.length && (len = readByte()) > 0) {
			pos += len;
		}
	}

	private int readByte() {
		return data[pos++] & 0xff;
	}

	private int readShort() {
		return readByte() | (readByte() << 8);
	}

	public int getFrameCount() {
		return frames.size();
	}

	public Bitmap getFrameImage(int n) {
		return n >= 0 && n < frames.size() ? frames.get(n) : null;
	}

	public int getDelay(int n) {
		return n >= 0 && n < delays.size() ? delays.get(n) : 100;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
