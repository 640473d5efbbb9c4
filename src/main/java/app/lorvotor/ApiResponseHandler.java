/*
 * Turns an API reply into a call on the stored CallbackHandler and also holds a char-mixing string
 * decoder. onResponse maps the HTTP status to an error code first. When a response is present, its
 * body is parsed as JSON into a KeysResponse and dispatched with flag 4, which blanks the message;
 * otherwise the error string is dispatched with flag 2. step is rewritten on every call, and seed
 * only on the no-response path.
 */
package app.lorvotor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hid.origo.api.OrigoLorvoTorApiErrorCode;

import client.ApiClient;

import model.KeysResponse;

import network.HttpResponse;

import cipher.CipherState;

import okhttp3.ResponseBody;

public final class ApiResponseHandler implements ApiClient.ApiListener {

    // Control-flow counters.
    public static int seed;
    public static int step = 1;
    public StringCipher.CallbackHandler callback;

    public ApiResponseHandler(StringCipher.CallbackHandler callback) {
        this.callback = callback;
    }

    // Decodes an obfuscated string using a rolling four-char key and state.
    public static String decode(int shift, char mask, String input, String key, String state) {
        char[] stateChars = state.toCharArray();
        char[] keyChars = key.toCharArray();
        char[] inputChars = input.toCharArray();
        synchronized (CipherState.lock) {
            char[] keyCopy = (char[]) keyChars.clone();
            char[] stateCopy = (char[]) stateChars.clone();
            keyCopy[0] = (char) (mask ^ keyCopy[0]);
            stateCopy[2] += (char) shift;
            int length = inputChars.length;
            char[] output = new char[length];
            CipherState.index = 0;
            while (true) {
                int position = CipherState.index;
                if (position >= length) {
                    return new String(output);
                }
                int nextSlot = (position + 2) % 4;
                int lastSlot = (position + 3) % 4;
                // Mixes one key slot with the state slot two ahead; for a key char of 1 and a
                // state char of 2, value is (1*32718+2)%65535 = 32720.
                char value = (char) ((keyCopy[position % 4] * 32718 + stateCopy[nextSlot]) % 65535);
                int current = CipherState.index;
                // The quotient of the same kind of product goes into the state slot three ahead,
                // and value replaces the key slot there, so each output char depends on every
                // earlier step.
                stateCopy[lastSlot] = (char) ((keyCopy[lastSlot] * 32718 + stateCopy[nextSlot]) / 65535);
                keyCopy[lastSlot] = value;
                // Each output char is the input char XORed with the new key value and a fixed
                // constant; empty input returns an empty string.
                output[position] = (char) (int) (inputChars[position] ^ keyCopy[lastSlot] ^ 0L ^ 0 ^ 56945);
                position++;
                CipherState.index = position;
            }
        }
    }

    @Override
    public final void onResponse(int statusCode, HttpResponse response, String error) {
        int next = seed + 19;
        step = next % 128;
        // The response must carry a body; Gson is built to keep nulls.
        if (response != null) {
            Gson gson = new GsonBuilder().serializeNulls().create();
            ResponseBody body = response.body;
            KeysResponse keysResponse = gson.fromJson(body.charStream(), KeysResponse.class);
            StringCipher.CallbackHandler handler = this.callback;
            OrigoLorvoTorApiErrorCode errorCode = OrigoLorvoTorApiErrorCode.origoApiErrorCode(statusCode);
            StringCipher.CallbackHandler.CallbackDispatcher.dispatch(handler, errorCode, keysResponse, null, 4, null);
            return;
        }
        StringCipher.CallbackHandler handler = this.callback;
        OrigoLorvoTorApiErrorCode errorCode = OrigoLorvoTorApiErrorCode.origoApiErrorCode(statusCode);
        // The error text reaches the handler unchanged because flag 2 lacks the 4 bit.
        StringCipher.CallbackHandler.CallbackDispatcher.dispatch(handler, errorCode, null, error, 2, null);
        int following = step + 73;
        seed = following % 128;
        int parity = following % 2;
    }
}
