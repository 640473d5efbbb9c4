package gallera;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import org.bouncycastle.util.encoders.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import kotlin.TypeCastException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import org.bouncycastle.util.encoders.DecoderException;


public abstract class KeyDataCipher implements KeyAlgorithms {

    private final Logger logger;

    public KeyDataCipher() {
        Logger logger = LoggerFactory.getLogger(KeyDataCipher.class);
        if (logger == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.logger = logger;
    }

    private List<String> decodeBytesToStrings(byte[][] bArr) {
        ArrayList arrayList = new ArrayList(bArr.length);
        int length = bArr.length;
        int counter = guardCounter;
        if ((guardStep + counter) * counter % guardModulus != 0) {
            guardCounter = 78;
            guardState = getGuardSeed();
        }
        int i = 0;
        while (i < length) {
            byte[] bArr2 = bArr[i];
            arrayList.add(Base64.toBase64String(bArr2));
            i++;
        }
        return arrayList;
    }

    private List<String> splitTrailingEmpty(String str) {
        List plain;
        String decodeLiteral = TextResources.decodeLiteral("", (char) 16, '\u0001');
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(new String[]{decodeLiteral}, "delimiters");
        String str2 = new String[]{decodeLiteral}[0];
        String str3 = str2;
        if ((str3.length() == 0 ? 1 : 0) != 0) {
            plain = StringsKt.split(str, new String[]{decodeLiteral}, false, 0);
        } else {
            plain = StringsKt.split(str, new String[]{str2}, false, 0);
        }
        List<String> listIterator = plain;
        if (!listIterator.isEmpty()) {
            // walk back over trailing empty entries to find how many to keep
            ListIterator<String> listIterator2 = listIterator.listIterator(listIterator.size());
            int iter;
            do {
                if (!listIterator2.hasPrevious()) {
                    return CollectionsKt.emptyList();
                }
                if (((String) listIterator2.previous()).length() == 0) {
                    int counter = guardCounter;
                    if ((guardStep + counter) * counter % guardModulus != guardState) {
                        guardCounter = getGuardSeed();
                        guardState = getGuardSeed();
                    }
                    iter = 1;
                } else {
                    iter = 0;
                }
            } while (iter != 0);
            int keepCount = listIterator2.nextIndex() + 1;
            Intrinsics.checkNotNullParameter(listIterator, "<this>");
            if ((keepCount >= 0 ? 1 : 0) == 0) {
                throw new IllegalArgumentException("Requested element count " + keepCount + " is less than zero.");
            }
            if (keepCount == 0) {
                return CollectionsKt.emptyList();
            }
            if (keepCount >= listIterator.size()) {
                return CollectionsKt.toList(listIterator);
            }
            if (keepCount == 1) {
                Intrinsics.checkNotNullParameter(listIterator, "<this>");
                return CollectionsKt.listOf(CollectionsKt.first(listIterator));
            }
            ArrayList<String> prefix = new ArrayList<>(keepCount);
            int added = 0;
            Iterator<String> iterator = listIterator.iterator();
            while (iterator.hasNext()) {
                prefix.add(iterator.next());
                if (++added == keepCount) {
                    break;
                }
            }
            return CollectionsKt.optimizeReadOnlyList(prefix);
        } else {
            return CollectionsKt.emptyList();
        }
    }

    public static int guardState;
    public static int guardModulus = 2;
    public static int guardCounter = 99;
    public static int guardStep = 1;

    public static int getGuardModulus() {
        return 2;
    }

    private final String joinStrings(List<String> list) {
        String decodeLiteral = TextResources.decodeLiteral("", (char) 180, '\u0001');
        int counter = guardCounter;
        if ((guardStep + counter) * counter % getGuardModulus() != guardState) {
            guardCounter = getGuardSeed();
            guardState = 38;
        }
        String joinToString = String.join(decodeLiteral, list);
        return joinToString;
    }

    public static int getGuardSeed() {
        return 84;
    }

    private final byte[][] encodeStrings(List<String> list) {
        ArrayList arrayList = new ArrayList(list.size());
        int counter = guardCounter;
        if ((guardStep + counter) * counter % guardModulus != guardState) {
            guardCounter = 88;
            guardState = 45;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(Base64.decode((String) it.next()));
        }
        Object[] array = arrayList.toArray(new byte[0][]);
        if (array != null) {
            return (byte[][]) array;
        }
        throw new TypeCastException(TextResources.decodeLiteralKeyed("", (char) 240, (char) 187, '\0'));
    }

    private final void notifyStorageEvent(Attributes storageEvent) {
        MobileKeysApi instance = MobileKeysApi.getInstance();
        int counter = guardCounter;
        if ((guardStep + counter) * counter % guardModulus != guardState) {
            guardCounter = getGuardSeed();
            guardState = 16;
        }
        Intrinsics.checkNotNullExpressionValue(instance, TextResources.decodeLiteralKeyed("", '{', (char) 221, '\u0002'));
        MobileKeys lorvoTor = instance.getLorvoTor();
        EventDispatcher eventDispatcher = null;
        if (lorvoTor instanceof LorvoTorImpl) {
        } else {
            lorvoTor = null;
        }
        LorvoTorImpl lorvoTorImpl = (LorvoTorImpl) lorvoTor;
        if (lorvoTorImpl != null) {
            eventDispatcher = lorvoTorImpl.getEventDispatcher();
        }
        if (eventDispatcher != null) {
            eventDispatcher.dispatchEvent(storageEvent);
        }
    }

    public CipherResult encrypt(byte[][] bArr, String str) {
        Intrinsics.checkNotNullParameter(bArr, TextResources.decodeLiteral("", (char) 181, '\u0004'));
        try {
            // gives javac a possible source for the UnsupportedEncodingException handler below
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            List<String> decodeBytesToStrings = decodeBytesToStrings(bArr);
            String sb = joinStrings(decodeBytesToStrings);
            Charset charset = Charsets.UTF_8;
            if (sb != null) {
                byte[] bytes = sb.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, TextResources.decodeLiteralKeyed("", (char) 222, (char) 232, '\u0003'));
                CipherResult encryptPayload = encrypt(bytes, str);
                Intrinsics.checkNotNullExpressionValue(encryptPayload, TextResources.decodeLiteralKeyed("", 'R', 'O', '\0'));
                return encryptPayload;
            }
            throw new TypeCastException(TextResources.decodeLiteral("", 'M', '\u0003'));
        } catch (UnsupportedEncodingException e) {
            StorageOperation storageOperation = new StorageOperation(StorageOperation.Kind.ENCRYPT, false, 2, null);
            int counter = guardCounter;
            if ((guardStep + counter) * counter % getGuardModulus() != guardState) {
                guardCounter = getGuardSeed();
                guardState = getGuardSeed();
            }
            notifyStorageEvent(storageOperation);
            throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, e);
        } catch (ApiException e2) {
            notifyStorageEvent(new StorageOperation(StorageOperation.Kind.ENCRYPT, false, 2, null));
            throw e2;
        }
    }

    public static int getGuardUnit() {
        return 1;
    }

    public byte[][] decryptChunks(CipherResult cipherResult) {
        Intrinsics.checkNotNullParameter(cipherResult, TextResources.decodeLiteral("", 'L', '\u0004'));
        try {
            // gives javac a possible source for the UnsupportedEncodingException handler below
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            byte[] decryptPayload = decrypt(cipherResult);
            int counter = guardCounter;
            if ((guardStep + counter) * counter % guardModulus != 0) {
                guardCounter = getGuardSeed();
                guardState = getGuardSeed();
            }
            Intrinsics.checkNotNullExpressionValue(decryptPayload, TextResources.decodeLiteral("", (char) 247, '\u0003'));
            List<String> splitTrailingEmpty = splitTrailingEmpty(new String(decryptPayload, Charsets.UTF_8));
            return encodeStrings(splitTrailingEmpty);
        } catch (UnsupportedEncodingException e) {
            StorageOperation storageOperation = new StorageOperation(StorageOperation.Kind.DECRYPT, false, 2, null);
            notifyStorageEvent(storageOperation);
            throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e);
        } catch (DecoderException decoderException) {
            notifyStorageEvent(new StorageOperation(StorageOperation.Kind.DECRYPT, false, 2, null));
            throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, decoderException);
        } catch (ApiException e2) {
            notifyStorageEvent(new StorageOperation(StorageOperation.Kind.DECRYPT, false, 2, null));
            throw e2;
        }
    }

    public byte[] decryptBytes(CipherResult cipherResult) throws ApiException {
        Intrinsics.checkNotNullParameter(cipherResult, TextResources.decodeLiteralKeyed("", (char) 244, 'X', '\0'));
        try {
            byte[] decryptPayload = decrypt(cipherResult);
            Intrinsics.checkNotNullExpressionValue(decryptPayload, TextResources.decodeLiteralKeyed("", (char) 21, (char) 152, '\u0003'));
            return decryptPayload;
        } catch (ApiException e) {
            Throwable cause = e.getCause();
            int counter = guardCounter;
            if ((getGuardUnit() + counter) * guardCounter % guardModulus != guardState) {
                guardCounter = getGuardSeed();
                guardState = 71;
            }
            if (cause instanceof InvalidKeyException) {
                notifyStorageEvent(new InvalidKeyEvent());
            }
            throw e;
        }
    }

}
