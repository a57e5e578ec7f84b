// Stand-in for the phone's equalizer engine, named in robolectric.properties: five bands with
// frequency ranges, a level range of -1500..1500 millibels, band levels that read back what was
// set, three presets whose use sets the bands' levels, and on/off (kept by ShadowAudioEffect).
package phone;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

@Implements(Equalizer.class)
public class EqualizerEngine extends ShadowEqualizer {
	/** Band edges in milliHz: band i spans EDGES[i]..EDGES[i + 1]. */
	static final int[] EDGES = {30000, 120000, 460000, 1800000, 7000000, 20000000};
	static final String[] PRESETS = {"Normal", "Bass", "Rock"};
	static final short[][] PRESET_LEVELS = {{0, 0, 0, 0, 0}, {600, 300, 0, 0, 0}, {500, 300, -100, 300, 500}};

	private static ByteBuffer buffer(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
	}

	/** Answers what no call has set yet; a key is the parameter's id, then its band or preset. */
	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
		key.order(ByteOrder.nativeOrder());
		int index = key.limit() >= 8 ? key.getInt(4) : 0;
		ByteBuffer value = buffer(Equalizer.PARAM_STRING_SIZE_MAX);
		switch (key.getInt(0)) {
		case Equalizer.PARAM_NUM_BANDS:
			value.putShort((short) 5);
			break;
		case Equalizer.PARAM_LEVEL_RANGE:
			value.putShort((short) -1500).putShort((short) 1500);
			break;
		case Equalizer.PARAM_BAND_FREQ_RANGE:
			value.putInt(EDGES[index]).putInt(EDGES[index + 1]);
			break;
		case Equalizer.PARAM_BAND_LEVEL:
			value.putShort((short) 0);
			break;
		case Equalizer.PARAM_GET_NUM_OF_PRESETS:
			value.putShort((short) PRESETS.length);
			break;
		case Equalizer.PARAM_GET_PRESET_NAME:
			value.put(PRESETS[index].getBytes(StandardCharsets.ISO_8859_1)).put((byte) 0);
			break;
		default:
			return super.getDefaultParameter(key);
		}
		value.flip();
		return Optional.of(value);
	}

	/** Using a preset sets its bands' levels. */
	@Implementation
	@Override
	protected int native_setParameter(int keySize, byte[] key, int valueSize, byte[] value) {
		if (ByteBuffer.wrap(key).order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
			short[] levels = PRESET_LEVELS[ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0)];
			for (int band = 0; band < levels.length; band++) {
				super.native_setParameter(8, buffer(8).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array(),
						2, buffer(2).putShort(levels[band]).array());
			}
		}
		return super.native_setParameter(keySize, key, valueSize, value);
	}
}
