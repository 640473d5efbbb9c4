/* Stand-in for the mobile-keys SDK (not served): how the app identifies itself to the SDK. */
package app.mobilekey;

import nfc.NfcParameters;

public class ApiClient {
    final String applicationId;
    final String description;
    final NfcParameters nfcParameters;

    private ApiClient(ApiClientBuilder builder) {
        applicationId = builder.applicationId;
        description = builder.description;
        nfcParameters = builder.nfcParameters;
    }

    public static class ApiClientBuilder {
        private String applicationId;
        private String description;
        private NfcParameters nfcParameters;

        public ApiClientBuilder withApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public ApiClientBuilder withDescription(String description) {
            this.description = description;
            return this;
        }

        public ApiClientBuilder withNfcParameters(NfcParameters nfcParameters) {
            this.nfcParameters = nfcParameters;
            return this;
        }

        public ApiClient build() {
            return new ApiClient(this);
        }
    }
}
