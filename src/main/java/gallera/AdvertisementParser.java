package gallera;

import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdvertisementParser {
    private static final byte LEVEL_MINUS_65 = (byte) -65;
    private static final byte LEVEL_MINUS_50 = (byte) -50;
    public static final byte LEVEL_MINUS_75 = (byte) -75;
    private static final byte LEVEL_MINUS_40 = (byte) -40;
    private static final byte TAG_LOCAL_NAME = (byte) 9;
    private static final byte TAG_RECORD_DATA = (byte) -1;
    private static final byte TAG_SHORT_NAME = (byte) 8;
    private static final byte TAG_TX_POWER = (byte) 10;
    private static final byte TAG_SERVICE_UUID = (byte) 7;
    public static final UUID DEFAULT_UUID = UUID.fromString(StringDecryptor.decrypt("", '*', '\u00a4', '\u0002'));
    private static final Logger logger = LoggerFactory.getLogger(AdvertisementParser.class);
    public static final AdvertisementRecord EMPTY_RECORD = new AdvertisementRecord((byte) -1, LEVEL_MINUS_40, LEVEL_MINUS_65, LEVEL_MINUS_50, LEVEL_MINUS_75, false, false, false, new byte[0], null, Collections.emptySet());
    public final SparseArray<AdvertisementRecord> records = new SparseArray<>();

    public AdvertisementParser(SparseArray<byte[]> map) {
        this.records.append(302, EMPTY_RECORD);
        for (int i = 0; i < map.size(); i++) {
            int key = map.keyAt(i);
            ByteBuffer buffer = ByteBuffer.wrap(map.valueAt(i));
            Short recordLength = Short.valueOf(buffer.getShort());
            this.records.append(key, AdvertisementRecord.parse(buffer, Short.valueOf(Short.reverseBytes(recordLength.shortValue())), EMPTY_RECORD));
        }
    }

    public static UUID parseServiceUuid(byte[] tlv) {
        UUID serviceUuid = DEFAULT_UUID;
        try {
            TlvReader reader = new TlvReader(tlv);
            while (true) {
                TlvEntry entry = reader.readObject();
                if (entry != null) {
                    if (entry.getTag() == (byte) 7 && entry.getValue().length == 16) {
                        serviceUuid = readUuid(entry.getValue());
                    }
                } else {
                    return serviceUuid;
                }
            }
        } catch (Exception e) {
            return serviceUuid;
        }
    }

    private static UUID readUuid(byte[] value) {
        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        long lsb = buffer.getLong();
        long msb = buffer.getLong();
        return new UUID(msb, lsb);
    }

    public static String readString(byte[] value) {
        return new String(value);
    }

    public AddressType parseResponse(byte[] tlv) {
        UUID serviceUuid = DEFAULT_UUID;
        AdvertisementRecord Record = EMPTY_RECORD;
        String localName = "";
        Integer txPower = null;
        try {
            TlvReader reader = new TlvReader(tlv);
            while (true) {
                TlvEntry entry = reader.readObject();
                if (entry == null) {
                    break;
                }
                byte tag = entry.getTag();
                if (tag != (byte) -1) {
                    switch (tag) {
                        case (byte) 7:
                            if (entry.getValue().length == 16) {
                                serviceUuid = readUuid(entry.getValue());
                            }
                            continue;
                        case (byte) 8:
                        case (byte) 9:
                            localName = readString(entry.getValue());
                            continue;
                        case (byte) 10:
                            txPower = Integer.valueOf(entry.getValue()[0]);
                            continue;
                        default:
                            continue;
                    }
                }
                // Only the -1 tag carries record data.
                Record = parseRecord(entry.getValue());
            }
        } catch (Exception e) {
            // Keep whatever was parsed before the failure.
        }
        return new AddressType(serviceUuid, Record, localName, txPower);
    }

    public AdvertisementRecord parseRecord(byte[] value) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(value);
            Short recordLength = Short.valueOf(Short.reverseBytes(buffer.getShort()));
            return AdvertisementRecord.parse(buffer, recordLength, this.records.get(recordLength.shortValue(), EMPTY_RECORD));
        } catch (RuntimeException t) {
            return EMPTY_RECORD;
        }
    }
}
