/* Stand-in for the mobile-keys SDK (not served): the task that fetches a configuration and hands the answer on. */
package gallera;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URL;

import kotlin.jvm.functions.Function1;

public final class RequestBuilder {
    @SuppressWarnings({"deprecation", "rawtypes", "unchecked"})
    public static AsyncTask<Void, Void, FilterRequest> build(URL request, EventFilterReader reader, Function1 onAnswer) {
        return new AsyncTask<Void, Void, FilterRequest>() {
            @Override
            protected FilterRequest doInBackground(Void... voids) {
                try {
                    return reader.read(request);
                } catch (IOException e) {
                    return new FilterRequest(0, e.getMessage());
                }
            }

            @Override
            protected void onPostExecute(FilterRequest answer) {
                onAnswer.invoke(answer);
            }
        };
    }
}
