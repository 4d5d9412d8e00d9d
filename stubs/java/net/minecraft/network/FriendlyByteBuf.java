// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with var-int, var-long and UTF-8 strings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {

	private byte[] bytes = new byte[64];
	private int writerIndex;
	private int readerIndex;

	public void writeByte(int value) {
		if (writerIndex == bytes.length) {
			bytes = Arrays.copyOf(bytes, bytes.length * 2);
		}
		bytes[writerIndex++] = (byte) value;
	}

	public byte readByte() {
		if (readerIndex >= writerIndex) {
			throw new IndexOutOfBoundsException("No bytes left to read");
		}
		return bytes[readerIndex++];
	}

	public FriendlyByteBuf writeVarLong(long value) {
		while ((value & ~0x7FL) != 0) {
			writeByte((int) (value & 0x7F) | 0x80);
			value >>>= 7;
		}
		writeByte((int) value);
		return this;
	}

	public long readVarLong() {
		long value = 0;
		for (int shift = 0; ; shift += 7) {
			if (shift >= 70) {
				throw new IllegalStateException("VarLong too big");
			}
			byte b = readByte();
			value |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return value;
			}
		}
	}

	public FriendlyByteBuf writeVarInt(int value) {
		return writeVarLong(value & 0xFFFFFFFFL);
	}

	public int readVarInt() {
		// This reads up to ten bytes and keeps the low 32 bits; Minecraft throws on a var-int
		// longer than five bytes.
		return (int) readVarLong();
	}

	public FriendlyByteBuf writeUtf(String text) {
		byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
		writeVarInt(utf8.length);
		for (byte b : utf8) {
			writeByte(b);
		}
		return this;
	}

	public String readUtf() {
		int length = readVarInt();
		// There is no maximum length here; Minecraft caps strings at 32767 characters.
		if (length < 0 || length > writerIndex - readerIndex) {
			throw new IllegalStateException("String length " + length + " is past the buffer's end");
		}
		String text = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
		readerIndex += length;
		return text;
	}

	public int readableBytes() {
		return writerIndex - readerIndex;
	}
}
