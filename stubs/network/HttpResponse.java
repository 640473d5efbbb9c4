/* Stand-in for the mobile-keys SDK (not served): a key server answer, its body as OkHttp gives it. */
package network;

import okhttp3.ResponseBody;

public final class HttpResponse {
    public final ResponseBody body;

    public HttpResponse(ResponseBody body) {
        this.body = body;
    }
}
