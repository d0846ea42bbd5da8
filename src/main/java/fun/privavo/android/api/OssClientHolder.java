/*
 * Builds and keeps one process-wide OSS client whose credentials come from the app's own API.
 * initialize prepares a credential provider and a client configuration, then creates the OSSClient
 * on a new background thread, so getClient throws until that thread has stored the client.
 * Whenever the SDK asks for credentials, the provider makes a blocking call for a temporary upload
 * credential and turns it into a federation token.
 */
package fun.privavo.android.api;

import android.app.Application;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import fun.privavo.android.OssLogConfig;

public final class OssClientHolder {
    public static final OssClientHolder INSTANCE = new OssClientHolder();
    /**
     * Volatile so the client written by the creator thread is visible to callers on other threads.
     */
    private static volatile OSSClient client;

    private OssClientHolder() {
    }

    public static final void setClient(OssClientHolder holder, OSSClient ossClient) {
        client = ossClient;
    }

    /**
     * Throws an uninitialized-property exception if called before the creator thread has stored
     * the client.
     */
    public final OSSClient getClient() {
        OSSClient oSSClient = client;
        if (oSSClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("client");
        }
        return oSSClient;
    }

    public final void initialize(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        FederationTokenProvider federationTokenProvider = new FederationTokenProvider();
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Connection and socket timeouts are 30000 ms, 30 seconds each, and a failed request is
        // retried at most once.
        clientConfiguration.setConnectionTimeout(30000);
        clientConfiguration.setSocketTimeout(30000);
        clientConfiguration.setMaxErrorRetry(1);
        OssLogConfig.instance.disableOssLog();
        // The client is created on a background thread.
        ThreadsKt.thread(true, false, null, null, -1, (Function0) new ClientCreator(application, federationTokenProvider, clientConfiguration));
    }

    static final class ClientCreator extends Lambda implements Function0 {
        final Application application;
        final FederationTokenProvider federationProvider;
        final ClientConfiguration configuration;

        public final void createClient() {
            // Runs on the thread started by initialize, and reads the endpoint from ServerSettings
            // at that moment.
            OssClientHolder.setClient(OssClientHolder.INSTANCE, new OSSClient(application, ServerSettings.ossEndpoint(), federationProvider, configuration));
        }

        @Override
        public Object invoke() {
            createClient();
            return Unit.INSTANCE;
        }

        ClientCreator(Application application, FederationTokenProvider federationProvider, ClientConfiguration configuration) {
            super(0);
            this.application = application;
            this.federationProvider = federationProvider;
            this.configuration = configuration;
        }
    }

    public static final class FederationTokenProvider extends OSSFederationCredentialProvider {
        @Override
        public OSSFederationToken getFederationToken() {
            try {
                ApiRequests api = ApiClient.instance.getApi();
                // execute is synchronous, so this blocks the calling thread while it asks for a
                // credential for the image media type.
                ApiResBody apiResBody = (ApiResBody) api.ossUploadCredential(fun.privavo.android.MediaType.IMAGE.getValue()).execute().body();
                ApiRequests.CredentialWrap data;
                ApiRequests.Credential credentials = null;
                if (apiResBody != null && (data = (ApiRequests.CredentialWrap) apiResBody.getData()) != null) {
                    credentials = data.getCredential();
                }
                // If the body, its data or the credential is missing, every token field is null.
                return new OSSFederationToken(credentials != null ? credentials.getTempAKId() : null, credentials != null ? credentials.getTempAKSecret() : null, credentials != null ? credentials.getSecurityToken() : null, credentials != null ? credentials.getExpiration() : null);
            } catch (Exception unused) {
                // Any exception, from the network call or elsewhere, yields a token with empty
                // fields instead of propagating.
                return new OSSFederationToken("", "", "", "");
            }
        }
    }
}
