// Stand-in for Minecraft's FriendlyByteBuf (not the real class): packet reads and writes over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
	private final ByteBuf buf;

	public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }
	/** A buffer over a fresh growing netty buffer. */
	public FriendlyByteBuf() { this(Unpooled.buffer()); }

	public FriendlyByteBuf writeInt(int v) { buf.writeInt(v); return this; }
	public int readInt() { return buf.readInt(); }
	public FriendlyByteBuf writeBoolean(boolean v) { buf.writeBoolean(v); return this; }
	public boolean readBoolean() { return buf.readBoolean(); }
	public FriendlyByteBuf writeLong(long v) { buf.writeLong(v); return this; }
	public long readLong() { return buf.readLong(); }
	public FriendlyByteBuf writeFloat(float v) { buf.writeFloat(v); return this; }
	public float readFloat() { return buf.readFloat(); }
	public FriendlyByteBuf writeDouble(double v) { buf.writeDouble(v); return this; }
	public double readDouble() { return buf.readDouble(); }

	/** Variable-length int: 7 bits a byte, high bit set while more follow. */
	public FriendlyByteBuf m_130130_(int v) {
		while ((v & ~0x7F) != 0) { buf.writeByte(v & 0x7F | 0x80); v >>>= 7; }
		buf.writeByte(v);
		return this;
	}
	public int m_130242_() {
		int v = 0, shift = 0;
		byte b;
		do {
			if (shift >= 35) throw new RuntimeException("VarInt too big");
			b = buf.readByte();
			v |= (b & 0x7F) << shift;
			shift += 7;
		} while ((b & 0x80) != 0);
		return v;
	}

	public FriendlyByteBuf m_130064_(BlockPos pos) { buf.writeLong(pos.m_121878_()); return this; }
	public BlockPos m_130135_() { return BlockPos.m_122022_(buf.readLong()); }

	public FriendlyByteBuf m_130077_(UUID id) { buf.writeLong(id.getMostSignificantBits()); buf.writeLong(id.getLeastSignificantBits()); return this; }
	public UUID m_130259_() { return new UUID(buf.readLong(), buf.readLong()); }

	/** Written as its "ns:path" text (varint byte length, then UTF-8). */
	public FriendlyByteBuf m_130085_(ResourceLocation id) {
		byte[] b = id.toString().getBytes(StandardCharsets.UTF_8);
		m_130130_(b.length);
		buf.writeBytes(b);
		return this;
	}
	public ResourceLocation m_130281_() {
		byte[] b = new byte[m_130242_()];
		buf.readBytes(b);
		// Minecraft reads the text with a 32767-character limit and throws on an invalid id. This
		// stub has no limit and returns null for an invalid id.
		return ResourceLocation.m_135820_(new String(b, StandardCharsets.UTF_8));
	}

	/** Enums as their ordinal. */
	public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
	public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }
}
